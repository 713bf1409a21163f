/*
 * When the dialog button is pressed, shows a progress spinner that can't be dismissed. It then
 * starts PreviewCreateRunnable on a new thread and passes it both this listener and that dialog.
 */
package com.gardavia.photoslide.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import video.tophoto.editor.music.collage.R;

final class PreviewDialogClickListener implements DialogInterface.OnClickListener {
    final ActTitleNew activity;

    PreviewDialogClickListener(ActTitleNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ProgressDialog dialog = new ProgressDialog(activity, R.style.Theme_MovieMaker_AlertDialog);
        // Back presses and outside taps can't dismiss the dialog while the preview thread runs.
        dialog.setCancelable(false);
        dialog.setMessage(activity.getString(R.string.creating_your_preview_));
        dialog.setIndeterminate(true);
        dialog.show();
        // The preview work runs off the main thread, which leaves the UI free to show the spinner.
        new Thread(new PreviewCreateRunnable(this, dialog)).start();
    }

}
