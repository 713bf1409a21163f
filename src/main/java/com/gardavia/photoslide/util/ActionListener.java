/*
 * Callback for choosing a song by its index in the full song list.
 */
package com.gardavia.photoslide.util;

public interface ActionListener {
    void selectSong(int index, boolean newSong);
}
