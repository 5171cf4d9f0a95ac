/*
 * Animates a view's height through its layout: ofHeight returns an unstarted integer ValueAnimator
 * from startHeight to endHeight. Its LayoutHeightUpdateListener writes each animated value into
 * the view's LayoutParams height.
 */
package com.belraren.vpn.common.more.faq.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutAnimator {
    public static Animator ofHeight(View view, int startHeight,
            int endHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(startHeight,
                endHeight);
        animator.addUpdateListener(new LayoutHeightUpdateListener(
                view));
        return animator;
    }

    public static class LayoutHeightUpdateListener implements
            ValueAnimator.AnimatorUpdateListener {
        private final View _view;

        public LayoutHeightUpdateListener(View view) {
            _view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            ViewGroup.LayoutParams params = _view.getLayoutParams();
            params.height = (Integer) animation
                    .getAnimatedValue();
            // Setting the params back, rather than only changing them, makes the view request a
            // new layout so the height change shows.
            _view.setLayoutParams(params);
        }
    }
}
