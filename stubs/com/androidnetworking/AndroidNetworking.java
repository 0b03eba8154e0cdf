// Stand-in for the Fast Android Networking library (no registry here serves it): a form-encoded POST through
// HttpURLConnection off the main thread, its answer parsed as JSON and handed to the listener on the main thread.
// The system property androidnetworking.host.<host> (such as http://127.0.0.1:8765) sends requests for that host there.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class AndroidNetworking {
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static class PostRequest {
        private final String url;
        private final StringBuilder body = new StringBuilder();

        PostRequest(String url) { this.url = url; }

        public PostRequest addBodyParameter(String key, String value) {
            try {
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        /**
         * Does nothing, since this stub never caches, whereas the library turns off response
         * caching here and getResponseOnlyFromNetwork skips reading from the cache.
         */
        public PostRequest doNotCacheResponse() { return this; }

        public PostRequest getResponseOnlyFromNetwork() { return this; }

        public PostRequest build() { return this; }

        public void getAsJSONObject(final JSONObjectRequestListener listener) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    URL target = new URL(url);
                    String host = System.getProperty("androidnetworking.host." + target.getHost());
                    if (host != null) target = new URL(host + target.getFile());
                    HttpURLConnection connection = (HttpURLConnection) target.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    ByteArrayOutputStream answer = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) answer.write(buffer, 0, n);
                    }
                    final JSONObject json = new JSONObject(answer.toString("UTF-8"));
                    main.post(() -> listener.onResponse(json));
                } catch (final Exception e) {
                    // Any failure, including an HTTP error status that makes getInputStream throw,
                    // reaches onError only as a wrapped exception, without the status code and
                    // error body the library's ANError carries.
                    main.post(() -> listener.onError(new ANError(e)));
                }
            }).start();
        }
    }
}
