/*
 * Shows a user's posts as two kinds of row on top of PostListAdapter. A post with a negative id
 * becomes a header row that passes its owner's username to setMarkText, and every other post
 * becomes a media row with the base class's hide and mark undo flow. Timer callbacks and media
 * clicks go to an optional ActionPostUserListener. Diffing, position lookup and stable ids all use
 * the post id, so header entries need ids distinct from each other and from real posts.
 */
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

public final class UserPostAdapter extends PostListAdapter<Post> {
  /**
   * Optional, and every use checks it for null, so events before setActionListener are dropped.
   */
  private ActionPostUserListener actionListener;
  private final Context context;

  @Override
  public void onDataSetChanged(int size)
  {
    ActionPostUserListener listener = this.actionListener;
    if (listener != null) {
      listener.onItemsCountChanged(size);
    }
  }
  /**
   * Clears items in place and refreshes every row; this relies on items holding a mutable list.
   */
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

  /**
   * View type codes returned by getItemViewType and matched in onCreateViewHolder and
   * onBindViewHolder; any other code makes onCreateViewHolder throw.
   */
  private final int headerViewType = 1;
  private final int mediaViewType = 2;

  /**
   * Undo for a pending hide: cancel the timer, drop the id, then pass the row's index to notifyItemChanged. If the
   * post is no longer in items, indexOf gives -1.
   */
  private final void removeHiddenItem(Post post) {
    // The runnable is read before it is removed so it can still be cancelled; a null means nothing
    // is stored under this id, and removeCallbacks is skipped.
    Runnable r = (Runnable)getHideRunnables().get(Long.valueOf(post.getId()));
    getHideRunnables().remove(Long.valueOf(post.getId()));
    if (r != null) {
      getHideHandler().removeCallbacks(r);
    }
    getHiddenIds().remove(Long.valueOf(post.getId()));
    notifyItemChanged(getItems().indexOf(post));
  }

  @Override
  public void onItemHidden(long id)
  {
    List<Long> ids;
    // The pending id is removed before the listener is told; if no post with this id is left in
    // items, the listener is not called.
    if (getHiddenIds().contains(Long.valueOf(id))) {
      ids = getHiddenIds();
      ids.remove(Long.valueOf(id));
    }

    for (Post post : getItems()) {
      if (post.getId() != id) {
        continue;
      }
      UserPostAdapter.ActionPostUserListener listener = this.actionListener;
      if (listener != null) {
        listener.onHideTimeout(post);
      }
      break;
    }
  }

  /**
   * Mark-side counterpart of removeHiddenItem and reached through undoMark; a post missing from
   * items passes -1 to notifyItemChanged.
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

  @Override
  public void onItemMarked(long id) {
    List<Long> ids;
    // Dropping the id means the row refreshed below no longer shows the mark undo.
    if (getMarkedIds().contains(Long.valueOf(id))) {
      ids = getMarkedIds();
      ids.remove(Long.valueOf(id));
    }

    for (Post post : getItems()) {
      if (post.getId() != id) {
        continue;
      }
      // The row is passed to notifyItemChanged before the listener runs. reposted is true only when the post has
      // reposted == 0.
      notifyItemChanged(getItems().indexOf(post));
      UserPostAdapter.ActionPostUserListener listener = this.actionListener;
      if (listener != null) {
        listener.onMarkTimeout(post, post.getReposted() == 0);
      }
      break;
    }
  }

  @Override
  public boolean areItemsTheSame(List<? extends Post> oldList, List<? extends Post> _new, int oldChild, int newChild)
  {
    Intrinsics.checkParameterIsNotNull(oldList, "old");
    Intrinsics.checkParameterIsNotNull(_new, "new");
    // oldChild and newChild are positions in the old and new lists; if media state or reposted
    // changes under the same id, DiffUtil treats the row as removed and re-added.
    return (((Post)oldList.get(oldChild)).getId() == ((Post)_new.get(newChild)).getId()) && (((Post)oldList.get(oldChild)).getMedia().getState() == ((Post)_new.get(newChild)).getMedia().getState()) && (((Post)oldList.get(oldChild)).getReposted() == ((Post)_new.get(newChild)).getReposted());
  }

  @Override
  public int findPosition(long id)
  {
    // Returns the index of the first post with this id, or -1 when the scan runs past the end; for
    // example, ids [-1, 8, 3] with id 3 give 2.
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

  @Override
  public long getItemId(int position)
  {
    // Header entries also return their negative id, so every id in items must be unique for stable
    // ids to hold.
    return ((Post)getItems().get(position)).getId();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    try {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      // The context passed to the constructor is used to build both holder kinds.
      if (viewType == this.headerViewType)
        return (RecyclerView.ViewHolder)new HeaderViewHolder(this.context, parent);
      if (viewType == this.mediaViewType)
        return (RecyclerView.ViewHolder)new MediaHolder(this.context, parent);
      // Reached only for an unknown view type; rethrow sends the exception out unchecked.
      throw (Throwable)new Exception("wrong type");
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
  {
    Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
    // The branch follows the holder's own view type, which getItemViewType set from the post's id.
    int viewType = viewHolder.getItemViewType();

    // Header rows get only the username text, with no click or undo handling.
    if (viewType == this.headerViewType)
    {
      ((HeaderViewHolder)viewHolder).setMarkText(((Post)getItems().get(position)).getOwner().getUsername());
    }
    else if (viewType == this.mediaViewType)
    {
      // Both are final so the click listeners below capture the post and holder of this binding.
      final Post post = (Post)getItems().get(position);
      final MediaHolder holder = (MediaHolder)viewHolder;
      // Hidden takes precedence over marked, so a post in both sets shows only the hide undo.
      if (getHiddenIds().contains(Long.valueOf(post.getId())))
      {
        holder.showDeleteSwipe();
        holder.getTvUndo().setOnClickListener((View.OnClickListener)new View.OnClickListener()
        {
          public final void onClick(View it)
          {
            UserPostAdapter.undoHide(UserPostAdapter.this, post);
          }
        });
      }
      else if (getMarkedIds().contains(Long.valueOf(post.getId())))
      {
        holder.showMarkSwipe();
        holder.getTvUndo().setOnClickListener((View.OnClickListener)new View.OnClickListener()
        {
          public final void onClick(View it)
          {
            UserPostAdapter.undoMark(UserPostAdapter.this, post);
          }
        });
      }
      else
      {
        // INVISIBLE: the undo view keeps its space but is not shown.
        holder.getTvUndo().setVisibility(View.INVISIBLE);
        // The whole row is the click target, and there is no separate user click callback in this
        // adapter.
        holder.itemView.setOnClickListener((View.OnClickListener)new View.OnClickListener()
        {
          public final void onClick(View it)
          {
            UserPostAdapter.ActionPostUserListener listener = UserPostAdapter.getActionListener(UserPostAdapter.this);
            if (listener != null)
              listener.onPostClick(post, (View)holder.getIvMedia());
          }
        });
        // bind runs only for rows with no pending hide or mark.
        holder.bind(post);
      }
    }
  }

  @Override
  public int getItemViewType(int position)
  {
    // A negative id means a header: id -1 gives headerViewType 1, while id 42 and also id 0 give
    // mediaViewType 2.
    return ((Post)getItems().get(position)).getId() < 0L ? this.headerViewType : this.mediaViewType;
  }

  /**
   * Static bridges that let the anonymous click listeners reach the private undo methods.
   */
  public static final void undoHide(UserPostAdapter receiver, Post post) {
    receiver.removeHiddenItem(post); } 
  public static final void undoMark(UserPostAdapter receiver, Post post) { receiver.removeMarkedItem(post); } 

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

  /**
   * Has the same callbacks as NewPostAdapter's listener except onUserClick; the flag passed to
   * onMarkTimeout is computed from the post's reposted value.
   */
  public static abstract interface ActionPostUserListener
  {
    public abstract void onHideTimeout(Post post);
    public abstract void onPostClick(Post post, View imageView);
    public abstract void onMarkTimeout(Post post, boolean reposted);
    public abstract void onItemsCountChanged(int count);  
  }
}
