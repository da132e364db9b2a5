// Stands in for com.haibin.calendarview.CalendarView (no registry serves it), built on the framework's android.widget.CalendarView.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A month calendar; a tapped day, or today on scrollToCurrent, goes to the select listener.
 */
public class CalendarView extends FrameLayout {

    private final android.widget.CalendarView calendarView;
    private OnCalendarSelectListener listener;
    private Calendar selected;

    /**
     * Any calendar styling attributes in the layout go only to FrameLayout here, so colours and
     * item views set there have no effect in this stub, unlike the library's CalendarView, which
     * reads its styling from those attributes.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendarView = new android.widget.CalendarView(context);
        addView(calendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        java.util.Calendar today = java.util.Calendar.getInstance();
        calendarView.setDate(today.getTimeInMillis());
        selected = calendar(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DAY_OF_MONTH));
        calendarView.setOnDateChangeListener(new android.widget.CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(android.widget.CalendarView view, int year, int month, int dayOfMonth) {
                select(calendar(year, month, dayOfMonth), true);
            }
        });
    }

    /**
     * Today's day of the month.
     */
    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * Shows and selects today.
     */
    public void scrollToCurrent() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        calendarView.setDate(today.getTimeInMillis());
        select(calendar(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DAY_OF_MONTH)), false);
    }

    /**
     * The listener hears at once of the day already selected.
     */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onCalendarSelect(selected, false);
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        if (listener != null) {
            listener.onCalendarSelect(calendar, isClick);
        }
    }

    /**
     * month 0 to 11, as java.util.Calendar counts it.
     */
    private static Calendar calendar(int year, int month, int day) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.set(year, month, day);
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month + 1);
        calendar.setDay(day);
        calendar.setWeek(date.get(java.util.Calendar.DAY_OF_WEEK) - 1);
        return calendar;
    }

    public interface OnCalendarSelectListener {
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
