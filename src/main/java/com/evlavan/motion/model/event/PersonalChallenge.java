package com.evlavan.motion.model.event;

/**
 * A prize (personal) challenge; fields are named as the JSON keys.
 */
public class PersonalChallenge {

    private String coverUrl;
    private String title;
    private String startDate;
    private String signNum;
    private String url;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getSignNum() {
        return signNum;
    }

    public String getUrl() {
        return url;
    }
}
