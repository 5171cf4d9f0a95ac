package com.belraren.vpn.common.more.share;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One invite channel: its configured id, channels and text, and the icon, label and installed
 * target found for it.
 */
public class ChannelItemInfo {
    private String mId;
    private String mShareChannel;
    private byte mReportChannel;
    private String mText;
    private Drawable mIcon;
    private String mLabel;
    private ResolveInfo mResolveInfo;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setShareChannel(String shareChannel) {
        mShareChannel = shareChannel;
    }

    public void setReportChannel(byte reportChannel) {
        mReportChannel = reportChannel;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public ResolveInfo getResolveInfo() {
        return mResolveInfo;
    }

    public void setResolveInfo(ResolveInfo resolveInfo) {
        mResolveInfo = resolveInfo;
    }
}
