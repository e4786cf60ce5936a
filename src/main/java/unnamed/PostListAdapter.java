/*
 * A base RecyclerView adapter that holds the current items plus two pending-action queues, hide
 * and mark. subscribeItems diffs each list from a Flowable against the previous one and applies
 * the result on the main thread. hideItem and markItem put an id in a pending list, refresh its
 * row and, after hideDelayMs, call the subclass's onItemHidden or onItemMarked unless a subclass
 * has cancelled the runnable. Subclasses supply diff identity, position lookup and the timeout
 * handling.
 */
package unnamed;

import android.os.Handler;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base adapter holding the items, the ids waiting to be hidden (then deleted) or marked, and their
 * delayed runnables, all keyed by the long post id.
 */
public abstract class PostListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  /**
   * Each emission replaces this with a mutable copy of the new list, so subclasses may change it
   * in place, as UserPostAdapter.clearItems does.
   */
  private List<T> items;
  /**
   * Lists rather than sets, so membership tests are linear; hideItem and markItem never add an id
   * that is already present.
   */
  private final List<Long> hiddenIds;
  private final List<Long> markedIds;
  /**
   * 3000 ms, used for both the hide delay and the mark delay.
   */
  private final long hideDelayMs;
  private final Handler hideHandler;
  private final Handler markHandler;
  /**
   * Let a subclass find and cancel the exact Runnable that was posted for an id.
   */
  private final HashMap<Long, Runnable> hideRunnables;
  private final HashMap<Long, Runnable> markRunnables;

  public final void setItems(List<T> items)
  {
    Intrinsics.checkParameterIsNotNull(items, "<set-?>");
    this.items = items;
  }

  public final List<T> getItems()
  {
    return this.items;
  }

  @Override
  public int getItemCount()
  {
    return this.items.size();
  }

  public final List<Long> getHiddenIds()
  {
    return this.hiddenIds;
  }

  public final List<Long> getMarkedIds()
  {
    return this.markedIds;
  }

  public final Handler getHideHandler()
  {
    return this.hideHandler;
  }

  public final Handler getMarkHandler()
  {
    return this.markHandler;
  }

  public final HashMap<Long, Runnable> getHideRunnables()
  {
    return this.hideRunnables;
  }

  public final HashMap<Long, Runnable> getMarkRunnables()
  {
    return this.markRunnables;
  }

  /**
   * Returns the Disposable so the caller can end the subscription; until then the subscriber keeps
   * a reference to this adapter.
   */
  public final Disposable subscribeItems(Flowable<List<T>> source)
  {
    Intrinsics.checkParameterIsNotNull(source, "source");
    // Each new list is diffed against the previous one off the main thread.
    Disposable disposable = source.scan(new DataWithDiff(CollectionsKt.emptyList(), (DiffUtil.DiffResult)null), (BiFunction)new BiFunction()
    {
      @Override
      public Object apply(Object previous, Object posts)
      {
        return combine((DataWithDiff)previous, (List)posts);
      }

      public final DataWithDiff combine(DataWithDiff previous, List posts)
      {
        Intrinsics.checkParameterIsNotNull(previous, "<name for destructuring parameter 0>");
        Intrinsics.checkParameterIsNotNull(posts, "new");
        // The previous emission's list is the old side of the diff. The seed carries a null diff,
        // which update() handles with notifyDataSetChanged().
        List oldList = previous.getPostList();
        // DiffCallback calls the subclass's areItemsTheSame from whichever thread runs the scan,
        // not the main thread.
        return new DataWithDiff(posts, DiffUtil.calculateDiff((DiffUtil.Callback)new DiffCallback(oldList, posts)));
      }
    })
    .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer)new Consumer()
    {
      @Override
      public void accept(Object diff)
      {
        update((DataWithDiff)diff);
      }

      public final void update(DataWithDiff diff)
      {
        // items is replaced before any notification, so the adapter already reports the new list
        // when DiffUtil dispatches its updates.
        PostListAdapter.this.setItems(CollectionsKt.toMutableList((Collection)diff.getPosts()));
        if (diff.getDiff() != null) {
          // The listener gets the new count before the row updates are dispatched.
          PostListAdapter.this.onDataSetChanged(PostListAdapter.this.getItems().size());
          diff.getDiff().dispatchUpdatesTo((RecyclerView.Adapter)PostListAdapter.this);
        }
        else {
          PostListAdapter.this.notifyDataSetChanged();
        }
      }
    }, (Consumer)IgnoreErrorConsumer.INSTANCE);
    Intrinsics.checkExpressionValueIsNotNull(disposable, "source\n                .…             }, { _ -> })");
    return disposable;
  }

  public abstract int findPosition(long id);

  /**
   * A second call for an id that is already pending does nothing and keeps the first timer.
   * position is used only for the immediate refresh, while the delayed callback works by id, so it
   * still finds the post if the post has moved.
   */
  public final void hideItem(int position, final long id)
  {
    if (!this.hiddenIds.contains(Long.valueOf(id)))
    {
      this.hiddenIds.add(Long.valueOf(id));
      notifyItemChanged(position);
      Runnable r = (Runnable)new Runnable()
      {
        public final void run()
        {
          PostListAdapter.this.onItemHidden(id);
        }
      };

      this.hideHandler.postDelayed(r, this.hideDelayMs);
      // Stored under the id so that undo can cancel this exact runnable; a later hide of the same
      // id replaces the entry.
      this.hideRunnables.put(Long.valueOf(id), r);
    }
  }

  /**
   * True from hideItem until onItemHidden or an undo removes the id.
   */
  public final boolean isHidden(long id)
  {
    return this.hiddenIds.contains(Long.valueOf(id));
  }

  /**
   * Works like hideItem, but for the marked set and on its own handler. It also waits
   * hideDelayMs.
   */
  public final void markItem(int position, final long id)
  {
    if (!this.markedIds.contains(Long.valueOf(id)))
    {
      this.markedIds.add(Long.valueOf(id));
      notifyItemChanged(position);
      Runnable r = (Runnable)new Runnable()
      {
        public final void run()
        {
          PostListAdapter.this.onItemMarked(id);
        }
      };

      this.markHandler.postDelayed(r, this.hideDelayMs);
      this.markRunnables.put(Long.valueOf(id), r);
    }
  }

  /**
   * True from markItem until onItemMarked or an undo removes the id.
   */
  public final boolean isMarked(long id)
  {
    return this.markedIds.contains(Long.valueOf(id));
  }

  /**
   * Used by DiffCallback with positions into the old and new lists; it runs on the diff thread.
   */
  public abstract boolean areItemsTheSame(List<? extends T> oldList, List<? extends T> newList, int oldItemPosition, int newItemPosition);

  public abstract void onDataSetChanged(int size);

  /**
   * Called by the hide runnable on the hide Handler's thread once hideDelayMs has passed, unless
   * the runnable was cancelled.
   */
  public abstract void onItemHidden(long id);

  /**
   * Called by the mark runnable on the mark Handler's thread once hideDelayMs has passed, unless
   * the runnable was cancelled.
   */
  public abstract void onItemMarked(long id);

  public PostListAdapter()
  {
    // Starts empty, so the item count is 0 until the first emission arrives.
    this.items = ((List)new ArrayList());

    this.hiddenIds = ((List)new ArrayList());

    this.markedIds = ((List)new ArrayList());

    this.hideDelayMs = 3000L;
    // new Handler() binds to the Looper of the constructing thread, so the adapter must be created
    // on a thread that has one, such as the main thread; both kinds of timeout callbacks run
    // there.
    this.hideHandler = new Handler();
    this.markHandler = new Handler();

    this.hideRunnables = new HashMap();

    this.markRunnables = new HashMap();
  }

  /**
   * Adapts two list snapshots to DiffUtil, taking item identity from the adapter's abstract
   * areItemsTheSame and content equality from equals on the elements.
   */
  public final class DiffCallback extends DiffUtil.Callback
  {
    private final List<T> oldList;
    private final List<T> newList;

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
    {
      return PostListAdapter.this.areItemsTheSame(this.oldList, this.newList, oldItemPosition, newItemPosition);
    }

    @Override
    public final int getOldListSize()
    {
      return this.oldList.size();
    }

    @Override
    public final int getNewListSize()
    {
      return this.newList.size();
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
    {
      // DiffUtil asks this only for pairs that areItemsTheSame accepted; Intrinsics.areEqual also
      // treats two nulls as equal.
      return Intrinsics.areEqual(this.oldList.get(oldItemPosition), this.newList.get(newItemPosition));
    }

    public DiffCallback(List<? extends T> oldList, List<? extends T> newList)
    {
      Intrinsics.checkParameterIsNotNull(oldList, "old");
      Intrinsics.checkParameterIsNotNull(newList, "new");
      // Unchecked casts are enough here because this class only reads the lists, through size and
      // get.
      this.oldList = (List<T>)oldList;
      this.newList = (List<T>)newList;
    }
  }
}
