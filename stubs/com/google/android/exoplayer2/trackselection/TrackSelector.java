/*
 * Stand-in for ExoPlayer 2.5's track selector (com.google.android.exoplayer2.trackselection.TrackSelector):
 * only the type handed to the player factory.
 */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
