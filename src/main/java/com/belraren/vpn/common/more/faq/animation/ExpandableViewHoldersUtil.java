package com.belraren.vpn.common.more.faq.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Opens and folds the expand view of list rows, animating its height with LayoutAnimator.
 */
public abstract class ExpandableViewHoldersUtil {

    /**
     * A row with a part that is shown and hidden.
     */
    public interface Expandable {
        View getExpandView();
    }

    /**
     * Told of each row that opens (true) or folds (false) on a toggle.
     */
    public interface ExpandableAnimationListener {
        void change(RecyclerView.ViewHolder holder, boolean isExtend);
    }

    /**
     * Shows the view; animated, its height grows from 0 to the height it measures at.
     */
    public static void openH(RecyclerView.ViewHolder holder, final View expandView, boolean animate) {
        expandView.setVisibility(View.VISIBLE);
        if (!animate) {
            return;
        }
        int width = holder.itemView.getWidth();
        expandView.measure(View.MeasureSpec.makeMeasureSpec(width, width > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Animator animator = LayoutAnimator.ofHeight(expandView, 0, expandView.getMeasuredHeight());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                wrapHeight(expandView);
            }
        });
        animator.start();
    }

    /**
     * Hides the view; animated, its height shrinks to 0 first.
     */
    public static void closeH(RecyclerView.ViewHolder holder, final View expandView, boolean animate) {
        if (!animate) {
            expandView.setVisibility(View.GONE);
            return;
        }
        Animator animator = LayoutAnimator.ofHeight(expandView, expandView.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                expandView.setVisibility(View.GONE);
                wrapHeight(expandView);
            }
        });
        animator.start();
    }

    private static void wrapHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
    }

    /**
     * Keeps at most one row of a list open: opening a row folds the one open before.
     */
    public static class KeepOneH {
        private int mOpenedPosition = -1;

        /**
         * Puts a (re)bound row in the state its position has, without animation.
         */
        public <VH extends RecyclerView.ViewHolder & Expandable> void bind(VH holder, int position) {
            if (position == mOpenedPosition) {
                openH(holder, holder.getExpandView(), false);
            } else {
                closeH(holder, holder.getExpandView(), false);
            }
        }

        public <VH extends RecyclerView.ViewHolder & Expandable> void toggle(VH holder, ExpandableAnimationListener listener) {
            int position = holder.getAdapterPosition();
            if (position == mOpenedPosition) {
                mOpenedPosition = -1;
                closeH(holder, holder.getExpandView(), true);
                listener.change(holder, false);
                return;
            }
            int previous = mOpenedPosition;
            mOpenedPosition = position;
            openH(holder, holder.getExpandView(), true);
            listener.change(holder, true);
            RecyclerView.ViewHolder old = ((RecyclerView) holder.itemView.getParent()).findViewHolderForAdapterPosition(previous);
            if (old instanceof Expandable) {
                closeH(old, ((Expandable) old).getExpandView(), true);
                listener.change(old, false);
            }
        }
    }
}
