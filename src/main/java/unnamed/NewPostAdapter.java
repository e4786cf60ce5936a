/*
 * Shows posts as PostHolder rows on top of PostListAdapter and turns pending-action timers and row
 * clicks into ActionsPostListener calls. When hideItem or markItem in the base class puts an id in
 * a pending list, onBindViewHolder shows an undo view whose click calls undoHide or undoMark. If
 * the delay passes first, the base class calls onItemHidden or onItemMarked, which drop the id and
 * hand the post to the listener. Row identity for diffing is the id together with the media state
 * and the repost value.
 */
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
 * Every row is a PostHolder. isNewPost goes both to each holder and to onMarkTimeout.
 */
public final class NewPostAdapter extends PostListAdapter<Post>
{
  /**
   * Optional, and every use checks it for null, so events that occur before setActionListener is
   * called are dropped.
   */
  private ActionsPostListener actionListener;

  @Override
  public void onDataSetChanged(int size)
  {
    // The base class calls this with the new list size just before it dispatches a diff; the
    // null-diff seed does not reach it.
    ActionsPostListener listener = this.actionListener;
    if (listener != null) {
      listener.onItemsCountChanged(size);
    }
  }

  /**
   * Replaces any previous listener; the parameter check rejects null.
   */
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
    // The runnable is read before it is removed so it can still be cancelled; a null means nothing
    // is stored under this id, and removeCallbacks is then skipped.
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
    // The id leaves hiddenIds before the listener runs, so a rebind triggered from onHideTimeout
    // no longer shows the hide undo.
    if (getHiddenIds().contains(Long.valueOf(id))) {
      ids = getHiddenIds();
      ids.remove(Long.valueOf(id));
    }

    // Scans linearly for the first post with this id; if no post in items has it, for instance
    // after a newer list replaced it, the listener is never called.
    for (Post post : getItems()) {
      if (post.getId() != id) {
        continue;
      }
      NewPostAdapter.ActionsPostListener listener = this.actionListener;
      if (listener != null) {
        listener.onHideTimeout(post);
      }
      break;
    }
  }

  /**
   * Mark-side counterpart of removeHiddenItem and reached through undoMark; it uses markRunnables,
   * markHandler and markedIds, and a post missing from items passes -1 to notifyItemChanged.
   */
  private final void removeMarkedItem(Post post) {
    Runnable r = (Runnable)getMarkRunnables().get(Long.valueOf(post.getId()));
    getMarkRunnables().remove(Long.valueOf(post.getId()));
    if (r != null) {
      getMarkHandler().removeCallbacks(r);
    }
    getMarkedIds().remove(Long.valueOf(post.getId()));
    notifyItemChanged(getItems().indexOf(post));
  }

  /**
   * Unlike UserPostAdapter, this does not call notifyItemChanged on the row, and the listener's flag is
   * isNewPost rather than a repost check.
   */
  @Override
  public void onItemMarked(long id) {
    // Drops the id first so the post no longer counts as marked while the listener runs; only the
    // first post with a matching id is reported.
    if (getMarkedIds().contains(Long.valueOf(id))) {
      getMarkedIds().remove(Long.valueOf(id));
    }

    for (Post post : getItems()) {
      if (post.getId() != id) {
        continue;
      }
      NewPostAdapter.ActionsPostListener listener = this.actionListener;
      if (listener != null) {
        listener.onMarkTimeout(post, this.isNewPost);
      }
      break;
    }
  }

  private final boolean isNewPost;
  /**
   * Used only when createPostHolder builds a row.
   */
  private final Context context;

  /**
   * Static bridges that let the anonymous click listeners in onBindViewHolder reach the listener
   * field and the private undo methods.
   */
  public static final ActionsPostListener getActionListener(NewPostAdapter receiver) { return receiver.actionListener; } 
  public static final void undoHide(NewPostAdapter receiver, Post post) { receiver.removeHiddenItem(post); } 
  public static final void undoMark(NewPostAdapter receiver, Post post) { receiver.removeMarkedItem(post); }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // Every view type gets a PostHolder, because createPostHolder ignores viewType.
    return (RecyclerView.ViewHolder)createPostHolder(parent, viewType);
  }

  @Override
  public boolean areItemsTheSame(List<? extends Post> oldList, List<? extends Post> newList, int oldItemPosition, int newItemPosition)
  {
    Intrinsics.checkParameterIsNotNull(oldList, "old");
    Intrinsics.checkParameterIsNotNull(newList, "new");
    // Two rows count as the same item only when id, media state and reposted all match, so a post
    // that keeps its id but changes media state is dispatched by DiffUtil as a removal plus an
    // insertion rather than a change.
    return (((Post)oldList.get(oldItemPosition)).getId() == ((Post)newList.get(newItemPosition)).getId()) && (((Post)oldList.get(oldItemPosition)).getMedia().getState() == ((Post)newList.get(newItemPosition)).getMedia().getState()) && (((Post)oldList.get(oldItemPosition)).getReposted() == ((Post)newList.get(newItemPosition)).getReposted());
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
  {
    Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
    final PostHolder holder = (PostHolder)viewHolder;
    // position indexes items directly because this adapter has no header rows.
    final Post post = (Post)getItems().get(position);

    // Hidden takes precedence over marked, so a post in both sets shows only the hide undo.
    if (getHiddenIds().contains(Long.valueOf(post.getId()))) {
      holder.showDeleteUndo();
      holder.getTvUndo().setOnClickListener((View.OnClickListener)new View.OnClickListener()
      {
        public final void onClick(View it) {
          NewPostAdapter.undoHide(NewPostAdapter.this, post);
        }
      });
    }
    else if (getMarkedIds().contains(Long.valueOf(post.getId())))
    {
      holder.showMarkAsUndo();
      holder.getTvUndo().setOnClickListener((View.OnClickListener)new View.OnClickListener()
      {
        public final void onClick(View it)
        {
          NewPostAdapter.undoMark(NewPostAdapter.this, post);
        }
      });
    }
    else
    {
      // INVISIBLE: the undo view keeps its space but is not shown.
      holder.getTvUndo().setVisibility(View.INVISIBLE);

      // Both click listeners read the action listener when the click happens, so a listener set
      // later through setActionListener is still used.
      holder.getLayUser().setOnClickListener((View.OnClickListener)new View.OnClickListener()
      {
        public final void onClick(View it)
        {
          NewPostAdapter.ActionsPostListener listener = NewPostAdapter.getActionListener(NewPostAdapter.this);
          if (listener != null)
            listener.onUserClick(post.getOwner());
        }
      });
      // The media view is passed to onPostClick together with the post.
      holder.getLayClick().setOnClickListener((View.OnClickListener)new View.OnClickListener()
      {
        public final void onClick(View it)
        {
          NewPostAdapter.ActionsPostListener listener = NewPostAdapter.getActionListener(NewPostAdapter.this);
          if (listener != null)
            listener.onPostClick(post, (View)holder.getIvMedia()); }
      });
      // bind runs only in this branch; the undo branches call showDeleteUndo or showMarkAsUndo
      // instead.
      holder.bind(post);
    }
  }

  public PostHolder createPostHolder(ViewGroup parent, int viewType)
  {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    return new PostHolder(this.context, parent, this.isNewPost);
  }

  @Override
  public int getItemCount()
  {
    return getItems().size();
  }

  @Override
  public long getItemId(int position)
  {
    // Post ids serve as stable ids, so each id must occur only once in items.
    return ((Post)getItems().get(position)).getId();
  }

  @Override
  public int findPosition(long id)
  {
    // Counts the posts before the first matching id, and if the loop runs off the end i equals the
    // size and becomes -1; for example, ids [7, 9, 4] with id 9 give 1, while id 3 gives 3 and
    // then -1.
    int i = 0;
    Iterator<Post> iterator = getItems().iterator();
    while (iterator.hasNext()) {
      if (iterator.next().getId() == id) {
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

  /**
   * The base constructor has already run by this point, creating empty lists and two Handlers on
   * the current thread's Looper.
   */
  public NewPostAdapter(Context context, boolean isNewPost) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    this.context = context;

    this.isNewPost = isNewPost;
    // Lets the post ids returned by getItemId(int) serve as stable item ids.
    setHasStableIds(true);
  }

  /**
   * onItemsCountChanged receives the new size before row updates are dispatched, and onHideTimeout
   * and onMarkTimeout fire only if the post is still in items when its timer runs out.
   */
  public static abstract interface ActionsPostListener
  {
    public abstract void onHideTimeout(Post post);
    public abstract void onPostClick(Post post, View imageView);
    public abstract void onMarkTimeout(Post post, boolean reposted);
    public abstract void onUserClick(Owner owner);
    public abstract void onItemsCountChanged(int count);
  }
}
