/*
 * Shows the side-drawer menu as a RecyclerView list in which each entry is an integer code from 0
 * to 6 that picks a label and icon. On bind, the code is stored as the row view's tag. initView
 * reads that tag to fill the row, and a click passes the same tag value to the registered
 * DrawerListener. The Context used for resources is taken from the first parent seen in
 * onCreateViewHolder, so binding depends on a holder having been created first. setList only
 * replaces the list reference, and the adapter itself issues no change notification.
 */
package com.belraren.vpn.drawer.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.extra.universe.eto.turbo.vpn.R;
import com.belraren.vpn.drawer.DrawerListener;

import java.util.ArrayList;
import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.DrawerHolder> {
    /**
     * Row codes in display order; getItemCount is its size and each position indexes it, so [0, 2,
     * 6] shows the VIP, feedback and about rows.
     */
    private List<Integer> mList = new ArrayList<>();
    /**
     * Filled once from the first parent and then reused for every resource lookup in initView.
     */
    private Context mContext;
    private DrawerListener mListener;

    @NonNull
    @Override
    public DrawerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the first call sets it, so later holders all resolve strings, colours and images
        // through that first parent's context.
        if(mContext == null){
            mContext = parent.getContext();
        }
        return new DrawerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DrawerHolder holder, int position) {
        // The tag carries the row code so initView and notifyClick read the same value; rebinding
        // a recycled row overwrites it.
        holder.itemView.setTag(mList.get(position));
        initView(holder);
        // A new listener is attached on each bind, and it reads the tag when the click happens, so
        // it reports the code of the row's current binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClick(holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setList(List<Integer> list){
        mList = list;
    }

    private void initView(DrawerHolder holder){
        // A code outside 0 to 6 matches no case, so the recycled row keeps whatever text and icon
        // it showed before; the text colour goes back to the layout's before code 0 sets its own.
        holder.itemTv.setTextColor(holder.defaultTextColors);
        // The cast unboxes the tag, so a null element in the list throws here; the tag is always
        // set just before this call.
        switch ((Integer)holder.itemView.getTag()){
            case 0:
                holder.itemTv.setText(mContext.getResources().getText(com.belraren.vpn.common.R.string.drawer_upgrade_to_vip));
                holder.itemTv.setTextColor(mContext.getResources().getColor(com.belraren.vpn.common.R.color.color_FFBC22));
                holder.iconIv.setImageResource(com.belraren.vpn.common.R.mipmap.eto_ic_vip2);
                break;
            case 1:
                holder.itemTv.setText(mContext.getResources().getText(com.belraren.vpn.common.R.string.drawer_apps_using_vpn));
                holder.iconIv.setImageResource(com.belraren.vpn.common.R.mipmap.eto_ic_sidebar_proxy);
                break;
            case 2:
                holder.itemTv.setText(mContext.getResources().getText(com.belraren.vpn.common.R.string.drawer_feedback));
                holder.iconIv.setImageResource(com.belraren.vpn.common.R.mipmap.eto_ic_sidebar_feedback);
                break;
            case 3:
                holder.itemTv.setText(mContext.getResources().getText(com.belraren.vpn.common.R.string.drawer_rate_us));
                holder.iconIv.setImageResource(com.belraren.vpn.common.R.mipmap.eto_ic_sidebar_rate_us);
                break;
            case 4:
                holder.itemTv.setText(mContext.getResources().getText(com.belraren.vpn.common.R.string.drawer_share));
                holder.iconIv.setImageResource(com.belraren.vpn.common.R.mipmap.eto_ic_sidebar_share);
                break;
            case 5:
                holder.itemTv.setText(mContext.getResources().getText(com.belraren.vpn.common.R.string.drawer_faq));
                holder.iconIv.setImageResource(com.belraren.vpn.common.R.mipmap.eto_ic_sidebar_faq);
                break;
            case 6:
                holder.itemTv.setText(mContext.getResources().getText(com.belraren.vpn.common.R.string.drawer_about));
                holder.iconIv.setImageResource(com.belraren.vpn.common.R.mipmap.eto_ic_sidebar_about_us);
                break;
        }

    }


    private void notifyClick(DrawerHolder holder){
        // With no listener registered, clicks are dropped.
        if(mListener != null){
            mListener.click((Integer)holder.itemView.getTag());
        }
    }

    public void setListener(DrawerListener listener) {
        this.mListener = listener;
    }


    /**
     * Caches the row's icon and text views so binding does no view lookups.
     */
    class DrawerHolder extends RecyclerView.ViewHolder {

        ImageView iconIv;
        TextView itemTv;
        ColorStateList defaultTextColors;

        DrawerHolder(View v) {
            super(v);
            iconIv = v.findViewById(R.id.iv_drawer_item);
            itemTv = v.findViewById(R.id.tv_drawer_item);
            // Captured before any bind changes the colour, so it holds the layout's own colours
            // that initView restores when a recycled VIP row shows another code.
            defaultTextColors = itemTv.getTextColors();
        }
    }
}
