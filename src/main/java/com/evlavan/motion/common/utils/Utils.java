package com.evlavan.motion.common.utils;

import com.evlavan.motion.common.CommonAppConfig;

public class Utils {

    /**
     * With withToken, the url gets the login's uid and token as query parameters.
     */
    public static String tokenUrl(String url, boolean withToken) {
        if (!withToken) {
            return url;
        }
        CommonAppConfig config = CommonAppConfig.getInstance();
        return url + (url.contains("?") ? "&" : "?") + "uid=" + config.getUid() + "&token=" + config.getToken();
    }
}
