/*
 * Stand-in for ExoPlayer 2.5's media source (com.google.android.exoplayer2.source.MediaSource):
 * only the type handed to the player.
 */
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
