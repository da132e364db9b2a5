/*
 * Shows a profile screen whose rows open an about page, policy and agreement web pages, or an
 * account-removal page, and whose button signs the user out. The stored loginInfo JSON is read
 * once in initData and captured by the click handlers, which parse it again on each click to find
 * the URL to load in WebViewActivity.
 */
package com.evlavan.motion.ui.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evlavan.motion.R;
import com.evlavan.motion.common.CommonAppConfig;
import com.evlavan.motion.common.activity.WebViewActivity;
import com.evlavan.motion.common.utils.SpUtil;
import com.evlavan.motion.ui.BaseActivity;

public class UserInfoActivity extends BaseActivity {

    private TextView tv_title;

    private TextView name;
    private TextView yszc;
    private TextView yhxy;

    private TextView zxyh;
    private TextView btn_out;

    /**
     * Clears the stored login info before opening the login screen.
     */
    private void logout() {
        CommonAppConfig.getInstance().clearLoginInfo();
        LoginActivity.forward();

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tv_title = findViewById(R.id.tv_title);
        // Read once and captured as final by the listeners below; a value saved after this point
        // is not seen until initData runs again.
        final String loginInfo= SpUtil.getInstance().getStringValue("loginInfo");



        name=findViewById(R.id.name);
        yszc=findViewById(R.id.yszc);
        yhxy=findViewById(R.id.yhxy);
        zxyh=findViewById(R.id.zxyh);
        name.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, activityAbout.class);
                startActivity(intent);
            }
        });
        yszc.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {


                // Expects loginInfo to be a JSON object whose login_alert.message is itself a
                // string holding a JSON array of entries with title and url.
                JSONObject loginJson = JSON.parseObject(loginInfo);
                JSONObject loginAlert= loginJson.getJSONObject("login_alert");
                String json_message=loginAlert.getString("message");
                JSONArray array = JSON.parseArray(json_message);
                int count=array.size();
                String title;
                // The loop does not stop at a match, so every entry whose title equals the literal
                // opens its own WebView page.
                for(int i=0;i<count;i++){
                    JSONObject item=array.getJSONObject(i);
                     title=item.getString("title");
                    if("《隐私政策》".equals(title)){
                        WebViewActivity.forward(UserInfoActivity.this,item.getString("url"),false);
                    }
                }


            }
        });
        yhxy.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Same parse as the handler above; only the title literal compared in the loop
                // differs.
                JSONObject loginJson = JSON.parseObject(loginInfo);
                JSONObject loginAlert= loginJson.getJSONObject("login_alert");
                String json_message=loginAlert.getString("message");
                JSONArray array = JSON.parseArray(json_message);
                int count=array.size();

                String title;
                for(int i=0;i<count;i++){
                    JSONObject item=array.getJSONObject(i);
                    title=item.getString("title");
                    if("《服务协议》".equals(title)){
                        WebViewActivity.forward(UserInfoActivity.this,item.getString("url"),false);
                    }
                }

            }
        });
        zxyh.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Uses the top-level logout_user_url field rather than the login_alert array.
                JSONObject loginJson = JSON.parseObject(loginInfo);


                String information_url= loginJson.getString("logout_user_url");
                WebViewActivity.forward(UserInfoActivity.this, information_url, false);

            }
        });



        tv_title.setText("个人中心");
        // The sign-out button is the only view here whose click does not read loginInfo.
        btn_out = findViewById(R.id.btn_out);
        btn_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }
}
