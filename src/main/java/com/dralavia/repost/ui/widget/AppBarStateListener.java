/*
 * Turns an AppBarLayout's raw vertical offsets into three states and reports only transitions.
 * onOffsetChanged sorts each offset into a band, compares it with the stored state and calls the
 * abstract onStateChanged once per change, so subclasses get no repeats while the offset moves
 * within one band.
 */
package com.dralavia.repost.ui.widget;

import android.support.design.widget.AppBarLayout;

import kotlin.jvm.internal.Intrinsics;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    private AppBarStateListener.State state;

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarStateListener.State state);

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Intrinsics.checkParameterIsNotNull(appBarLayout, "appBarLayout");
        // Offset 0 is fully expanded. With a scroll range of 200, an offset of -200 or beyond is
        // COLLAPSED and -50 is IDLE. State starts as IDLE, so a first offset in the middle band
        // reports nothing.
        if (verticalOffset == 0) {
            if (state != AppBarStateListener.State.EXPANDED) {
                onStateChanged(appBarLayout, AppBarStateListener.State.EXPANDED);
            }

            state = AppBarStateListener.State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (state != AppBarStateListener.State.COLLAPSED) {
                onStateChanged(appBarLayout, AppBarStateListener.State.COLLAPSED);
            }

            state = AppBarStateListener.State.COLLAPSED;
        } else {
            if (state != AppBarStateListener.State.IDLE) {
                onStateChanged(appBarLayout, AppBarStateListener.State.IDLE);
            }

            state = AppBarStateListener.State.IDLE;
        }

    }


    public AppBarStateListener() {
        state = AppBarStateListener.State.IDLE;
    }

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE;

        private State() {
        }
    }
}
