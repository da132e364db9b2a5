package com.evlavan.motion.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavan.motion.AppContext;
import com.evlavan.motion.Backend;
import com.evlavan.motion.R;
import com.evlavan.motion.common.CommonAppConfig;
import com.evlavan.motion.common.Constants;
import com.evlavan.motion.common.activity.WebViewActivity;
import com.evlavan.motion.common.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    private static LoginActivity startLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Backend.await(() -> !SpUtil.getInstance().getStringValue("loginInfo").isEmpty());
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id, String toast) {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        if (toast != null) {
            Backend.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    private static Intent awaitStarted(Activity activity) {
        Intent[] next = new Intent[1];
        Backend.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void registerAndLoginReachMain() {
        LoginActivity activity = startLogin();
        String phone = Backend.newPhone();
        click(activity, R.id.btn_get_code, "请输入手机号");
        click(activity, R.id.btn_login, "请输入手机号");
        type(activity, R.id.et_phone, phone);
        click(activity, R.id.btn_login, "请输入密码");
        type(activity, R.id.et_password, "secret");
        click(activity, R.id.btn_register, "请输入验证码");
        click(activity, R.id.btn_get_code, "验证码已发送");
        type(activity, R.id.et_code, StandInServer.codeFor(phone));
        click(activity, R.id.btn_register, null);
        Intent next = awaitStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(CommonAppConfig.getInstance().isLogin());
        assertTrue(activity.isFinishing());

        CommonAppConfig.getInstance().clearLoginInfo();
        activity = startLogin();
        type(activity, R.id.et_phone, phone);
        type(activity, R.id.et_password, "wrong");
        click(activity, R.id.btn_login, "手机号或密码错误");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(CommonAppConfig.getInstance().isLogin());
        type(activity, R.id.et_password, "secret");
        click(activity, R.id.btn_login, null);
        next = awaitStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SpUtil.getInstance().getStringValue("nickName").isEmpty());
    }

    @Test
    public void storedLoginSkipsLogin() {
        Backend.login();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userInfoOpensPagesAndLogsOut() {
        Backend.login();
        startLogin();
        JSONObject info = JSON.parseObject(SpUtil.getInstance().getStringValue("loginInfo"));
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("个人中心", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        click(activity, R.id.name, null);
        assertEquals(activityAbout.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String message = info.getJSONObject("login_alert").getString("message");
        String[] titles = {"《隐私政策》", "《服务协议》"};
        int[] ids = {R.id.yszc, R.id.yhxy};
        for (int i = 0; i < ids.length; i++) {
            click(activity, ids[i], null);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            String url = null;
            for (Object item : JSON.parseArray(message)) {
                if (titles[i].equals(((JSONObject) item).getString("title"))) {
                    url = ((JSONObject) item).getString("url");
                }
            }
            assertEquals(url, page.getStringExtra(Constants.URL));
        }
        click(activity, R.id.zxyh, null);
        assertEquals(info.getString("logout_user_url"), shadowOf(activity).getNextStartedActivity().getStringExtra(Constants.URL));

        click(activity, R.id.btn_out, null);
        assertFalse(CommonAppConfig.getInstance().isLogin());
        Intent login = shadowOf(AppContext.sInstance).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }
}
