/*
 * Stand-in for ExoPlayer 2.5's track groups (com.google.android.exoplayer2.source.TrackGroupArray):
 * only the type, as a listener parameter.
 */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    private TrackGroupArray() {
    }
}
