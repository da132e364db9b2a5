package com.evlavan.motion;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavan.motion.common.CommonAppConfig;
import com.evlavan.motion.common.HttpRequestUtil;
import com.evlavan.motion.http.HttpCallback;

import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.StandInServer;

/** Test support: the stand-in server in-process, waiting for answers, a fresh logged-in user. */
public class Backend {

    public static void start() {
        try {
            StandInServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper until the condition holds or 10 s pass. */
    public static void await(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs one HttpRequestUtil call and waits: the payload on success, else null (the failure shows its Toast). */
    public static String call(Consumer<HttpCallback> request) {
        String[] info = new String[1];
        boolean[] failed = new boolean[1];
        request.accept(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String payload) {
                info[0] = payload;
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                failed[0] = true;
            }
        });
        await(() -> info[0] != null || failed[0]);
        return info[0];
    }

    /** A phone number no earlier call made. */
    public static String newPhone() {
        return "13" + String.format("%09d", System.nanoTime() / 1000 % 1_000_000_000L);
    }

    /** Registers and logs in a fresh user through the server, keeps its uid and token; returns the username. */
    public static String login() {
        start();
        String phone = newPhone();
        assertNotNull(call(cb -> HttpRequestUtil.getCode(phone, cb)));
        assertNotNull(call(cb -> HttpRequestUtil.register(phone, "123456", StandInServer.codeFor(phone), cb)));
        JSONObject user = JSON.parseObject(call(cb -> HttpRequestUtil.Login(phone, "123456", cb)));
        CommonAppConfig.getInstance().setLoginInfo(user.getString("uid"), user.getString("token"));
        return phone;
    }
}
