package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.dralavia.repost.ui.detail.adapter.MediaHolder;
import com.dralavia.repost.ui.newpost.adapter.PostHolder;

/**
 * The swipe that marks a post reposted or new: as SwipeActionCallback, with the mark-as look on
 * the row's background.
 */
public abstract class MarkSwipeCallback extends SwipeActionCallback {
    public MarkSwipeCallback(Context context, int dragDirs, int swipeDirs) {
        super(context, dragDirs, swipeDirs);
    }

    @Override
    protected void showBackground(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof PostHolder) {
            ((PostHolder) viewHolder).showMarkAsBackground();
        } else if (viewHolder instanceof MediaHolder) {
            ((MediaHolder) viewHolder).showMarkBackground();
        }
    }
}
