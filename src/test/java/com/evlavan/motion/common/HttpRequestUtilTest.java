/*
 * Exercises HttpRequestUtil against the local server that Backend starts, one request at a time,
 * through Backend.call, which waits until the callback fires. setUp clears the login before each
 * test, so a test that needs a user calls Backend.login to register and log in a fresh phone
 * number. A failure is checked by the null payload together with the Toast text that the
 * callback's onError shows. The tests cover register and login errors, the home payload and its
 * token check, login settings and links, paged club rankings, court search, events, courses and
 * videos.
 */
package com.evlavan.motion.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavan.motion.Backend;
import com.evlavan.motion.common.bean.MqLocus;
import com.evlavan.motion.http.HttpCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestUtilTest {

    @Before
    public void setUp() {
        Backend.start();
        // CommonAppConfig is a shared singleton, so clearing it here stops a login from an earlier
        // test from carrying over.
        CommonAppConfig.getInstance().clearLoginInfo();
    }

    private static JSONObject call(Consumer<HttpCallback> request) {
        // Turns the payload into a JSONObject; a failed request gives null from Backend.call.
        return JSON.parseObject(Backend.call(request));
    }

    private static void assertFails(String msg, Consumer<HttpCallback> request) {
        assertNull(Backend.call(request));
        // The latest Toast is the one the callback's onError showed for this failure, so its text
        // is the server's message.
        assertEquals(msg, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerAndLoginCheckCodeNameAndPassword() {
        String user = Backend.login();
        assertTrue(CommonAppConfig.getInstance().isLogin());
        // The number just registered is reused to check both the wrong-password and the
        // already-registered messages.
        assertFails("手机号或密码错误", cb -> HttpRequestUtil.Login(user, "654321", cb));
        assertFails("该手机号已注册", cb -> HttpRequestUtil.register(user, "x", StandInServer.codeFor(user), cb));
        // A second fresh number that has asked for a code is still refused when the code sent with
        // the registration is wrong.
        String phone = Backend.newPhone();
        call(cb -> HttpRequestUtil.getCode(phone, cb));
        assertFails("验证码错误", cb -> HttpRequestUtil.register(phone, "123456", "wrong", cb));
    }

    @Test
    public void homeCountsSavedTracksAndNeedsValidToken() {
        // Without a login, the home request fails with "请先登录".
        assertFails("请先登录", HttpRequestUtil::getHome);
        Backend.login();
        JSONObject home = call(HttpRequestUtil::getHome);
        // Each listed key must be present with non-empty text.
        for (String key : "msgList landList actList hostList clubList homeList goSetUserInfoUrl xingUrl xinUrl allLandUrl pUrl qUrl kUrl cUrl zUrl jlbUrl allActUrl".split(" ")) {
            assertFalse(key, home.getString(key).isEmpty());
        }
        assertFalse(home.getJSONObject("onLineList").getJSONArray("actList2").isEmpty());
        assertFalse(home.getJSONObject("ballList").getJSONArray("actList3").isEmpty());
        // For a fresh user "shen" is 0; after one saved track of distance 1200 with two points it
        // reads 1.
        assertEquals(0, home.getJSONObject("mqUser").getIntValue("shen"));
        MqLocus locus = new MqLocus();
        locus.setSport(1);
        locus.setDistance(1200);
        locus.setPoints("[[30.1,120.2],[30.2,120.3]]");
        call(cb -> HttpRequestUtil.saveRunData(locus, cb));
        assertEquals(1, call(HttpRequestUtil::getHome).getJSONObject("mqUser").getIntValue("shen"));
        // Swapping the uid for "1" while keeping the token makes the pair mismatch, and both
        // saveRunData and getLink are then refused, so uid and token are checked as a pair.
        CommonAppConfig.getInstance().setLoginInfo("1", CommonAppConfig.getInstance().getToken());
        assertFails("请先登录", cb -> HttpRequestUtil.saveRunData(locus, cb));
        assertFails("请先登录", HttpRequestUtil::getLink);
    }

    @Test
    public void loginSettingsAndLinks() {
        JSONObject login = call(HttpRequestUtil::getLoginInfo);
        // login_alert.message is itself JSON text, so it is parsed a second time to reach the
        // array of titled entries.
        JSONArray alert = JSON.parseArray(login.getJSONObject("login_alert").getString("message"));
        assertEquals("《隐私政策》", alert.getJSONObject(0).getString("title"));
        assertEquals("《服务协议》", alert.getJSONObject(1).getString("title"));
        assertTrue(login.getString("logout_user_url").startsWith(CommonAppConfig.HOST + "pages/"));
        Backend.login();
        JSONObject link = call(HttpRequestUtil::getLink);
        // tabInfo must hold exactly 4 entries, and each of the other three links must have a URL
        // starting with the host.
        assertEquals(4, link.getJSONObject("tabInfo").size());
        for (String key : new String[]{"msgInfo", "orderInfo", "rankInfo"}) {
            assertTrue(link.getJSONObject(key).getString("url").startsWith(CommonAppConfig.HOST));
        }
    }

    @Test
    public void clubsOrderedBySoftDateInPages() {
        List<List<String>> orders = new ArrayList<>();
        // For each sort key, pages 1 and 2 are joined. Their rows must make up the whole reported
        // total, scores must not rise down the list, and the name orders are kept to compare
        // across keys.
        for (String softDate : new String[]{"week", "month", "total"}) {
            JSONObject page = call(cb -> HttpRequestUtil.getClub(1, "", softDate, cb)).getJSONObject("mqClubList");
            JSONArray rows = page.getJSONArray("rows");
            rows.addAll(call(cb -> HttpRequestUtil.getClub(2, "", softDate, cb)).getJSONObject("mqClubList").getJSONArray("rows"));
            // The combined size must equal "total", so the test expects every club to fit in two
            // pages.
            assertEquals(page.getIntValue("total"), rows.size());
            List<String> names = new ArrayList<>();
            for (int i = 0; i < rows.size(); i++) {
                // Each row is compared with the one before it using >=, so equal scores may sit in
                // either order.
                assertTrue(i == 0 || rows.getJSONObject(i - 1).getIntValue("score") >= rows.getJSONObject(i).getIntValue("score"));
                names.add(rows.getJSONObject(i).getString("name"));
            }
            orders.add(names);
        }
        // Week and month orders must differ, and so must month and total; week is not compared
        // with total.
        assertTrue(orders.get(0).size() > 10);
        assertNotEquals(orders.get(0), orders.get(1));
        assertNotEquals(orders.get(1), orders.get(2));
        // The name filter "跑团" must match exactly one club in the week listing.
        assertEquals(1, call(cb -> HttpRequestUtil.getClub(1, "跑团", "week", cb)).getJSONObject("mqClubList").getIntValue("total"));
    }

    @Test
    public void homeCourtsFilteredByTitle() {
        JSONObject all = call(cb -> HttpRequestUtil.getHomeCourt(1, "", cb)).getJSONObject("mqSiteList");
        JSONArray rows = call(cb -> HttpRequestUtil.getHomeCourt(1, "游泳", cb)).getJSONObject("mqSiteList").getJSONArray("rows");
        // The filtered result must be non-empty and smaller than the unfiltered total, and every
        // title returned must contain the filter text.
        assertTrue(all.getIntValue("total") > rows.size() && rows.size() > 0);
        for (int i = 0; i < rows.size(); i++) {
            assertTrue(rows.getJSONObject(i).getString("title").contains("游泳"));
        }
    }

    @Test
    public void eventsBodyMovingAndVideos() {
        JSONObject events = call(HttpRequestUtil::getEvent);
        for (Object o : events.getJSONArray("guides")) {
            JSONObject guide = (JSONObject) o;
            // new Date(String) throws on text it cannot parse, so these two lines only check that
            // the application dates parse. The end date and time together must come after the
            // start date and time.
            new Date(guide.getString("appyStartDate"));
            new Date(guide.getString("appyEndDate"));
            assertTrue(new Date(guide.getString("endDate") + " " + guide.getString("endTime"))
                    .after(new Date(guide.getString("startDate") + " " + guide.getString("startTime"))));
        }
        assertFalse(events.getJSONArray("challenges").isEmpty());
        assertFalse(events.getJSONArray("personalChallenges").isEmpty());
        JSONObject moving = call(HttpRequestUtil::getBodyMoving);
        assertFalse(moving.getJSONArray("courseList").isEmpty() || moving.getJSONArray("zdList").isEmpty() || moving.getJSONArray("tzList").isEmpty());
        assertTrue(moving.getString("courseDetailUrl").contains("?"));
        // Video types 1 and 3 must give different URLs, and type 9 is refused with "没有该类型的视频".
        assertNotEquals(call(cb -> HttpRequestUtil.getVideoUrl(1, cb)).getString("url"), call(cb -> HttpRequestUtil.getVideoUrl(3, cb)).getString("url"));
        assertFails("没有该类型的视频", cb -> HttpRequestUtil.getVideoUrl(9, cb));
    }
}
