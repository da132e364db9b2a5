/*
 * Exercises the sport screens under Robolectric. It covers the three-page sport content list
 * against getBodyMoving, the totals screen built from PathRecords saved through MotionUtils, and a
 * GPS workout in SportMapActivity with pause, resume and posting. It also covers the result
 * screen's figures and share text, the calendar of records by day, and the MotionUtils formatting,
 * distance and calorie rules. record() sets each record's calorie from MotionUtils.getCalorie, so
 * it agrees with what the screens compute. Main-looper time only moves through idleFor and click,
 * and holding the StandInServer class lock keeps server answers back so a screen can be inspected
 * before its content arrives.
 */
package com.evlavan.motion.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavan.motion.Backend;
import com.evlavan.motion.R;
import com.evlavan.motion.common.Constants;
import com.evlavan.motion.common.HttpRequestUtil;
import com.evlavan.motion.common.activity.WebViewActivity;
import com.evlavan.motion.common.bean.PathRecord;
import com.evlavan.motion.common.utils.Utils;
import com.evlavan.motion.sport_motion.MotionUtils;
import com.haibin.calendarview.Calendar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SportTest {

    /**
     * Distance is in metres and duration in seconds, as the totals test shows: 3500 m reads as
     * 3.50 and 1800 s as 00:30:00.
     */
    private static PathRecord record(int sport, long startTime, double distance, long duration) {
        PathRecord record = new PathRecord();
        record.setSport(sport);
        record.setStartTime(startTime);
        record.setDistance(distance);
        record.setDuration(duration);
        record.setCalorie(MotionUtils.getCalorie(sport, distance));
        return record;
    }

    /**
     * ButterKnife drops a click until the main looper has run after the previous one.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Moves the main looper's clock on and runs every task that falls due, so countdowns, timers
     * and delayed layout behave as if that time had passed.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void tabsListTheServersContentAndStartTheirSport() {
        Backend.start();
        // The expected content is fetched straight from the server before the screen exists, so
        // list sizes and titles can be compared with it.
        JSONObject content = JSON.parseObject(Backend.call(HttpRequestUtil::getBodyMoving));
        RuningActivity activity;
        ViewPager pager;
        synchronized (StandInServer.class) { // the server answers once this is let go
            // Because it is built inside the lock, the screen's own content request cannot be
            // answered yet.
            activity = Robolectric.buildActivity(RuningActivity.class).setup().get();
            pager = activity.findViewById(R.id.view_pager);
            // "see all" on the walking page before its content has come opens nothing
            click(((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.look_all_book));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        for (int i = 0; i < 3; i++) {
            // Page i is selected before its views are read, and all three pages use the same view
            // ids.
            pager.setCurrentItem(i);
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            RecyclerView books = page.findViewById(R.id.book_refreshview);
            RecyclerView guides = page.findViewById(R.id.guide_recyclerview);
            RecyclerView challenges = page.findViewById(R.id.challenge_refreshview);
            // The challenge adapter appearing is taken as the sign that the content has been
            // applied. The three lists are compared right after.
            Backend.await(() -> challenges.getAdapter() != null);
            assertEquals(content.getJSONArray("courseList").size(), books.getAdapter().getItemCount());
            assertEquals(content.getJSONArray("zdList").size(), guides.getAdapter().getItemCount());
            assertEquals(content.getJSONArray("tzList").size(), challenges.getAdapter().getItemCount());
            // One second lets the lists lay out rows, so getChildAt returns views.
            idleFor(1);
            assertEquals(content.getJSONArray("courseList").getJSONObject(0).getString("title"), text(books.getChildAt(0), R.id.tv_name));
            assertEquals(content.getJSONArray("tzList").getJSONObject(1).getString("title"), text(challenges.getChildAt(1), R.id.name));

            click(page.findViewById(R.id.runing_btn));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(SportsActivity.class.getName(), intent.getComponent().getClassName());
            // Each page starts SportsActivity with status i + 1, so page 0 gives status 1.
            assertEquals(i + 1, intent.getIntExtra("status", 0));
        }

        pager.setCurrentItem(0);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView books = page.findViewById(R.id.book_refreshview);
        // Holding the lock again keeps the refresh request unanswered while the emptied list is
        // inspected.
        synchronized (StandInServer.class) {
            ((SmartRefreshLayout) page.findViewById(R.id.body_move_smartrfeshlayout)).autoRefresh();
            idleFor(1);
            // while the pull waits, the emptied lists show no rows
            assertEquals(0, books.getChildCount());
        }
        // Once the lock is released, the course list refills to the full courseList size.
        Backend.await(() -> books.getAdapter().getItemCount() > 0);
        assertEquals(content.getJSONArray("courseList").size(), books.getAdapter().getItemCount());
    }

    @Test
    public void sportsShowsStoredTotalsAndOpensVideo() {
        Backend.start();
        // All three records start now, but only the two of sport 1 count for status 1. 2000 + 1500
        // m gives 3.50, the count is 2, and 600 + 1200 s gives 00:30:00; the sport 2 record must
        // stay out.
        long now = System.currentTimeMillis();
        MotionUtils.savePathRecord(record(1, now, 2000, 600));
        MotionUtils.savePathRecord(record(1, now, 1500, 1200));
        MotionUtils.savePathRecord(record(2, now, 5000, 3000));
        SportsActivity activity = Robolectric.buildActivity(SportsActivity.class, new Intent().putExtra("status", 1)).setup().get();
        View root = activity.getWindow().getDecorView();
        assertEquals("3.50", text(root, R.id.tv_sport_mile));
        assertEquals("2", text(root, R.id.tv_sport_count));
        assertEquals("00:30:00", text(root, R.id.tv_sport_time));

        // The wait covers the video URL arriving from the server. The screen must pass it through
        // Utils.tokenUrl(url, true), and getVideoUrl(2) supplies the URL it is expected to use.
        click(activity.findViewById(R.id.btn_tensile));
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), video.getComponent().getClassName());
        String url = JSON.parseObject(Backend.call(cb -> HttpRequestUtil.getVideoUrl(2, cb))).getString("url");
        assertEquals(Utils.tokenUrl(url, true), video.getStringExtra(Constants.URL));

        // btStart must start SportMapActivity with the same status this screen was given.
        click(activity.findViewById(R.id.btStart));
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(SportMapActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(1, start.getIntExtra("status", 0));
    }

    /**
     * Ten seconds on, a position; the manager passes on no more than one a second.
     */
    private static void moveTo(LocationManager manager, double latitude) {
        idleFor(10);
        // Only latitude changes, so each move's length comes from the latitude step alone;
        // longitude stays at 120.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(120);
        // The fix is stamped with the elapsed-realtime clock that idleFor has just moved on, so
        // each fix is newer than the last.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads mqUser.shen from getHome; the workout test waits for it to reach 1 after the record is
     * posted.
     */
    private static int shen() {
        return JSON.parseObject(Backend.call(HttpRequestUtil::getHome)).getJSONObject("mqUser").getIntValue("shen");
    }

    @Test
    public void workoutIsMeasuredPausedKeptAndPosted() {
        Backend.login();
        // Fine location is granted before setup so the map screen can receive simulated fixes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SportMapActivity activity = Robolectric.buildActivity(SportMapActivity.class, new Intent().putExtra("status", 1)).setup().get();
        View root = activity.getWindow().getDecorView();
        // The countdown shows 3 at first, 1 two seconds later, and is hidden after the third
        // second.
        assertEquals("3", text(root, R.id.tv_number_anim));
        idleFor(2);
        assertEquals("1", text(root, R.id.tv_number_anim));
        idleFor(1);
        assertEquals(View.GONE, activity.findViewById(R.id.fl_count_timer).getVisibility());

        LocationManager manager = activity.getSystemService(LocationManager.class);
        // Three fixes 0.005 degrees apart add two steps of about 554 m, 1108.5 m in all, shown as
        // 1.11. Over the 30 s of the three moves that is 133.02.
        moveTo(manager, 30);
        moveTo(manager, 30.005);
        moveTo(manager, 30.01);
        assertEquals("1.11", text(root, R.id.tvMileage));
        assertEquals("133.02", text(root, R.id.tvSpeed));
        // tv1 pauses. Ten minutes and a fix at 30.1 while paused must change nothing.
        click(activity.findViewById(R.id.tv1));
        idleFor(600);
        moveTo(manager, 30.1);
        assertEquals("1.11", text(root, R.id.tvMileage));
        // After tv2 resumes, only the 30.101 to 30.102 step of about 111 m is added, giving 1.22.
        // The jump from 30.01 across the pause is not counted.
        click(activity.findViewById(R.id.tv2));
        moveTo(manager, 30.101);
        moveTo(manager, 30.102);
        assertEquals("1.22", text(root, R.id.tvMileage));
        // tv1 followed by tv3 ends the workout and saves the record.
        click(activity.findViewById(R.id.tv1));
        click(activity.findViewById(R.id.tv3));

        // The single record holds 50 s of time: 30 s before the pause and 20 s after, with the 600
        // paused seconds left out. It also holds about 1219.5 m and the five fixes taken while
        // running.
        List<PathRecord> records = MotionUtils.getPathRecords();
        assertEquals(1, records.size());
        assertEquals(1, records.get(0).getSport());
        assertEquals(50, records.get(0).getDuration().longValue());
        assertEquals(1219.5, records.get(0).getDistance(), 1);
        assertEquals(5, JSON.parseArray(records.get(0).getPoints()).size());
        // The result screen receives the same record, compared here by distance.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(SportResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(records.get(0).getDistance(), ((PathRecord) result.getSerializableExtra("pathRecord")).getDistance(), 0);
        // Posting happens asynchronously, so the wait lasts until the server's shen value reads 1.
        Backend.await(() -> shen() == 1);
        assertEquals(1, shen());
    }

    @Test
    public void resultShowsRecordAndShares() {
        // 2345 m in 754 s shows as 2.35 and 00:12:34. The calorie comes from getCalorie(1, 2345);
        // at the 5000 m rate checked in rules() that is 145.77, shown as 146.
        Intent intent = new Intent().putExtra("pathRecord", record(1, System.currentTimeMillis(), 2345, 754));
        SportResultActivity activity = Robolectric.buildActivity(SportResultActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertEquals("2.35", text(root, R.id.tvDistancet));
        assertEquals("00:12:34", text(root, R.id.tvDuration));
        assertEquals("146", text(root, R.id.tvCalorie));
        // For this record the second star image is on and the third off.
        assertEquals(R.drawable.star_on, shadowOf(((ImageView) activity.findViewById(R.id.ivStar2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.star_off, shadowOf(((ImageView) activity.findViewById(R.id.ivStar3)).getDrawable()).getCreatedFromResId());

        // Sharing goes through a chooser whose wrapped intent carries text built from the same
        // figures shown on screen.
        click(activity.findViewById(R.id.ll_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("我完成了一次跑步：2.35公里，用时00:12:34，消耗146千卡", share.getStringExtra(Intent.EXTRA_TEXT));
        click(activity.findViewById(R.id.ll_details));
        assertEquals(CalendarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.tvResult));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void calendarListsRecordsOfSelectedDay() {
        long now = System.currentTimeMillis();
        // Two records today and one three days earlier: today's list must show two rows, the
        // achievement area is visible and reRight hidden.
        MotionUtils.savePathRecord(record(1, now, 3000, 1200));
        MotionUtils.savePathRecord(record(3, now, 9000, 1800));
        MotionUtils.savePathRecord(record(2, now - 3L * 24 * 3600 * 1000, 1000, 600));
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sport_achievement).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.reRight).getVisibility());
        java.util.Calendar today = java.util.Calendar.getInstance();
        assertEquals((today.get(java.util.Calendar.MONTH) + 1) + "月" + today.get(java.util.Calendar.DAY_OF_MONTH) + "日", text(root, R.id.tv_month_day));

        // A date with no records must empty the list and hide the achievement area. The year label
        // reads 2001, and with week set to 6 the weekday label must read 星期六.
        Calendar empty = new Calendar();
        empty.setYear(2001);
        empty.setMonth(2);
        empty.setDay(3);
        empty.setWeek(6);
        activity.onCalendarSelect(empty, true);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.sport_achievement).getVisibility());
        assertEquals("2001", text(root, R.id.tv_year));
        assertEquals("星期六", text(root, R.id.tv_lunar));

        // fl_current goes back to today, showing its two records again.
        click(activity.findViewById(R.id.fl_current));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void rules() {
        // Seconds are formatted as HH:MM:SS: 3725 s is 1 h 2 min 5 s, and 100000 s shows 27 hours,
        // so hours do not wrap at a day.
        assertEquals("00:00:00", MotionUtils.formatseconds(0));
        assertEquals("01:02:05", MotionUtils.formatseconds(3725));
        assertEquals("27:46:40", MotionUtils.formatseconds(100000));

        // One point has no length, and 0.001 degrees of latitude measures about 110.9 m. A third
        // point adds a second equal step, so the distance is the sum of consecutive steps.
        assertEquals(0, MotionUtils.getDistance(Arrays.asList(new double[]{30, 120})), 0);
        double step = MotionUtils.getDistance(Arrays.asList(new double[]{30, 120}, new double[]{30.001, 120}));
        assertEquals(110.9, step, 0.5);
        assertEquals(2 * step, MotionUtils.getDistance(Arrays.asList(new double[]{30, 120}, new double[]{30.001, 120}, new double[]{30.002, 120})), 0.1);

        // The calorie for 5000 m depends on the sport type: 310.8 for type 1, 246.42 for type 2
        // and 184.26 for type 3.
        assertEquals(310.8, MotionUtils.getCalorie(1, 5000), 1e-6);
        assertEquals(246.42, MotionUtils.getCalorie(2, 5000), 1e-6);
        assertEquals(184.26, MotionUtils.getCalorie(3, 5000), 1e-6);
    }
}
