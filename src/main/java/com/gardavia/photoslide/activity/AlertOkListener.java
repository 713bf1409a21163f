/*
 * Dialog button handler that closes ActEditSong whichever button it is attached to, since which is
 * not read.
 */
package com.gardavia.photoslide.activity;

import android.content.DialogInterface;

class AlertOkListener implements DialogInterface.OnClickListener {
    final ActEditSong activity;

    AlertOkListener(ActEditSong activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
