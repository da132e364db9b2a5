package com.evlavan.motion.model.home;

/**
 * A message on the home page; fields are named as the JSON keys.
 */
public class ImMsg {

    private String title;
    private String content;
    private String receiveTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getReceiveTime() {
        return receiveTime;
    }
}
