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

    public abstract List<Post> getAllPosts();

    public abstract Flowable<List<Post>> observeAllPosts();

    public abstract Flowable<List<Post>> observePendingPosts();

    public abstract List<Post> getPostsByUsername(String username);

    public abstract Flowable<List<Post>> observePostsByUsername(String username);

    public abstract void clearPosts();

    public abstract void updatePostState(long id, int state);

    public abstract void updatePostPath(long id, int state, String path);

    public abstract void updatePostMedia(long id, int state, String path, String mediaUrl);

    public abstract void deletePost(Post post);

    /**
     * Sets the reposted flag from active and always saves the post through insertPost.
     */
    public final void updateDownloadState(Post post, boolean active) {
        Intrinsics.checkParameterIsNotNull(post, "post");
        if (active) {
            post.setReposted(1);
            // positionPosted is set 10 past getTimestamp(); for example, a timestamp of 500 stores
            // 510.
            post.setPositionPosted((long) (getTimestamp() + 10));
        } else {
            // Deactivating leaves positionPosted at whatever value it already held.
            post.setReposted(0);
        }
        insertPost(post);
    }

    public abstract long getTimestamp();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
