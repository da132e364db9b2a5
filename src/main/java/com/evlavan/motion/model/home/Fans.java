package com.evlavan.motion.model.home;

/**
 * An entry of the home page's fan zone; fields are named as the JSON keys.
 */
public class Fans {

    private String coverUrl;
    private String title;
    private String appyStartDate;
    private String appyEndDate;
    private String url;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getAppyStartDate() {
        return appyStartDate;
    }

    public String getAppyEndDate() {
        return appyEndDate;
    }

    public String getUrl() {
        return url;
    }
}
