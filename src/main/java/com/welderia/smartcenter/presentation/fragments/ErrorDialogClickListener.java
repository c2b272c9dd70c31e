/*
 * Handles the error dialog's OK press: cancels the dialog and, only when the owning runnable's
 * mode is 0, also sends a back press to the hosting activity.
 */
package com.welderia.smartcenter.presentation.fragments;

import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    final ErrorDialogRunnable runnable;

    ErrorDialogClickListener(ErrorDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        if(runnable.mode == 0) {
            runnable.fragment.getActivity().onBackPressed();
        }
    }
}
