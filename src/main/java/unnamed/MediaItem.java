/*
 * Holds one media entry: two local paths and two remote URLs, a pixel width and height, a PostType
 * and a PostState. It moves between Android components as a Parcelable. writeToParcel writes four
 * strings, two ints and two enum ordinals, and the Parcel constructor, reached through CREATOR,
 * reads them back in the same order. equals, hashCode and toString cover all eight fields, so two
 * items holding the same values count as equal.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralavia.repost.data.database.model.PostState;
import com.dralavia.repost.data.database.model.PostType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MediaItem implements Parcelable {
    private String path;
    private String mediaUrl;
    private String mediaVideoUrl;
    private String pathVideo;
    /**
     * width and height are final and have no setters, so they stay fixed once the item is built;
     * the other six fields can be replaced but never with null.
     */
    private final int width;
    private final int height;
    private PostType postType;
    private PostState state;
    /**
     * CREATOR is the static field Android looks up to rebuild items from a Parcel;
     * createFromParcel and newArray forward to the typed helpers below.
     */
    public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return newItemArray(size);
        }

        public MediaItem fromParcel(Parcel source) {
            Intrinsics.checkParameterIsNotNull(source, "source");
            return new MediaItem(source);
        }

        public MediaItem[] newItemArray(int size) {
            return new MediaItem[size];
        }
    };
    /**
     * Companion has no members, and its marker constructor only delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.path = str;
    }

    public final String getMediaUrl() {
        return this.mediaUrl;
    }

    public final void setMediaUrl(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.mediaUrl = str;
    }

    public final String getMediaVideoUrl() {
        return this.mediaVideoUrl;
    }

    public final void setMediaVideoUrl(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.mediaVideoUrl = str;
    }

    public final String getPathVideo() {
        return this.pathVideo;
    }

    public final void setPathVideo(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.pathVideo = str;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setPostType(PostType postType) {
        Intrinsics.checkParameterIsNotNull(postType, "<set-?>");
        this.postType = postType;
    }

    public final PostType getPostType() {
        return this.postType;
    }

    public final void setState(PostState postState) {
        Intrinsics.checkParameterIsNotNull(postState, "<set-?>");
        this.state = postState;
    }

    public final PostState getState() {
        return this.state;
    }

    /**
     * Every other constructor ends here, so these null checks also cover the default and parceled
     * paths; width and height are not range-checked, and zero or negative values are accepted.
     */
    public MediaItem(String path, String mediaUrl, String mediaVideoUrl, String pathVideo, int width, int height,
            PostType postType, PostState state) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        Intrinsics.checkParameterIsNotNull(mediaUrl, "mediaUrl");
        Intrinsics.checkParameterIsNotNull(mediaVideoUrl, "mediaVideoUrl");
        Intrinsics.checkParameterIsNotNull(pathVideo, "pathVideo");
        Intrinsics.checkParameterIsNotNull(postType, "postType");
        Intrinsics.checkParameterIsNotNull(state, "state");
        this.path = path;
        this.mediaUrl = mediaUrl;
        this.mediaVideoUrl = mediaVideoUrl;
        this.pathVideo = pathVideo;
        this.width = width;
        this.height = height;
        this.postType = postType;
        this.state = state;
    }

    public MediaItem() {
        this("", "", "", "", 0, 0, PostType.IMAGE, PostState.NOT_DOWNLOADED);
    }

    /**
     * Arguments are evaluated left to right, so the reads follow writeToParcel's order exactly; an
     * ordinal outside an enum's range throws ArrayIndexOutOfBoundsException, and a null string
     * fails the Intrinsics check.
     */
    public MediaItem(Parcel source) {
        this(readCheckedString(source), readCheckedString(source), readCheckedString(source),
                readCheckedString(source), source.readInt(), source.readInt(), PostType.values()[source.readInt()],
                PostState.values()[source.readInt()]);
    }

    // Reads the next string from the parcel, failing if either the parcel or the value is null.
    private static String readCheckedString(Parcel source) {
        Intrinsics.checkParameterIsNotNull(source, "source");
        String value = source.readString();
        Intrinsics.checkExpressionValueIsNotNull(value, "source.readString()");
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        dest.writeString(this.path);
        dest.writeString(this.mediaUrl);
        dest.writeString(this.mediaVideoUrl);
        dest.writeString(this.pathVideo);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        // Enums are stored by ordinal, so reordering or inserting PostType or PostState constants
        // changes how parcels written earlier decode.
        dest.writeInt(this.postType.ordinal());
        dest.writeInt(this.state.ordinal());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once; otherwise the other object must be a MediaItem
        // matching on every field, and null or any other type is unequal.
        if (this != obj) {
            if (obj instanceof MediaItem) {
                MediaItem mediaItem = (MediaItem) obj;
                if (Intrinsics.areEqual(this.path, mediaItem.path) && Intrinsics.areEqual(this.mediaUrl, mediaItem.mediaUrl) && Intrinsics.areEqual(this.mediaVideoUrl, mediaItem.mediaVideoUrl) && Intrinsics.areEqual(this.pathVideo, mediaItem.pathVideo) && this.width == mediaItem.width && this.height == mediaItem.height && Intrinsics.areEqual(this.postType, mediaItem.postType)) {
                    return Intrinsics.areEqual(this.state, mediaItem.state);
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starting from path's hash, each later field is added after multiplying the running value
        // by 31, in declaration order: r = r*31 + h(next), through mediaUrl, mediaVideoUrl,
        // pathVideo, width, height, postType and state. Int overflow wraps silently. Enum hash
        // codes are identity-based, so the result can differ between processes.
        int result = (this.path != null ? this.path.hashCode() : 0) * 31;
        result = (result + (this.mediaUrl != null ? this.mediaUrl.hashCode() : 0)) * 31;
        result = (result + (this.mediaVideoUrl != null ? this.mediaVideoUrl.hashCode() : 0)) * 31;
        result = (((result + (this.pathVideo != null ? this.pathVideo.hashCode() : 0)) * 31 + this.width) * 31
                + this.height) * 31;
        result = (result + (this.postType != null ? this.postType.hashCode() : 0)) * 31;
        return result + (this.state != null ? this.state.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Output begins with "Media(" and lists all eight fields in declaration order, for example
        // Media(path=a, mediaUrl=b, ..., state=DONE).
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Media(path=");
        stringBuilder.append(this.path);
        stringBuilder.append(", mediaUrl=");
        stringBuilder.append(this.mediaUrl);
        stringBuilder.append(", mediaVideoUrl=");
        stringBuilder.append(this.mediaVideoUrl);
        stringBuilder.append(", pathVideo=");
        stringBuilder.append(this.pathVideo);
        stringBuilder.append(", width=");
        stringBuilder.append(this.width);
        stringBuilder.append(", height=");
        stringBuilder.append(this.height);
        stringBuilder.append(", postType=");
        stringBuilder.append(this.postType);
        stringBuilder.append(", state=");
        stringBuilder.append(this.state);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
