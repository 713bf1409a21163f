/*
 * Positive button of the confirmation dialog. It finishes the activity held by the first
 * ConfirmClickListener passed in.
 */
package com.gardavia.photoslide.activity;

import android.content.DialogInterface;

final class ConfirmYesListener implements DialogInterface.OnClickListener {
    final ConfirmClickListener confirm;

    ConfirmYesListener(ConfirmClickListener confirm, ConfirmClickListener unused) {
        this.confirm = confirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        confirm.activity.finish();
    }
}
