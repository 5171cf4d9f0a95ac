/*
 * Shows subscription plans in a multi-type list adapter. Type 0 items use the hot-plan layout and
 * type 1 items use the regular one. The buy button is registered as a child click view, so its
 * taps reach the adapter's child click listener.
 */
package com.belraren.vpn.vip

import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.extra.universe.eto.turbo.vpn.R
import com.belraren.vpn.common.server.response.purchase.SubscriptionDO

class GuidePlanAdapter(
    data: ArrayList<SubscriptionDO>
) : BaseMultiItemQuickAdapter<SubscriptionDO, BaseViewHolder>(data) {

    init {
        addItemType(0, R.layout.v_plan_hot_layout_item)
        addItemType(1, R.layout.v_plan_layout_item)
        addChildClickViewIds(R.id.mt_buy)
    }

    override fun convert(holder: BaseViewHolder, item: SubscriptionDO) {
        holder.setText(R.id.tv_title, item.title)
        // Prices get a dollar sign prepended: a price of 4.99 shows as $4.99. The original price
        // is shown struck through.
        holder.setText(R.id.tv_current_price, "$" + item.price)
        holder.setText(R.id.tv_sub_discount, item.discount)
        holder.getView<TextView>(R.id.old_price).apply {
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        holder.setText(R.id.old_price, "$" + item.originalPrice)
    }
}
