/*
 * Carries a post across components as a `Parcel`. The secondary constructor reads fields in
 * exactly the order `writeToParcel` writes them, and owner, media and sidecar read and write their
 * own parts in between.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * One row of the post table. Every column is NOT NULL, so every property has a non-null default;
 * a new Post() has NOT_DOWNLOADED media. The parcel holds all eleven properties in order.
 */
data class Post(var id: Long = 0,
                var caption: String = "",
                var hashTags: String = "",
                var link: String = "",
                var postId: String = "",
                var read: Int = 0,
                var positionPosted: Long = 0,
                var reposted: Int = 0,
                var owner: Owner = Owner(),
                var media: MediaItem = MediaItem(),
                var sidecar: Sidecar = Sidecar()
) : Parcelable {
    /**
     * The `!!` on each string holds for any parcel written by `writeToParcel`, because every
     * string property is non-null. Reordering either side corrupts every field after the change.
     */
    constructor(source: Parcel) : this(source.readLong(), source.readString()!!, source.readString()!!,
            source.readString()!!, source.readString()!!, source.readInt(), source.readLong(), source.readInt(),
            Owner(source), MediaItem(source), Sidecar(source))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(caption)
        dest.writeString(hashTags)
        dest.writeString(link)
        dest.writeString(postId)
        dest.writeInt(read)
        dest.writeLong(positionPosted)
        dest.writeInt(reposted)
        owner.writeToParcel(dest, flags)
        media.writeToParcel(dest, flags)
        sidecar.writeToParcel(dest, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Post> {
            override fun createFromParcel(source: Parcel) = Post(source)

            // Returns an array of `size` nulls for the framework to fill.
            override fun newArray(size: Int) = arrayOfNulls<Post>(size)
        }
    }
}
