/*
 * Holds an owner's id, profile picture URL, username and full name as non-null strings and passes
 * them between Android components as a Parcelable. writeToParcel writes the four strings in
 * declaration order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order. fullname is final with no setter, while the other three can be replaced but never
 * set to null. equals and hashCode compare all four fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Owner implements Parcelable {
    private String id;
    private String profilePicUrl;
    private String username;
    private final String fullname;
    /**
     * CREATOR is the static field Android looks up to rebuild owners from a Parcel; both overrides
     * forward to the typed helpers below.
     */
    public static final Parcelable.Creator<Owner> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return newOwnerArray(size);
        }

        public Owner fromParcel(Parcel source) {
            Intrinsics.checkParameterIsNotNull(source, "source");
            return new Owner(source);
        }

        public Owner[] newOwnerArray(int size) {
            return new Owner[size];
        }
    };
    /**
     * Companion has no members, and its marker constructor only delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);

    public final String getId() {
        return this.id;
    }

    public final void setId(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.id = str;
    }

    public final String getProfilePicUrl() {
        return this.profilePicUrl;
    }

    public final void setProfilePicUrl(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.profilePicUrl = str;
    }

    public final String getUsername() {
        return this.username;
    }

    public final void setUsername(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.username = str;
    }

    public final String getFullname() {
        return this.fullname;
    }

    // Default-arguments constructor: each bit set in mask replaces the matching argument with "".
    public Owner(String id, String profilePicUrl, String username, String fullname, int mask,
            DefaultConstructorMarker marker) {
        // For example, mask 5 sets bits 1 and 4, so id and username become "" while profilePicUrl
        // and fullname keep the passed values; the marker argument is ignored.
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : profilePicUrl, (mask & 4) != 0 ? "" : username,
                (mask & 8) != 0 ? "" : fullname);
    }

    /**
     * The default, masked and parceled constructors all end here, so these four checks guard every
     * way an Owner is built.
     */
    public Owner(String id, String profilePicUrl, String username, String fullname) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(profilePicUrl, "profilePicUrl");
        Intrinsics.checkParameterIsNotNull(username, "username");
        Intrinsics.checkParameterIsNotNull(fullname, "fullname");
        this.id = id;
        this.profilePicUrl = profilePicUrl;
        this.username = username;
        this.fullname = fullname;
    }

    public Owner() {
        this("", "", "", "");
    }

    /**
     * Arguments are evaluated left to right, which matches writeToParcel's order: id,
     * profilePicUrl, username, fullname. A null string read back fails the Intrinsics check.
     */
    public Owner(Parcel source) {
        this(readCheckedString(source), readCheckedString(source), readCheckedString(source),
                readCheckedString(source));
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
        dest.writeString(this.id);
        dest.writeString(this.profilePicUrl);
        dest.writeString(this.username);
        dest.writeString(this.fullname);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once; otherwise the other object must be an Owner
        // matching on all four strings, and null or any other type is unequal.
        if (this != obj) {
            if (obj instanceof Owner) {
                Owner owner = (Owner) obj;
                if (Intrinsics.areEqual(this.id, owner.id) && Intrinsics.areEqual(this.profilePicUrl, owner.profilePicUrl) && Intrinsics.areEqual(this.username, owner.username)) {
                    return Intrinsics.areEqual(this.fullname, owner.fullname);
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The result works out to ((h(id)*31 + h(profilePicUrl))*31 + h(username))*31 +
        // h(fullname), wrapping on int overflow, so the same field order as equals is kept.
        int result = (this.id != null ? this.id.hashCode() : 0) * 31;
        result = (result + (this.profilePicUrl != null ? this.profilePicUrl.hashCode() : 0)) * 31;
        result = (result + (this.username != null ? this.username.hashCode() : 0)) * 31;
        return result + (this.fullname != null ? this.fullname.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Output reads Owner(id=..., profilePicUrl=..., username=..., fullname=...), in
        // declaration order.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Owner(id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", profilePicUrl=");
        stringBuilder.append(this.profilePicUrl);
        stringBuilder.append(", username=");
        stringBuilder.append(this.username);
        stringBuilder.append(", fullname=");
        stringBuilder.append(this.fullname);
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
