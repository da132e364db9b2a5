/*
 * Four read-only strings; the image field is thumb, not coverUrl as in the sibling types, and
 * createTime stays unparsed text.
 */
package com.evlavan.motion.model.bodyMoving;

/**
 * A guide of getBodyMoving's zdList.
 */
public class Guide {

    private String thumb;
    private String title;
    private String createTime;
    private String url;

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUrl() {
        return url;
    }
}
