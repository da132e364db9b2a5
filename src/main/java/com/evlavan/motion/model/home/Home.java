/*
 * Maps the home page payload into read-only fields: the user's counters, lists of messages, lands,
 * activities, hosts, clubs and pictures, two grouped sections and a set of page addresses. A list
 * or section whose key is missing from the JSON stays null, so screens check before using it.
 */
package com.evlavan.motion.model.home;

import java.util.List;

/**
 * The home page as getHome sends it; fields are named as the JSON keys.
 */
public class Home {

    private MqUser mqUser;
    private List<ImMsg> msgList;
    private List<Land> landList;
    private List<OnLine> actList;
    private List<Host> hostList;
    /**
     * A string, not a boolean, sitting beside its own address goSetUserInfoUrl, so any test on it
     * compares text.
     */
    private String goSetUserInfo;
    private String goSetUserInfoUrl;
    private String xingUrl;
    private String xinUrl;
    private String allLandUrl;
    private String pUrl;
    private String qUrl;
    private String kUrl;
    private String cUrl;
    private String zUrl;
    private List<Club> clubList;
    private OnLineList onLineList;
    /**
     * One object holding a name and a list of Fans, not a list itself like the fields around it.
     */
    private BallList ballList;
    private List<HomeList> homeList;
    private String jlbUrl;
    private String allActUrl;

    public MqUser getMqUser() {
        return mqUser;
    }

    public List<ImMsg> getMsgList() {
        return msgList;
    }

    public List<Land> getLandList() {
        return landList;
    }

    public List<OnLine> getActList() {
        return actList;
    }

    public List<Host> getHostList() {
        return hostList;
    }

    public String getGoSetUserInfo() {
        return goSetUserInfo;
    }

    public String getGoSetUserInfoUrl() {
        return goSetUserInfoUrl;
    }

    public String getXingUrl() {
        return xingUrl;
    }

    public String getXinUrl() {
        return xinUrl;
    }

    public String getAllLandUrl() {
        return allLandUrl;
    }

    public String getpUrl() {
        return pUrl;
    }

    public String getqUrl() {
        return qUrl;
    }

    public String getkUrl() {
        return kUrl;
    }

    public String getcUrl() {
        return cUrl;
    }

    public String getzUrl() {
        return zUrl;
    }

    public List<Club> getClubList() {
        return clubList;
    }

    public OnLineList getOnLineList() {
        return onLineList;
    }

    public BallList getBallList() {
        return ballList;
    }

    public List<HomeList> getHomeList() {
        return homeList;
    }

    public String getJlbUrl() {
        return jlbUrl;
    }

    public String getAllActUrl() {
        return allActUrl;
    }
}
