/*
 * Wraps a View click into a call on a shared Listener that carries a fixed integer index, so one
 * Listener can tell which registered view was clicked.
 */
package com.welderia.smartcenter.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener; final int mIndex;
    public OnClickListener(Listener listener, int index) {
        mListener = listener;
        mIndex = index;
    }

    @Override
    public void onClick(android.view.View __v) {
        mListener._internalCallbackOnClick(mIndex, __v);
    }

    public interface Listener {
        void _internalCallbackOnClick(int mIndex, android.view.View __v);
    }
}
