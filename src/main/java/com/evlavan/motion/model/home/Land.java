package com.evlavan.motion.model.home;

/**
 * A 诗和远方 entry on the home page; fields are named as the JSON keys.
 */
public class Land {

    private String coverUrl;
    private String title;
    private String introduction;
    private String sydDetailUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getSydDetailUrl() {
        return sydDetailUrl;
    }
}
