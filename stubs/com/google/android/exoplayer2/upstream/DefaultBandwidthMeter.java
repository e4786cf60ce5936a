/*
 * Stand-in for ExoPlayer 2.5's default bandwidth meter
 * (com.google.android.exoplayer2.upstream.DefaultBandwidthMeter): measures nothing.
 */
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener<Object> {
}
