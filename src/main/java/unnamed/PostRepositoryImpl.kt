/*
 * Keeps stored posts and their downloaded media files consistent, and hands them to callers as
 * RxJava streams. Reads go through PostDao and are reshaped on the way out: owner lists get header
 * rows and a sorted reposted section, and the new and posted lists are checked against the files
 * on disk, so a post whose file is gone is reset. Fetching and downloading move a post's state
 * through DOWNLOADING, DOWNLOADING_MEDIA and DONE, and fall back to NOT_DOWNLOADED or
 * DOWNLOADED_INFO on failure. Media goes under the app's private files directory. Most DAO and
 * file work runs inside the returned streams, so it happens on subscription, on the caller's
 * scheduler.
 */
package unnamed

import android.app.Application
import android.os.Build
import android.util.Log
import com.dralavia.repost.data.database.AppDatabase
import com.dralavia.repost.data.database.model.PostState
import com.dralavia.repost.data.database.model.PostType
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import okhttp3.ResponseBody
import okio.Okio
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.io.File
import java.util.UUID

/**
 * The application supplies filesDir for media paths, appDatabase supplies the transaction used by
 * fetchPost, and preferencesHelper backs the flag methods that simply delegate to it.
 */
class PostRepositoryImpl(private val application: Application,
                         private val postDao: PostDao,
                         private val appDatabase: AppDatabase,
                         private val appService: ApiService,
                         private val preferencesHelper: Preferences
) : PostRepository {
    /**
     * The DAO update runs only when the Completable is subscribed, not when this method is called.
     */
    override fun markReposted(post: Post): Completable {
        return Completable.create {
            postDao.updateRepostedState(post, true)
            it.onComplete()
        }
    }

    /**
     * The list holds zero or one post: it is empty when the DAO finds no row for the id.
     */
    override fun getPostById(id: Long): Single<List<Post>> {
        return Single.fromCallable {
            val posts = arrayListOf<Post>()
            val post = postDao.getPostById(id)
            post?.let {
                posts.add(it)
            }

            posts
        }
    }

    /**
     * An empty DAO result gives an empty list, because toList on an empty stream emits an empty
     * list.
     */
    override fun getUnreadPosts(): Single<List<PostItem>> {
        return Single.fromCallable {
            postDao.getUnreadPosts()
        }.toObservable().flatMap {
            Observable.fromIterable(it)
        }.map {
            // One PostItem per stored post, so an owner with several posts appears several times.
            // The flag is true when that post is a video.
            PostItem(it.owner.username, it.media.postType == PostType.VIDEO)
        }.toList()
    }

    override fun markAllRead(): Completable {
        return Completable.create {
            postDao.markAllRead()
            it.onComplete()
        }
    }

    /**
     * Every DAO emission is turned into a new list with header items, so each database change
     * reaches subscribers already decorated.
     */
    override fun getPostsByOwner(owner: Owner): Flowable<List<Post>> {
        return postDao.observePostsByOwnerId(owner.id).flatMap {
            // Copied into a mutable list so headers can be inserted and a range sorted without
            // touching the DAO's list.
            val posts = it.toMutableList()
            // header item in front of the posts that are not reposted yet
            if (posts.isNotEmpty() && posts[0].reposted == 0) {
                // The header has id -1 and is added only when the first post is not reposted, so
                // an owner whose posts are all reposted gets no -1 header.
                posts.add(0, Post(-1, owner = Owner("", "", "0", "")))
            }

            // Stays -1 when no post is reposted, and then no second header is added. The scan
            // starts at 0 and may pass over the -1 header, whose reposted field is not 1 unless
            // Post defaults it so.
            var firstReposted = -1
            var i = 0
            while (i < posts.size) {
                if (posts[i].reposted == 1) {
                    firstReposted = i
                    break
                }
                ++i
            }

            // header item in front of the reposted ones, which are sorted by position descending
            if (firstReposted >= 0) {
                // Example: [H-1, A(0), B(0), C(1, pos 2), D(1, pos 5)] gives firstReposted 3.
                // After the -2 header goes in at 3, the sublist from index 4 holds C and D, and
                // sorting it puts D before C.
                posts.add(firstReposted, Post(-2, owner = Owner("", "", "1", "")))
                // subList is a view, so sorting it reorders the backing posts list in place. It
                // starts after the -2 header, so the header stays at the front of its section.
                val subListPosted = posts.subList(firstReposted + 1, posts.size)
                // Larger positionPosted comes first. Equal positions return 0, so sortWith, which
                // is stable, leaves them in DAO order.
                subListPosted.sortWith(Comparator { o1, o2 -> if (o1.positionPosted < o2.positionPosted) 1 else if (o1.positionPosted > o2.positionPosted) -1 else 0 })
            }

            Flowable.just(posts)
        }
    }

    override fun dismissUserGuide(): Completable {
        return preferencesHelper.dismissOpenGuide()
    }

    override fun updateAllStatus(isPro: Boolean): Completable {
        return preferencesHelper.setPro(isPro)
    }

    /**
     * Returns the result of preferencesHelper.isPro(), read synchronously on the calling thread.
     */
    override fun hasPendingPosts(): Boolean {
        return preferencesHelper.isPro()
    }

    override fun setPermissionDialogShown(isShown: Boolean): Completable {
        return preferencesHelper.setPermissionDialogShown(isShown)
    }

    override fun isPermissionDialogShown(): Boolean {
        return preferencesHelper.isPermissionDialogShown()
    }

    /**
     * Like markReposted, but it takes the reposted flag to store.
     */
    override fun updatePostStatus(post: Post, reposted: Boolean): Completable {
        return Completable.create {
            postDao.updateRepostedState(post, reposted)
            it.onComplete()
        }
    }

    /**
     * Both media files are deleted before the row, so if a file deletion throws, the row stays and
     * still points at its paths.
     */
    override fun deletePost(post: Post): Completable {
        return Completable.create {
            VideoFileHelper.INSTANCE.deleteFile(post.media.path)
            VideoFileHelper.INSTANCE.deleteFile(post.media.pathVideo)
            postDao.deletePost(post)
            it.onComplete()
        }
    }

    /**
     * Each emitted list is checked item by item. Any post that is repaired is changed in the
     * emitted object as well as in the DAO, so subscribers see the reset state at once.
     */
    override fun getNewPosts(): Flowable<List<Post>> {
        return postDao.observeNewPosts().flatMap {
            Flowable.fromIterable(it).map {
                // Only DONE posts are checked. Posts in any other state pass through unchanged.
                if (it.media.state == PostState.DONE) {
                    // From Lollipop on, a video only needs pathVideo to exist. Below Lollipop both
                    // path and pathVideo must exist. Both files are deleted otherwise.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (it.media.postType == PostType.IMAGE) {
                            if (!File(it.media.path).exists()) {
                                // For an image the file is already missing, so only the stored
                                // path and state are reset. Nothing is deleted.
                                it.media.path = ""
                                it.media.state = PostState.DOWNLOADED_INFO
                                postDao.updatePostPath(it.id, PostState.DOWNLOADED_INFO.state, "")
                            }
                        } else if (it.media.postType == PostType.VIDEO) {
                            if (!File(it.media.pathVideo).exists()) {
                                // Both paths are deleted even though pathVideo is already missing,
                                // so a leftover still image is not orphaned.
                                VideoFileHelper.INSTANCE.deleteFile(it.media.path)
                                VideoFileHelper.INSTANCE.deleteFile(it.media.pathVideo)

                                it.media.path = ""
                                it.media.pathVideo = ""
                                it.media.state = PostState.DOWNLOADED_INFO
                                postDao.updatePostMedia(
                                    it.id,
                                    PostState.DOWNLOADED_INFO.state,
                                    "",
                                    ""
                                )
                            }
                        }
                    } else {

                        if (it.media.postType == PostType.IMAGE) {
                            if (!File(it.media.path).exists()) {
                                it.media.path = ""
                                it.media.state = PostState.DOWNLOADED_INFO
                                postDao.updatePostPath(it.id, PostState.DOWNLOADED_INFO.state, "")
                            }
                        } else if (it.media.postType == PostType.VIDEO) {
                            if (!File(it.media.pathVideo).exists() || !File(it.media.path).exists()
                            ) {
                                VideoFileHelper.INSTANCE.deleteFile(it.media.path)
                                VideoFileHelper.INSTANCE.deleteFile(it.media.pathVideo)

                                it.media.path = ""
                                it.media.pathVideo = ""
                                it.media.state = PostState.DOWNLOADED_INFO
                                // clear unfinished media
                                postDao.updatePostMedia(
                                    it.id,
                                    PostState.DOWNLOADED_INFO.state,
                                    "",
                                    ""
                                )
                            }
                        }
                    }
                }

                // The same Post instance is passed on, possibly changed above. toList then
                // rebuilds the list in the original order.
                it
            }.toList().toFlowable()
        }
    }

    /**
     * Same disk checks and repairs as getNewPosts, applied to the DAO's stream of posted posts.
     */
    override fun getPostedPosts(): Flowable<List<Post>> {
        return postDao.observePostedPosts().flatMap {
            Flowable.fromIterable(it).map {
                if (it.media.state == PostState.DONE) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (it.media.postType == PostType.IMAGE) {
                            if (!File(it.media.path).exists()) {
                                it.media.path = ""
                                it.media.state = PostState.DOWNLOADED_INFO
                                postDao.updatePostPath(it.id, PostState.DOWNLOADED_INFO.state, "")
                            }
                        } else if (it.media.postType == PostType.VIDEO) {
                            if (!File(it.media.pathVideo).exists()) {
                                VideoFileHelper.INSTANCE.deleteFile(it.media.path)
                                VideoFileHelper.INSTANCE.deleteFile(it.media.pathVideo)

                                it.media.path = ""
                                it.media.pathVideo = ""
                                it.media.state = PostState.DOWNLOADED_INFO
                                postDao.updatePostMedia(
                                    it.id,
                                    PostState.DOWNLOADED_INFO.state,
                                    "",
                                    ""
                                )
                            }
                        }
                    } else {

                        if (it.media.postType == PostType.IMAGE) {
                            if (!File(it.media.path).exists()) {
                                it.media.path = ""
                                it.media.state = PostState.DOWNLOADED_INFO
                                postDao.updatePostPath(it.id, PostState.DOWNLOADED_INFO.state, "")
                            }
                        } else if (it.media.postType == PostType.VIDEO) {
                            if (!File(it.media.pathVideo).exists() || !File(it.media.path).exists()
                            ) {
                                VideoFileHelper.INSTANCE.deleteFile(it.media.path)
                                VideoFileHelper.INSTANCE.deleteFile(it.media.pathVideo)

                                it.media.path = ""
                                it.media.pathVideo = ""
                                it.media.state = PostState.DOWNLOADED_INFO
                                // clear unfinished media
                                postDao.updatePostMedia(
                                    it.id,
                                    PostState.DOWNLOADED_INFO.state,
                                    "",
                                    ""
                                )
                            }
                        }
                    }
                }

                it
            }.toList().toFlowable()
        }
    }

    /**
     * Fetches a single file: mediaUrl for images, mediaVideoUrl for anything else. So on this path
     * a video gets only pathVideo, and its path is left as it was.
     */
    override fun downloadMedia(post: Post): Completable {
        val downloadRequest = appService.fetchMediaStream(
            if (post.media.postType == PostType.IMAGE) post.media.mediaUrl else post.media.mediaVideoUrl
        )

        // The state is set to DOWNLOADING_MEDIA when the request is subscribed, before any bytes
        // arrive.
        return downloadRequest.doOnSubscribe {
            postDao.updatePostState(post.id, PostState.DOWNLOADING_MEDIA.state)
        }.doOnError {
            // Only errors from the request itself reach this reset. An HTTP failure or a failed
            // write is handled below and still completes normally, so callers must re-read the
            // post's state to learn the outcome.
            postDao.updatePostState(post.id, PostState.DOWNLOADED_INFO.state)
        }.flatMapCompletable {
            if (it.isSuccessful) {
                // Each call makes a fresh random name, so a new download never overwrites an
                // earlier file at another path.
                val path = buildMediaPath(post.media.postType == PostType.IMAGE)

                // save the response
                if (writeResponseToFile(path, it.body()!!)) {
                    // the response saved as file
                    if (post.media.postType == PostType.IMAGE) {
                        post.media.path = path
                    } else {
                        post.media.pathVideo = path
                    }

                    post.media.state = PostState.DONE
                    // updatePost stores the whole post, which now carries the new path and DONE.
                    postDao.updatePost(post)
                } else {
                    // set state to downloaded info
                    postDao.updatePostState(post.id, PostState.DOWNLOADED_INFO.state)
                }
            } else {
                // set state to downloaded info
                postDao.updatePostState(post.id, PostState.DOWNLOADED_INFO.state)
            }
            // Completes in every branch above. Failure shows up only as the DOWNLOADED_INFO state.
            Completable.complete()
        }
    }

    /**
     * Videos fetch two files here: the still and the video. Any other post type takes the
     * single-request branch that writes to media.path.
     */
    override fun downloadMediaLegacy(post: Post): Single<Unit> {
        return if (post.media.postType == PostType.VIDEO) {
            // zip subscribes to both requests and combines them only when both emit. If either
            // request errors, the zip errors, and doOnError resets the state.
            Single.zip(appService.fetchMediaStream(post.media.mediaUrl),
                appService.fetchMediaStream(post.media.mediaVideoUrl),
                BiFunction { t1, t2 ->
                    if (t1.isSuccessful && t2.isSuccessful) {
                        // The still (.png) receives the mediaUrl body and is stored in media.path;
                        // the video (.mp4) holds the mediaVideoUrl body and is stored in
                        // media.pathVideo.
                        val pathVideo = buildMediaPath(false)
                        val pathImage = buildMediaPath(true)

                        // The image is written first. If the video write then fails, the image
                        // file written a moment earlier is deleted too, so no half pair is left on
                        // disk.
                        if (writeResponseToFile(pathImage, t1.body()!!)) {
                            if (writeResponseToFile(pathVideo, t2.body()!!)) {
                                post.media.path = pathImage
                                post.media.pathVideo = pathVideo
                                post.media.state = PostState.DONE
                                postDao.updatePost(post)
                            } else {
                                postDao.updatePostState(
                                    post.id,
                                    PostState.DOWNLOADED_INFO.state
                                )
                                VideoFileHelper.INSTANCE.deleteFile(pathImage)
                                VideoFileHelper.INSTANCE.deleteFile(pathVideo)
                                Log.wtf("error", "write file failed")
                                // Throwing inside the BiFunction makes the zipped Single fail with
                                // this Throwable, and doOnError then writes DOWNLOADED_INFO again.
                                throw Throwable("write file failed")
                            }
                        } else {
                            postDao.updatePostState(post.id, PostState.DOWNLOADED_INFO.state)
                            VideoFileHelper.INSTANCE.deleteFile(pathImage)
                            VideoFileHelper.INSTANCE.deleteFile(pathVideo)
                            Log.wtf("error", "write file failed")
                            throw Throwable("write file failed")
                        }
                    } else {
                        // One non-2xx response is enough to fail the pair, and in that case no
                        // files have been created.
                        postDao.updatePostState(post.id, PostState.DOWNLOADED_INFO.state)
                        Log.wtf("error", "request failed")
                        throw Throwable("request failed")
                    }
                    // Reached only when both writes succeeded. Every other branch has already
                    // thrown.
                    Unit
                }
            ).doOnSubscribe {
                postDao.updatePostState(post.id, PostState.DOWNLOADING_MEDIA.state)
            }.doOnError {
                postDao.updatePostState(post.id, PostState.DOWNLOADED_INFO.state)
            }
        } else {
            // Wraps the image request in Single.create so that an HTTP failure or a failed write
            // reaches the caller as an error, not as a quiet completion.
            Single.create { emitter ->
                val downloadRequest = appService.fetchMediaStream(post.media.mediaUrl)
                downloadRequest.doOnSubscribe {
                    postDao.updatePostState(post.id, PostState.DOWNLOADING_MEDIA.state)
                }.subscribe(object : SingleObserver<Response<ResponseBody>> {
                    override fun onSuccess(t: Response<ResponseBody>) {
                        if (t.isSuccessful) {
                            // The type is checked again here, so a type other than IMAGE would get
                            // an .mp4 name while still being stored in media.path.
                            val path = buildMediaPath(post.media.postType == PostType.IMAGE)

                            // save the response
                            if (writeResponseToFile(path, t.body()!!)) {
                                // the response saved as file
                                post.media.path = path

                                post.media.state = PostState.DONE
                                postDao.updatePost(post)

                                // Results are dropped once the outer subscriber has disposed. The
                                // database has still been updated by then.
                                if (!emitter.isDisposed) {
                                    emitter.onSuccess(Unit)
                                }
                            } else {
                                // set state to downloaded info
                                postDao.updatePostState(post.id, PostState.DOWNLOADED_INFO.state)

                                if (!emitter.isDisposed) {
                                    emitter.onError(Throwable("write file failed"))
                                }
                            }
                        } else {
                            // set state to downloaded info
                            postDao.updatePostState(post.id, PostState.DOWNLOADED_INFO.state)

                            if (!emitter.isDisposed) {
                                emitter.onError(Throwable("request failed"))
                            }
                        }
                    }

                    // The inner Disposable is not kept, so the emitter has nothing to cancel.
                    override fun onSubscribe(d: Disposable) {

                    }

                    // A transport error resets the state and is passed on to the caller, just as
                    // the HTTP failure above is.
                    override fun onError(e: Throwable) {
                        postDao.updatePostState(post.id, PostState.DOWNLOADED_INFO.state)
                        if (!emitter.isDisposed) {
                            emitter.onError(e)
                        }
                    }
                })

            }
        }
    }

    /**
     * Returns an absolute path under filesDir named by a random UUID with its dashes removed,
     * which leaves 32 hex characters plus the extension, such as 32 hex characters followed by
     * ".png".
     */
    private fun buildMediaPath(isImage: Boolean): String {
        val path = application.filesDir
        val name: String = UUID.randomUUID()
            .toString().replace("-", "") + if (isImage) ".png" else ".mp4"
        return File(path, name).absolutePath
    }

    /**
     * Returns true only when the whole body was written. On any exception the exception is logged,
     * the partly written file is deleted, and false is returned, so callers never store a path to
     * a broken file.
     */
    private fun writeResponseToFile(path: String, body: ResponseBody): Boolean {
        return try {
            val file = File(path)

            // Any existing file at the path is removed first, so the write starts from an empty
            // file.
            if (file.exists()) {
                file.delete()
            }

            // use closes the buffered sink even when writeAll throws, so the file handle is
            // released before the catch deletes the file.
            Okio.buffer(Okio.sink(file)).use { it.writeAll(body.source()) }
            true
        } catch (e: Exception) {
            Log.wtf("download error", "$e")
            VideoFileHelper.INSTANCE.deleteFile(path)
            false
        }
    }

    /**
     * Downloads the page at post.link, parses it into one or more posts, and stores them. The
     * returned list holds the posts that were updated or inserted.
     */
    override fun fetchPost(post: Post): Single<List<Post>> {
        val url = post.link

        return appService.fetchMedia(url)
            .doOnSubscribe {
                // Marked DOWNLOADING on subscription. Any error raised later in the chain,
                // including parse errors inside flatMap, resets the post to NOT_DOWNLOADED through
                // doOnError below.
                postDao.updatePostState(post.id, PostState.DOWNLOADING.state)
            }.flatMap {
                // get response
                val json = it.string()

                val posts = PostJsonParser.INSTANCE.parsePosts(post, json)

                if (posts.isNotEmpty()) {
                    // The update and the inserts run in one transaction, so either all of them are
                    // stored or none are.
                    appDatabase.runInTransaction(Runnable {
                        // update main post
                        val updated = postDao.updatePost(posts[0])

                        // insert other sidecarPost if any
                        for (i in 1 until posts.size) {
                            // Inserted sidecar posts get their new ids written back, so the
                            // returned list can be used for the media downloads that follow.
                            posts[i].id = postDao.insertPost(posts[i])
                        }

                        // Example: the parser returns [main, s1, s2] and updating main changes no
                        // rows. Then s1 and s2 are still inserted and [s1, s2] is returned.
                        if (updated == 0) {
                            posts.removeAt(0)
                        }
                    })
                }

                Single.just(posts)
            }.doOnError {
                postDao.updatePostState(post.id, PostState.NOT_DOWNLOADED.state)
            }
    }

    /**
     * There are three outcomes: a new pending post for an unknown link, the stored post if it is
     * still NOT_DOWNLOADED, or only the sidecar posts missing from the database, which may be an
     * empty list.
     */
    override fun getPostsToDownload(url: String): Single<List<Post>> {
        return Single.fromCallable {
            val link = try {
                // The query string is cut off and "%" is added. For example, "a/b?x=1" becomes
                // "a/b%", while a url with no "?" is used unchanged.
                val index = url.indexOf("?")
                if (index < 0) {
                    url
                } else {
                    "${url.substring(0, index)}%"
                }
            } catch (e: Exception) {
                url
            }

            val post = postDao.getPostByUrl(link)
            // if the post is not in db then make a new one
            if (post == null) {
                // The new row stores the full url, with its query string, not the trimmed lookup
                // key.
                val post = Post()
                post.link = url
                post.id = postDao.insertPost(post)
                listOf(post)
            } else if (post.media.state == PostState.NOT_DOWNLOADED) {
                // if post is pending then return it
                listOf(post)
            } else {
                // check if there are any other link
                val posts = arrayListOf<Post>()
                // Sidecar rows are added only when the stored count is larger than the number of
                // rows already found for the link.
                if (post.sidecar.count > 0) {
                    val others = postDao.getPostsByUrl(link)
                    if (others.isNotEmpty() && post.sidecar.count > others.size) {
                        // The edges JSON of the first row found is used. Malformed JSON or a
                        // missing "node" or "id" throws and fails the Single.
                        val jsonSidecars = JSONArray(others[0].sidecar.edges)

                        for (i in 0 until jsonSidecars.length()) {
                            val node = jsonSidecars.getJSONObject(i).getJSONObject("node")

                            val id = node.getString("id")

                            // check if this is new id
                            var isNew = true
                            // Example: count 3, with rows holding sidecar ids x and y, and edges
                            // listing x, y and z. Only z is new, so one post for z is inserted and
                            // returned.
                            for (postAcc in others) {
                                if (postAcc.sidecar.id == id) {
                                    isNew = false
                                    break
                                }
                            }

                            if (isNew) {
                                val sidecarPost = buildPostFromNode(node, others[0], id)

                                sidecarPost.id = postDao.insertPost(sidecarPost)

                                posts.add(sidecarPost)
                            }
                        }
                    }
                }

                posts
            }
        }
    }

    /**
     * Builds an unsaved post for one sidecar node, copying the owner, caption, hashtags, postId,
     * link and sidecar data from the template post.
     */
    private fun buildPostFromNode(node: JSONObject, post: Post, id: String): Post {
        val post2 = Post()
        post2.owner = post.owner
        post2.caption = post.caption
        post2.hashTags = post.hashTags
        post2.postId = post.postId
        post2.link = post.link
        post2.sidecar.id = id
        post2.sidecar.count = post.sidecar.count
        post2.sidecar.edges = post.sidecar.edges

        // For a video, display_url may be missing and becomes "", but video_url is required. For
        // an image, display_url is required. A missing required key throws JSONException, which
        // fails the getPostsToDownload Single.
        if (node.getBoolean("is_video")) {
            post2.media.postType = PostType.VIDEO
            try {
                post2.media.mediaUrl = node.getString("display_url")
            } catch (e: JSONException) {
                post2.media.mediaUrl = ""
            }
            post2.media.mediaVideoUrl = node.getString("video_url")
        } else {
            post2.media.postType = PostType.IMAGE
            post2.media.mediaUrl = node.getString("display_url")
        }

        // Starts in DOWNLOADING_MEDIA because its media URLs are already known and no page fetch
        // is needed before the download.
        post2.media.state = PostState.DOWNLOADING_MEDIA

        return post2
    }
}
