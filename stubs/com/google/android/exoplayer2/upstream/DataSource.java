/*
 * Stand-in for ExoPlayer 2.5's data source (com.google.android.exoplayer2.upstream.DataSource) and
 * its factory type.
 */
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
