/*
 * Wraps each server call in one static method. Each method asks the shared HttpClient for a GET or
 * POST request, built from a path and a second name string. It adds the call's parameters and
 * executes the request with the caller's HttpCallback, so the results arrive only through that
 * callback. cancel forwards a tag to HttpClient so a pending request can be dropped.
 */
package com.evlavan.motion.common;

import net.http.client.request.method.GetRequest;

import com.evlavan.motion.common.bean.MqLocus;
import com.evlavan.motion.http.HttpCallback;
import com.evlavan.motion.http.HttpClient;

/**
 * <p>Description  : HttpRequestUtil
 */
public class HttpRequestUtil {

    private static final String DEVICE = "android";

    /**
     * 手机验证码
     *
     * @param phone
     * @param callback
     */
    public static void getCode(String phone, HttpCallback callback) {
        // The phone number is the only parameter sent.
        GetRequest request = HttpClient.getInstance().get("phoneCode", "getCode");
        request.params("phone", phone);
        request.execute(callback);
    }

    /**
     * 注册
     *
     * @param username
     * @param password
     * @param code
     * @param callback
     */
    public static void register(String username, String password, String code, HttpCallback callback) {
        // Sends username, password and the verification code together as parameters of one POST.
        HttpClient.getInstance().post("register", "register")
                .params("username", username)
                .params("password", password)
                .params("code", code).execute(callback);
    }

    /**
     * 登录
     *
     * @param username
     * @param password
     * @param callback
     */
    public static void Login(String username, String password, HttpCallback callback) {
        // The login type is always sent as the fixed value "PHO"; only username and password come
        // from the caller.
        HttpClient.getInstance().post("login", "setLoginInfo")
                .params("loginType", "PHO")
                .params("username", username)
                .params("password", password).execute(callback);
    }

    /**
     * 首页
     *
     * @param callback
     */
    public static void getHome(HttpCallback callback) {
        // Takes no parameters; the response is handled entirely in the callback.
        HttpClient.getInstance().get("home/filter/home", "getHome").execute(callback);
    }

    /**
     * 首页跳转链接
     *
     * @param callback
     */
    public static void getLink(HttpCallback callback) {
        HttpClient.getInstance().get("link/filter/linkInfo", "getLink").execute(callback);
    }

    /**
     * 赛事
     *
     * @param callback
     */
    public static void getEvent(HttpCallback callback) {
        HttpClient.getInstance().get("act/filter/getSaishiActLst", "getEvent").execute(callback);
    }

    /**
     * 获取俱乐部列表
     *
     * @param pageNum
     * @param softDate
     * @param name
     * @param callback
     */
    public static void getClub(int pageNum, String name, String softDate, HttpCallback callback) {
        // The argument order is pageNum, name, softDate, so callers must pass name before
        // softDate.
        GetRequest request = HttpClient.getInstance().get("club/filter/clubList", "getClub");
        request.params("pageNum", pageNum);
        // Page size is fixed at 10, so each pageNum selects a block of ten clubs.
        request.params("pageSize", 10);
        request.params("name", name);
        // The name and softDate strings are passed through unchanged as filters.
        request.params("softDate", softDate);
        request.execute(callback);
    }

    /**
     * 在线预约
     *
     * @param pageNum
     * @param title
     * @param callback
     */
    public static void getHomeCourt(int pageNum, String title, HttpCallback callback) {
        // Paged the same way as getClub, with ten entries per page and a title filter in place of
        // name and date.
        GetRequest request = HttpClient.getInstance().get("site/filter/orderSite", "getHomeCourt");
        request.params("pageNum", pageNum);
        request.params("pageSize", 10);
        request.params("title", title);
        request.execute(callback);
    }

    /**
     * 动作识别
     */
    public static void getBodyMoving(HttpCallback callback) {
        HttpClient.getInstance().get("shen/filter/shenDong", "getBodyMoving").execute(callback);
    }

    /**
     * 视频地址
     *
     * @param type
     * @param callback
     */
    public static void getVideoUrl(int type, HttpCallback callback) {
        GetRequest request = HttpClient.getInstance().get("shen/filter/drawList", "getVideoUrl");
        // The integer type is the only filter on the video list.
        request.params("type", type);
        request.execute(callback);
    }

    /**
     * 保存运动轨迹
     *
     * @param locus
     * @param callback
     */
    public static void saveRunData(MqLocus locus, HttpCallback callback) {
        // postBody sends the whole MqLocus object as the request body instead of separate
        // parameters.
        HttpClient.getInstance().postBody("shen/addGuiji", "saveRunData", locus).execute(callback);
    }

    public static void getLoginInfo(HttpCallback callback) {
        // Sends no parameters.
        HttpClient.getInstance().get("getLogin", "getLogin").execute(callback);
    }

    public static void cancel(String tag) {
        // Only requests carrying a matching tag are affected.
        HttpClient.getInstance().cancel(tag);
    }
}
