/*
 * Stand-in for ExoPlayer 2.5's playback parameters (com.google.android.exoplayer2.PlaybackParameters):
 * only the type, as a listener parameter.
 */
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    private PlaybackParameters() {
    }
}
