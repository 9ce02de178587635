package com.a.a.a;

import com.a.a.t;
import com.a.a.u;
import com.a.a.v;

import java.io.UnsupportedEncodingException;

public class p extends com.a.a.p {

    private final v<String> listener;

    /**
     * Creates a new request with the given method.
     *
     * @param method the request method to use
     * @param url URL to fetch the string at
     * @param listener Listener to receive the String response
     * @param errorListener Error listener
     */
    public p(int method, String url, v<String> listener,
            u errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected t<String> a(com.a.a.m response) {
    	String parsed;
        try {
            parsed = new String(response.b, i.a(response.c));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.b);
        }
        return t.a(parsed, i.a(response));
    }

    @Override
    protected void b(Object response) {
        c((String) response);
    }

    protected void c(String response) {
        listener.a(response);
    }
}
