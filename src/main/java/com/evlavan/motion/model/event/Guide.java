/*
 * Holds an event's cover, title, page address and sign-up count, plus three spans as separate
 * strings: appyStartDate to appyEndDate, then startDate with startTime and endDate with endTime.
 * Nothing here checks their format or order, so parsing and comparing them is up to the code that
 * reads them.
 */
package com.evlavan.motion.model.event;

/**
 * An online event; the dates are texts new Date(String) reads. Fields are named as the JSON keys.
 */
public class Guide {

    private String coverUrl;
    private String title;
    private String appyStartDate;
    private String appyEndDate;
    private String startDate;
    private String startTime;
    private String endDate;
    private String endTime;
    private String signNum;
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

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSignNum() {
        return signNum;
    }

    public String getUrl() {
        return url;
    }
}
