/*
 * Holds one group of servers, filled by Gson from the JSON keys named in the annotations, and
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the same seven fields in the same sequence, and CREATOR is the entry point Android uses
 * to rebuild an instance from a Parcel.
 */
package com.github.shadowsocks.biz.regions.server.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.github.shadowsocks.database.Profile;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ServerGroup implements Parcelable {
    @SerializedName("iso_code")
    public String isoCode;

    @SerializedName("group_id")
    public String groupId;

    @SerializedName("desc")
    public String desc;

    @SerializedName("normal_show_cnt")
    public int normalShowCnt;

    @SerializedName("vip_show_cnt")
    public int vipShowCnt;

    @SerializedName("servers")
    public ArrayList<Profile> servers;

    /**
     * Carries no annotation, so Gson maps it by its field name; it is still parcelled, as the last
     * value.
     */
    public int order;

    public ServerGroup() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Values are written in a fixed order that the Parcel constructor reads back one to one;
     * adding, removing or reordering a field here without the same change there shifts every later
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.isoCode);
        dest.writeString(this.groupId);
        dest.writeString(this.desc);
        dest.writeInt(this.normalShowCnt);
        dest.writeInt(this.vipShowCnt);
        dest.writeTypedList(this.servers);
        dest.writeInt(this.order);
    }

    protected ServerGroup(Parcel in) {
        this.isoCode = in.readString();
        this.groupId = in.readString();
        this.desc = in.readString();
        this.normalShowCnt = in.readInt();
        this.vipShowCnt = in.readInt();
        // Rebuilds the server list through Profile.CREATOR, mirroring the writeTypedList call in
        // writeToParcel.
        this.servers = in.createTypedArrayList(Profile.CREATOR);
        this.order = in.readInt();
    }

    public static final Parcelable.Creator<ServerGroup> CREATOR = new Parcelable.Creator<ServerGroup>() {
        @Override
        public ServerGroup createFromParcel(Parcel source) {
            return new ServerGroup(source);
        }

        @Override
        public ServerGroup[] newArray(int size) {
            return new ServerGroup[size];
        }
    };
}
