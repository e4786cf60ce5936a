/*
 * Shows one owner's posts in a list and turns list swipes and clicks into view-model and service
 * actions. The views are bound in onCreateView. onActivityCreated then sets up the list and hands
 * the view model's disposable container to the base class. showOwner loads and observes the posts
 * for that owner. Swipe timeouts update or delete posts, and clicks are routed by the post's
 * download state.
 */
package com.dralavia.repost.ui.detail

import android.arch.lifecycle.ViewModelProviders
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import com.dralavia.repost.MainActivity
import com.dralavia.repost.R
import com.dralavia.repost.data.database.model.PostState
import com.dralavia.repost.service.ClipboardListenerService
import com.dralavia.repost.ui.repost.RepostActivity
import com.dralavia.repost.ui.widget.WrapContentLinearLayoutManager

import javax.inject.Inject

import unnamed.Post
import unnamed.PostListFragment
import unnamed.Owner
import unnamed.UserPostAdapter
import unnamed.ViewModelFactory

class UserDetailFragment : PostListFragment(), UserPostAdapter.ActionPostUserListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Lazy, so the injected factory is in place before the first access in onActivityCreated.
     */
    private val viewModel by lazy { ViewModelProviders.of(this, viewModelFactory)[UserDetailViewModel::class.java] }
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Holds the last owner passed to showOwner.
     */
    private var currentOwner: Owner? = null

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.text_empty)
    lateinit var tvEmpty: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_user, container, false)
        // The binder is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, view)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupRecyclerView()
        // Start subscriptions go into the view model's container, which startFadeOutAnimation
        // clears.
        startDisposable = viewModel.disposables
    }

    /**
     * Called when a mark swipe times out; the view model saves the reposted flag.
     */
    override fun onMarkTimeout(post: Post, reposted: Boolean) {
        viewModel.updatePost(post, reposted)
    }

    /**
     * A hide swipe that times out deletes the post through the view model.
     */
    override fun onHideTimeout(post: Post) {
        viewModel.deletePost(post)
    }

    /**
     * A finished post opens RepostActivity, and a post not yet downloaded starts the service
     * download by id. Only when ads are enabled is the interstitial given its chance.
     */
    override fun onPostClick(post: Post, image: View) {
        when (post.media.state) {
            PostState.DONE -> {
                RepostActivity.launch(activity!!, post, image)
                if ((activity as MainActivity).isAdEnabled) (activity as MainActivity).showInterstitialIfReady()
            }
            PostState.NOT_DOWNLOADED, PostState.DOWNLOADED_INFO -> {
                activity?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From Android O on, a background start must use startForegroundService;
                        // the service then calls startForeground from onStartCommand through
                        // showForegroundNotification.
                        it.startForegroundService(ClipboardListenerService.createIntent(it, post.id))
                    } else {
                        it.startService(ClipboardListenerService.createIntent(it, post.id))
                    }
                }
            }
            else -> {
                // Any other state is treated as a download already in progress.
                Toast.makeText(activity, getString(R.string.downloading_media), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onItemsCountChanged(count: Int) {
        // INVISIBLE keeps the label's layout space; a count of 0 shows it.
        this.tvEmpty.visibility = if (count > 0) View.INVISIBLE else View.VISIBLE
    }

    override fun onNewItemPosition(position: Int) {
        try {
            // Errors while scrolling are dropped, so a new item never crashes the list.
            layoutManager.smoothScrollToPosition(recyclerView, null, position)
        } catch (ignore: Throwable) {
        }
    }

    private fun setupRecyclerView() {
        // The manager is kept in a field because onNewItemPosition scrolls through it.
        this.layoutManager = WrapContentLinearLayoutManager(activity!!)
        this.recyclerView.setLayoutManager(this.layoutManager)

        adapter = UserPostAdapter(activity!!)
        this.recyclerView.adapter = adapter
        (adapter as UserPostAdapter).setActionListener(this)
        // The delete and mark swipe helpers are both attached to the same list.
        this.createDeleteSwipeHelper().attachToRecyclerView(this.recyclerView)
        this.createMarkSwipeHelper(true).attachToRecyclerView(this.recyclerView)
    }

    override fun showOwner(owner: Owner) {
        currentOwner = owner
        // observePosts comes from the base class and receives this owner's post stream.
        observePosts(viewModel.getPosts(owner))
    }

    override fun startFadeOutAnimation() {
        super.startFadeOutAnimation()
        // Clearing the start subscriptions first stops them from adding items again after the list
        // is cleared; the container stays usable for the next owner.
        startDisposable.clear()
        (adapter as UserPostAdapter).clearItems()
    }
}
