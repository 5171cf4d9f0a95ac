// Stands in for the shadowsocks core's Profile (one server), with the fork's region fields; only
// the fields the app reads, kept as a Parcelable so it can be stored and passed on.
package com.github.shadowsocks.database

import android.os.Parcel
import android.os.Parcelable

data class Profile(
    var name: String? = "",
    var host: String = "",
    var remotePort: Int = 8388,
    var password: String = "",
    var isVip: Boolean = false,
    var isAuto: Boolean = false,
    var isoCode: String? = null,
    var groupId: String? = null,
    var weight: Int = 0,
) : Parcelable {
    val formattedAddress get() = (if (host.contains(":")) "[%s]:%d" else "%s:%d").format(host, remotePort)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(host)
        out.writeInt(remotePort)
        out.writeString(password)
        out.writeInt(if (isVip) 1 else 0)
        out.writeInt(if (isAuto) 1 else 0)
        out.writeString(isoCode)
        out.writeString(groupId)
        out.writeInt(weight)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Profile> {
            override fun createFromParcel(p: Parcel) = Profile(p.readString(), p.readString()!!,
                p.readInt(), p.readString()!!, p.readInt() == 1, p.readInt() == 1, p.readString(),
                p.readString(), p.readInt())

            override fun newArray(size: Int) = arrayOfNulls<Profile>(size)
        }
    }
}
