package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * A carousel child's own id, the parent's children as JSON (edges) and how many there are.
 */
data class Sidecar(var id: String = "",
                   var edges: String = "",
                   var count: Int = 0
) : Parcelable {
    constructor(source: Parcel) : this(source.readString()!!, source.readString()!!, source.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(edges)
        dest.writeInt(count)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Sidecar> {
            override fun createFromParcel(source: Parcel) = Sidecar(source)

            override fun newArray(size: Int) = arrayOfNulls<Sidecar>(size)
        }
    }
}
