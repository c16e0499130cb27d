// Stand-in for xUtils 2's HttpUtils (the library is not served by any registry here). Makes each
// request for real with java.net.HttpURLConnection on a background thread, so the JVM's
// http.proxyHost/http.proxyPort settings apply, and reports the outcome to the callback on the
// main thread. Keeps no cache.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

    private static final int TIMEOUT_MS = 15000;

    public HttpUtils() {
    }

    /** There is no cache in this stand-in, so the expiry has nothing to govern. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiryMillis) {
        return this;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    public <T> void send(final HttpRequest.HttpMethod method, final String url,
            final RequestParams params, final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = execute(method, url, params);
                    main.post(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            if (callBack != null) {
                                callBack.onSuccess(new ResponseInfo<T>((T) body));
                            }
                        }
                    });
                } catch (final HttpException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onFailure(e, e.getMessage());
                            }
                        }
                    });
                }
            }
        }, "HttpUtils " + method);
        worker.setDaemon(true);
        worker.start();
    }

    /** Runs one request on the calling thread; returns the body, or throws on I/O or non-2xx. */
    private static String execute(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws HttpException {
        HttpURLConnection conn = null;
        try {
            String form = params == null ? "" : params.toUrlEncodedForm();
            String target = url;
            if (method == HttpRequest.HttpMethod.GET && form.length() > 0) {
                target = url + (url.indexOf('?') >= 0 ? "&" : "?") + form;
            }
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setUseCaches(false);
            conn.setRequestMethod(method.name());
            if (method == HttpRequest.HttpMethod.POST) {
                byte[] bytes = form.getBytes(StandardCharsets.UTF_8);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            int status = conn.getResponseCode();
            if (status < 200 || status > 299) {
                String reason = conn.getResponseMessage();
                throw new HttpException(status, reason != null ? reason : "HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            try {
                return readUtf8(in);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            // A RuntimeException here is e.g. a URL java.net cannot parse; it fails the request.
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            throw new HttpException(message, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readUtf8(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
