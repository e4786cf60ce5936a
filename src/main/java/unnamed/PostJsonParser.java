/*
 * Turns the HTML of a post page into a list of Post objects ready for download. extractSharedData
 * finds the JSON assigned to window._sharedData and walks down to its shortcode_media object.
 * parsePosts copies the id and owner onto the given post and sets the caption and hashtags. For a
 * carousel it then builds one new Post per child; for a single item, or when child parsing fails,
 * it fills and returns the given post itself. Every post in the list has its media state set to
 * DOWNLOADED_INFO.
 */
package unnamed;

import com.dralavia.repost.data.database.model.PostState;
import com.dralavia.repost.data.database.model.PostType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PostJsonParser {
   public static final PostJsonParser INSTANCE;

   /**
    * The passed post is changed in place. With no shared data, the post is left untouched and the
    * list is empty. A missing id or owner field throws JSONException to the caller.
    */
   public final List<Post> parsePosts(Post post, String document) throws JSONException {
      List<Post> posts = new ArrayList<>();
      JSONObject sortCodeMedia = this.extractSharedData(document);
      if(sortCodeMedia != null) {
         String postId = sortCodeMedia.getString("id");
         post.setPostId(postId);
         JSONObject owner = sortCodeMedia.getJSONObject("owner");
         Owner postOwner = post.getOwner();
         String username = owner.getString("username");
         postOwner.setUsername(username);
         postOwner = post.getOwner();
         String profilePicUrl = owner.getString("profile_pic_url");
         postOwner.setProfilePicUrl(profilePicUrl);
         postOwner = post.getOwner();
         String ownerId = owner.getString("id");
         postOwner.setId(ownerId);
         // Child index for the sidecar loop below.
         int i = 0;

         // A missing caption object or edges array leaves the caption as it was, and zero edges
         // also leave it unchanged. A first edge without node text sets the caption to an empty
         // string.
         try {
            JSONArray edges = sortCodeMedia.getJSONObject("edge_media_to_caption").getJSONArray("edges");
            if(edges.length() > 0) {
               try {
                  String caption = edges.getJSONObject(0).getJSONObject("node").getString("text");
                  post.setCaption(caption);
               } catch (Exception e) {
                  post.setCaption("");
               }
            }
         } catch (Exception ignored) {
         }

         // Hashtags are always cleared here; nothing in this method fills them.
         post.setHashTags("");
         // Carousel path. The edge list is stored on the post's own sidecar as JSON text, along
         // with its count, so these values stay set even if the fallback below runs.
         if(sortCodeMedia.has("edge_sidecar_to_children")) {
            try {
               JSONArray edgesSidecar = sortCodeMedia.getJSONObject("edge_sidecar_to_children").getJSONArray("edges");
               Sidecar sidecar = post.getSidecar();
               String sidecarEdges = edgesSidecar.toString();
               sidecar.setEdges(sidecarEdges);
               post.getSidecar().setCount(edgesSidecar.length());

               // Three edges give three posts. Each copies the parent's owner, sidecar edges and
               // count, caption, hashtags, link and post id, and gets its own child node id.
               while(i < edgesSidecar.length()) {
                  Post def = new Post();
                  // Only the first child takes the parent's id; the others keep whatever id a new
                  // Post starts with.
                  if(i == 0) {
                     def.setId(post.getId());
                  }

                  def.setOwner(post.getOwner());
                  def.getSidecar().setCount(post.getSidecar().getCount());
                  def.getSidecar().setEdges(post.getSidecar().getEdges());
                  def.setCaption(post.getCaption());
                  def.setHashTags(post.getHashTags());
                  def.setLink(post.getLink());
                  def.setPostId(post.getPostId());
                  JSONObject node = edgesSidecar.getJSONObject(i).getJSONObject("node");
                  Sidecar childSidecar = def.getSidecar();
                  String nodeId = node.getString("id");
                  childSidecar.setId(nodeId);
                  if(node.getBoolean("is_video")) {
                     def.getMedia().setPostType(PostType.VIDEO);

                     // A video child without display_url gets an empty media URL. A missing
                     // video_url throws instead, and that sends the whole carousel to the
                     // fallback.
                     try {
                        MediaItem media = def.getMedia();
                        String displayUrl = node.getString("display_url");
                        media.setMediaUrl(displayUrl);
                     } catch (JSONException e) {
                        def.getMedia().setMediaUrl("");
                     }

                     MediaItem media = def.getMedia();
                     String videoUrl = node.getString("video_url");
                     media.setMediaVideoUrl(videoUrl);
                  } else {
                     def.getMedia().setPostType(PostType.IMAGE);
                     MediaItem media = def.getMedia();
                     String displayUrl = node.getString("display_url");
                     media.setMediaUrl(displayUrl);
                  }

                  def.getMedia().setState(PostState.DOWNLOADED_INFO);
                  ++i;
                  posts.add(def);
               }
            } catch (Throwable throwable) {
               // Fall back to treating the post as a single media item.
               posts.clear();
               // The posts built so far have been cleared, so the result never mixes children with
               // the parent. This catch block has no handler of its own, so a missing is_video,
               // video_url or image display_url here throws out of parsePosts.
               if(sortCodeMedia.getBoolean("is_video")) {
                  post.getMedia().setPostType(PostType.VIDEO);

                  try {
                     MediaItem media = post.getMedia();
                     String displayUrl = sortCodeMedia.getString("display_url");
                     media.setMediaUrl(displayUrl);
                  } catch (JSONException e) {
                     post.getMedia().setMediaUrl("");
                  }

                  MediaItem media = post.getMedia();
                  String videoUrl = sortCodeMedia.getString("video_url");
                  media.setMediaVideoUrl(videoUrl);
               } else {
                  post.getMedia().setPostType(PostType.IMAGE);
                  MediaItem media = post.getMedia();
                  String displayUrl = sortCodeMedia.getString("display_url");
                  media.setMediaUrl(displayUrl);
               }

               post.getMedia().setState(PostState.DOWNLOADED_INFO);
               posts.add(post);
            }
         } else {
            // Single item. A video without display_url gets an empty media URL. A missing
            // video_url, or a missing display_url for an image, throws JSONException to the
            // caller.
            if(sortCodeMedia.getBoolean("is_video")) {
               post.getMedia().setPostType(PostType.VIDEO);

               try {
                  MediaItem media = post.getMedia();
                  String displayUrl = sortCodeMedia.getString("display_url");
                  media.setMediaUrl(displayUrl);
               } catch (JSONException e) {
                  post.getMedia().setMediaUrl("");
               }

               MediaItem media = post.getMedia();
               String videoUrl = sortCodeMedia.getString("video_url");
               media.setMediaVideoUrl(videoUrl);
            } else {
               post.getMedia().setPostType(PostType.IMAGE);
               MediaItem media = post.getMedia();
               String displayUrl = sortCodeMedia.getString("display_url");
               media.setMediaUrl(displayUrl);
            }

            post.getMedia().setState(PostState.DOWNLOADED_INFO);
            posts.add(post);
         }
      }

      return posts;
   }

   // Pulls the shortcode_media object out of the page's embedded shared data JSON.
   private final JSONObject extractSharedData(String html) {
      try {
         // The non-greedy group stops at the first ";</script>" after the assignment, so the group
         // holds just the JSON value.
         Matcher matcher = Pattern.compile("window._sharedData = (.*?);</script>").matcher(html);
         if(matcher.find()) {
            // The path is entry_data.PostPage[0].graphql.shortcode_media. A missing step, bad JSON
            // or no match yields null.
            return (new JSONObject(matcher.group(1))).getJSONObject("entry_data").getJSONArray("PostPage").getJSONObject(0).getJSONObject("graphql").getJSONObject("shortcode_media");
         }
      } catch (Throwable ignored) {
      }

      return null;
   }

   private PostJsonParser() {
   }

   static {
      // A single stateless instance; the private constructor prevents any others.
      INSTANCE = new PostJsonParser();
   }
}
