/*
 * Stand-in for ExoPlayer 2.5's timeline (com.google.android.exoplayer2.Timeline): only the type,
 * as a listener parameter.
 */
package com.google.android.exoplayer2;

public abstract class Timeline {
}
