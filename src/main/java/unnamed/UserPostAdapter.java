package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dralavia.repost.ui.detail.adapter.HeaderViewHolder;
import com.dralavia.repost.ui.detail.adapter.MediaHolder;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows one user's posts. Ids below 0 are header rows and all others are media rows. Post ids
 * serve as stable ids.
 */
public final class UserPostAdapter extends PostListAdapter<Post> {
  private ActionPostUserListener actionListener;
  private final Context context;

  @Override
  public void onDataSetChanged(int paramInt)
  {
    ActionPostUserListener localActionPostUserListener = this.actionListener;
    if (localActionPostUserListener != null) {
      localActionPostUserListener.onItemsCountChanged(paramInt);
    }
  }
  public final void clearItems() {
    getItems().clear();
    notifyDataSetChanged();
  }

  public static final ActionPostUserListener getActionListener(UserPostAdapter receiver)
  {
    return receiver.actionListener;
  }

  public final void setActionListener(ActionPostUserListener onActionPostUserListener)
  {
    Intrinsics.checkParameterIsNotNull(onActionPostUserListener, "onActionPostUserListener");
    this.actionListener = onActionPostUserListener;
  }

  private final int headerViewType = 1;
  private final int mediaViewType = 2;

  /**
   * Undo for a pending hide: cancel the timer, drop the id, then pass the row's index to notifyItemChanged. If the
   * post is no longer in items, indexOf gives -1.
   */
  private final void removeHiddenItem(Post post) {
    Runnable r = (Runnable)getHideRunnables().get(Long.valueOf(post.getId()));
    getHideRunnables().remove(Long.valueOf(post.getId()));
    if (r != null) {
      getHideHandler().removeCallbacks(r);
    }
    getHiddenIds().remove(Long.valueOf(post.getId()));
    notifyItemChanged(getItems().indexOf(post));
  }

  @Override
  public void onItemHidden(long paramLong)
  {
    // Runs from the hide timer. The id leaves the hidden set first, then the listener gets the
    // first matching post. With no match there is no callback.
    List localList;
    if (getHiddenIds().contains(Long.valueOf(paramLong))) {
      localList = getHiddenIds();
      localList.remove(Long.valueOf(paramLong));
    }

    for (Post localPost : getItems()) {
      if (localPost.getId() != paramLong) {
        continue;
      }
      UserPostAdapter.ActionPostUserListener localActionPostUserListener = this.actionListener;
      if (localActionPostUserListener != null) {
        localActionPostUserListener.onHideTimeout(localPost);
      }
      break;
    }
  }

  private final void removeDeletingItem(Post post) {
    Runnable r = (Runnable)getDeleteRunnables().get(Long.valueOf(post.getId()));
    getDeleteRunnables().remove(Long.valueOf(post.getId()));
    if (r != null) {
      getDeleteHandler().removeCallbacks(r);
    }
    getDeletingIds().remove(Long.valueOf(post.getId()));
    notifyItemChanged(getItems().indexOf(post));
  }

  @Override
  public void onItemDeleted(long id) {
    List<Long> ids;
    if (getDeletingIds().contains(Long.valueOf(id))) {
      ids = getDeletingIds();
      ids.remove(Long.valueOf(id));
    }

    for (Post location : getItems()) {
      if (location.getId() != id) {
        continue;
      }
      // The row is passed to notifyItemChanged before the listener runs. allowSwipe is true only when the post has
      // reposted == 0.
      notifyItemChanged(getItems().indexOf(location));
      UserPostAdapter.ActionPostUserListener listener = this.actionListener;
      if (listener != null) {
        listener.onDeleteTimeout(location, location.getReposted() == 0);
      }
      break;
    }
  }

  @Override
  public boolean areItemsTheSame(List<? extends Post> oldList, List<? extends Post> _new, int oldChild, int newChild)
  {
    Intrinsics.checkParameterIsNotNull(oldList, "old");
    Intrinsics.checkParameterIsNotNull(_new, "new");
    // Counts as the same item only if the id, media state and reposted count all match, so a
    // change in state or reposts counts as a different item.
    return (((Post)oldList.get(oldChild)).getId() == ((Post)_new.get(newChild)).getId()) && (((Post)oldList.get(oldChild)).getMedia().getState() == ((Post)_new.get(newChild)).getMedia().getState()) && (((Post)oldList.get(oldChild)).getReposted() == ((Post)_new.get(newChild)).getReposted());
  }

  @Override
  public int findPosition(long id)
  {
    // Linear scan. With no matching id, i ends at the list size and becomes -1; for example, 3
    // items and no match give i = 3, so -1 is returned.
    int i = 0;
    Iterator localIterator = getItems().iterator();
    while (localIterator.hasNext()) {
      Post localPost = (Post)localIterator.next();
      Object localObject = Long.valueOf(localPost.getId());
      boolean bool = ((Number)localObject).longValue() == id;
      if (bool) {
        break;
      }
      else {
        i++;
      }
    }
    if (i >= getItems().size()) {
      i = -1;
    }
    return i;
  }

  @Override
  public long getItemId(int position)
  {
    return ((Post)getItems().get(position)).getId();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // Any view type other than header or media throws, and rethrow passes that throwable on
    // unchanged.
    try {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      if (viewType == this.headerViewType)
        return (RecyclerView.ViewHolder)new HeaderViewHolder(this.context, parent);
      if (viewType == this.mediaViewType)
        return (RecyclerView.ViewHolder)new MediaHolder(this.context, parent);
      throw (Throwable)new Exception("wrong type");
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
  {
    Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
    int i = viewHolder.getItemViewType();

    if (i == this.headerViewType)
    {
      ((HeaderViewHolder)viewHolder).setMarkText(((Post)getItems().get(position)).getOwner().getUsername());
    }
    else if (i == this.mediaViewType)
    {
      final Post post = (Post)getItems().get(position);
      final MediaHolder holder = (MediaHolder)viewHolder;
      // Hidden takes precedence over deleting, so a post in both sets shows only the hide undo.
      if (getHiddenIds().contains(Long.valueOf(post.getId())))
      {
        holder.showDeleteSwipe();
        holder.getTvUndo().setOnClickListener((View.OnClickListener)new View.OnClickListener()
        {
          public final void onClick(View it)
          {
            UserPostAdapter.hideItemOnClick(UserPostAdapter.this, post);
          }
        });
      }
      else if (getDeletingIds().contains(Long.valueOf(post.getId())))
      {
        holder.showMarkSwipe();
        holder.getTvUndo().setOnClickListener((View.OnClickListener)new View.OnClickListener()
        {
          public final void onClick(View it)
          {
            UserPostAdapter.deleteItemOnClick(UserPostAdapter.this, post);
          }
        });
      }
      else
      {
        // 4 is View.INVISIBLE: the undo view keeps its space but is not shown.
        holder.getTvUndo().setVisibility(4);
        holder.itemView.setOnClickListener((View.OnClickListener)new View.OnClickListener()
        {
          public final void onClick(View it)
          {
            UserPostAdapter.ActionPostUserListener localActionPostUserListener = UserPostAdapter.getActionListener(UserPostAdapter.this);
            if (localActionPostUserListener != null)
              localActionPostUserListener.onPostClick(post, (View)holder.getIvMedia());
          }
        });
        holder.bind(post);
      }
    }
  }

  @Override
  public int getItemViewType(int position)
  {
    // Negative ids mark header rows. For example, id -1 gives type 1 and id 42 gives type 2.
    return ((Post)getItems().get(position)).getId() < 0L ? this.headerViewType : this.mediaViewType;
  }

  public static final void hideItemOnClick(UserPostAdapter receiver, Post post) {
    receiver.removeHiddenItem(post); } 
  public static final void deleteItemOnClick(UserPostAdapter receiver, Post post) { receiver.removeDeletingItem(post); } 

  public UserPostAdapter(Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    this.context = context;

    // Lets the post ids returned by getItemId(int) serve as stable item ids.
    setHasStableIds(true);
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static abstract interface ActionPostUserListener
  {
    public abstract void onHideTimeout(Post post);
    public abstract void onPostClick(Post post, View imageView);
    public abstract void onDeleteTimeout(Post post, boolean allowSwipe);
    public abstract void onItemsCountChanged(int cnt);  
  }
}
