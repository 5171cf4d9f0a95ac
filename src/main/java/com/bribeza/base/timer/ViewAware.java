package com.bribeza.base.timer;

import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Holds its view only weakly, so the wrapper never keeps a detached view alive; every access must
 * allow for a cleared reference.
 */
class ViewAware {

    protected Reference mViewRef;

    /**
     * Constructor
     *
     * @param view {@link View} view object
     * @throws IllegalArgumentException if view reference is null
     */
    public ViewAware(View view) {
        if (view == null)
            throw new IllegalArgumentException("view must not be null");
        mViewRef = new WeakReference(view);
    }


    /**
     * Returns wrapped view
     */
    public View getWrappedView() {
        return (View) mViewRef.get();
    }

    public int getId() {
        View view = (View) mViewRef.get();
        // Once the view is collected, falls back to this wrapper's identity hash, so the id stays
        // stable per wrapper.
        return view == null ? super.hashCode() : view.getId();
    }
}
