/*
 * CoordinatorLayout behavior that slides its child down by its own height when content scrolls or
 * flings one way, slides it back the other way, and keeps Snackbars clear of the child. Scroll and
 * fling callbacks feed updateVisibility, which checks slideEnabled and the hidden flag before
 * starting a 200 ms animation on one lazily made animator. A snackbar appearing or changing turns
 * sliding off through setSnackbarState, and its removal turns sliding back on. A strategy chosen
 * by API level lifts the snackbar by padding or by margin.
 */
package com.dralavia.repost.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import unnamed.ScrollingBehavior;

public final class BottomNavigationBehavior<V extends View> extends ScrollingBehavior<V> {
    private static final Interpolator interpolator = new LinearOutSlowInInterpolator();
    private final BottomNavigationBehavior.SnackbarStrategy snackbarStrategy;
    /**
     * Records the last requested position, not the end of the animation, so repeated scroll events
     * in one direction start only one animation.
     */
    private boolean hidden;
    private boolean locked;
    private ViewPropertyAnimatorCompat animator;
    /**
     * Height of the first snackbar seen; -1 means none has been measured yet, and once set it is
     * never reset.
     */
    private int snackbarHeight = -1;
    private boolean slideEnabled;
    /**
     * Set after the first snackbar event that finds the child displaced and snaps it back to 0.
     */
    private boolean translated;
    int[] attributes;

    // Lets the snackbar make room for the child and depends on snackbar layouts.
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
        // Runs the strategy for every candidate view; the strategy itself ignores anything that is
        // not a snackbar layout.
        this.snackbarStrategy.apply(parent, dependency, child);
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, V child, View dependency) {
        this.setSnackbarState(dependency, child, true);
        super.onDependentViewRemoved(parent, child, dependency);
    }

    private final void setSnackbarState(View dependency, V child, boolean slideEnabled) {
        // Does nothing for non-snackbar views or while locked. After the first snap back to 0,
        // each later call sets hidden and animates the child to minus its height.
        if(!this.locked && dependency instanceof Snackbar.SnackbarLayout) {
            this.slideEnabled = slideEnabled;
            if(!this.translated && ViewCompat.getTranslationY(child) != 0.0F) {
                ViewCompat.setTranslationY(child, 0.0F);
                this.hidden = false;
                this.translated = true;
            } else if(this.translated) {
                this.hidden = true;
                this.animateTranslationY(child, -child.getHeight());
            }
        }

    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
        // A snackbar being shown or moved turns sliding off until onDependentViewRemoved turns it
        // back on.
        this.setSnackbarState(dependency, child, false);
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public void onNestedPreScrollInternal(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int direction) {
        this.updateVisibility(child, direction);
    }

    // dy is the scroll direction: -1 shows the child, 1 hides it.
    private final void updateVisibility(V child, int dy) {
        // With a 56 px child, direction 1 moves it to translationY 56, down by its full height,
        // and -1 brings it back to 0; other direction values do nothing.
        if(this.slideEnabled) {
            if(dy == -1 && this.hidden) {
                this.hidden = false;
                this.animateTranslationY(child, 0);
            } else if(dy == 1 && !this.hidden) {
                this.hidden = true;
                this.animateTranslationY(child, child.getHeight());
            }

        }
    }

    @Override
    public boolean onFlingInternal(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, int dy) {
        this.updateVisibility(child, dy);
        // Returns true for every fling, whether or not visibility changed.
        return true;
    }

    private final void animateTranslationY(V child, int translationY) {
        this.ensureAnimator(child);
        this.animator.translationY((float)translationY).start();
    }

    private final void ensureAnimator(V child) {
        // The animator is made once, from the first child passed in, and reused. Cancelling it
        // before each new target keeps a half-run slide from competing with the next one.
        if(this.animator == null) {
            this.animator = ViewCompat.animate(child);
            this.animator.setDuration(200L);
            this.animator.setInterpolator(interpolator);
        } else {
            this.animator.cancel();
        }

    }

    public final void setSlideEnabled(boolean enabled) {
        this.slideEnabled = enabled;
    }

    public final void setHidden(V child, boolean hidden) {
        // Ignores slideEnabled and animates only when the value changes, but always stores it.
        if(!hidden && this.hidden) {
            this.animateTranslationY(child, 0);
        } else if(hidden && !this.hidden) {
            this.animateTranslationY(child, child.getHeight());
        }

        this.hidden = hidden;
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // API 21 and up lift the snackbar with padding; older versions use a bottom margin.
        this.snackbarStrategy = Build.VERSION.SDK_INT >= 21 ? (BottomNavigationBehavior.SnackbarStrategy) new BottomNavigationBehavior.PaddingSnackbarStrategy() : new BottomNavigationBehavior.MarginSnackbarStrategy();
        this.slideEnabled = true;
        this.attributes = new int[]{android.R.attr.id};
    }

    public BottomNavigationBehavior() {
        this.snackbarStrategy = Build.VERSION.SDK_INT >= 21 ? (BottomNavigationBehavior.SnackbarStrategy) new BottomNavigationBehavior.PaddingSnackbarStrategy() : new BottomNavigationBehavior.MarginSnackbarStrategy();
        this.slideEnabled = true;
        this.attributes = new int[]{android.R.attr.id};
    }

    class MarginSnackbarStrategy implements BottomNavigationBehavior.SnackbarStrategy {
        @Override
        public void apply(CoordinatorLayout parent, View dependency, View child) {
            if(!BottomNavigationBehavior.this.locked && dependency instanceof Snackbar.SnackbarLayout) {
                if(BottomNavigationBehavior.this.snackbarHeight == -1) {
                    BottomNavigationBehavior.this.snackbarHeight = dependency.getHeight();
                }

                // The margin equals the child's visible height: a 56 px child at translation 0
                // gives 56, and the same child slid out to 56 gives 0.
                int childHeight = child.getMeasuredHeight();
                int offset = (int)ViewCompat.getTranslationY(child);
                ((ViewGroup.MarginLayoutParams)dependency.getLayoutParams()).bottomMargin = childHeight - offset;
                // Keeps the child drawn above the snackbar. Before API 19, bringToFront needs the
                // parent to relayout and redraw for the new order to show.
                child.bringToFront();
                if(Build.VERSION.SDK_INT < 19) {
                    child.getParent().requestLayout();
                    ((View)child.getParent()).invalidate();
                }
            }
        }

        private MarginSnackbarStrategy() {
        }
    }

    class PaddingSnackbarStrategy implements BottomNavigationBehavior.SnackbarStrategy {
        @Override
        public void apply(CoordinatorLayout parent, View dependency, View child) {
            if(!BottomNavigationBehavior.this.locked && dependency instanceof Snackbar.SnackbarLayout) {
                if(BottomNavigationBehavior.this.snackbarHeight == -1) {
                    BottomNavigationBehavior.this.snackbarHeight = dependency.getHeight();
                }

                // Pads the snackbar's bottom by its first measured height plus the child's height,
                // for example 48 + 56 = 104 px, whatever the child's current translation.
                int bottomPadding = BottomNavigationBehavior.this.snackbarHeight + child.getMeasuredHeight();
                dependency.setPadding(dependency.getPaddingLeft(), dependency.getPaddingTop(), dependency.getPaddingRight(), bottomPadding);
            }
        }

        private PaddingSnackbarStrategy() {
        }
    }

    interface SnackbarStrategy {
        void apply(CoordinatorLayout parent, View dependency, View child);
    }
}
