/*
 * Stand-in for ExoPlayer 2.5's track selections
 * (com.google.android.exoplayer2.trackselection.TrackSelectionArray): only the type, as a listener
 * parameter.
 */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
    private TrackSelectionArray() {
    }
}
