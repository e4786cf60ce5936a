/*
 * Enumerates three action kinds, REPOST, SAVE and SHARE, with no fields.
 */
package com.dralavia.repost.ui.repost;

public enum ActionType {
    REPOST,
    SAVE,
    SHARE
}
