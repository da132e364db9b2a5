package com.evlavan.motion.model.home;

/**
 * An activity card on the home page; fields are named as the JSON keys.
 */
public class OnLine {

    private String coverUrl;
    private String title;
    private String url;
    private String appyStartDate;
    private String appyEndDate;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getAppyStartDate() {
        return appyStartDate;
    }

    public String getAppyEndDate() {
        return appyEndDate;
    }
}
