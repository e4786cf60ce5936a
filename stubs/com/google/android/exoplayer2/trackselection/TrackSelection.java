/*
 * Stand-in for ExoPlayer 2.5's track selection (com.google.android.exoplayer2.trackselection.TrackSelection)
 * and its factory type.
 */
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
