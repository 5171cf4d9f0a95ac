/*
 * A RelativeLayout card that inflates v_vip_layout into itself and shows one subscription plan.
 * Each of the three constructors calls setup, which finds the text views and strikes through the
 * original price. setData copies the title, discount, prices with a "$US" prefix, and description
 * into those views.
 */
package com.belraren.vpn.vip.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.extra.universe.eto.turbo.vpn.R;
import com.belraren.vpn.common.server.response.purchase.SubscriptionDO;

public class VipCard extends RelativeLayout {

    private View mContainView;
    private TextView mSubTitle;
    private TextView mSubDiscount;
    private TextView mTvSubCurrentPrice;
    private TextView mTvSubOriginalPrice;
    private TextView mSubTitle3;

    public VipCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    public VipCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public VipCard(@NonNull Context context) {
        super(context);
        setup();
    }

    private void setup() {
        // With this as the root, the layout is attached to the card and the card itself is
        // returned, so the lookups below search inside this card.
        mContainView = View.inflate(getContext(), R.layout.v_vip_layout, this);
        mSubTitle = (TextView) mContainView.findViewById(R.id.tv_sub_title);
        mSubDiscount = (TextView) mContainView.findViewById(R.id.tv_sub_discount);
        mTvSubCurrentPrice = (TextView) mContainView.findViewById(R.id.tv_current_price);
        mTvSubOriginalPrice = (TextView) mContainView.findViewById(R.id.tv_original_price);
        // The flags are ORed into one set, so the price gets both strike-through and
        // anti-aliasing, and any earlier paint flags are replaced.
        mTvSubOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mSubTitle3 = (TextView) mContainView.findViewById(R.id.tv_sub_title_3);
    }

    /**
     * Null and empty text both become an empty string.
     */
    private void setTVText(TextView tv, String text) {
        if (TextUtils.isEmpty(text)) {
            tv.setText("");
        } else {
            tv.setText(text);
        }
    }

    /**
     * Unlike the plan list's discount badge, this view stays visible when empty and just shows no
     * text.
     */
    public void setSubDiscount(String text) {
        setTVText(mSubDiscount, text);
    }

    public void setSubTitle(String text) {
        setTVText(mSubTitle, text);
    }

    public void setTvSubCurrentPrice(String text) {
        setTVText(mTvSubCurrentPrice, text);
    }

    public void setTvSubOriginalPrice(String text) {
        setTVText(mTvSubOriginalPrice, text);
    }

    public void setSubTitle3(String text) {
        setTVText(mSubTitle3, text);
    }

    @SuppressLint("SetTextI18n")
    public void setData(SubscriptionDO subscriptionDO) {
        if (subscriptionDO == null) {
            return;
        }
        setSubTitle(subscriptionDO.title);
        setSubDiscount(subscriptionDO.discount);
        setTvSubCurrentPrice("$US" + subscriptionDO.price);
        setTvSubOriginalPrice("$US" + subscriptionDO.originalPrice);
        setSubTitle3(subscriptionDO.desc);
    }

}
