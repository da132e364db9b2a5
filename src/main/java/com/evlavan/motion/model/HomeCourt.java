/*
 * Holds one court row as six strings with getters only; with no setters or constructor, values
 * come in only through direct field access, such as a JSON reader's.
 */
package com.evlavan.motion.model;

/**
 * A home court (site) row; fields are named as the JSON keys.
 */
public class HomeCourt {

    private String coverUrl;
    private String title;
    private String tag;
    private String noHtmlCont;
    private String concatClub;
    private String url;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getNoHtmlCont() {
        return noHtmlCont;
    }

    public String getConcatClub() {
        return concatClub;
    }

    public String getUrl() {
        return url;
    }
}
