/** Stand-in for the Umeng share SDK, which can't be had here: an image to share, by URL/path or bytes. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;
    private final byte[] bytes;
    private UMImage thumb;

    public UMImage(Context context, String url) {
        this.url = url;
        this.bytes = null;
    }

    public UMImage(Context context, byte[] bytes) {
        this.url = null;
        this.bytes = bytes;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
