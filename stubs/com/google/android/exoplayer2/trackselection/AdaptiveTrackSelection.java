/*
 * Stand-in for ExoPlayer 2.5's adaptive track selection
 * (com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection) and its factory.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection implements TrackSelection {
    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
