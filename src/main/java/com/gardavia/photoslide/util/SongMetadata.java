/*
 * Reads the title tag of a media file while being constructed. title stays null when the file has
 * no title tag. The context argument is not used.
 */
package com.gardavia.photoslide.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;

public class SongMetadata {
    public String title;

    public SongMetadata(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
    }
}
