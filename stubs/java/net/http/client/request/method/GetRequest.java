// Stand-in for an HTTP client library's GET request (no registry serves it); hands on to HttpURLConnection.
package net.http.client.request.method;

import net.http.client.request.Request;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

public class GetRequest extends Request<GetRequest> {

    public GetRequest(String url, Object tag) {
        super(url, tag);
    }

    @Override
    protected String url() {
        try {
            String query = encodedParams();
            return query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void send(HttpURLConnection connection) throws IOException {
        connection.setRequestMethod("GET");
    }
}
