/*
 * Shows share channels as grid cells in a RecyclerView and starts an invite share when a cell is
 * tapped. onCreateViewHolder inflates the grid item layout, and ViewHolder looks up its icon and
 * label views once. onBindViewHolder fills those views from the ChannelItemInfo at that position
 * and attaches a click listener. That listener passes the channel, the invite message and the
 * share title to InviteChannelSupplement.startShare. setDataList swaps the whole backing list and
 * redraws every cell, and the constructor's Context must be an Activity because the click handler
 * casts it to one.
 */
package com.belraren.vpn.common.more.share;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belraren.vpn.common.R;

import java.util.ArrayList;
import java.util.List;

public class ShareChannelAdapter extends RecyclerView.Adapter<ShareChannelAdapter.ViewHolder> {
    private Context mContext;
    private List<ChannelItemInfo> mDataList = new ArrayList<>();

    ShareChannelAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Returns null only when the list is empty, so onBindViewHolder can skip binding; a position
     * past the end of a non-empty list still throws IndexOutOfBoundsException.
     */
    private ChannelItemInfo getItem(int position) {
        if (mDataList == null || mDataList.size() == 0) {
            return null;
        }
        return mDataList.get(position);
    }

    @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.invite_channel_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only NullPointerException is caught here; any other exception from binding still reaches
        // RecyclerView.
        try {
            final ChannelItemInfo channelItemInfo = getItem(position);
            if (channelItemInfo == null) {
                return;
            }
            holder.mImgAppIcon.setImageDrawable(channelItemInfo.getIcon());
            holder.mTvAppName.setText(channelItemInfo.getText());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The message goes in as a resource id while the title is resolved to a String
                    // first, and the cast throws ClassCastException if the adapter was built with
                    // a non-Activity context.
                    InviteChannelSupplement.startShare((Activity)mContext, channelItemInfo, null, null, R.string.invite_friend_msg, mContext.getResources().getString(R.string.invite_share_title));
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override public int getItemCount() {
        if (mDataList == null) {
            return 0;
        }
        return mDataList.size();
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later edits to that list
     * change what the adapter serves without any notification.
     */
    public void setDataList(@NonNull List<ChannelItemInfo> dataList) {
        if (dataList == null) {
            return;
        }
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgAppIcon;
        private TextView mTvAppName;

        ViewHolder(View itemView) {
            super(itemView);
            mImgAppIcon = itemView.findViewById(R.id.invite_app_iv);
            mTvAppName = itemView.findViewById(R.id.invite_app_tv);
        }
    }
}
