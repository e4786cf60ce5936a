/*
 * Stand-in for ExoPlayer 2.5's extractors factory type
 * (com.google.android.exoplayer2.extractor.ExtractorsFactory).
 */
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
