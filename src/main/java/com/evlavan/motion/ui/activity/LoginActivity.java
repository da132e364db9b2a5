/*
 * Signs a user in or up by phone. The code button asks the server to send a code. Register creates
 * the account and then logs in with the same phone and password. Login stores uid, token and
 * nickname before opening MainActivity. Each request is skipped with a toast when a field it needs
 * is empty. A user already logged in passes straight on to MainActivity, and forward reopens this
 * page as the only one in a new task.
 */
package com.evlavan.motion.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavan.motion.AppContext;
import com.evlavan.motion.R;
import com.evlavan.motion.common.CommonAppConfig;
import com.evlavan.motion.common.HttpRequestUtil;
import com.evlavan.motion.common.utils.SpUtil;
import com.evlavan.motion.http.HttpCallback;
import com.evlavan.motion.ui.BaseActivity;

/**
 * 登录、注册。已登录时直接进入主页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone;
    private EditText et_password;
    private EditText et_code;

    /**
     * 退出登录后从任意处打开登录页，清空原有任务栈
     */
    public static void forward() {
        Intent intent = new Intent(AppContext.sInstance, LoginActivity.class);
        // NEW_TASK is needed because the application context, not an activity, starts this
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppContext.sInstance.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        et_code = findViewById(R.id.et_code);
        // 隐私政策、服务协议、注销账号的地址，个人中心读取
        HttpRequestUtil.getLoginInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                SpUtil.getInstance().setStringValue("loginInfo", info);
            }
        });
        if (CommonAppConfig.getInstance().isLogin()) {
            forwardMain();
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_get_code).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Fields are read and trimmed on each tap, so text made only of spaces counts as empty.
        final String phone = et_phone.getText().toString().trim();
        final String password = et_password.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_get_code:
                if (!isEmpty(phone, "请输入手机号")) {
                    HttpRequestUtil.getCode(phone, new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String info) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            case R.id.btn_register:
                // && stops at the first empty field, so only one tip shows per tap, checked in the
                // order phone, password, code.
                if (!isEmpty(phone, "请输入手机号") && !isEmpty(password, "请输入密码") && !isEmpty(code, "请输入验证码")) {
                    HttpRequestUtil.register(phone, password, code, new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String info) {
                            // Inside the callback, code is the server's response code, which
                            // shadows the verification code read above.
                            login(phone, password);
                        }
                    });
                }
                break;
            case R.id.btn_login:
                if (!isEmpty(phone, "请输入手机号") && !isEmpty(password, "请输入密码")) {
                    login(phone, password);
                }
                break;
        }
    }

    /**
     * 为空时提示，不发请求
     */
    private boolean isEmpty(String text, String tip) {
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private void login(String phone, String password) {
        HttpRequestUtil.Login(phone, password, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                // info is a JSON object. Its uid and token become the login state in
                // CommonAppConfig, and its nickName is kept under nickName in SpUtil.
                JSONObject loginJson = JSON.parseObject(info);
                CommonAppConfig.getInstance().setLoginInfo(loginJson.getString("uid"), loginJson.getString("token"));
                SpUtil.getInstance().setStringValue("nickName", loginJson.getString("nickName"));
                forwardMain();
            }
        });
    }

    private void forwardMain() {
        startActivity(new Intent(context, MainActivity.class));
        // Finishing removes the login page, so back from MainActivity does not return here.
        finish();
    }
}
