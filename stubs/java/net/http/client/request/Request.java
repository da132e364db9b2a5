// Stand-in for an HTTP client library's request (no registry serves it); hands on to HttpURLConnection.
package net.http.client.request;

import android.os.Handler;
import android.os.Looper;

import net.http.client.callback.Callback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs on a background thread and answers on the main thread; requests can be cancelled by tag. */
public abstract class Request<R extends Request<R>> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final List<Request<?>> RUNNING = new CopyOnWriteArrayList<>();

    protected final String url;
    protected final Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    protected Request(String url, Object tag) {
        this.url = url;
        this.tag = tag;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public void execute(Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        RUNNING.add(this);
        EXECUTOR.execute(() -> {
            try {
                connection = (HttpURLConnection) new URL(url()).openConnection();
                send(connection);
                int status = connection.getResponseCode();
                if (status >= 400) {
                    throw new IOException("HTTP " + status);
                }
                String body = read(connection.getInputStream());
                main.post(() -> {
                    if (!canceled) {
                        callback.onSuccess(body);
                    }
                });
            } catch (IOException e) {
                main.post(() -> {
                    if (!canceled) {
                        callback.onError(e);
                    }
                });
            } finally {
                RUNNING.remove(this);
            }
        });
    }

    /** No answer reaches the callbacks of the requests with this tag that are still running. */
    public static void cancel(Object tag) {
        for (Request<?> request : RUNNING) {
            if (tag.equals(request.tag)) {
                request.canceled = true;
                if (request.connection != null) {
                    request.connection.disconnect();
                }
            }
        }
    }

    protected String url() {
        return url;
    }

    protected abstract void send(HttpURLConnection connection) throws IOException;

    protected String encodedParams() throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return query.toString();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
