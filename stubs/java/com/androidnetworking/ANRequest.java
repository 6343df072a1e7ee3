// Stand-in for the Fast Android Networking library (com.androidnetworking): a request built by
// AndroidNetworking.get/post. getAsJSONObject runs it with java.net.HttpURLConnection on a small
// background pool (GET: URL-encoded query parameters; POST: an application/x-www-form-urlencoded
// body), parses the answer as a JSON object and calls the listener on the main thread.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ANRequest {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "androidnetworking");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final String method;
    private final String url;
    private final List<String[]> queryParameters;
    private final List<String[]> bodyParameters;
    private final boolean doNotCache;

    private ANRequest(Builder builder) {
        method = builder.method;
        url = builder.url;
        queryParameters = builder.queryParameters;
        bodyParameters = builder.bodyParameters;
        doNotCache = builder.doNotCache;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject response = null;
                ANError error = null;
                try {
                    response = execute();
                } catch (ANError e) {
                    error = e;
                }
                final JSONObject finalResponse = response;
                final ANError finalError = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalError != null) {
                            listener.onError(finalError);
                        } else {
                            listener.onResponse(finalResponse);
                        }
                    }
                });
            }
        });
    }

    private JSONObject execute() throws ANError {
        String body;
        try {
            String fullUrl = url;
            if (!queryParameters.isEmpty()) {
                fullUrl += (url.contains("?") ? "&" : "?") + encode(queryParameters);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(fullUrl).openConnection();
            try {
                connection.setRequestMethod(method);
                if (doNotCache) {
                    connection.setUseCaches(false);
                }
                connection.setRequestProperty("Accept", "application/json");
                if ("POST".equals(method)) {
                    byte[] form = encode(bodyParameters).getBytes("UTF-8");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    connection.setFixedLengthStreamingMode(form.length);
                    OutputStream out = connection.getOutputStream();
                    try {
                        out.write(form);
                    } finally {
                        out.close();
                    }
                }
                int code = connection.getResponseCode();
                // A status of 400 or more becomes an ANError whose detail holds the code, the
                // message and any error body, unlike the library, which sets the detail to
                // "responseFromServerError" and keeps the code and body apart in getErrorCode and
                // getErrorBody.
                if (code >= 400) {
                    String errorBody = read(connection.getErrorStream());
                    throw new ANError(code + " " + connection.getResponseMessage()
                            + (errorBody.isEmpty() ? "" : ": " + errorBody), null);
                }
                body = read(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new ANError("connectionError", e);
        }
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            throw new ANError("parseError", e);
        }
    }

    private static String encode(List<String[]> parameters) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (String[] parameter : parameters) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(parameter[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(parameter[1] == null ? "" : parameter[1], "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public static class Builder {
        private final String method;
        private final String url;
        private final List<String[]> queryParameters = new ArrayList<>();
        private final List<String[]> bodyParameters = new ArrayList<>();
        private boolean doNotCache;

        Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public Builder doNotCacheResponse() {
            doNotCache = true;
            return this;
        }

        public Builder addQueryParameter(String key, String value) {
            queryParameters.add(new String[]{key, value});
            return this;
        }

        public Builder addBodyParameter(String key, String value) {
            bodyParameters.add(new String[]{key, value});
            return this;
        }

        // The tag names the request for cancelling; this app never cancels, so it is not kept.
        public Builder setTag(Object tag) {
            return this;
        }

        // Requests run as they come on a small pool; the priority orders nothing here.
        public Builder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
