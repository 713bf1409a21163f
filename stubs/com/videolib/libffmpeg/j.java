// Stand-in for the FFmpeg library's file helpers: the cut songs' folder and durations by ffprobe.
package com.videolib.libffmpeg;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * c returns ffprobe's duration in milliseconds, or 0 if probing fails; a deletes the file.
 */
public class j {
    public static final File d = new File(FileUtils.workDir, "cut");

    public static void a(File file) {
        file.delete();
    }

    public static int c(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "csv=p=0", path).start();
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            process.waitFor();
            return (int) (Double.parseDouble(line) * 1000);
        } catch (Exception ex) {
            return 0;
        }
    }
}
