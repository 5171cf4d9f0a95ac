/*
 * Binds FAQBean entries to rows that each hold a question, an answer and an arrow icon. Each bind
 * passes the holder and its position to the shared keepOne and sets a click handler that calls
 * keepOne.toggle. The toggle is given listener, whose change callback turns the arrow to match the
 * row's extended state. FAQActivity uses the same public keepOne and listener to toggle its first
 * row.
 */
package com.belraren.vpn.common.more.faq;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belraren.vpn.common.R;
import com.belraren.vpn.common.more.faq.animation.ExpandableViewHoldersUtil;
import com.belraren.vpn.common.ui.baserecyclerview.BaseRecyclerViewAdapter;
import com.belraren.vpn.common.ui.baserecyclerview.BaseRecyclerViewHolder;

public class FAQListAdapter extends BaseRecyclerViewAdapter<FAQBean> {

    private int mPosition;

    /**
     * All rows share one instance, so any state it keeps spans every holder; it is public so the
     * activity can reach it.
     */
    public ExpandableViewHoldersUtil.KeepOneH keepOne = new ExpandableViewHoldersUtil.KeepOneH();

    public ExpandableViewHoldersUtil.ExpandableAnimationListener listener = new ExpandableViewHoldersUtil
            .ExpandableAnimationListener() {
        @Override
        public void change(RecyclerView.ViewHolder holder, boolean isExtend) {
            // Holders of other types are ignored, so the cast below cannot fail.
            if (!(holder instanceof FAQListAdapter.FAQViewHolder)) {
                return;
            }
            // Extended rows show the arrow at 0 degrees and collapsed rows at 270, so each toggle
            // moves it by a quarter turn.
            if (isExtend) {
                ((FAQListAdapter.FAQViewHolder) holder).mIvForward.setRotation(0);
            } else {
                ((FAQListAdapter.FAQViewHolder) holder).mIvForward.setRotation(270);
            }
        }
    };

    public FAQListAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Inner and not static, so each holder belongs to an adapter instance.
     */
    public class FAQViewHolder extends BaseRecyclerViewHolder implements ExpandableViewHoldersUtil.Expandable {
        public ViewGroup mParent;
        TextView mTvFaqQuestion;
        TextView mTvFaqAnswer;
        ImageView mIvForward;

        public FAQViewHolder(View itemView, ViewGroup parent) {
            super(itemView, parent);
            mParent = parent;
            mTvFaqQuestion = itemView.findViewById(R.id.tv_faq_question);
            mTvFaqAnswer = itemView.findViewById(R.id.tv_faq_answer);
            mIvForward = itemView.findViewById(R.id.iv_faq_forward);
        }

        /**
         * The answer text is the view handed out as the expandable part, so only the answer grows
         * or shrinks while the question stays visible.
         */
        @Override
        public View getExpandView() {
            return mTvFaqAnswer;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = mInflater.inflate(R.layout.faq_list_item, parent, false);
        if (view == null) {
            return null;
        }
        // The parent is kept as the view's tag as well as in the holder's mParent field.
        view.setTag(parent);
        return new FAQViewHolder(view, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        if (!(holder instanceof FAQViewHolder))
            return;
        // getItem is checked for a FAQBean, but the text below is read from mData at the same
        // position.
        Object o = getItem(position);
        if (!(o instanceof FAQBean)) {
            return;
        }
        final FAQViewHolder faqViewHolder = (FAQViewHolder) holder;
        faqViewHolder.mTvFaqQuestion.setText(mData.get(position).getQuestion());
        faqViewHolder.mTvFaqAnswer.setText(mData.get(position).getAnswer());
        // Recycled holders are rebound here, so keepOne gets the holder's current position on
        // every bind.
        keepOne.bind(faqViewHolder, position);
        // A new click handler is set on each bind, capturing the holder being bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exception thrown by toggle is printed and swallowed, so a failed toggle
                // leaves the row as it was without crashing the app.
                try {
                    keepOne.toggle(faqViewHolder, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setOpenItemPosition(int position) {
        this.mPosition = position;
    }

}
