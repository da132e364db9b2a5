/*
 * Shows a month calendar and, below it, the workouts kept on the device whose start falls on the
 * selected day. initData sets up an empty list adapter and then registers for selection. Each
 * selection fills the header with month, day, year and weekday, rereads every stored record,
 * filters the records by date and hands the matches to the adapter.
 */
package com.evlavan.motion.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.evlavan.motion.R;
import com.evlavan.motion.common.bean.PathRecord;
import com.evlavan.motion.sport_motion.MotionUtils;
import com.evlavan.motion.ui.BaseActivity;
import com.evlavan.motion.ui.adapter.SportCalendarAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The sport calendar: the workouts kept on the device for the selected day, today at first.
 */
public class CalendarActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener {

    /**
     * Indexed by calendar.getWeek(), with 星期日 at 0.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    TextView tvTitle;
    TextView mTextMonthDay;
    TextView mTextYear;
    TextView mTextLunar;
    TextView mTextCurrentDay;
    CalendarView mCalendarView;
    RecyclerView mRecyclerView;
    CalendarLayout mCalendarLayout;
    LinearLayout sport_achievement;

    private SportCalendarAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("运动日历");
        // The badge shows today's day of the month, the day that the scroll-to-current action
        // returns to.
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
        adapter = new SportCalendarAdapter(R.layout.item_sport_calendar, new ArrayList<>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // Hears of the selected day (today) at once.
        mCalendarView.setOnCalendarSelectListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(WEEKS[calendar.getWeek()]);
        List<PathRecord> records = new ArrayList<>();
        // One java.util.Calendar is reused for each record; it turns the start time in
        // milliseconds into date fields in the device's default time zone.
        java.util.Calendar date = java.util.Calendar.getInstance();
        for (PathRecord record : MotionUtils.getPathRecords()) {
            date.setTimeInMillis(record.getStartTime());
            // java.util.Calendar months count from 0, so 1 is added: a workout started on 5 March
            // has MONTH 2, and 2 + 1 matches the selected month 3.
            if (date.get(java.util.Calendar.YEAR) == calendar.getYear() && date.get(java.util.Calendar.MONTH) + 1 == calendar.getMonth()
                    && date.get(java.util.Calendar.DAY_OF_MONTH) == calendar.getDay()) {
                records.add(record);
            }
        }
        adapter.setList(records);
        // The achievement panel shows only when the day has at least one workout.
        sport_achievement.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the month-day header or the current-day badge goes back to today.
            case R.id.tv_month_day:
            case R.id.fl_current:
                mCalendarView.scrollToCurrent();
                break;
            case R.id.reBack:
                finish();
                break;
        }
    }
}
