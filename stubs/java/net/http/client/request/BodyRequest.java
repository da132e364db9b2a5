// Stand-in for an HTTP client library's POST request (no registry serves it); hands on to HttpURLConnection.
package net.http.client.request;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/** Posts its params as a form, or the JSON text given to {@link #upJson}. */
public class BodyRequest extends Request<BodyRequest> {

    private String json;

    public BodyRequest(String url, Object tag) {
        super(url, tag);
    }

    public BodyRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected void send(HttpURLConnection connection) throws IOException {
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", json != null ? "application/json; charset=utf-8"
                : "application/x-www-form-urlencoded; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write((json != null ? json : encodedParams()).getBytes(StandardCharsets.UTF_8));
        }
    }
}
