/*
 * Converts between PostState values and int codes: toState returns the constant's getState() code,
 * and fromState compares the input against four constants' codes in turn.
 */
package unnamed;

import com.dralavia.repost.data.database.model.PostState;

import kotlin.jvm.internal.Intrinsics;

public final class PostStateMapper {

    public final PostState fromState(int state) {
        // Any int matching none of NOT_DOWNLOADED, DOWNLOADING, DOWNLOADED_INFO or
        // DOWNLOADING_MEDIA falls through to DONE, including codes outside every known value.
        return (state == PostState.NOT_DOWNLOADED.getState()) ? PostState.NOT_DOWNLOADED :
                (state == PostState.DOWNLOADING.getState()) ? PostState.DOWNLOADING :
                        (state == PostState.DOWNLOADED_INFO.getState()) ? PostState.DOWNLOADED_INFO :
                                (state == PostState.DOWNLOADING_MEDIA.getState()) ? PostState.DOWNLOADING_MEDIA :
                                        PostState.DONE;
    }

    public final int toState(PostState postState) {
        Intrinsics.checkParameterIsNotNull(postState, "postState");
        return postState.getState();
    }
}
