/*
 * Holds one server group, such as a country or region, as parsed by Gson from the server-list
 * JSON, and can be passed between Android components as a Parcelable. The getters for normal, VIP
 * and auto servers each sort the shared servers list in place, stamp the group's isoCode and
 * groupId onto every Profile, and then filter by kind. The display variants narrow those results
 * to servers the optimizer has scored above zero. serverItemType is not parsed from JSON; it
 * selects the type string and report category that analytics uses.
 */
package com.belraren.vpn.common.regions.server.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.optimizer.ServerOptimizer;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServerGroup implements Parcelable {
    @SerializedName("iso_code")
    public String isoCode;
    @SerializedName("group_id")
    public String groupId;
    @SerializedName("desc")
    public String desc;
    @SerializedName("normal_show_cnt")
    public int normalShowCount;
    @SerializedName("vip_show_cnt")
    public int vipShowCount;
    @SerializedName("servers")
    public ArrayList<Profile> servers;
    /**
     * Read only by the two switches below, where 0 means a single server, 1 means smart within
     * this group and any other value means smart across all groups.
     */
    public int serverItemType;
    //数据来源
    private String responseSource;

    public void setResponseSource(String response) {
        responseSource = response;
    }

    public String getResponseSource() {
        return responseSource;
    }


    public ServerGroup() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field in
     * one method without the other corrupts every later value.
     */
    protected ServerGroup(Parcel in) {
        isoCode = in.readString();
        groupId = in.readString();
        desc = in.readString();
        normalShowCount = in.readInt();
        vipShowCount = in.readInt();
        servers = in.createTypedArrayList(Profile.CREATOR);
        serverItemType = in.readInt();
        responseSource = in.readString();
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isoCode);
        dest.writeString(groupId);
        dest.writeString(desc);
        dest.writeInt(normalShowCount);
        dest.writeInt(vipShowCount);
        dest.writeTypedList(servers);
        dest.writeInt(serverItemType);
        dest.writeString(responseSource);
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<ServerGroup> CREATOR = new Creator<ServerGroup>() {
        @Override
        public ServerGroup createFromParcel(Parcel in) {
            return new ServerGroup(in);
        }

        @Override
        public ServerGroup[] newArray(int size) {
            return new ServerGroup[size];
        }
    };

    /**
     * Sorting mutates the servers list itself, and the stamping mutates each shared Profile, so
     * every getter leaves servers in sorted order with group data filled in.
     */
    public ArrayList getAllNormalServers() {
        final ArrayList<Profile> normalProfileList = new ArrayList<>();
        if (servers != null) {
            Collections.sort(servers);
            for (Profile profile : servers) {
                profile.setIsoCode(isoCode);
                profile.setGroupId(groupId);
                if (!profile.isVip()) {
                    normalProfileList.add(profile);
                }
            }
        }

        return normalProfileList;
    }

    /**
     * Example: three normal servers scored 0, 5 and 0 give a list holding only the one scored 5;
     * if all three scored 0, all three would be returned instead.
     */
    public List getDisplayNormalServers() {
        List<Profile> profileList = getAllNormalServers();
        // A lone server is shown even when it has no positive score.
        if (profileList.size() == 1) {
            return profileList;
        }

        List<Profile> displayProfiles = new ArrayList<>();
        for (Profile profile : profileList) {
            if (ServerOptimizer.getServerScore(profile.getFormattedAddress()) > 0) {
                displayProfiles.add(profile);
            }
        }

        if (displayProfiles.size() > 0) {
            return displayProfiles;
        } else {
            return profileList;
        }
    }

    /**
     * Sorts and stamps the servers in the same way as getAllNormalServers but keeps only profiles
     * whose isVip is true.
     */
    public ArrayList getAllVipServers() {
        final ArrayList<Profile> vipProfileList = new ArrayList<>();
        if (servers != null) {
            Collections.sort(servers);
            for (Profile profile : servers) {
                profile.setIsoCode(isoCode);
                profile.setGroupId(groupId);
                if (profile.isVip()) {
                    vipProfileList.add(profile);
                }
            }
        }
        return vipProfileList;
    }

    public List getDisplayVipServers() {
        List<Profile> profileList = getAllVipServers();
        if (profileList.size() == 1) {
            return profileList;
        }

        List<Profile> displayProfiles = new ArrayList<>();
        for (Profile profile : profileList) {
            if (ServerOptimizer.getServerScore(profile.getFormattedAddress()) > 0) {
                displayProfiles.add(profile);
            }
        }

        if (displayProfiles.size() > 0) {
            return displayProfiles;
        } else {
            return profileList;
        }
    }

    public boolean isVipServer() {
        return true;
    }


    /**
     * Unlike the normal and VIP getters, this one has no display variant that filters by optimizer
     * score.
     */
    public List getAllAutoServers() {
        final ArrayList<Profile> autoProfileList = new ArrayList<>();
        if (servers != null) {
            Collections.sort(servers);
            for (Profile profile : servers) {
                profile.setIsoCode(isoCode);
                profile.setGroupId(groupId);
                if (profile.isAuto()) {
                    autoProfileList.add(profile);
                }
            }
        }
        return autoProfileList;
    }

    /**
     * These strings are the same ones ConnectReportUtil.serverTypeFormatCategory switches on, so
     * changing one side breaks the mapping on the other.
     */
    public String getFormatServerType() {
        switch (serverItemType) {
            case 0:
                return "single-server";
            case 1:
                return "group-smart";
            default:
                return "all-smart";
        }
    }

    /**
     * Example: groupId "jp" with serverItemType 1 gives "jp_smart", and any type other than 0 or 1
     * gives plain "smart" with no group.
     */
    public String getReportCategory() {
        switch (serverItemType) {
            case 0:
                return groupId + "_single";
            case 1:
                return groupId + "_smart";
            default:
                return "smart";
        }
    }
}
