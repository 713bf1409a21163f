/*
 * Mutable record of one song, also kept as MyApplication.currentMusic; its fields are public and
 * unchecked.
 */
package com.gardavia.photoslide.model;

public class MusicInfo {
    public long id;
    public String title;
    public String path;
    /** Milliseconds. */
    public long duration;
    public String displayName;
    /** File name of the cut song. */
    public String name;
}
