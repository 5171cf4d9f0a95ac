package com.belraren.vpn.common.ui.baserecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder that is built with the parent it is shown in.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    protected ViewGroup mParentView;

    public BaseRecyclerViewHolder(View itemView, ViewGroup parent) {
        super(itemView);
        mParentView = parent;
    }
}
