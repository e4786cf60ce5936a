/*
 * Shows posts in a RecyclerView, either the new list or, when the "new" argument is false, the
 * already-posted list. onCreate reads that flag, onCreateView inflates and binds the views, and
 * onActivityCreated builds the adapter, hands the view model's disposables to the base class,
 * observes the posts and attaches the swipe helpers. The adapter then calls back through
 * ActionsPostListener for scrolling, swipe timeouts, clicks and item-count changes. On the new
 * list, each resume marks posts read and deals with the clipboard listener depending on SDK level.
 * The empty state switches between a user guide card and a no-post text, driven by showUserGuide.
 */
package com.dralavia.repost.ui.newpost

import android.app.NotificationManager
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import com.dralavia.repost.MainActivity
import com.dralavia.repost.R
import com.dralavia.repost.data.database.model.PostState
import com.dralavia.repost.service.ClipboardListenerService
import com.dralavia.repost.ui.repost.RepostActivity

import unnamed.NewPostAdapter
import unnamed.Post
import unnamed.PostListFragment
import unnamed.Owner
import unnamed.ViewModelFactory

class NewPostFragment : PostListFragment(), NewPostAdapter.ActionsPostListener {

    companion object {
        /**
         * The flag is stored under the key "new" in the arguments Bundle, where onCreate reads it
         * back with a default of true.
         */
        fun newInstance(new: Boolean): NewPostFragment {
            val fragment = NewPostFragment()
            val args = Bundle()
            args.putBoolean("new", new)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This must be assigned before viewModel is first read in onActivityCreated, because the lazy
     * delegate passes it to ViewModelProviders and reading an unset lateinit throws.
     */
    lateinit var  viewModelFactory: ViewModelFactory
    /**
     * Resolved on first access and scoped to this fragment through ViewModelProviders.of(this,
     * ...).
     */
    private val viewModel: NewPostViewModel by lazy {
        ViewModelProviders.of(
                this,
                viewModelFactory).get(NewPostViewModel::class.java)
    }

    private var isNewPost: Boolean = true
    private lateinit var layoutManager: LinearLayoutManager


    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.button_got_it)
    lateinit var btnGotIt: LinearLayout
    @BindView(R.id.text_no_post)
    lateinit var tvNoPost: TextView
    @BindView(R.id.cardview_user_guide)
    lateinit var cardUserGuide: CardView
    /**
     * Set to true in onActivityCreated and cleared by the got-it button. It decides whether an
     * empty new list shows the guide card or the no-post text.
     */
    private var showUserGuide = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws when the fragment has no Bundle, so instances should come from
        // newInstance.
        isNewPost = arguments!!.getBoolean("new", true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_newpost, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // setupViews runs first so the layout manager, adapter and listener exist before posts are
        // observed and the swipe helpers attach to recyclerView.
        setupViews()
        startDisposable = viewModel.disposables
        // Set before observing, so a first count of zero can show the guide card.
        showUserGuide = true
        observePosts(viewModel.getPosts(isNewPost))
        // The mark helper depends on which list is shown, and both helpers attach to the same
        // RecyclerView.
        createMarkSwipeHelper(isNewPost).attachToRecyclerView(recyclerView)
        createDeleteSwipeHelper().attachToRecyclerView(recyclerView)

    }

    private fun setupViews() {
        layoutManager = LinearLayoutManager(activity)
        adapter = NewPostAdapter(activity!!, isNewPost)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        (adapter as NewPostAdapter).setActionListener(this)
        // After a tap the guide stays hidden in this instance, because showUserGuide is now false
        // and onItemsCountChanged shows the no-post text instead.
        btnGotIt.setOnClickListener {
            showUserGuide = false
            cardUserGuide.visibility = View.GONE
            tvNoPost.text = getString(R.string.no_post_yet)
            tvNoPost.visibility = View.VISIBLE

            viewModel.dismissUserGuide()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isNewPost) {
            viewModel.markAllRead()

            // From Android O the clipboard listener is started as a foreground service. Below O,
            // notification 2411 is cancelled instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity?.startForegroundService(Intent(activity!!, ClipboardListenerService::class.java))
            } else {
                val notificationManager = activity?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                notificationManager?.cancel(2411)
            }
        }
    }

    override fun onNewItemPosition(position: Int) {
        try {
            layoutManager.smoothScrollToPosition(recyclerView, null, position)
        } catch (e: Throwable) {
            // scrolling errors are ignored
        }

    }

    override fun onMarkTimeout(post: Post, reposted: Boolean) {
        // Passes the adapter's reposted flag unchanged to updatePost.
        viewModel.updatePost(post, reposted)
    }

    override fun onHideTimeout(post: Post) {
        viewModel.deletePost(post)
    }

    override fun onUserClick(owner: Owner) {
        (activity as MainActivity).showDetail(owner)
    }

    /**
     * The interstitial is given its chance only when isAdEnabled is true.
     */
    override fun onPostClick(post: Post, view: View) {
        // Only DONE media opens RepostActivity. NOT_DOWNLOADED and DOWNLOADED_INFO send the post
        // id to ClipboardListenerService, and any other state only shows a downloading toast.
        when (post.media.state) {
            PostState.DONE -> {
                RepostActivity.launch(activity!!, post, view)
                if ((activity as MainActivity).isAdEnabled) (activity as MainActivity).showInterstitialIfReady()
            }
            PostState.NOT_DOWNLOADED, PostState.DOWNLOADED_INFO -> {
                activity?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        it.startForegroundService(ClipboardListenerService.createIntent(it, post.id))
                    } else {
                        it.startService(ClipboardListenerService.createIntent(it, post.id))
                    }
                }
            }
            else -> Toast.makeText(activity, getString(R.string.downloading_media), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * For example, on the new list a count of 0 with showUserGuide true shows the card. After
     * got-it is tapped, the same count shows no_post_yet instead. The posted list only toggles the
     * no_posted_yet text.
     */
    override fun onItemsCountChanged(count: Int) {
        if (!isNewPost) {
            tvNoPost.text = getString(R.string.no_posted_yet)
            tvNoPost.visibility =
                    if (count == 0) View.VISIBLE else View.GONE
        } else {
            if (count == 0) {
                if (showUserGuide) {
                    cardUserGuide.visibility = View.VISIBLE
                } else {
                    tvNoPost.text = getString(R.string.no_post_yet)
                    tvNoPost.visibility = View.VISIBLE
                }
            } else {
                tvNoPost.visibility = View.GONE
                cardUserGuide.visibility = View.GONE
            }
        }
    }

    override fun scrollToTop() {
        try {
            layoutManager.smoothScrollToPosition(recyclerView, null, 0)
        } catch (e: Throwable) {
            // scrolling errors are ignored
        }

    }

    override fun onDestroyView() {
        // Stops any running smooth scroll before the base class tears down the view.
        recyclerView.stopScroll()
        super.onDestroyView()
    }

}
