/*
 * Stand-in for ExoPlayer 2.5's default data source factory
 * (com.google.android.exoplayer2.upstream.DefaultDataSourceFactory).
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent,
            TransferListener<? super DataSource> listener) {
    }
}
