package com.belraren.vpn.common.ui.baserecyclerview;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of T that subclasses fill with addDataList and bind themselves.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Activity mActivity;
    protected LayoutInflater mInflater;
    protected List<T> mData = new ArrayList<>();

    public BaseRecyclerViewAdapter(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * Appends; a null list adds nothing.
     */
    public void addDataList(List<T> dataList) {
        if (dataList != null) {
            mData.addAll(dataList);
        }
    }

    public void clearDataList() {
        mData.clear();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
