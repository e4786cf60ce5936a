/*
 * Stand-in for ExoPlayer 2.5's default track selector
 * (com.google.android.exoplayer2.trackselection.DefaultTrackSelector).
 */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
