/*
 * Subclasses pick the swipe directions and set the text and strip colour. onChildDraw paints the
 * strip under the row and passes the foreground to the default UI helper, which translates it by
 * dX. onChildDrawOver then draws the text within the same strip. onSelectedChanged and clearView
 * send the helper to the same foreground, so the view that moves is the one that gets raised and
 * reset. Drag reordering is refused.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.dralavia.repost.ui.detail.adapter.MediaHolder;
import com.dralavia.repost.ui.newpost.adapter.PostHolder;

/**
 * Swipe callback for the post lists. While a row is swiped, its foreground slides away over the
 * row's background, which shows this action's look, and the revealed strip is painted in the
 * background colour with the swipe text. Rows without a foreground slide as a whole.
 */
public abstract class SwipeActionCallback extends ItemTouchHelper.SimpleCallback {
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Keeps the text clear of a 24dp icon at the row's edge with its 16dp margins.
    private final float textMargin;
    /**
     * Starts empty, so before setSwipeText a swipe paints the coloured strip with no visible text.
     */
    private String swipeText = "";

    public SwipeActionCallback(Context context, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // DIP values are multiplied by the display density: at density 3.0 the 56dp margin is 168
        // px.
        textMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, metrics);
        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);
        // SP also follows the user's font scale: at density 2 and font scale 1, 14sp is 28 px.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, metrics));
    }

    public final void setSwipeText(String swipeText) {
        this.swipeText = swipeText;
    }

    public final void setSwipeBackground(int color) {
        backgroundPaint.setColor(color);
    }

    /**
     * Gives the row's background the delete look.
     */
    protected void showBackground(RecyclerView.ViewHolder viewHolder) {
        // Any other holder keeps its own background; the strip painted on the canvas still fills
        // the gap.
        if (viewHolder instanceof PostHolder) {
            ((PostHolder) viewHolder).showDeleteBackground();
        } else if (viewHolder instanceof MediaHolder) {
            ((MediaHolder) viewHolder).showDeleteBackground();
        }
    }

    private static View foregroundOf(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof PostHolder) {
            return ((PostHolder) viewHolder).getViewForeground();
        }
        if (viewHolder instanceof MediaHolder) {
            return ((MediaHolder) viewHolder).getViewForeground();
        }
        // With no separate foreground the whole item is translated, so only the canvas strip shows
        // behind it.
        return viewHolder.itemView;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // Returning false means a drag never reorders rows; only swipes have an effect.
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The helper reports the end of a selection with a null holder, and then there is no view
        // to raise.
        if (viewHolder != null) {
            getDefaultUIUtil().onSelected(foregroundOf(viewHolder));
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        getDefaultUIUtil().clearView(foregroundOf(viewHolder));
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // A row at rest (dX 0) gets neither the delete look nor a zero-width rectangle.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX != 0) {
            View item = viewHolder.itemView;
            showBackground(viewHolder);
            // Positive dX is a rightward swipe: with left 0 and dX 120 the strip fills 0..120.
            // Negative dX fills from right+dX to right.
            if (dX > 0) {
                c.drawRect(item.getLeft(), item.getTop(), item.getLeft() + dX, item.getBottom(), backgroundPaint);
            } else {
                c.drawRect(item.getRight() + dX, item.getTop(), item.getRight(), item.getBottom(), backgroundPaint);
            }
        }
        // Runs in every state and also at dX 0, so the foreground's translation follows the row
        // back when a swipe is released.
        getDefaultUIUtil().onDraw(c, recyclerView, foregroundOf(viewHolder), dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * The text goes over the row, so the row's own background does not hide it; it is clipped to
     * the revealed strip.
     */
    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX != 0) {
            View item = viewHolder.itemView;
            // Centres the baseline on the row. ascent is negative, so subtracting half of
            // descent+ascent moves it down: with a row spanning 100..200, ascent -30 and descent
            // 8, y = 150 + 11 = 161.
            float y = (item.getTop() + item.getBottom()) / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            // save/restore keep the clip from reaching later drawing on this canvas.
            c.save();
            if (dX > 0) {
                c.clipRect(item.getLeft(), item.getTop(), item.getLeft() + dX, item.getBottom());
                // The text starts textMargin from the left edge here. In the other branch it ends
                // textMargin from the right edge, so it always sits by the edge being revealed.
                textPaint.setTextAlign(Paint.Align.LEFT);
                c.drawText(swipeText, item.getLeft() + textMargin, y, textPaint);
            } else {
                c.clipRect(item.getRight() + dX, item.getTop(), item.getRight(), item.getBottom());
                textPaint.setTextAlign(Paint.Align.RIGHT);
                c.drawText(swipeText, item.getRight() - textMargin, y, textPaint);
            }
            c.restore();
        }
        // Like onDraw, this runs for every state, not just a swipe with nonzero dX.
        getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundOf(viewHolder), dX, dY, actionState, isCurrentlyActive);
    }
}
