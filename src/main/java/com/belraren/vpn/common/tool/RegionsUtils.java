package com.belraren.vpn.common.tool;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belraren.vpn.common.R;

import java.util.Locale;

public abstract class RegionsUtils {

    /**
     * Shows the flag of a two-letter region code (mipmap flag_<code>); a code with no flag, or
     * none, shows flag_auto.
     */
    public static void setRegionsIcon(ImageView imageView, String isoCode) {
        int flag = 0;
        if (!TextUtils.isEmpty(isoCode)) {
            Context context = imageView.getContext();
            flag = context.getResources().getIdentifier("flag_" + isoCode.toLowerCase(Locale.ROOT), "mipmap", context.getPackageName());
        }
        imageView.setImageResource(flag != 0 ? flag : R.mipmap.flag_auto);
    }
}
