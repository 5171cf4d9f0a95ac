/*
 * Builds the list of invite channels for the share screen and performs the share for the channel
 * the user picks. Channel definitions come from resource arrays and are parsed once into static
 * lists. On a background thread they are matched against installed apps that accept a plain-text
 * ACTION_SEND, given icons and labels, and handed to registered OnRefreshListeners. startShare
 * then builds the invite URL and text and routes by channel id to clipboard copy, SMS, a filtered
 * system chooser, WhatsApp, Line, Telegram, or a direct launch of the matched app. All state is
 * static and shared by every caller.
 */
package com.belraren.vpn.common.more.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.belraren.vpn.common.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InviteChannelSupplement {
    /**
     * Mail client package names, matched as substrings: an activity or package name containing any
     * of them counts as a mail app for the "mail" channel.
     */
    private static final ArrayList<String> MAIL_PACKAGE_NAME_LIST = new ArrayList<>();

    /**
     * ChannelItemInfo entries for the enabled channels, filled once by initDefaultChannelList;
     * each load writes icons, labels and ResolveInfo into these same objects.
     */
    private static List mDefaultApps = new ArrayList();

    /**
     * Ids of the enabled channels, read by isDefaultApp, so it is empty until the first load has
     * run.
     */
    private static final List<String> DEFAULT_APP_ID_LIST = new ArrayList<>();

    /**
     * Created on first registration; while null, finished loads notify no one.
     */
    private static List mOnRefreshListeners = null;

    /**
     * Set while a load thread works, so at most one load runs at a time.
     */
    private static final AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * Keeps a second chooser from being built while startChooser is running.
     */
    private static boolean mShowingChooser;

    /**
     * 邮件包名识别列表新选项多，包名后缀各有不一sw样
     */
    static {
        MAIL_PACKAGE_NAME_LIST.add("com.android.mail");
        MAIL_PACKAGE_NAME_LIST.add("com.android.email");
        MAIL_PACKAGE_NAME_LIST.add("com.google.android.gm");
    }

    /**
     * 图文共享
     */
    private static Intent shareImageWithText(Context context, Uri uri, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // With a uri the intent carries an image stream and grants the receiver read access;
        // without one it sends plain text only.
        if (uri != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_mail_title));
        // NEW_TASK lets the intent be started from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Synchronized on the class, the same lock as initDefaultChannelList. Returns null when no
     * channel is enabled, and listeners receive that null.
     */
    private static synchronized List convertResolveInfoToDataList(
            Context context) {
        InviteChannelSupplement.initDefaultChannelList(context);
        List defaultApps = InviteChannelSupplement.mDefaultApps;
        if(defaultApps != null && defaultApps.size() != 0) {
            // A plain-text send with empty text is used only to ask which installed activities
            // accept text/plain ACTION_SEND.
            Intent intent = InviteChannelSupplement.shareImageWithText(context, null, "");
            List shareableApps = InviteChannelHelper.getIntentActivities(context, intent, 0);
            List customChannelList = new ArrayList();
            Iterator defaultAppsIterator = InviteChannelSupplement.mDefaultApps.iterator();

            while(defaultAppsIterator.hasNext()) {
                Object customChannel = defaultAppsIterator.next();
                Iterator shareableAppsIterator = shareableApps.iterator();

                while(shareableAppsIterator.hasNext()) {
                    Object shareableApp = shareableAppsIterator.next();
                    // Matching uses the activity class name, not the package, so a channel id
                    // matches by substring, e.g. id "org.telegram.messenger" matches any activity
                    // name containing it.
                    String appIdByResolveInfo = InviteChannelSupplement.getAppIdByResolveInfo(((ResolveInfo)shareableApp));
                    if("mail".equals(((ChannelItemInfo)customChannel).getId())) {
                        // keeps scanning the remaining apps, so the last matching mail client wins
                        Iterator mailPackageNameIterator = InviteChannelSupplement.MAIL_PACKAGE_NAME_LIST.iterator();

                        while(mailPackageNameIterator.hasNext()) {
                            Object mailPackage = mailPackageNameIterator.next();
                            if(appIdByResolveInfo.contains(((CharSequence)mailPackage))) {
                                ((ChannelItemInfo)customChannel).setIcon(((ResolveInfo)shareableApp).loadIcon(context.getPackageManager()));
                                ((ChannelItemInfo)customChannel).setLabel(((ResolveInfo)shareableApp).loadLabel(context.getPackageManager()).toString());
                                ((ChannelItemInfo)customChannel).setResolveInfo(((ResolveInfo)shareableApp));
                                break;
                            }
                        }
                    } else if(appIdByResolveInfo.contains(((ChannelItemInfo)customChannel).getId())) {
                        ((ChannelItemInfo)customChannel).setIcon(((ResolveInfo)shareableApp).loadIcon(context.getPackageManager()));
                        ((ChannelItemInfo)customChannel).setLabel(((ResolveInfo)shareableApp).loadLabel(context.getPackageManager()).toString());
                        ((ChannelItemInfo)customChannel).setResolveInfo(((ResolveInfo)shareableApp));
                        // Non-mail channels take the first matching app and stop scanning.
                        break;
                    }
                }

                // These three ids get fixed resource labels, replacing any label copied from a
                // matched app.
                switch(((ChannelItemInfo)customChannel).getId()) {
                    case "copy": {
                        ((ChannelItemInfo)customChannel).setLabel(context.getResources().getString(R.string.invite_friends_via_copy));
                        break;
                    }
                    case "com.android.mms": {
                        ((ChannelItemInfo)customChannel).setLabel(context.getResources().getString(R.string.invite_friends_via_mms_1));
                        break;
                    }
                    case "more": {
                        ((ChannelItemInfo)customChannel).setLabel(context.getResources().getString(R.string.invite_friends_via_more));
                        break;
                    }
                }
                // Only channels with an icon are kept, from the resource array or from a matched
                // app; e.g. an enabled five-item entry (no icon resource) is dropped when no
                // installed activity name contains its id.
                if(((ChannelItemInfo)customChannel).getIcon() != null) {
                    customChannelList.add(customChannel);
                }
            }

            return customChannelList;
        }

        return null;
    }

    private static String getAppIdByResolveInfo(ResolveInfo info) {
        // targetActivity is set for an activity-alias; then the real target class name is used,
        // otherwise the declared name.
        return info.activityInfo.targetActivity == null ?
                info.activityInfo.name : info.activityInfo.targetActivity;
    }

    /**
     * startChooser uses this to leave out apps already offered as their own channel; before the
     * first load the id list is empty and this returns false for every id.
     */
    private static boolean isDefaultApp(String id) {
        Iterator<String> appIdListIterator = InviteChannelSupplement.DEFAULT_APP_ID_LIST.iterator();

        while(appIdListIterator.hasNext()) {
            String appId = appIdListIterator.next();
            if(id.contains(appId)) {
                return true;
            }
        }
        return false;
    }

    private static synchronized void initDefaultChannelList(Context context) {
        // Parses only once: a non-empty list means it already ran. If no entry is enabled the list
        // stays empty and the resources are read again on each load.
        if(InviteChannelSupplement.mDefaultApps != null &&
                InviteChannelSupplement.mDefaultApps.size() > 0) {
            return;
        }

        // The order array lists resource ids of per-channel arrays, and the channel list follows
        // that order.
        int orderArrayId = R.array.invite_friends_channel_order;
        TypedArray orderArray = context.getResources().obtainTypedArray(orderArrayId);
        int orderLength = orderArray.length();
        int index;
        for(index = 0; index < orderLength; ++index) {
            int channelArrayId = orderArray.getResourceId(index, 0);
            TypedArray channelArray = context.getResources().obtainTypedArray(channelArrayId);
            int channelLength = channelArray.length();
            // Each channel array holds id, share channel, report channel, text and an enabled flag
            // at indexes 0 to 4, plus an optional icon resource at 5; entries with fewer than five
            // items or a zero flag are skipped.
            if(channelLength >= 5 && channelArray.getInt(4, 0) != 0) {
                ChannelItemInfo info = new ChannelItemInfo();
                String id = channelArray.getString(0);
                InviteChannelSupplement.DEFAULT_APP_ID_LIST.add(id);
                info.setId(id);
                info.setShareChannel(channelArray.getString(1));
                // Narrowed to a byte, so values outside -128..127 wrap, e.g. 200 becomes -56.
                info.setReportChannel(((byte)channelArray.getInt(2, 0)));
                info.setText(channelArray.getString(3));
                if(channelLength >= 6) {
                    info.setIcon(ContextCompat.getDrawable(context, channelArray.getResourceId(5, 0)));
                }
                
                InviteChannelSupplement.mDefaultApps.add(info);
            }
        }

    }

    /**
     * Listeners are called on this new thread, not the UI thread, so they must switch threads
     * themselves.
     */
    public static void loadChannelsItem(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A call made while another load runs returns without notifying; its caller gets
                // the running load's result through the shared listeners.
                if(!isLoading.compareAndSet(false, true)) {
                    return;
                }

                List channels = convertResolveInfoToDataList(context);
                notifyChannelCallback(channels);
                isLoading.set(false);
            }
        }).start();
    }

    /**
     * The channel label is passed as the channel name for the invite URL, so a load must have set
     * it. textId must name a string with one format argument, which receives the URL.
     */
    public static void startShare(Activity activity, ChannelItemInfo channel, Uri uri,
                                  Bitmap bitmap, int textId, String invitationAppEnum) {
        String shareUrl = getShareUrl(activity, channel.getLabel(), invitationAppEnum);
        String fullShareText = getShareText(activity, textId, shareUrl);

        // Dispatch is by exact channel id: uri reaches only the chooser, bitmap only WhatsApp,
        // Line and Telegram, and any other id shares text through the app matched during loading.
        if ("copy".equals(channel.getId())) {
            copyInviteMsg(activity, fullShareText);
            Toast.makeText(activity, R.string.share_copy_link_tips, Toast.LENGTH_SHORT).show();
        } else if ("more".equals(channel.getId())) {
            startChooser(activity, activity.getResources().getString(R.string.share_invite_more_title), uri, fullShareText);
        } else if ("com.android.mms".equals(channel.getId())) {
            startSMSShare(activity, "sms", fullShareText);
        } else if ("com.whatsapp.ContactPicker".equals(channel.getId())) {
            // The full text is sent as both subject and body.
            startWhatsAppShare(activity, bitmap,fullShareText, fullShareText);
        } else if ("jp.naver.line.android".equals(channel.getId())) {
            startLineShare(activity, bitmap,fullShareText, fullShareText);
        } else if ("org.telegram.messenger".equals(channel.getId())) {
            startTelegramShare(activity, bitmap,fullShareText, fullShareText);
        } else {
            startRecommendShare(activity, channel, null, fullShareText);
        }
    }

    public static String getShareUrl(Context context, String channel, String productAppId) {
        return InviteUrlHelper.getInviteUrl(context, channel, productAppId);
    }

    private static String getShareText(Context context, int textId, String url) {
        // Formats the resource with the URL as its argument, e.g. "Join: %1$s" with "u" gives
        // "Join: u".
        return context.getResources().getString(textId, url);
    }

    /**
     * Launches the ResolveInfo found for this channel during loading. For mail it launches when
     * the package contains a known mail package, otherwise the branch below launches the same app;
     * with no ResolveInfo nothing happens.
     */
    private static void startRecommendShare(Context context, ChannelItemInfo item, Uri uri, String text) {
        Intent intent = shareImageWithText(context, uri, text);
        ResolveInfo ri = item.getResolveInfo();
        if (item.getId().equals("mail") && ri != null) {
            for(String mailPackage : MAIL_PACKAGE_NAME_LIST) {

                if (ri.activityInfo.packageName.contains(mailPackage)) {
                    InviteChannelHelper.launchResolvedActivity(
                            context, intent, ri);
                    return;
                }
            }
        }

        if (ri != null) {
            InviteChannelHelper.launchResolvedActivity(
                    context, intent, ri);
        }
    }

    private static void startSMSShare(Context context, String scheme, String text) {
        // Only the "sms" scheme does anything; other values are ignored.
        if ("sms".equals(scheme)) {
            Uri smsUri = Uri.parse("smsto:");
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
            try {
                // Pinning the default SMS app, when the system names one, sends the smsto: intent
                // straight to it.
                String defSmsPackage = Telephony.Sms.getDefaultSmsPackage(context);
                if (defSmsPackage != null) {
                    smsIntent.setPackage(defSmsPackage);
                }
                smsIntent.putExtra("sms_body", text);
                context.startActivity(smsIntent);
            } catch (ActivityNotFoundException e) {
                // Shown when no activity handles the smsto: intent.
                Toast.makeText(context, R.string.invite_no_sms_client, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static void copyInviteMsg(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Label" is the clip's description, not the copied text.
        ClipData clip = ClipData.newPlainText("Label", text);
        cm.setPrimaryClip(clip);
    }

    private static void startChooser(Context context, String chooserTitle, Uri uri, String text) {
        if(mShowingChooser) {
            return;
        }

        mShowingChooser = true;
        Intent shareIntent = shareImageWithText(context, uri, text);
        PackageManager pm = context.getPackageManager();
        // If no activity accepts the send intent, no chooser is started.
        List<ResolveInfo> resInfos = pm.queryIntentActivities(shareIntent, 0);
        if (!resInfos.isEmpty()) {
            List<Intent> targetedShareIntents = new ArrayList<>();
            List<LabeledIntent> intentList = new ArrayList<>();
            boolean targetSet = false;
            for (ResolveInfo resInfo : resInfos) {
                Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);

                targetedShareIntent.setType(shareIntent.getType());

                String packageName = resInfo.activityInfo.packageName;
                String activityName = resInfo.activityInfo.name;

                // Apps already offered as their own channel are left out. The first remaining
                // app's package is set on the chooser's base intent, and each remaining app is
                // added as a LabeledIntent with its own label and icon.
                if (!isDefaultApp(getAppIdByResolveInfo(resInfo))) {
                    if (!targetSet) {
                        shareIntent.setPackage(packageName);
                        targetSet = true;
                    }
                    targetedShareIntent.setPackage(packageName);
                    targetedShareIntents.add(targetedShareIntent);

                    Intent intent = new Intent();
                    ComponentName cn = new ComponentName(packageName, activityName);
                    intent.setComponent(cn);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType(shareIntent.getType());
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    LabeledIntent typedIntent = new LabeledIntent(intent, packageName,
                            resInfo.loadLabel(context.getPackageManager()), resInfo.icon);
                    intentList.add(typedIntent);
                }
            }
            LabeledIntent[] extraIntentList = intentList.toArray(new LabeledIntent[intentList.size()]);
            Intent chooserIntent = Intent.createChooser(shareIntent, chooserTitle);
            // EXTRA_INITIAL_INTENTS puts the labeled intents ahead of the targets the chooser
            // finds for the base intent.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntentList);
            context.startActivity(chooserIntent);
        }
        // Reset after the chooser is started, allowing the next call.
        mShowingChooser = false;
    }

    /**
     * 分享图片给 whatsApp
     *
     * @param bitmap  分享的图片
     * @param subject 分享的文本标题，若没有标题就分享 text
     * @param text    分享的文本
     *
     */
    private static void startWhatsAppShare(Activity activity, Bitmap bitmap, String subject, String text) {
        // Limited to the WhatsApp package but still wrapped in a chooser titled with the activity
        // title.
        Intent shareWhatsappIntent = new Intent(Intent.ACTION_SEND);
        shareWhatsappIntent.setPackage("com.whatsapp");
        try {
            if (bitmap != null) {
                // insertImage stores the bitmap in the shared image store and returns its content
                // URI as a string, or null on failure; an empty result falls back to text only.
                String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                        bitmap, null, null);
                if (!TextUtils.isEmpty(path)) {
                    shareWhatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                    shareWhatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareWhatsappIntent.setType("image/*");
                } else {
                    shareWhatsappIntent.setType("text/plain");
                }
            } else {
                shareWhatsappIntent.setType("text/plain");
            }
            shareWhatsappIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            shareWhatsappIntent.putExtra(Intent.EXTRA_TEXT, text);
            activity.startActivity(Intent.createChooser(shareWhatsappIntent, activity.getTitle()));
        } catch (Exception e) {
            // Any failure here, including no WhatsApp activity, is only logged.
            e.printStackTrace();
        }
    }

    /**
     * 分享图片给 line
     *
     * @param bitmap  分享的图片
     * @param subject 分享的文件，若没有标题就分享 text
     * @param text    分享的文本
     *
     */
    public static void startLineShare(Activity activity, Bitmap bitmap, String subject, String text) {
        // Targets Line's chat selection activity by explicit component, so the chooser offers only
        // that activity.
        ComponentName comp = new ComponentName("jp.naver.line.android",
                "jp.naver.line.android.activity.selectchat.SelectChatActivity");
        Intent shareLineIntent = new Intent();
        shareLineIntent.setAction(Intent.ACTION_SEND);
        if (bitmap != null) {
            String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                    bitmap, null, null);
            if (!TextUtils.isEmpty(path)) {
                shareLineIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                shareLineIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareLineIntent.setType("image/*");
            } else {
                shareLineIntent.setType("text/plain");
            }
        } else {
            shareLineIntent.setType("text/plain");
        }
        shareLineIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareLineIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareLineIntent.setComponent(comp);
        activity.startActivity(Intent.createChooser(shareLineIntent, activity.getTitle()));
    }

    /**
     * 分享图片给 Telegram
     *
     * @param bitmap  分享的图片
     * @param subject 分享的文本标题，若没有标题就分享 text
     * @param text    分享的文本
     *
     */
    public static void startTelegramShare(Activity activity, Bitmap bitmap, String subject, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Same image-or-text handling as the other messenger shares, limited to the Telegram
        // package.
        shareIntent.setPackage("org.telegram.messenger");
        if (bitmap != null) {
            String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                    bitmap, null, null);
            if (!TextUtils.isEmpty(path)) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("image/*");
            } else {
                shareIntent.setType("text/plain");
            }
        } else {
            shareIntent.setType("text/plain");
        }
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(shareIntent, activity.getTitle()));
    }

    public static void registerOnRefreshListener(OnRefreshListener listener) {
        if(mOnRefreshListeners == null) {
            // A CopyOnWriteArrayList lets notification on the load thread iterate a snapshot while
            // another thread registers.
            mOnRefreshListeners = new CopyOnWriteArrayList();
        }

        // A listener already present, judged by equals, is not added twice.
        if(!mOnRefreshListeners.contains(listener)) {
            mOnRefreshListeners.add(listener);
        }
    }

    /**
     * Runs on the load thread; every listener gets the same list, or null.
     */
    private static void notifyChannelCallback(List result) {
        if (mOnRefreshListeners != null) {
            Iterator<OnRefreshListener> iterator = mOnRefreshListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onRefresh(result);
            }
        }
    }
}
