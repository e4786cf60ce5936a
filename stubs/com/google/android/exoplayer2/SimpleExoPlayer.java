/*
 * Stand-in for ExoPlayer 2.5's player (com.google.android.exoplayer2.SimpleExoPlayer). It plays
 * nothing: it keeps the state the app sets and reads (play-when-ready, window index, position),
 * tells its listeners it is ready once prepared (posted on the main thread), and once released
 * drops its listeners and ignores further calls.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int windowIndex;
    private long positionMs;
    private boolean prepared;
    private boolean released;

    SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        if (!released) {
            listeners.add(listener);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** A position of C.TIME_UNSET means the window's default position, its start. */
    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs == C.TIME_UNSET ? 0 : positionMs;
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (released) {
            return;
        }
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        prepared = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener listener : new ArrayList<>(listeners)) {
                    listener.onPlayerStateChanged(playWhenReady, Player.STATE_READY);
                }
            }
        });
    }

    public void release() {
        released = true;
        prepared = false;
        listeners.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    /** A prepared local file can be seeked. */
    public boolean isCurrentWindowSeekable() {
        return prepared;
    }
}
