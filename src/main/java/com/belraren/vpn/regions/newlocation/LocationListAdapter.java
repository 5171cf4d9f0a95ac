/*
 * Lists regions the user can request, with a live name filter, and on tap posts the region's code
 * to the WANT endpoint before passing the region's name to the click listener. setData puts one
 * list in both the source and the shown fields. The Filter builds a subset from the source list in
 * performFiltering and swaps the shown list in publishResults. setData does not refresh the view,
 * so its caller must call notifyDataSetChanged.
 */
package com.belraren.vpn.regions.newlocation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belraren.vpn.R$id;
import com.belraren.vpn.R$layout;
import com.belraren.vpn.common.constants.HttpUrlConstants;
import com.belraren.vpn.regions.newlocation.i18n.Region;
import com.google.gson.annotations.SerializedName;
import com.bribeza.networklibrary.http.librequest.BaseRequest;
import com.bribeza.networklibrary.http.librequest.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.VH> implements Filterable {
    /**
     * Full list the filter searches; mFilterRegions is the list the adapter actually shows and
     * counts.
     */
    private List<Region> mSourceRegions = new ArrayList<>();
    private List<Region> mFilterRegions = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public LocationListAdapter(Context context, OnItemClickListener onItemClickListener) {
        mContext = context;
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(
                        R$layout.list_item_reqest_new_location, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Region region = mFilterRegions.get(position);
        // A null entry is skipped without setting text or a click listener.
        if (region == null) return;
        holder.locationNameTv.setText(region.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WantRequest request = new WantRequest();
                request.want = region.getCode();
                // The post is sent with a null callback, and the listener is called straight after
                // without waiting for any reply.
                RequestManager.getInstance().doHttpPost(HttpUrlConstants.WANT, request, WantRequest.class, null);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(region.getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilterRegions.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String query = constraint.toString();
                // Filtering runs on a worker thread: the shown list changes only in publishResults.
                List<Region> filterRegions;
                if (query.isEmpty()) {
                    // An empty query returns the source list itself, so clearing the search shows
                    // every region again.
                    filterRegions = mSourceRegions;
                } else {
                    List<Region> filteredList = new ArrayList<>();
                    for (Region sourceRegion : mSourceRegions) {
                        // Case-insensitive substring match on trimmed text: the query " Ja"
                        // matches both "Japan" and "Azerbaijan".
                        if (sourceRegion.getName().trim().toLowerCase().contains(query.trim().toLowerCase())) {
                            filteredList.add(sourceRegion);
                        }
                    }
                    filterRegions = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filterRegions;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                mFilterRegions = (ArrayList<Region>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface OnItemClickListener {
        void onItemClick(String regionName);
    }

    /**
     * Until a filter runs, both fields point to the same list, so the full set is shown.
     */
    public void setData(List<Region> regions) {
        mSourceRegions = regions;
        mFilterRegions = regions;
    }

    public class VH extends RecyclerView.ViewHolder {
        public TextView locationNameTv;

        public VH(View itemView) {
            super(itemView);
            locationNameTv = itemView.findViewById(R$id.request_new_location_item_region_name_tv);
        }
    }

    /**
     * Request body whose own field carries the region code under the JSON key "want".
     */
    private class WantRequest extends BaseRequest {
        @SerializedName("want")
        public String want;
    }
}
