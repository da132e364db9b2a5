// Stands in for the app's backend: answers the endpoints of common/HttpRequestUtil from data.json and its own state.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavan.motion.common.CommonAppConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Envelope {"code":0,"msg":"...","info":payload}; a failure has a non-zero code and its reason in msg.
 * Every request carries uid and token query parameters. The endpoints in NEED_LOGIN (the caller's own
 * data) answer code 401 unless token is one that login gave to that uid. Pages are answered under
 * "rows"/"total": clubs under mqClubList, home courts under mqSiteList. The data's "{host}" becomes
 * the server address; /pages/... answers a plain HTML page titled by its title parameter, /img/... a
 * one-pixel PNG.
 */
public class StandInServer {

    /** The app's server address setting; the server listens on its port, on the loopback. */
    private static final String HOST = CommonAppConfig.HOST;
    private static final List<String> NEED_LOGIN = Arrays.asList("home/filter/home", "link/filter/linkInfo", "shen/addGuiji");
    private static final String LOGIN_PAGE = "pages/login/login?title=%E7%99%BB%E5%BD%95";
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPYfeMYAASrAlonp2lHAAAAAElFTkSuQmCC";

    private static HttpServer server;
    private static JSONObject data;
    private static final Map<String, JSONObject> users = new HashMap<>();
    private static final Map<String, JSONObject> tokens = new HashMap<>();
    private static final Random random = new Random();
    private static int nextUid = 10001;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in server at " + HOST);
    }

    /** Starts the server once; a port already taken is taken to be this server, started by another class loader. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        HttpServer s = HttpServer.create();
        try {
            s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(HOST).getPort()), 0);
        } catch (BindException e) {
            return;
        }
        s.createContext("/", StandInServer::handle);
        s.start();
        server = s;
    }

    /** The code last made for this phone (null if none). Kept in a system property, which every class loader of the JVM sees. */
    public static String codeFor(String phone) {
        return System.getProperty("backend.code." + phone);
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> p = params(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).contains("json")) {
            p.putAll(params(body));
        }
        JSONObject user = tokens.get(p.get("token"));
        if (user != null && !user.getString("uid").equals(p.get("uid"))) {
            user = null;
        }
        if (path.startsWith("pages/")) {
            if (user == null && p.containsKey("token") && !path.startsWith("pages/login/")) {
                ex.getResponseHeaders().set("Location", HOST + LOGIN_PAGE);
                send(ex, 302, "text/html", new byte[0]);
                return;
            }
            String title = String.valueOf(p.getOrDefault("title", path)).replace("&", "&amp;").replace("<", "&lt;");
            send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h3>" + title + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("img/")) {
            send(ex, 200, "image/png", Base64.getDecoder().decode(PNG));
            return;
        }
        JSONObject answer;
        try {
            answer = NEED_LOGIN.contains(path) && user == null ? fail(401, "请先登录") : answer(path, p, user, body);
        } catch (RuntimeException e) {
            answer = fail(500, String.valueOf(e));
        }
        if (answer == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, "application/json; charset=utf-8",
                    answer.toJSONString().replace("{host}", HOST).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject answer(String path, Map<String, String> p, JSONObject user, String body) {
        JSONObject info = new JSONObject();
        switch (path) {
            case "phoneCode":
                System.setProperty("backend.code." + p.get("phone"), String.format("%06d", random.nextInt(1000000)));
                return ok("验证码已发送", info);
            case "register": {
                String name = p.get("username");
                if (users.containsKey(name)) {
                    return fail(1, "该手机号已注册");
                }
                if (codeFor(name) == null || !codeFor(name).equals(p.get("code"))) {
                    return fail(1, "验证码错误");
                }
                System.clearProperty("backend.code." + name);
                JSONObject u = copy(data.getJSONObject("newUser"));
                u.put("nickName", u.getString("nickName") + name.substring(Math.max(0, name.length() - 4)));
                u.put("username", name);
                u.put("password", p.get("password"));
                u.put("uid", String.valueOf(nextUid++));
                u.put("tracks", new JSONArray());
                users.put(name, u);
                info.put("uid", u.get("uid"));
                return ok("注册成功", info);
            }
            case "login": {
                JSONObject u = users.get(p.get("username"));
                if (u == null || !u.getString("password").equals(p.get("password"))) {
                    return fail(1, "手机号或密码错误");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u);
                info.put("uid", u.get("uid"));
                info.put("token", token);
                info.put("nickName", u.get("nickName"));
                return ok("登录成功", info);
            }
            case "getLogin": {
                info = copy(data.getJSONObject("loginInfo"));
                JSONObject alert = info.getJSONObject("login_alert");
                alert.put("message", alert.getJSONArray("message").toJSONString());
                return ok("", info);
            }
            case "home/filter/home":
                info = copy(data.getJSONObject("home"));
                info.put("mqUser", user.get("mqUser"));
                info.put("clubList", clubs("", "total").subList(0, 3));
                return ok("", info);
            case "link/filter/linkInfo":
                return ok("", copy(data.getJSONObject("linkInfo")));
            case "act/filter/getSaishiActLst":
                return ok("", copy(data.getJSONObject("events")));
            case "club/filter/clubList":
                info.put("mqClubList", page(clubs(p.get("name"), p.get("softDate")), p));
                return ok("", info);
            case "site/filter/orderSite":
                info.put("mqSiteList", page(rows("sites", "title", p.get("title")), p));
                return ok("", info);
            case "shen/filter/shenDong":
                return ok("", copy(data.getJSONObject("bodyMoving")));
            case "shen/filter/drawList": {
                String url = data.getJSONObject("videos").getString(p.get("type"));
                if (url == null) {
                    return fail(1, "没有该类型的视频");
                }
                info.put("type", Integer.valueOf(p.get("type")));
                info.put("url", url);
                return ok("", info);
            }
            case "shen/addGuiji": {
                JSONObject track = JSON.parseObject(body);
                if (track == null) {
                    return fail(1, "没有轨迹数据");
                }
                JSONArray tracks = user.getJSONArray("tracks");
                tracks.add(track);
                user.getJSONObject("mqUser").put("shen", tracks.size());
                return ok("保存成功", copy(user.getJSONObject("mqUser")));
            }
            default:
                return null;
        }
    }

    /** Clubs whose name contains the word, best first by the score softDate names (week, month, else total), answered as score. */
    private static List<JSONObject> clubs(String name, String softDate) {
        String key = ("week".equals(softDate) || "month".equals(softDate) ? softDate : "total") + "Score";
        List<JSONObject> rows = rows("clubs", "name", name);
        rows.sort((a, b) -> Integer.compare(b.getIntValue(key), a.getIntValue(key)));
        for (JSONObject club : rows) {
            club.put("score", club.get(key));
            club.keySet().removeAll(Arrays.asList("weekScore", "monthScore", "totalScore"));
        }
        return rows;
    }

    private static List<JSONObject> rows(String list, String key, String word) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : data.getJSONArray(list)) {
            if (word == null || ((JSONObject) row).getString(key).contains(word)) {
                rows.add(copy(row));
            }
        }
        return rows;
    }

    private static JSONObject page(List<JSONObject> rows, Map<String, String> p) {
        int size = p.get("pageSize") == null ? 10 : Integer.parseInt(p.get("pageSize"));
        int from = p.get("pageNum") == null ? 0 : (Integer.parseInt(p.get("pageNum")) - 1) * size;
        JSONObject page = new JSONObject();
        page.put("rows", rows.subList(Math.min(Math.max(from, 0), rows.size()), Math.min(Math.max(from + size, 0), rows.size())));
        page.put("total", rows.size());
        return page;
    }

    private static JSONObject copy(Object json) {
        return JSON.parseObject(JSON.toJSONString(json));
    }

    private static JSONObject ok(String msg, JSONObject info) {
        JSONObject answer = fail(0, msg);
        answer.put("info", info);
        return answer;
    }

    private static JSONObject fail(int code, String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    private static Map<String, String> params(String text) {
        Map<String, String> p = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return p;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
