/*
 * Drives the club ranking screen under Robolectric with the server and login that Backend
 * provides. For each of the three tabs it compares the listed rows with what getClub answers for
 * that period. It also checks that only the top three rows show a medal and that tapping a row
 * opens the club's web page. It then checks that a pull on the outer refresh layout refills the
 * weekly list while the monthly one stays as it was.
 */
package com.evlavan.motion.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evlavan.motion.Backend;
import com.evlavan.motion.R;
import com.evlavan.motion.common.Constants;
import com.evlavan.motion.common.HttpRequestUtil;
import com.evlavan.motion.common.activity.WebViewActivity;
import com.evlavan.motion.common.adapter.RefreshAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The h900dp qualifier gives a screen tall enough to lay out more than three rows. The wait in the
 * tab loop needs that, so rows past the medal places get checked too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class ClubRankActivityTest {

    /** The rows getClub answers for a page of softDate. */
    public static JSONArray served(int page, String softDate) {
        // Backend.call turns the callback-style getClub into its answer string. Page 1 with
        // softDate is what the first page on screen is compared against.
        String info = Backend.call(cb -> HttpRequestUtil.getClub(page, "", softDate, cb));
        // Only mqClubList.rows is used, and its order is the order the list must show.
        return JSON.parseObject(info).getJSONObject("mqClubList").getJSONArray("rows");
    }

    static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void tabsShowTheServersOrderWithMedalsAndOpenTheClubPage() {
        // The server is started and a user logged in before the activity is built, so its first
        // requests find both in place.
        Backend.start();
        Backend.login();
        ClubRankActivity activity = Robolectric.buildActivity(ClubRankActivity.class).setup().get();
        assertEquals("俱乐部排名", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        SlidingTabLayout tabs = activity.findViewById(R.id.slidingTabLayout);
        String[] softDates = {"week", "month", "total"};
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Tabs are matched by position: tab 0 is week with title 本周, tab 1 month with 本月, tab 2
        // total with 总计.
        for (int t = 0; t < 3; t++) {
            assertEquals(new String[]{"本周", "本月", "总计"}[t], tabs.getTitleView(t).getText().toString());
            tabs.setCurrentTab(t);
            JSONArray rows = served(1, softDates[t]);
            // The adapter's item at t is taken as the page shown for tab t, and its list is read
            // through list().
            Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(t);
            fragments.add(fragment);
            RecyclerView rv = list(fragment);
            // Waits until the adapter holds exactly the served rows and more than three rows are
            // attached. The loop below then sees both medal and non-medal rows.
            Backend.await(() -> rv.getAdapter().getItemCount() == rows.size() && rv.getChildCount() > 3);
            // Child i is compared with served row i, so the list must still be scrolled to its
            // top.
            for (int i = 0; i < rv.getChildCount(); i++) {
                View row = rv.getChildAt(i);
                assertEquals(rows.getJSONObject(i).getString("name"), ((TextView) row.findViewById(R.id.name)).getText().toString());
                // Rows 0 to 2 show the medal view, and every later row hides it with GONE.
                assertEquals(i < 3 ? View.VISIBLE : View.GONE, row.findViewById(R.id.medaels).getVisibility());
            }
            // A tap on the second row must start WebViewActivity. The URL only has to begin with
            // that row's jlbDetailUrl, so anything the screen appends is allowed.
            rv.getChildAt(1).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue(intent.getStringExtra(Constants.URL).startsWith(rows.getJSONObject(1).getString("jlbDetailUrl")));
        }

        // The outer pull reloads the weekly list only, and finishes after a second.
        RecyclerView weekly = list(fragments.get(0));
        RecyclerView monthly = list(fragments.get(1));
        // The weekly count is kept so the refilled list can be compared with it after both
        // adapters are emptied.
        int served = weekly.getAdapter().getItemCount();
        ((RefreshAdapter<?>) weekly.getAdapter()).refreshData(new ArrayList<>());
        ((RefreshAdapter<?>) monthly.getAdapter()).refreshData(new ArrayList<>());
        SmartRefreshLayout smartrefresh = activity.findViewById(R.id.smartrefresh);
        // Emptying both lists first makes a reload show up as a count change: weekly must come
        // back to its served count while monthly stays at zero.
        smartrefresh.autoRefresh();
        Backend.await(() -> weekly.getAdapter().getItemCount() == served);
        assertEquals(0, monthly.getAdapter().getItemCount());
        // Two seconds of main-looper time let the refresh finish, after which the layout must be
        // back in RefreshState.None.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, smartrefresh.getState());
    }
}
