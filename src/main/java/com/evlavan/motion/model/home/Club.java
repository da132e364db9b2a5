/*
 * Holds one club's logo, name, member count, description text, score, tag and detail address as
 * strings. Unlike the other classes of its package it has setters, so its values can be changed
 * after it is filled. Score and member count are text, so sorting or adding them needs parsing
 * first.
 */
package com.evlavan.motion.model.home;

/**
 * A club as the club list and the home page send it; fields are named as the JSON keys.
 */
public class Club {

    private String logo;
    private String name;
    private String clubMember;
    private String noHtmlCont;
    private String score;
    private String tag;
    private String jlbDetailUrl;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClubMember() {
        return clubMember;
    }

    public void setClubMember(String clubMember) {
        this.clubMember = clubMember;
    }

    public String getNoHtmlCont() {
        return noHtmlCont;
    }

    public void setNoHtmlCont(String noHtmlCont) {
        this.noHtmlCont = noHtmlCont;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getJlbDetailUrl() {
        return jlbDetailUrl;
    }

    public void setJlbDetailUrl(String jlbDetailUrl) {
        this.jlbDetailUrl = jlbDetailUrl;
    }
}
