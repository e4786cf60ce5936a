/*
 * Stand-in for ExoPlayer 2.5's playback error (com.google.android.exoplayer2.ExoPlaybackException):
 * only the type, as a listener parameter; the stand-in player raises none.
 */
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    private ExoPlaybackException() {
    }
}
