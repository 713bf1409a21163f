package com.gardavia.photoslide.activity;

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
        // Each click opens a confirmation dialog. Only the yes choice carries a listener; the no
        // choice passes null.
        new android.support.v7.app.o(activity).a(R.string.are_you_sure).a(activity.getString(R.string.st_yes), new ConfirmYesListener(this, this)).b(activity.getString(R.string.st_no), null).a().show();
    }

}
