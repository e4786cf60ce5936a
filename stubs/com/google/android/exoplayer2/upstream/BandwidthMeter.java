/*
 * Stand-in for ExoPlayer 2.5's bandwidth meter type (com.google.android.exoplayer2.upstream.BandwidthMeter).
 */
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
