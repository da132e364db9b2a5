package com.evlavan.motion.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlavan.motion.R;
import com.evlavan.motion.common.bean.PathRecord;
import com.evlavan.motion.common.utils.SpUtil;
import com.evlavan.motion.sport_motion.MotionUtils;
import com.haibin.calendarview.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SportTest {

    @Before
    public void clearRecords() {
        SpUtil.getInstance().removeValue("pathRecords");
    }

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

    @Test
    public void resultShowsRecordAndShares() {
        Intent intent = new Intent().putExtra("pathRecord", record(1, System.currentTimeMillis(), 2345, 754));
        SportResultActivity activity = Robolectric.buildActivity(SportResultActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertEquals("2.35", text(root, R.id.tvDistancet));
        assertEquals("00:12:34", text(root, R.id.tvDuration));
        assertEquals("146", text(root, R.id.tvCalorie));
        assertEquals(R.drawable.star_on, shadowOf(((ImageView) activity.findViewById(R.id.ivStar2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.star_off, shadowOf(((ImageView) activity.findViewById(R.id.ivStar3)).getDrawable()).getCreatedFromResId());

        click(activity.findViewById(R.id.ll_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("我完成了一次跑步：2.35公里，用时00:12:34，消耗146千卡", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void calendarListsRecordsOfSelectedDay() {
        long now = System.currentTimeMillis();
        MotionUtils.savePathRecord(record(1, now, 3000, 1200));
        MotionUtils.savePathRecord(record(3, now, 9000, 1800));
        MotionUtils.savePathRecord(record(2, now - 3L * 24 * 3600 * 1000, 1000, 600));
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sport_achievement).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.reRight).getVisibility());
        java.util.Calendar today = java.util.Calendar.getInstance();
        assertEquals((today.get(java.util.Calendar.MONTH) + 1) + "月" + today.get(java.util.Calendar.DAY_OF_MONTH) + "日", text(activity.findViewById(android.R.id.content), R.id.tv_month_day));

        Calendar empty = new Calendar();
        empty.setYear(2001);
        empty.setMonth(2);
        empty.setDay(3);
        empty.setWeek(6);
        activity.onCalendarSelect(empty, true);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.sport_achievement).getVisibility());
        assertEquals("2001", text(activity.findViewById(android.R.id.content), R.id.tv_year));
        assertEquals("星期六", text(activity.findViewById(android.R.id.content), R.id.tv_lunar));

        click(activity.findViewById(R.id.fl_current));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void rules() {
        assertEquals("00:00:00", MotionUtils.formatseconds(0));
        assertEquals("01:02:05", MotionUtils.formatseconds(3725));
        assertEquals("27:46:40", MotionUtils.formatseconds(100000));

        assertEquals(0, MotionUtils.getDistance(Arrays.asList(new double[]{30, 120})), 0);
        double step = MotionUtils.getDistance(Arrays.asList(new double[]{30, 120}, new double[]{30.001, 120}));
        assertEquals(110.9, step, 0.5);
        assertEquals(2 * step, MotionUtils.getDistance(Arrays.asList(new double[]{30, 120}, new double[]{30.001, 120}, new double[]{30.002, 120})), 0.1);

        assertEquals(310.8, MotionUtils.getCalorie(1, 5000), 1e-6);
        assertEquals(246.42, MotionUtils.getCalorie(2, 5000), 1e-6);
        assertEquals(184.26, MotionUtils.getCalorie(3, 5000), 1e-6);
    }
}
