/*
 * Converts between PostType and int codes; fromType returns IMAGE only for IMAGE's own code and
 * VIDEO for every other int.
 */
package unnamed;

import com.dralavia.repost.data.database.model.PostType;

import kotlin.jvm.internal.Intrinsics;

public final class PostTypeMapper {

    public final PostType fromType(int type) {
        return (type == PostType.IMAGE.getType()) ? PostType.IMAGE : PostType.VIDEO;
    }

    public final int toType(PostType postType) {
        Intrinsics.checkParameterIsNotNull(postType, "postType");
        return postType.getType();
    }
}
