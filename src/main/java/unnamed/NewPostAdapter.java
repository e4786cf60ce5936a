package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dralavia.repost.ui.newpost.adapter.PostHolder;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every row is a PostHolder. selectionEnabled goes both to each holder and to onDeleteTimeout.
 */
public final class NewPostAdapter extends PostListAdapter<Post>
{
  private ActionsPostListener actionListener;

  @Override
  public void onDataSetChanged(int paramInt)
  {
    ActionsPostListener localActionsPostListener = this.actionListener;
    if (localActionsPostListener != null) {
      localActionsPostListener.onItemsCountChanged(paramInt);
    }
  }

  public final void setActionListener(ActionsPostListener onActionsPostListener)
  {
    Intrinsics.checkParameterIsNotNull(onActionsPostListener, "onActionsPostListener");
    this.actionListener = onActionsPostListener;
  }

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
  public void onItemHidden(long id) {
    List<Long> ids;
    // Runs from the hide timer. The id leaves the hidden set first, then the listener gets the
    // first matching post. With no match there is no callback.
    if (getHiddenIds().contains(Long.valueOf(id))) {
      ids = getHiddenIds();
      ids.remove(Long.valueOf(id));
    }

    for (Post location : getItems()) {
      if (location.getId() != id) {
        continue;
      }
      NewPostAdapter.ActionsPostListener listener = this.actionListener;
      if (listener != null) {
        listener.onHideTimeout(location);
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

  /**
   * Unlike UserPostAdapter, this does not call notifyItemChanged on the row, and the listener's flag is
   * selectionEnabled rather than a repost check.
   */
  @Override
  public void onItemDeleted(long id) {
    if (getDeletingIds().contains(Long.valueOf(id))) {
      getDeletingIds().remove(Long.valueOf(id));
    }

    for (Post post : getItems()) {
      if (post.getId() != id) {
        continue;
      }
      NewPostAdapter.ActionsPostListener listener = this.actionListener;
      if (listener != null) {
        listener.onDeleteTimeout(post, this.selectionEnabled);
      }
      break;
    }
  }

  private final boolean selectionEnabled;
  private final Context context;

  public static final ActionsPostListener getActionListener(NewPostAdapter receiver) { return receiver.actionListener; } 
  public static final void hideItemOnClick(NewPostAdapter receiver, Post post) { receiver.removeHiddenItem(post); } 
  public static final void deleteItemOnClick(NewPostAdapter receiver, Post post) { receiver.removeDeletingItem(post); }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // viewType is not used; every row gets a PostHolder.
    return (RecyclerView.ViewHolder)createPostHolder(parent, viewType);
  }

  @Override
  public boolean areItemsTheSame(List<? extends Post> oldList, List<? extends Post> _new, int oldItemPosition, int newItemPosition)
  {
    Intrinsics.checkParameterIsNotNull(oldList, "old");
    Intrinsics.checkParameterIsNotNull(_new, "new");
    // Counts as the same item only if the id, media state and reposted count all match, so a
    // change in state or reposts counts as a different item.
    return (((Post)oldList.get(oldItemPosition)).getId() == ((Post)_new.get(newItemPosition)).getId()) && (((Post)oldList.get(oldItemPosition)).getMedia().getState() == ((Post)_new.get(newItemPosition)).getMedia().getState()) && (((Post)oldList.get(oldItemPosition)).getReposted() == ((Post)_new.get(newItemPosition)).getReposted());
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
  {
    Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
    final PostHolder holder = (PostHolder)viewHolder;
    final Post post = (Post)getItems().get(position);

    // Hidden takes precedence over deleting, so a post in both sets shows only the hide undo.
    if (getHiddenIds().contains(Long.valueOf(post.getId()))) {
      holder.showDeleteUndo();
      holder.getTvUndo().setOnClickListener((View.OnClickListener)new View.OnClickListener()
      {
        public final void onClick(View it) {
          NewPostAdapter.hideItemOnClick(NewPostAdapter.this, post);
        }
      });
    }
    else if (getDeletingIds().contains(Long.valueOf(post.getId())))
    {
      holder.showMarkAsUndo();
      holder.getTvUndo().setOnClickListener((View.OnClickListener)new View.OnClickListener()
      {
        public final void onClick(View it)
        {
          NewPostAdapter.deleteItemOnClick(NewPostAdapter.this, post);
        }
      });
    }
    else
    {
      // 4 is View.INVISIBLE: the undo view keeps its space but is not shown.
      holder.getTvUndo().setVisibility(4);

      // The user area and the card area are separate click targets: the owner, or the post
      // together with its media view.
      holder.getLayUser().setOnClickListener((View.OnClickListener)new View.OnClickListener()
      {
        public final void onClick(View it)
        {
          NewPostAdapter.ActionsPostListener listener = NewPostAdapter.getActionListener(NewPostAdapter.this);
          if (listener != null)
            listener.onUserClick(post.getOwner());
        }
      });
      holder.getLayClick().setOnClickListener((View.OnClickListener)new View.OnClickListener()
      {
        public final void onClick(View it)
        {
          NewPostAdapter.ActionsPostListener listener = NewPostAdapter.getActionListener(NewPostAdapter.this);
          if (listener != null)
            listener.onPostClick(post, (View)holder.getIvMedia()); }
      });
      holder.bind(post);
    }
  }

  public PostHolder createPostHolder(ViewGroup parent, int viewType)
  {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    return new PostHolder(this.context, parent, this.selectionEnabled);
  }

  @Override
  public int getItemCount()
  {
    return getItems().size();
  }

  @Override
  public long getItemId(int position)
  {
    return ((Post)getItems().get(position)).getId();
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

  public NewPostAdapter(Context context, boolean selectionEnabled) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    this.context = context;

    this.selectionEnabled = selectionEnabled;
    // Lets the post ids returned by getItemId(int) serve as stable item ids.
    setHasStableIds(true);
  }

  public static abstract interface ActionsPostListener
  {
    public abstract void onHideTimeout(Post paramPost);
    public abstract void onPostClick(Post paramPost, View paramImageView);
    public abstract void onDeleteTimeout(Post paramPost, boolean paramBoolean);
    public abstract void onUserClick(Owner paramPostOwner);
    public abstract void onItemsCountChanged(int paramInt);
  }
}
