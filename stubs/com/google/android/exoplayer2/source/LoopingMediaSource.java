/*
 * Stand-in for ExoPlayer 2.5's looping source
 * (com.google.android.exoplayer2.source.LoopingMediaSource): only the type; the stand-in player
 * plays nothing.
 */
package com.google.android.exoplayer2.source;

public final class LoopingMediaSource implements MediaSource {
    public LoopingMediaSource(MediaSource childSource, int loopCount) {
    }
}
