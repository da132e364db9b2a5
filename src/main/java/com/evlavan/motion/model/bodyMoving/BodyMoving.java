/*
 * Groups three lists, of this package's Book, Guide and Challenge, with two page addresses. Any
 * list is null rather than empty when the JSON lacks it, so readers check before iterating.
 */
package com.evlavan.motion.model.bodyMoving;

import java.util.List;

/**
 * getBodyMoving's payload: courses, guides, challenges and the "see all" addresses.
 */
public class BodyMoving {

    private List<Book> courseList;
    private List<Guide> zdList;
    private List<Challenge> tzList;
    private String courseAllUrl;
    private String allActUrl;

    public List<Book> getCourseList() {
        return courseList;
    }

    public List<Guide> getZdList() {
        return zdList;
    }

    public List<Challenge> getTzList() {
        return tzList;
    }

    public String getCourseAllUrl() {
        return courseAllUrl;
    }

    public String getAllActUrl() {
        return allActUrl;
    }
}
