/*
 * Base CoordinatorLayout behavior that accepts vertical nested scrolls and works out a scroll
 * direction for subclasses. Before each pre-scroll step it adds dy to a running total, resetting
 * the total when the scroll reverses. It then passes the current direction to
 * onNestedPreScrollInternal. A fling sets the direction from its velocity and hands over to
 * onFlingInternal. The remaining overrides only defer to the parent class.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.View;

public abstract class ScrollingBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
   private int lastScrollState = 0;
   /**
    * The sum of dy since the last change of direction; its sign shows which way the current run
    * goes.
    */
   private int totalScroll = 0;
   private int lastFlingState = 0;
   /**
    * 1 for positive dy, -1 for negative dy, and 0 until the first reversal or fling. The value
    * carries over from one gesture to the next.
    */
   private int scrollDirection = 0;

   protected ScrollingBehavior() {
   }

   protected ScrollingBehavior(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   // Only vertical nested scrolling is handled.
   @Override
   public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V v, View directTargetChild, View target, int nestedScrollAxes) {
      // A scroll without the vertical bit is declined.
      return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
   }

   @Override
   public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
      super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
   }

   @Override
   public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
      super.onStopNestedScroll(coordinatorLayout, child, target);
   }

   @Override
   public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
      super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
   }

   @Override
   public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
      super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
      // The direction changes only on a reversal. From a total of -40, dy = 10 resets the total to
      // 0, sets the direction to 1, and then the total becomes 10. From a total of 0 neither
      // branch runs, so the first run keeps the previous direction.
      if(dy > 0 && this.totalScroll < 0) {
         this.totalScroll = 0;
         this.scrollDirection = 1;
      } else if(dy < 0 && this.totalScroll > 0) {
         this.totalScroll = 0;
         this.scrollDirection = -1;
      }

      this.totalScroll += dy;
      // The hook sees the direction already updated for this step.
      this.onNestedPreScrollInternal(coordinatorLayout, child, target, dx, dy, consumed, this.scrollDirection);
   }

   @Override
   public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed) {
      super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
      // A velocityY of exactly 0 counts as -1. The fling leaves totalScroll as it is. The parent's
      // return value is dropped, and the subclass's result is returned instead.
      this.scrollDirection = velocityY > 0.0F?1:-1;
      return this.onFlingInternal(coordinatorLayout, child, target, velocityX, velocityY, this.scrollDirection);
   }

   @Override
   public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
      return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(CoordinatorLayout coordinatorLayout, V child, WindowInsetsCompat insets) {
      return super.onApplyWindowInsets(coordinatorLayout, child, insets);
   }

   @Override
   public Parcelable onSaveInstanceState(CoordinatorLayout coordinatorLayout, V child) {
      return super.onSaveInstanceState(coordinatorLayout, child);
   }

   /**
    * Called on every pre-scroll step with the direction worked out in onNestedPreScroll.
    */
   protected abstract void onNestedPreScrollInternal(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int scrollDirection);

   /**
    * Its return value is what onNestedFling reports.
    */
   protected abstract boolean onFlingInternal(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, int scrollDirection);
}
