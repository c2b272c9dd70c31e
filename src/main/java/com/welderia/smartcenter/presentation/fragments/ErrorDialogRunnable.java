/*
 * Shows a non-cancelable error alert on the fragment's activity, using the given title and message
 * string resources and handing itself to the OK button's listener.
 */
package com.welderia.smartcenter.presentation.fragments;

import android.app.AlertDialog;

import com.welderia.smartcenter.R;

class ErrorDialogRunnable implements Runnable {
    final FollowmeTVFragment fragment;
    final int titleRes;
    final int messageRes;
    /**
     * Not read in run; it stays reachable by the click listener that receives this runnable.
     */
    final int mode;

    ErrorDialogRunnable(FollowmeTVFragment fragment, int titleRes, int messageRes, int mode) {
        this.fragment = fragment;

        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Skips the dialog when the fragment has no activity or it is finishing, since the builder
        // needs a live activity.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(fragment.getActivity())
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new ErrorDialogClickListener(this));
        dlgBuilder.show();

    }
}
