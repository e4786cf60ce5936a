/*
 * Starts post downloads for an attached view. A URL or post id is resolved through the repository
 * on the io scheduler, and each result is handled on the ui scheduler. Posts in NOT_DOWNLOADED
 * state are first expanded through fetchPost; posts in other states go straight to downloadPost.
 * Every chain, including the nested ones, adds its disposable to one shared CompositeDisposable.
 * The view is only reached through null-safe calls on mvpView, so attachView must run before
 * results arrive for the view to be told anything.
 */
package unnamed

import android.os.Build
import android.util.Log
import com.dralavia.repost.data.database.model.PostState
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class ClipboardListener(private val repository: PostRepository,
                        private val schedulerProvider: SchedulerProvider) {
    /**
     * Collects the disposable of every chain started here, added in onSubscribe or, on the
     * completable download path, from the subscribe return value.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set only through attachView; read with null-safe calls, so results arriving with no view
     * attached are dropped.
     */
    var mvpView: PostListCallback? = null
        private set

    fun attachView(mvpView: PostListCallback) {
        this.mvpView = mvpView
    }

    /**
     * An empty result reports onEmpty to the view. Errors end the chain without notifying the
     * view.
     */
    fun downloadPostsByUrl(url: String, autoDownload: Boolean) {
        repository.getPostsToDownload(url)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(object : SingleObserver<List<Post>> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    // With autoDownload false, the posts are still processed so the unread list
                    // refreshes and NOT_DOWNLOADED posts are still fetched, but nothing is
                    // downloaded.
                    override fun onSuccess(posts: List<Post>) {
                        if (posts.isNotEmpty()) {
                            downloadPosts(posts, autoDownload)
                        } else {
                            mvpView?.onEmpty()
                        }
                    }

                    override fun onError(exception: Throwable) {
                    }
                })
    }

    /**
     * Reloads the unread posts and hands them to the view. Called at most once per downloadPosts batch.
     */
    private fun loadUnreadPosts() {
        repository.getUnreadPosts()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(object : SingleObserver<List<PostItem>> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(posts: List<PostItem>) {
                        mvpView?.onItemsLoaded(posts)
                    }

                    override fun onError(exception: Throwable) {
                    }
                })
    }

    /**
     * Example: posts [A in another state, B in NOT_DOWNLOADED] with autoDownload true. A reloads
     * unread posts during the loop, raising the counter to 1, and is downloaded. B's fetchPost
     * success sees the counter at 1, skips the reload and downloads each returned post.
     */
    private fun downloadPosts(posts: List<Post>, autoDownload: Boolean) {
        // Captured by the callbacks below, so loadUnreadPosts runs once per batch. Already-downloaded
        // posts trigger it during the loop. NOT_DOWNLOADED posts trigger it only from their first
        // successful fetchPost result.
        var unreadPostsLoaded = 0
        for (post in posts) {
            // NOT_DOWNLOADED posts are first expanded through fetchPost. Every post in that
            // result is then downloaded. Other states are downloaded as they are.
            if (post.media.state == PostState.NOT_DOWNLOADED) {
                repository.fetchPost(post)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(object : SingleObserver<List<Post>> {
                            override fun onSubscribe(d: Disposable) {
                                disposables.add(d)
                            }

                            override fun onSuccess(posts: List<Post>) {
                                if (unreadPostsLoaded == 0) {
                                    loadUnreadPosts()
                                    unreadPostsLoaded++
                                }
                                if (autoDownload) {
                                    // This post shadows the loop variable: these are the posts
                                    // fetchPost returned, not the one that was expanded.
                                    for (post in posts) {
                                        downloadPost(post)
                                    }
                                }
                            }

                            override fun onError(exception: Throwable) {
                            }
                        })
            } else {
                if (unreadPostsLoaded == 0) {
                    loadUnreadPosts()
                    unreadPostsLoaded++
                }
                if (autoDownload) {
                    downloadPost(post)
                }
            }
        }
    }

    private fun downloadPost(post: Post) {
        // On API 21 and above the downloadMedia completable is used. Below that, downloadMediaLegacy is used
        // as a Single.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The Action/Consumer overload has no onSubscribe hook, so the Disposable returned by
            // subscribe is added here instead.
            disposables.add(
                    repository.downloadMedia(post)
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(schedulerProvider.ui())
                            .subscribe(Action {
                                Log.wtf("download", "success")
                            }, Consumer {
                                Log.wtf("download", "fail")
                            }))
        } else {
            repository.downloadMediaLegacy(post)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(object : SingleObserver<Unit> {
                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                        }

                        override fun onSuccess(t: Unit) {
                        }

                        override fun onError(exception: Throwable) {
                        }
                    })
        }
    }

    /**
     * Acts on the first post of the lookup only. NOT_DOWNLOADED goes through downloadRelatedPosts,
     * DOWNLOADED_INFO is downloaded directly, and any other state or an empty list does nothing.
     * Unlike downloadPostsByUrl, it never reloads unread posts and ignores autoDownload.
     */
    fun downloadPostById(postId: Long) {
        repository.getPostById(postId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(object : SingleObserver<List<Post>> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(posts: List<Post>) {
                        if (posts.isNotEmpty()) {
                            val post = posts[0]
                            if (post.media.state == PostState.NOT_DOWNLOADED) {
                                downloadRelatedPosts(post)
                            } else if (post.media.state == PostState.DOWNLOADED_INFO) {
                                downloadPost(post)
                            }
                        }
                    }

                    override fun onError(exception: Throwable) {
                        Log.wtf("Error", exception.toString())
                    }
                })
    }

    /**
     * Downloads every post fetchPost returns for this one, not the given post itself.
     */
    private fun downloadRelatedPosts(post: Post) {
        repository.fetchPost(post)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(object : SingleObserver<List<Post>> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(posts: List<Post>) {
                        // These posts shadow the parameter; each one fetchPost returned is
                        // downloaded, whatever its state.
                        for (post in posts) {
                            downloadPost(post)
                        }
                    }

                    override fun onError(exception: Throwable) {
                    }
                })
    }
}
