/*
 * Drives HomeFragment_old, EventFragment_old and MyAdapter with data from the local server. Each
 * test logs in a fresh user and fetches the same payload the screen uses, then compares texts and
 * opened URLs with it. Fragments are added with commitNow so their views exist at once.
 * Backend.await idles the main looper until the replies have filled them, and layOut measures
 * views at 1080 by 1920 so the RecyclerViews create their rows. Clicks are checked through opens,
 * which reads the Constants.URL extra of the next started activity.
 */
package com.evlavan.motion.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavan.motion.Backend;
import com.evlavan.motion.R;
import com.evlavan.motion.common.CommonAppConfig;
import com.evlavan.motion.common.Constants;
import com.evlavan.motion.common.HttpRequestUtil;
import com.evlavan.motion.common.utils.SpUtil;
import com.evlavan.motion.common.utils.Utils;
import com.evlavan.motion.model.home.Home;
import com.evlavan.motion.ui.activity.MainActivity;
import com.evlavan.motion.ui.adapter.MyAdapter;
import com.evlavan.motion.ui.fragment.tabbar.event.EventFragment_old;
import com.evlavan.motion.ui.fragment.tabbar.home.HomeFragment_old;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The earlier home and event tabs and MyAdapter, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OldTabsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private JSONObject home() {
        // The login comes first because the home request is refused without a token.
        Backend.login();
        return JSON.parseObject(Backend.call(HttpRequestUtil::getHome));
    }

    private View show(FragmentActivity activity, int container, Fragment fragment) {
        // commitNow runs the transaction at once, so getView returns the created view and not
        // null.
        activity.getSupportFragmentManager().beginTransaction().add(container, fragment).commitNow();
        return fragment.getView();
    }

    /** Clicks the view and gives the url of the page it opened. */
    private String opens(View v) {
        v.performClick();
        // getNextStartedActivity hands back each started intent only once, so every call sees the
        // activity this click started.
        return shadowOf(app).getNextStartedActivity().getStringExtra(Constants.URL);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void layOut(View v) {
        // EXACTLY specs force the size regardless of layout params, giving the RecyclerViews a
        // viewport in which they bind the child rows that getChildAt reaches.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void oldHomeShowsAndOpensItsSections() {
        JSONObject home = home();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment_old fragment = new HomeFragment_old();
        View root = show(activity, android.R.id.content, fragment);
        View photo = root.findViewById(R.id.refreshLayout_look_details);
        // The photo card's text is filled only after the home reply arrives, so once it is
        // non-empty the fragment's data is in place.
        Backend.await(() -> text(photo, R.id.look_details).length() > 0);
        layOut(root);

        JSONObject onLine = home.getJSONObject("onLineList").getJSONArray("actList2").getJSONObject(0);
        JSONObject fans = home.getJSONObject("ballList").getJSONArray("actList3").getJSONObject(0);
        JSONObject picture = home.getJSONArray("homeList").getJSONObject(0);
        JSONObject club = home.getJSONArray("clubList").getJSONObject(0);
        assertEquals(home.getJSONObject("onLineList").getString("name"), text(root, R.id.title_online));
        assertEquals(onLine.getString("title"), text(root, R.id.game_name));
        // The expected sign-up line is "报名时间:" followed by the start date, "--" and the end date
        // taken from appyStartDate and appyEndDate.
        assertEquals("报名时间:" + onLine.getString("appyStartDate") + "--" + onLine.getString("appyEndDate"),
                text(root, R.id.game_time));
        // With this payload the second online card must stay GONE.
        assertEquals(View.GONE, root.findViewById(R.id.on_line_two).getVisibility());
        assertEquals(home.getJSONObject("ballList").getString("name"), text(root, R.id.title_fan_zone));
        assertEquals(fans.getString("title"), text(root, R.id.zone_name));
        assertEquals(picture.getString("title"), text(photo, R.id.look_details));

        RecyclerView clubs = root.findViewById(R.id.club_recycle_view);
        RecyclerView lands = root.findViewById(R.id.poetry_land_view);
        assertEquals(home.getJSONArray("clubList").size(), clubs.getAdapter().getItemCount());
        assertEquals(home.getJSONArray("landList").size(), lands.getAdapter().getItemCount());
        View clubRow = clubs.getChildAt(0);
        assertEquals(club.getString("name"), text(clubRow, R.id.tv_name));
        // Every card and row must open its URL with uid and token appended, in the form tokenUrl
        // with true builds, so each expected value is passed through it.
        assertEquals(Utils.tokenUrl(club.getString("jlbDetailUrl"), true), opens(clubRow.findViewById(R.id.look_details)));
        assertEquals(Utils.tokenUrl(home.getJSONArray("landList").getJSONObject(0).getString("sydDetailUrl"), true),
                opens(lands.getChildAt(0).findViewById(R.id.look_details)));

        assertEquals(Utils.tokenUrl(onLine.getString("url"), true), opens(root.findViewById(R.id.on_line_one)));
        assertEquals(Utils.tokenUrl(fans.getString("url"), true), opens(root.findViewById(R.id.rv_zone)));
        assertEquals(Utils.tokenUrl(picture.getString("url"), true), opens(photo));
        assertEquals(Utils.tokenUrl(home.getString("jlbUrl"), true), opens(root.findViewById(R.id.look_all_club)));
        assertEquals(Utils.tokenUrl(home.getString("allActUrl"), true), opens(root.findViewById(R.id.look_all_challenge)));

        // the view made again shows each entry once
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        RecyclerView again = fragment.getView().findViewById(R.id.club_recycle_view);
        Backend.await(() -> again.getAdapter() != null);
        assertEquals(home.getJSONArray("clubList").size(), again.getAdapter().getItemCount());

        // logged out, the home request fails: a pull ends, and the cards wait for the home data
        CommonAppConfig.getInstance().clearLoginInfo();
        View out = show(Robolectric.buildActivity(FragmentActivity.class).setup().get(), android.R.id.content, new HomeFragment_old());
        SmartRefreshLayout refresh = out.findViewById(R.id.home_smartrefresh);
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.await(() -> refresh.getState() != RefreshState.Refreshing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, refresh.getState());
        // These cards are clicked before any home data has arrived, and none of them may start an
        // activity.
        for (int id : new int[]{R.id.re_two, R.id.on_line_one, R.id.rv_zone, R.id.refreshLayout_look_details}) {
            out.findViewById(id).performClick();
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void oldEventTabOffersBookingOnSitePagesAndRankingOnClubPages() {
        Backend.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity stores the link settings in SpUtil under "linkInfo"; the wait ensures the
        // order and rank URLs can be read for comparison.
        Backend.await(() -> !SpUtil.getInstance().getStringValue("linkInfo").isEmpty());
        JSONObject link = JSON.parseObject(SpUtil.getInstance().getStringValue("linkInfo"));
        View root = show(main, R.id.main_container, new EventFragment_old());
        // The page's WebView is the first child of the eventView container.
        WebView web = (WebView) ((ViewGroup) root.findViewById(R.id.eventView)).getChildAt(0);
        TextView funTitle = root.findViewById(R.id.funTitle);

        // Builds a site page address from the tab URL. onPageFinished is called directly on the
        // client, so the test chooses which address the fragment sees and nothing is loaded.
        String page = link.getJSONObject("tabInfo").getString("tab_ss").replace("saishi/index", "site/index") + "&tag=site";
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        // A page tagged site shows a "预约" button that opens orderInfo's URL; it also shows the
        // back button and hides the main navigation.
        assertEquals("预约", funTitle.getText().toString());
        assertEquals(View.VISIBLE, funTitle.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_back).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.navigation).getVisibility());
        assertEquals(Utils.tokenUrl(link.getJSONObject("orderInfo").getString("url"), true), opens(funTitle));

        shadowOf(web).getWebViewClient().onPageFinished(web, page.replace("tag=site", "tag=club"));
        // Tag club switches the same button to "排名" leading to rankInfo's URL, and any other tag,
        // here xing, hides it.
        assertEquals("排名", funTitle.getText().toString());
        assertEquals(Utils.tokenUrl(link.getJSONObject("rankInfo").getString("url"), true), opens(funTitle));

        shadowOf(web).getWebViewClient().onPageFinished(web, page.replace("tag=site", "tag=xing"));
        assertEquals(View.GONE, funTitle.getVisibility());
        // A title parameter of "100%" cannot be percent-decoded, and the title view must then be
        // left empty.
        shadowOf(web).getWebViewClient().onPageFinished(web, CommonAppConfig.HOST + "pages/other/index?title=100%");
        assertEquals("", text(root, R.id.titleView));
        // The WebView must not be set to always allow mixed content.
        assertNotEquals(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, web.getSettings().getMixedContentMode());
    }

    @Test
    public void myAdapterPutsHeaderThenHostsThenFooter() {
        JSONObject home = home();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // A two-column staggered grid, so header and footer rows have to span both columns.
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        MyAdapter adapter = new MyAdapter();
        TextView header = new TextView(activity);
        TextView footer = new TextView(activity);
        // Two headers and two footers are added. The checked ones are the second header, at
        // adapter position 1, and the first footer, at position hosts + 2.
        adapter.addHeader(new TextView(activity));
        adapter.addHeader(header);
        adapter.addFooter(footer);
        adapter.addFooter(new TextView(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layOut(list);
        // hosts arriving after the list shows: they go between the headers and the footers
        adapter.addData(new Gson().fromJson(home.toJSONString(), Home.class).getHostList());
        layOut(list);

        int hosts = home.getJSONArray("hostList").size();
        // The count is the hosts plus the 4 extra views. With 3 hosts that is 7 items: positions 0
        // and 1 are headers, 2 to 4 are hosts and 5 and 6 are footers.
        assertEquals(hosts + 4, adapter.getItemCount());
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        View last = list.findViewHolderForAdapterPosition(hosts + 2).itemView;
        // Each header or footer sits inside a wrapping ViewGroup, so its own view is the wrapper's
        // first child.
        assertSame(header, ((ViewGroup) first).getChildAt(0));
        assertSame(footer, ((ViewGroup) last).getChildAt(0));
        // Full span is read from the wrapper's layout params, which the staggered grid uses to
        // stretch the row across both columns.
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) first.getLayoutParams()).isFullSpan());
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) last.getLayoutParams()).isFullSpan());
        // One tag per host in order, so this array limits the loop below to at most three hosts.
        String[] tags = {"俱乐部", "主场", "活动"};
        for (int i = 0; i < hosts; i++) {
            JSONObject host = home.getJSONArray("hostList").getJSONObject(i);
            // Host i sits at adapter position i + 2, after the two headers.
            View row = list.findViewHolderForAdapterPosition(i + 2).itemView;
            assertEquals(host.getString("title"), text(row, R.id.desc_tv));
            assertEquals(tags[i], text(row, R.id.show_tag));
            assertEquals(Utils.tokenUrl(host.getString("hostUrl"), true), opens(row.findViewById(R.id.look_details)));
        }
    }
}
