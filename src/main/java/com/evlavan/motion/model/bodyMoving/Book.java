/*
 * Three read-only strings: cover address, title and cId, with no setters.
 */
package com.evlavan.motion.model.bodyMoving;

/**
 * A course of getBodyMoving's courseList.
 */
public class Book {

    private String coverUrl;
    private String title;
    private String cId;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getcId() {
        return cId;
    }
}
