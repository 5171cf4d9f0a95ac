/*
 * Shows a list of subscription plans in a RecyclerView, one row per SubscriptionDO. Each row is
 * inflated from v_plan_layout_item and wrapped in the inner ViewHolder, which looks up its child
 * views once. onBindViewHolder passes the plan at that position to ViewHolder.setData, which fills
 * in the title, prices and discount. setData also attaches a listener to the buy view that makes
 * it unclickable for one second after each tap. refreshData replaces the whole list at once.
 */
package com.belraren.vpn.vip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.extra.universe.eto.turbo.vpn.R;
import com.belraren.vpn.common.server.response.purchase.SubscriptionDO;
import com.belraren.vpn.common.ui.ItemSelectedCallback;
import com.belraren.vpn.common.ui.baserecyclerview.BaseRecyclerViewAdapter;
import com.belraren.vpn.common.ui.baserecyclerview.BaseRecyclerViewHolder;

import java.util.List;

/**
 * <pre>
 *     desc   : 订阅列表 Adapter
 * </pre>
 */
public class PlanItemAdapter extends BaseRecyclerViewAdapter<SubscriptionDO> {
    ItemSelectedCallback mCallback;

    public void setCallback(ItemSelectedCallback callback) {
    }

    /**
     * Clears the old list, appends the new one and then redraws every visible row, so the list
     * ends up holding exactly the new items in their given order.
     */
    public void refreshData(List<SubscriptionDO> newDataList) {
        clearDataList();
        addDataList(newDataList);
        notifyDataSetChanged();
    }

    public PlanItemAdapter(Activity activity) {
        super(activity);
    }

    public SubscriptionDO getPlanCardDataByPosition(int position) {
        return getItem(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the layout params resolve.
        View view = mInflater.inflate(R.layout.v_plan_layout_item, parent, false);
        if (view == null) {
            return null;
        }
        // The row view is tagged with its parent, and the parent is also handed to the base
        // holder.
        view.setTag(parent);
        return new ViewHolder(view, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // instanceof is false for null, so a null holder or a null or foreign item skips binding
        // and the recycled row keeps its previous content.
        if (holder != null && holder instanceof ViewHolder && getItem(position) instanceof SubscriptionDO) {
            ((ViewHolder) holder).setData(getItem(position));
        }
    }

    /**
     * Looks up the row's child views once, in the constructor, and reuses them on every later
     * bind.
     */
    public class ViewHolder extends BaseRecyclerViewHolder {

        private View mContainView;
        private View mItemView;
        private TextView mOldPrice;
        private TextView mSubCurrentPrice;
        private TextView mSubDiscount;
        private TextView mSubTitle;


        public ViewHolder(View itemView, ViewGroup parent) {
            super(itemView, parent);
            mContainView = itemView;
            // The buy view is the one that receives the one-second click lock in setData.
            mItemView = mContainView.findViewById(R.id.mt_buy);
            mSubTitle = (TextView) mContainView.findViewById(R.id.tv_title);
            mSubDiscount = (TextView) mContainView.findViewById(R.id.tv_sub_discount);
            mSubCurrentPrice = (TextView) mContainView.findViewById(R.id.tv_current_price);
            mOldPrice = (TextView) mContainView.findViewById(R.id.old_price);
        }

        /**
         * Null and empty text both end up as an empty string, which clears whatever a recycled row
         * showed before.
         */
        private void setTVText(TextView tv, String text) {
            if (TextUtils.isEmpty(text)) {
                tv.setText("");
            } else {
                tv.setText(text);
            }
        }

        /**
         * GONE removes the badge from the layout when there is no discount. Recycled rows can
         * arrive with the badge hidden, so it is made VISIBLE again when text is present.
         */
        public void setSubDiscount(String text) {
            if (TextUtils.isEmpty(text)) {
                mSubDiscount.setVisibility(View.GONE);
            } else {
                mSubDiscount.setVisibility(View.VISIBLE);
                setTVText(mSubDiscount, text);
            }
        }

        public void setTitle(String text) {
            setTVText(mSubTitle, text);
        }

        public void setSubCurrentPrice(String text) {
            setTVText(mSubCurrentPrice, text);
        }

        public void setSubOldPrice(String text) {
            // setFlags replaces the paint's whole flag set with strike-through alone, and it does
            // so before every bind.
            mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            setTVText(mOldPrice, text);
        }

        @SuppressLint("SetTextI18n")
        public void setData(SubscriptionDO data) {
            if (data == null) {
                return;
            }
            setTitle(data.title);
            setSubCurrentPrice("$" + data.price);
            setSubOldPrice("$" + data.originalPrice);
            setSubDiscount(data.discount);

            //添加防抖
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the view and re-enabling it 1000 ms later through a Handler on the
                    // calling thread's looper drops any further taps made within that second.
                    v.setClickable(false);
                    try {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                //execute the task
                                v.setClickable(true);
                            }
                        }, 1000);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
