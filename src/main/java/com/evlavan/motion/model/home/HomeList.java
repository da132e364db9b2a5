package com.evlavan.motion.model.home;

/**
 * A publicity picture of the home page; fields are named as the JSON keys.
 */
public class HomeList {

    private String coverUrl;
    private String title;
    private String url;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
