package com.evlavan.motion.model.home;

/**
 * A 大咖直播 entry on the home page (tag club, site or other); fields are named as the JSON keys.
 */
public class Host {

    private String cover;
    private String title;
    private String tag;
    private String hostUrl;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getHostUrl() {
        return hostUrl;
    }
}
