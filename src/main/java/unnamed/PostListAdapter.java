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
 * Base adapter holding the items, the ids waiting to hide or delete, and their delayed runnables,
 * all keyed by the long post id.
 */
public abstract class PostListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  private List<T> items;
  private final List<Long> hiddenIds;
  private final List<Long> deletingIds;
  private final long hideDelayMs;
  private final Handler hideHandler;
  private final Handler deleteHandler;
  private final HashMap<Long, Runnable> hideRunnables;
  private final HashMap<Long, Runnable> deleteRunnables;

  public final void setItems(List<T> paramList)
  {
    Intrinsics.checkParameterIsNotNull(paramList, "<set-?>");
    this.items = paramList;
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

  public final List<Long> getDeletingIds()
  {
    return this.deletingIds;
  }

  public final Handler getHideHandler()
  {
    return this.hideHandler;
  }

  public final Handler getDeleteHandler()
  {
    return this.deleteHandler;
  }

  public final HashMap<Long, Runnable> getHideRunnables()
  {
    return this.hideRunnables;
  }

  public final HashMap<Long, Runnable> getDeleteRunnables()
  {
    return this.deleteRunnables;
  }

  public final Disposable subscribeItems(Flowable<List<T>> source)
  {
    Intrinsics.checkParameterIsNotNull(source, "source");
    // Each new list is diffed against the previous one off the main thread.
    Disposable disposable = source.scan(new DataWithDiff(CollectionsKt.emptyList(), (DiffUtil.DiffResult)null), (BiFunction)new BiFunction()
    {
      @Override
      public Object apply(Object paramObject1, Object paramObject2)
      {
        return combine((DataWithDiff)paramObject1, (List)paramObject2);
      }

      public final DataWithDiff combine(DataWithDiff paramDataWithDiff, List paramList)
      {
        Intrinsics.checkParameterIsNotNull(paramDataWithDiff, "<name for destructuring parameter 0>");
        Intrinsics.checkParameterIsNotNull(paramList, "new");
        // The previous emission's list is the old side of the diff. The seed carries a null diff,
        // which update() handles with notifyDataSetChanged().
        List oldList = paramDataWithDiff.getPostList();
        return new DataWithDiff(paramList, DiffUtil.calculateDiff((DiffUtil.Callback)new DiffCallback(oldList, paramList)));
      }
    })
    .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer)new Consumer()
    {
      @Override
      public void accept(Object paramObject)
      {
        update((DataWithDiff)paramObject);
      }

      public final void update(DataWithDiff diff)
      {
        // Items are replaced before the diff result is applied to this adapter.
        PostListAdapter.this.setItems(CollectionsKt.toMutableList((Collection)diff.getPosts()));
        if (diff.getDiff() != null) {
          // Subclasses get the new count before the diff is applied. A null diff skips this
          // callback.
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

  public abstract int findPosition(long paramLong);

  /**
   * A repeat call for an id that is already hidden is ignored, so no second timer is posted. After
   * hideDelayMs (3000 ms), onItemHidden runs with the id.
   */
  public final void hideItem(int paramInt, final long paramLong)
  {
    if (!this.hiddenIds.contains(Long.valueOf(paramLong)))
    {
      this.hiddenIds.add(Long.valueOf(paramLong));
      notifyItemChanged(paramInt);
      Runnable r = (Runnable)new Runnable()
      {
        public final void run()
        {
          PostListAdapter.this.onItemHidden(paramLong);
        }
      };

      this.hideHandler.postDelayed(r, this.hideDelayMs);
      // The runnable is kept by id so that undo can pass it to removeCallbacks.
      this.hideRunnables.put(Long.valueOf(paramLong), r);
    }
  }

  public final boolean isHidden(long paramLong)
  {
    return this.hiddenIds.contains(Long.valueOf(paramLong));
  }

  /**
   * Works like hideItem, but for the deleting set and on its own handler. It also waits
   * hideDelayMs.
   */
  public final void markDeleting(int paramInt, final long paramLong)
  {
    if (!this.deletingIds.contains(Long.valueOf(paramLong)))
    {
      this.deletingIds.add(Long.valueOf(paramLong));
      notifyItemChanged(paramInt);
      Runnable r = (Runnable)new Runnable()
      {
        public final void run()
        {
          PostListAdapter.this.onItemDeleted(paramLong);
        }
      };

      this.deleteHandler.postDelayed(r, this.hideDelayMs);
      this.deleteRunnables.put(Long.valueOf(paramLong), r);
    }
  }

  public final boolean isDeleting(long paramLong)
  {
    return this.deletingIds.contains(Long.valueOf(paramLong));
  }

  public abstract boolean areItemsTheSame(List<? extends T> old, List<? extends T> _new, int oldItemPosition, int newItemPosition);

  public abstract void onDataSetChanged(int size);

  public abstract void onItemHidden(long paramLong);

  public abstract void onItemDeleted(long paramLong);

  /**
   * Both handlers use the no-argument constructor, which binds them to the current thread's
   * Looper. The adapter must therefore be built on a thread that has one.
   */
  public PostListAdapter()
  {
    this.items = ((List)new ArrayList());

    this.hiddenIds = ((List)new ArrayList());

    this.deletingIds = ((List)new ArrayList());

    this.hideDelayMs = 3000L;
    this.hideHandler = new Handler();
    this.deleteHandler = new Handler();

    this.hideRunnables = new HashMap();

    this.deleteRunnables = new HashMap();
  }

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
    public final boolean areContentsTheSame(int paramInt1, int paramInt2)
    {
      return Intrinsics.areEqual(this.oldList.get(paramInt1), this.newList.get(paramInt2));
    }

    /**
     * Both lists are stored by reference, not copied.
     */
    public DiffCallback(List<? extends T> old, List<? extends T> _new)
    {
      Intrinsics.checkParameterIsNotNull(old, "old");
      Intrinsics.checkParameterIsNotNull(_new, "new");
      this.oldList = (List<T>)old;
      this.newList = (List<T>)_new;
    }
  }
}
