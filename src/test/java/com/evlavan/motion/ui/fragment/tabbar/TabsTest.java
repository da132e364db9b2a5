/*
 * Robolectric tests that run MainActivity against the test backend and check what its tabs show
 * and what their clicks start. setUp logs in, saves one run record, keeps the link JSON in link,
 * and waits until the home rows and the stored linkInfo are both in place. Both tests then read
 * main and link. Expected web pages are built by tokened. opened and assertStarts take the next
 * intent from the activity's shadow, so any intent left unread would be the one the next check
 * sees. webTab calls a tab's WebViewClient by hand to move through a page change, back navigation
 * and the login page.
 */
package com.evlavan.motion.ui.fragment.tabbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavan.motion.Backend;
import com.evlavan.motion.R;
import com.evlavan.motion.common.CommonAppConfig;
import com.evlavan.motion.common.Constants;
import com.evlavan.motion.common.HttpRequestUtil;
import com.evlavan.motion.common.activity.WebViewActivity;
import com.evlavan.motion.common.bean.MqLocus;
import com.evlavan.motion.common.utils.SpUtil;
import com.evlavan.motion.ui.activity.LoginActivity;
import com.evlavan.motion.ui.activity.MainActivity;
import com.evlavan.motion.ui.activity.RuningActivity;
import com.evlavan.motion.ui.activity.UserInfoActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Built fresh by setUp for each test; opened and assertStarts read intents from this activity
     * only.
     */
    private MainActivity main;
    /**
     * The link JSON, from which the tests take the msgInfo, tabInfo, orderInfo and rankInfo pages
     * they expect.
     */
    private JSONObject link;

    @Before
    public void setUp() {
        // Logging in must come first: the home test later asserts that its logout button clears
        // this login, and tokened reads the uid and token from the same config.
        Backend.login();
        // The one saved run is why the home test expects img_one_num to read 1; its own second
        // save later makes the count 2.
        Backend.call(cb -> HttpRequestUtil.saveRunData(new MqLocus(), cb));
        link = JSON.parseObject(Backend.call(HttpRequestUtil::getLink));
        // setup() takes the activity through create, start and resume, so its tabs and first
        // requests are started here.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView hosts = main.findViewById(R.id.host_recycle_view);
        // No test may click before both answers have arrived: the host rows come from the home
        // data, and linkInfo is the stored link data.
        Backend.await(() -> hosts.getChildCount() > 0 && !SpUtil.getInstance().getStringValue("linkInfo").isEmpty());
    }

    /**
     * Appends the login with & when the URL already has a query, else with ?. For example
     * "page?a=1" becomes "page?a=1&uid=U&token=T" and "page" becomes "page?uid=U&token=T".
     */
    private static String tokened(String url) {
        CommonAppConfig config = CommonAppConfig.getInstance();
        return url + (url.contains("?") ? "&" : "?") + "uid=" + config.getUid() + "&token=" + config.getToken();
    }

    /** Clicks the view and returns the page the started WebViewActivity gets. */
    private String opened(View view) {
        view.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue. A click that starts
        // nothing leaves null here, and the test fails on the next line.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(Constants.URL);
    }

    private void assertStarts(Class<?> activity, View view) {
        view.performClick();
        assertEquals(activity.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static View row(int list, View root, int index) {
        // getChildAt counts only the rows the RecyclerView has laid out, so index is a position
        // among bound rows, and it gives null past them.
        return ((RecyclerView) root.findViewById(list)).getChildAt(index);
    }

    @Test
    public void homeShowsTheServersContentAndItsCardsOpenTheirPages() {
        JSONObject home = JSON.parseObject(Backend.call(HttpRequestUtil::getHome));
        View root = main.findViewById(R.id.home_smartrefresh);
        assertEquals("0", ((TextView) root.findViewById(R.id.tv_heat)).getText().toString());
        // 1 is the single run record saved in setUp.
        assertEquals("1", ((TextView) root.findViewById(R.id.img_one_num)).getText().toString());
        assertEquals("0", ((TextView) root.findViewById(R.id.img_three_num)).getText().toString());
        JSONObject msg = home.getJSONArray("msgList").getJSONObject(0);
        // The message row shows its title followed by one space.
        assertEquals(msg.getString("title") + " ", ((TextView) row(R.id.home_msg, root, 0).findViewById(R.id.msg_row_head)).getText().toString());
        JSONObject land = home.getJSONArray("landList").getJSONObject(0);
        View landRow = row(R.id.poetry_land_view, root, 0);
        assertEquals(land.getString("title"), ((TextView) landRow.findViewById(R.id.tv_name)).getText().toString());
        JSONObject host = home.getJSONArray("hostList").getJSONObject(0);
        View hostRow = row(R.id.host_recycle_view, root, 0);
        assertEquals(host.getString("title"), ((TextView) hostRow.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("俱乐部", ((TextView) hostRow.findViewById(R.id.show_tag)).getText().toString());

        // The first card starts a native activity, not a web page.
        assertStarts(RuningActivity.class, main.findViewById(R.id.re_one));
        // The tag goes on before the login. For example, a xingUrl of "p?x=1" is expected as
        // "p?x=1&tag=xing&uid=U&token=T".
        assertEquals(tokened(home.getString("xingUrl") + "&tag=xing"), opened(main.findViewById(R.id.re_two)));
        assertEquals(tokened(home.getString("xinUrl") + "&tag=xin"), opened(main.findViewById(R.id.re_three)));
        assertEquals(tokened(home.getString("zUrl")), opened(main.findViewById(R.id.l_cd)));
        assertEquals(tokened(home.getString("allLandUrl")), opened(main.findViewById(R.id.look_all_land)));
        assertEquals(tokened(land.getString("sydDetailUrl")), opened(landRow.findViewById(R.id.look_details)));
        assertEquals(tokened(host.getString("hostUrl")), opened(hostRow.findViewById(R.id.look_details)));
        String msgPage = tokened(link.getJSONObject("msgInfo").getString("url"));
        // The message row and a click on the whole message list open the same msgInfo page.
        assertEquals(msgPage, opened(row(R.id.home_msg, root, 0)));
        assertEquals(msgPage, opened(main.findViewById(R.id.home_msg)));

        // A second run record, so the refreshed home data should raise img_one_num from 1 to 2.
        Backend.call(cb -> HttpRequestUtil.saveRunData(new MqLocus(), cb));
        synchronized (StandInServer.class) { // the server answers once this is let go
            ((SmartRefreshLayout) root).autoRefresh();
            // Idling the main looper lets the posted refresh start, while the answer it waits for
            // is held back by the lock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // while the pull waits, the emptied lists show no rows
            assertEquals(View.GONE, root.findViewById(R.id.poetry_land_view).getVisibility());
        }
        // This passes only after the lock is let go and the refreshed answer has been bound.
        Backend.await(() -> "2".equals(((TextView) root.findViewById(R.id.img_one_num)).getText().toString()));
        assertEquals("2", ((TextView) root.findViewById(R.id.img_one_num)).getText().toString());
        // The host list holds hostList's count and not twice it, so the refresh replaced its rows
        // rather than adding to them, as long as the server answers with the same list.
        assertEquals(home.getJSONArray("hostList").size(), ((RecyclerView) root.findViewById(R.id.host_recycle_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.poetry_land_view).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.home_msg).getVisibility());

        // Logging out goes straight to LoginActivity.
        assertStarts(LoginActivity.class, main.findViewById(R.id.home_logout));
        assertFalse(CommonAppConfig.getInstance().isLogin());

        // logged out, the home request fails: a pull ends, and the links wait for the home data
        MainActivity out = Robolectric.buildActivity(MainActivity.class).setup().get();
        SmartRefreshLayout refresh = out.findViewById(R.id.home_smartrefresh);
        refresh.autoRefresh();
        // The first idle lets the pull start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.await(() -> refresh.getState() != RefreshState.Refreshing);
        // The second idle lets the finishing pull settle, so the state goes back to None and not
        // merely out of Refreshing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, refresh.getState());
        out.findViewById(R.id.re_two).performClick();
        // No WebViewActivity is queued, since xingUrl never arrived.
        assertNull(shadowOf(out).getNextStartedActivity());
    }

    /** Opens the tab and checks its tokened start page, a page away from it, back and the web login page. */
    private View webTab(int tab, int webParent, String start) {
        main.findViewById(tab).performClick();
        // The tab's fragment view may appear later than the click, so the test waits until its web
        // container exists.
        Backend.await(() -> main.findViewById(webParent) != null);
        ViewGroup parent = main.findViewById(webParent);
        // The container's parent holds btn_back, titleView and funTitle, which the callers look up
        // through the returned root.
        View root = (View) parent.getParent();
        View back = root.findViewById(R.id.btn_back);
        View bar = main.findViewById(R.id.navigation);
        WebView web = (WebView) parent.getChildAt(0);
        // A tab's start page is loaded with the login appended, the same as the card pages.
        assertEquals(tokened(start), shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        String other = CommonAppConfig.HOST + "pages/other/index?title=%E8%AF%A6%E6%83%85";
        client.shouldOverrideUrlLoading(web, other);
        client.onPageFinished(web, other);
        // The shadow records loadUrl calls, so the client must load the URL itself when it takes
        // over the navigation.
        assertEquals(other, shadowOf(web).getLastLoadedUrl());
        assertEquals("详情", ((TextView) root.findViewById(R.id.titleView)).getText().toString());
        // Away from the start page, the back button shows and the bottom navigation hides.
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());
        // "100%" cannot be percent-decoded, and the page is still expected to finish, leaving
        // titleView empty.
        client.onPageFinished(web, CommonAppConfig.HOST + "pages/other/index?title=100%");
        assertEquals("", ((TextView) root.findViewById(R.id.titleView)).getText().toString());
        // The WebView must not be set to load insecure content inside secure pages.
        assertNotEquals(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, web.getSettings().getMixedContentMode());

        shadowOf(web).pushEntryToHistory(tokened(start)); // the history a WebView keeps
        shadowOf(web).pushEntryToHistory(other);
        // With two history entries, a back press should step the WebView back once and leave the
        // activity open.
        main.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(main.isFinishing());
        // Returning to the start page brings back the bottom bar and hides the back button again.
        client.onPageFinished(web, tokened(start));
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Any tab that finishes the web login page starts the native LoginActivity, and that
        // intent is consumed here.
        client.onPageFinished(web, CommonAppConfig.HOST + "pages/login/login");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        return root;
    }

    @Test
    public void webTabsLoadTheirPagesFollowThePageAndOpenTheirExtras() {
        // The site and club tabs load their tabInfo URL with a tag appended; the event and mine
        // tabs load theirs as given.
        JSONObject tabs = link.getJSONObject("tabInfo");
        webTab(R.id.tab_event, R.id.eventView, tabs.getString("tab_ss"));
        View site = webTab(R.id.tab_homecourt, R.id.siteView, tabs.getString("tab_zc") + "&tag=site");
        // On the site tab, funTitle opens the orderInfo page.
        assertEquals(tokened(link.getJSONObject("orderInfo").getString("url")), opened(site.findViewById(R.id.funTitle)));
        View club = webTab(R.id.tab_club, R.id.clubView, tabs.getString("tab_jlb") + "&tag=club");
        TextView rank = club.findViewById(R.id.funTitle);
        assertEquals(View.VISIBLE, rank.getVisibility());
        // Only the club tab's funTitle is checked to show and read 排名; there it opens the rankInfo
        // page.
        assertEquals("排名", rank.getText().toString());
        assertEquals(tokened(link.getJSONObject("rankInfo").getString("url")), opened(rank));
        View mine = webTab(R.id.tab_mine, R.id.mineView, tabs.getString("tab_wd"));
        // On the mine tab, setting starts the native UserInfoActivity.
        assertStarts(UserInfoActivity.class, mine.findViewById(R.id.setting));

        // a login page that finishes after its tab was taken away opens nothing
        WebView[] webs = new WebView[4];
        int[] parents = {R.id.eventView, R.id.siteView, R.id.clubView, R.id.mineView};
        for (int i = 0; i < 4; i++) {
            // The WebViews are taken now because, once the fragments are removed, findViewById on
            // the activity can no longer reach them.
            webs[i] = (WebView) ((ViewGroup) main.findViewById(parents[i])).getChildAt(0);
        }
        FragmentTransaction removal = main.getSupportFragmentManager().beginTransaction();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            removal.remove(tab);
        }
        // commitNow removes the fragments at once, so every tab is already gone when the callbacks
        // below run.
        removal.commitNow();
        for (WebView web : webs) {
            shadowOf(web).getWebViewClient().onPageFinished(web, CommonAppConfig.HOST + "pages/login/login");
        }
        // Null here also shows that no earlier intent was left unread.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
