package com.a.a.a;

import com.a.a.ab;
import com.a.a.u;
import com.a.a.v;

import java.io.UnsupportedEncodingException;

/**
 * A request for retrieving a response body of type T at a given URL that also
 * optionally sends along a JSON body in the request specified.
 * @param <T> JSON type of response expected
 */
public abstract class n<T> extends com.a.a.p<T> {
    /** Charset for request. */
    private static final String PROTOCOL_CHARSET = "utf-8";

    /** Content type for request. */
    private static final String PROTOCOL_CONTENT_TYPE =
        String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    private final v<T> listener;
    private final String body;

    /**
     * Creates a new request with the given method.
     *
     * @param method the request method to use
     * @param url URL to fetch the JSON at
     * @param body A {@link String} body to send along with the request, can be null.
     * @param listener Listener to receive the JSON response
     * @param errorListener Error listener
     */
    public n(int method, String url, String body, v<T> listener,
            u errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.body = body;
    }

    @Override
    protected void b(T response) {
        listener.a(response);
    }

    @Override
    public String j() {
        return n();
    }

    @Override
    public byte[] k() {
        return o();
    }

    @Override
    public String n() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] o() {
        try {
            return body == null ? null : body.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            ab.d("Unsupported Encoding while trying to get the bytes of %s using %s",
                    body, PROTOCOL_CHARSET);
            return null;
        }
    }

}
