// Stand-in for the FFmpeg library's runner: runs Debian's ffmpeg with the given arguments in the
// background and reports to the callback on the main thread.
package com.videolib.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Runs ffmpeg with the arguments on a new thread, with stderr merged into its output; on the main
 * thread it posts onStart, each line, then onSuccess only for exit code 0 (else onFailure), then
 * onFinish.
 */
public class e {
    public static e a(Context context) {
        return new e();
    }

    public void a(String[] cmd, FfmpegCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        ArrayList<String> args = new ArrayList<>(Arrays.asList(cmd));
        args.add(0, "ffmpeg");
        main.post(callback::onStart);
        new Thread(() -> {
            StringBuilder out = new StringBuilder();
            int code = -1;
            try {
                Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                for (String line; (line = reader.readLine()) != null; ) {
                    out.append(line).append('\n');
                    String l = line;
                    main.post(() -> callback.onProgress(l));
                }
                code = process.waitFor();
            } catch (Exception ex) {
                out.append(ex);
            }
            boolean ok = code == 0;
            String output = out.toString();
            main.post(() -> {
                if (ok) {
                    callback.onSuccess(output);
                } else {
                    callback.onFailure(output);
                }
                callback.onFinish();
            });
        }).start();
    }
}
