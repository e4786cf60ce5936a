package unnamed

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Posts, their media files and the app's flags. Several names do not say what the method does;
 * each is described here.
 */
interface PostRepository {
    /** Marks the post reposted. */
    fun cancelPost(post: Post): Completable

    /** The post with this id, or an empty list. */
    fun getPostsByUser(id: Long): Single<List<Post>>

    /** The unread posts. */
    fun observeTags(): Single<List<PostItem>>

    /** Marks every post read. */
    fun syncPosts(): Completable

    /** The owner's posts with a header before the new and before the reposted ones. */
    fun getPostsByType(owner: Owner): Flowable<List<Post>>

    /** Dismisses the user guide. */
    fun clearPosts(): Completable

    /** Sets the pro flag. */
    fun updateAllStatus(isPro: Boolean): Completable

    /** The pro flag. */
    fun hasPendingPosts(): Boolean

    /** Sets the permission-dialog-shown flag. */
    fun deleteAllPosts(isPermissionDialogShown: Boolean): Completable

    /** The permission-dialog-shown flag. */
    fun isSyncing(): Boolean

    /** Moves the post to the Posted list (true) or back to the New list (false). */
    fun updatePostStatus(post: Post, isDelete: Boolean): Completable

    /** Deletes the post's files and its row. */
    fun retryPost(post: Post): Completable

    /** The New list (not reposted). */
    fun getAllPosts(): Flowable<List<Post>>

    /** The Posted list. */
    fun getPendingPosts(): Flowable<List<Post>>

    /** Downloads the post's media (API 21 and above). */
    fun deletePost(post: Post): Completable

    /** Downloads the post's media (below API 21). */
    fun publishPost(post: Post): Single<Unit>

    /** Fetches the post's page and stores what it holds. */
    fun observePost(post: Post): Single<List<Post>>

    /** The posts of a copied link still to fetch or download. */
    fun searchPosts(url: String): Single<List<Post>>
}
