/*
 * Reads a media file's duration metadata, which is in milliseconds.
 */
package com.gardavia.photoslide.util;

import android.media.MediaMetadataRetriever;

public class MediaUtils {
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        // A file without a duration entry yields null here, and parseLong then throws
        // NumberFormatException.
        return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    }
}
