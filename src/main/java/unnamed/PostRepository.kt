package unnamed

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Posts, their media files and the app's flags.
 */
interface PostRepository {
    /** Marks the post reposted. */
    fun markReposted(post: Post): Completable

    /** The post with this id, or an empty list. */
    fun getPostById(id: Long): Single<List<Post>>

    /** The unread posts. */
    fun getUnreadPosts(): Single<List<PostItem>>

    /** Marks every post read. */
    fun markAllRead(): Completable

    /** The owner's posts with a header before the new and before the reposted ones. */
    fun getPostsByOwner(owner: Owner): Flowable<List<Post>>

    /** Dismisses the user guide. */
    fun dismissUserGuide(): Completable

    /** Sets the pro flag. */
    fun updateAllStatus(isPro: Boolean): Completable

    /** The pro flag. */
    fun hasPendingPosts(): Boolean

    /** Sets the permission-dialog-shown flag. */
    fun setPermissionDialogShown(isShown: Boolean): Completable

    /** The permission-dialog-shown flag. */
    fun isPermissionDialogShown(): Boolean

    /** Moves the post to the Posted list (true) or back to the New list (false). */
    fun updatePostStatus(post: Post, reposted: Boolean): Completable

    /** Deletes the post's files and its row. */
    fun deletePost(post: Post): Completable

    /** The New list (not reposted). */
    fun getNewPosts(): Flowable<List<Post>>

    /** The Posted list. */
    fun getPostedPosts(): Flowable<List<Post>>

    /** Downloads the post's media (API 21 and above). */
    fun downloadMedia(post: Post): Completable

    /** Downloads the post's media (below API 21). */
    fun downloadMediaLegacy(post: Post): Single<Unit>

    /** Fetches the post's page and stores what it holds. */
    fun fetchPost(post: Post): Single<List<Post>>

    /** The posts of a copied link still to fetch or download. */
    fun getPostsToDownload(url: String): Single<List<Post>>
}
