/*
 * Stand-in for ExoPlayer 2.5's default extractors factory
 * (com.google.android.exoplayer2.extractor.DefaultExtractorsFactory).
 */
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
