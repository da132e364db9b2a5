package com.evlavan.motion.model.home;

/**
 * The user's heat and 身动/行动/心动 counters on the home page; fields are named as the JSON keys.
 */
public class MqUser {

    private String mq;
    private String shen;
    private String xing;
    private String xin;

    public String getMq() {
        return mq;
    }

    public String getShen() {
        return shen;
    }

    public String getXing() {
        return xing;
    }

    public String getXin() {
        return xin;
    }
}
