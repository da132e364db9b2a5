// Stands in for com.haibin.calendarview.Calendar (no registry serves it): the day a CalendarView selects.
package com.haibin.calendarview;

public class Calendar {

    private int year;
    /**
     * 1 to 12.
     */
    private int month;
    private int day;
    /**
     * Day of the week, 0 Sunday to 6 Saturday.
     */
    private int week;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }
}
