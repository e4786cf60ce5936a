/*
 * Declares the post storage operations as abstract methods for a persistence layer to implement,
 * and adds one concrete helper that combines three of them. Reads return a Post or a List, while
 * the observe methods return Flowables of lists. updateRepostedState relies on
 * getLastPositionPosted and insertPost, so their implementations decide how positions grow and
 * whether an existing row is replaced.
 */
package unnamed;

import java.util.List;

import io.reactivex.Flowable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class PostDao {
    public static final Companion Companion = new Companion(null);

    public abstract long insertPost(Post post);

    public abstract int updatePost(Post post);

    public abstract Post getPostByUrl(String url);

    public abstract Post getPostById(long id);

    public abstract List<Post> getUnreadPosts();

    public abstract Flowable<List<Post>> observeNewPosts();

    public abstract Flowable<List<Post>> observePostedPosts();

    public abstract List<Post> getPostsByUrl(String url);

    public abstract Flowable<List<Post>> observePostsByOwnerId(String ownerId);

    public abstract void markAllRead();

    public abstract void updatePostState(long id, int state);

    public abstract void updatePostPath(long id, int state, String path);

    public abstract void updatePostMedia(long id, int state, String path, String pathVideo);

    public abstract void deletePost(Post post);

    /**
     * Sets the reposted flag and always saves the post through insertPost.
     */
    public final void updateRepostedState(Post post, boolean reposted) {
        Intrinsics.checkParameterIsNotNull(post, "post");
        if (reposted) {
            post.setReposted(1);
            // positionPosted is set 10 past getLastPositionPosted(); for example, a last position of
            // 500 stores 510.
            post.setPositionPosted(getLastPositionPosted() + 10);
        } else {
            // Marking new leaves positionPosted at whatever value it already held.
            post.setReposted(0);
        }
        // The long returned by insertPost is discarded, so callers of this helper get no row id
        // back.
        insertPost(post);
    }

    public abstract long getLastPositionPosted();

    /**
     * Companion has no members, and its marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
