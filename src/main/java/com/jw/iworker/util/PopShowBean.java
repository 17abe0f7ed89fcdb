package com.jw.iworker.util;

/**
 * One item of the PopupWindowUtils grid menu: a tag (index into Constants' write arrays), the
 * screen it opens, an optional id (-1 for none) and its text; the extra object callers pass is not
 * kept.
 */
public class PopShowBean {
    private int tag;
    private Class<?> toActivity;
    private long id = -1;
    private String text;

    public PopShowBean(int tag, Class<?> toActivity, String text) {
        this.tag = tag;
        this.toActivity = toActivity;
        this.text = text;
    }

    public PopShowBean(int tag, Class<?> toActivity, long id, String text, Object obj) {
        this(tag, toActivity, text);
        this.id = id;
    }

    public int getTag() {
        return tag;
    }

    public Class<?> getToActivity() {
        return toActivity;
    }

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
