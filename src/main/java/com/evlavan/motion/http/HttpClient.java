/*
 * Builds GET and JSON-body requests for paths on CommonAppConfig.HOST; postBody serializes the
 * body with Gson. The tag given to a request is the key that cancel uses.
 */
package com.evlavan.motion.http;

import com.evlavan.motion.common.CommonAppConfig;
import com.google.gson.Gson;

import net.http.client.request.BodyRequest;
import net.http.client.request.Request;
import net.http.client.request.method.GetRequest;

/**
 * Builds the requests on the server address, each with the login's uid and token.
 */
public class HttpClient {

    private static final HttpClient sInstance = new HttpClient();

    public static HttpClient getInstance() {
        return sInstance;
    }

    public GetRequest get(String url, String tag) {
        return new GetRequest(url(url), tag);
    }

    public BodyRequest post(String url, String tag) {
        return new BodyRequest(url(url), tag);
    }

    public BodyRequest postBody(String url, String tag, Object body) {
        return new BodyRequest(url(url), tag).upJson(new Gson().toJson(body));
    }

    public void cancel(String tag) {
        Request.cancel(tag);
    }

    private String url(String url) {
        CommonAppConfig config = CommonAppConfig.getInstance();
        return CommonAppConfig.HOST + url + "?uid=" + config.getUid() + "&token=" + config.getToken();
    }
}
