/*
 * Renders each title page's frame layout into a bitmap and writes it into FileUtils.workDir. It
 * then, on the UI thread, updates the shared path list, closes the progress dialog and opens
 * ActPre. Both fragments must have been created and laid out first, since their static instances
 * are read directly.
 */
package com.gardavia.photoslide.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.gardavia.photoslide.MyApplication;
import com.videolib.libffmpeg.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** Saves both title frames as PNG files and puts them first and last in the slideshow. */
final class PreviewCreateRunnable implements Runnable {
    final PreviewDialogClickListener listener;
    final ProgressDialog dialog;

    PreviewCreateRunnable(PreviewDialogClickListener listener, ProgressDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ActTitleNew activity = listener.activity;
        // Creates the work folder if it is missing; without it, opening the output stream below
        // would throw.
        FileUtils.workDir.mkdirs();
        String start = save(StartFrameFrag.getInstance().frame, "title_start.png");
        String end = save(EndFrameFrag.getInstance().frame, "title_end.png");
        // The list edits and the screen change run on the UI thread, where the screens that read
        // imagePaths also run.
        activity.runOnUiThread(() -> {
            ArrayList<String> paths = MyApplication.getInstance().imagePaths;
            // The fixed file names give the same paths on every pass, so removing them first stops
            // repeats. For example, [a, b] becomes [start, a, b, end], and a second pass gives the
            // same list instead of adding the title paths again.
            paths.remove(start);
            paths.remove(end);
            paths.add(0, start);
            paths.add(end);
            dialog.dismiss();
            activity.startActivity(new Intent(activity, ActPre.class));
        });
    }

    static String save(View view, String name) {
        // The bitmap takes the view's current size, so a view with zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(FileUtils.workDir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write failure is rethrown unchecked, so run stops before the UI step.
            throw new RuntimeException(e);
        }
        return file.getPath();
    }
}
