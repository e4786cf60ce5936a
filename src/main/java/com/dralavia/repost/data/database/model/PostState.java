/*
 * Five post states, each mapped to a fixed integer from 0 to 4 in declaration order, returned by
 * getState.
 */
package com.dralavia.repost.data.database.model;

public enum PostState {
    NOT_DOWNLOADED(0),
    DOWNLOADING(1),
    DOWNLOADED_INFO(2),
    DOWNLOADING_MEDIA(3),
    DONE(4);

    private final int state;

    public final int getState() {
        return state;
    }

    private PostState(int state) {
        this.state = state;
    }
}
