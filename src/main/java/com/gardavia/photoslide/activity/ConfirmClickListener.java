/*
 * On click, asks the user to confirm in an AlertDialog built on the activity. Yes hands control to
 * ConfirmYesListener. No has a null listener, so that button only closes the dialog.
 */
package com.gardavia.photoslide.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import video.tophoto.editor.music.collage.R;

final class ConfirmClickListener implements View.OnClickListener {
    final ActPro pro;
    final ActPro activity;

    ConfirmClickListener(ActPro act_pro, ActPro activity) {
        pro = act_pro;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // ConfirmYesListener gets this listener, which gives it a path back to the activity.
        new AlertDialog.Builder(activity).setMessage(R.string.are_you_sure).setPositiveButton(activity.getString(R.string.st_yes), new ConfirmYesListener(this, this)).setNegativeButton(activity.getString(R.string.st_no), null).create().show();
    }

}
