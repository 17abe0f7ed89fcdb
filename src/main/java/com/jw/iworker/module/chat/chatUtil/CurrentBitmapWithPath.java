package com.jw.iworker.module.chat.chatUtil;

import android.graphics.Bitmap;

/**
 * The picture picked for sending in a chat, with where it came from.
 */
public class CurrentBitmapWithPath {
    private Bitmap bitmap;
    private Object tag;
    private String url;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
