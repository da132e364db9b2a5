package com.evlavan.motion.http;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavan.motion.AppContext;

import net.http.client.callback.Callback;

/**
 * Unwraps the server's envelope {"code":0,"msg":"...","info":...}: code 0 gives onSuccess with the
 * payload as JSON text; any other code, or a failed request, gives onError with the reason.
 */
public abstract class HttpCallback implements Callback {

    public abstract void onSuccess(int code, String msg, String info);

    @Override
    public void onSuccess(String body) {
        JSONObject envelope = JSON.parseObject(body);
        int code = envelope.getIntValue("code");
        if (code == 0) {
            onSuccess(code, envelope.getString("msg"), envelope.getString("info"));
        } else {
            onError(envelope.getString("msg"));
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(String.valueOf(e.getMessage()));
    }

    public void onError(String msg) {
        Toast.makeText(AppContext.sInstance, msg, Toast.LENGTH_SHORT).show();
    }
}
