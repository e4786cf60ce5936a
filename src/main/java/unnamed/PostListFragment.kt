/*
 * Base pager page for post lists. observePosts feeds the adapter from a Flowable and, from a
 * second subscription, reports where the first newly added post sits. Two factory methods build
 * ItemTouchHelpers: a left swipe hides a row and a right swipe marks it. startDisposable and
 * adapter are lateinit, so subclasses must assign both before calling observePosts or swiping.
 * Both helpers also need an attached activity.
 */
package unnamed

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import com.dralavia.repost.R
import com.dralavia.repost.ui.detail.adapter.HeaderViewHolder
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class PostListFragment : PagerPage() {
    lateinit var startDisposable: CompositeDisposable
    lateinit var adapter: PostListAdapter<Post>

    /**
     * The adapter position of the first newly added post.
     */
    abstract fun onNewItemPosition(position: Int)

    /**
     * After a 100 ms delay the first added id is mapped to an adapter position. Ids the adapter
     * cannot find (-1) are dropped, and onNewItemPosition runs on the main thread.
     */
    fun observePosts(flowData: Flowable<List<Post>>) {
        // The adapter gets its own subscription; the change tracker below subscribes to flowData a
        // second time.
        startDisposable.add(adapter.subscribeItems(flowData))

        // Tracks the ids added since the previous list and reports the position of the first new one
        startDisposable.add(flowData.map { posts -> posts.map { it.id }.toSet() }
                .distinctUntilChanged()
                .scan(ItemIdChanges(setOf(), setOf())) { changes, newItemIds ->
                    return@scan if (changes.itemIds.isEmpty()) {
                        // Taken when the previous id set is empty, as with the seed or after an
                        // empty list, so that list only records ids and reports nothing new.
                        ItemIdChanges(newItemIds, setOf())
                    } else {
                        // Example: previous ids {1, 2} and new ids {2, 3, 4} give addedItemIds {3,
                        // 4}; removed ids are ignored. Both sets keep list order, so the later
                        // first() picks the earliest new post in the list.
                        ItemIdChanges(newItemIds, newItemIds.toMutableSet().apply {
                            removeAll(changes.itemIds)
                        })
                    }
                }
                .filter { it.addedItemIds.isNotEmpty() }
                .map { it.addedItemIds.first() }
                .delay(100, TimeUnit.MILLISECONDS)
                .map { adapter.findPosition(it) }
                .filter { it != -1 }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { position -> onNewItemPosition(position) })
    }

    /**
     * The label is the upper-cased delete string on the delete background color, and swiping a row
     * hides it through the adapter using its position and id.
     */
    fun createDeleteSwipeHelper(): ItemTouchHelper {
        val swipeHelper = object : SwipeActionCallback(activity!!,
                0, ItemTouchHelper.LEFT) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                adapter.hideItem(viewHolder.adapterPosition, viewHolder.itemId)
            }

            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // Returning 0 disables swiping. Headers are never swipeable. Other rows lose swipe
                // only when they have a valid position and are already hidden or marked.
                return if (viewHolder.adapterPosition != RecyclerView.NO_POSITION &&
                        (adapter.isHidden(viewHolder.itemId) ||
                                adapter.isMarked(viewHolder.itemId)) || viewHolder is HeaderViewHolder) {
                    0
                } else super.getMovementFlags(recyclerView, viewHolder)
            }
        }
        val helper = ItemTouchHelper(swipeHelper)
        swipeHelper.setSwipeText(getString(R.string.delete).toUpperCase())
        swipeHelper.setSwipeBackground(ContextCompat.getColor(activity!!, R.color.swipebg_delete))
        return helper
    }

    /**
     * newPost picks the label: mark_reposted when true, mark_new when false. Rows are blocked from
     * swiping under the same conditions as in the delete helper.
     */
    fun createMarkSwipeHelper(newPost: Boolean): ItemTouchHelper {
        val swipeHelper = object : MarkSwipeCallback(activity!!,
                0, ItemTouchHelper.RIGHT) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                adapter.markItem(viewHolder.adapterPosition, viewHolder.itemId)
            }

            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                return if (viewHolder.adapterPosition != RecyclerView.NO_POSITION &&
                        (adapter.isMarked(viewHolder.itemId) ||
                                adapter.isHidden(viewHolder.itemId)) ||
                        viewHolder is HeaderViewHolder) {
                    0
                } else super.getMovementFlags(recyclerView, viewHolder)
            }
        }
        val helper = ItemTouchHelper(swipeHelper)

        swipeHelper.setSwipeText(getString(if (newPost) R.string.mark_reposted else R.string.mark_new))
        swipeHelper.setSwipeBackground(ContextCompat.getColor(activity!!, R.color.swipebg_mark_as))
        return helper
    }

    /**
     * itemIds is the full id set of the latest list; addedItemIds holds the ids absent from the
     * list before it.
     */
    data class ItemIdChanges(val itemIds: Set<Long>, val addedItemIds: Set<Long>)
}
