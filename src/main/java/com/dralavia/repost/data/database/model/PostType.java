/*
 * Two post types mapped to fixed integers, IMAGE to 0 and VIDEO to 1, returned by getType.
 */
package com.dralavia.repost.data.database.model;

public enum PostType {
    IMAGE(0),
    VIDEO(1);

    private final int type;

    public final int getType() {
        return type;
    }

    private PostType(int type) {
        this.type = type;
    }
}
