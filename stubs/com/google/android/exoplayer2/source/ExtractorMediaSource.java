/*
 * Stand-in for ExoPlayer 2.5's file/stream source
 * (com.google.android.exoplayer2.source.ExtractorMediaSource): the stand-in player reads nothing,
 * so the source only carries the type.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
            ExtractorsFactory extractorsFactory, Handler eventHandler, EventListener eventListener) {
    }

    public interface EventListener {
    }
}
