// Stand-in for an HTTP client library's callback (no registry serves it).
package net.http.client.callback;

public interface Callback {

    /** The answer's body, on the main thread. */
    void onSuccess(String body);

    /** A failed request, on the main thread. */
    void onError(Throwable e);
}
