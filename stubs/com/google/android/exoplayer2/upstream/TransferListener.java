/*
 * Stand-in for ExoPlayer 2.5's transfer listener type
 * (com.google.android.exoplayer2.upstream.TransferListener).
 */
package com.google.android.exoplayer2.upstream;

public interface TransferListener<S> {
}
