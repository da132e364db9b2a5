/*
 * Stores the signed-in uid and token in SpUtil under the keys "uid" and "token", and holds the
 * base address that HttpClient puts before request paths. Values are read from the preferences on
 * every call, so setLoginInfo takes effect at once.
 */
package com.evlavan.motion.common;

import com.evlavan.motion.common.utils.SpUtil;

/**
 * The login (uid, token), kept through SpUtil, and the server address.
 */
public class CommonAppConfig {

    /**
     * The server address: the stand-in server on this machine's loopback.
     */
    public static final String HOST = "http://127.0.0.1:18686/";

    private static final String UID = "uid";
    private static final String TOKEN = "token";

    private static final CommonAppConfig sInstance = new CommonAppConfig();

    public static CommonAppConfig getInstance() {
        return sInstance;
    }

    public String getUid() {
        return SpUtil.getInstance().getStringValue(UID);
    }

    public String getToken() {
        return SpUtil.getInstance().getStringValue(TOKEN);
    }

    public boolean isLogin() {
        // SpUtil gives "" for an absent key, so a never-set or cleared login counts as logged out.
        return !getUid().isEmpty() && !getToken().isEmpty();
    }

    public void setLoginInfo(String uid, String token) {
        SpUtil.getInstance().setStringValue(UID, uid);
        SpUtil.getInstance().setStringValue(TOKEN, token);
    }

    public void clearLoginInfo() {
        // Also drops "nickName" in the same edit.
        SpUtil.getInstance().removeValue(UID, TOKEN, "nickName");
    }
}
