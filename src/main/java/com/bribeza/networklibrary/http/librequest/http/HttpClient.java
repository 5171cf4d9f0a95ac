/*
 * Builds one OkHttpClient from the config's timeouts and DNS and hands out Calls that have not
 * been run yet. Each call method turns the URL and header map into a request builder through the
 * shared request helper, then adds a GET or a plain-text POST body. Callers run or enqueue the
 * returned Call themselves.
 */
package com.bribeza.networklibrary.http.librequest.http;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * An OkHttp client set up from a {@link HttpClientConfig}, making POST and GET calls with the
 * given headers.
 */
public class HttpClient {

    private static final MediaType TEXT = MediaType.get("text/plain; charset=utf-8");

    private final OkHttpClient client;

    public HttpClient(HttpClientConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A timeout of 0 or less keeps OkHttp's default, so an unset field (0 for a long) changes
        // nothing; for example, 15000 sets 15 s.
        if (config.connectTimeoutMilliseconds > 0) {
            builder.connectTimeout(config.connectTimeoutMilliseconds, TimeUnit.MILLISECONDS);
        }
        if (config.readTimeoutMilliseconds > 0) {
            builder.readTimeout(config.readTimeoutMilliseconds, TimeUnit.MILLISECONDS);
        }
        if (config.writeTimeoutMilliseconds > 0) {
            builder.writeTimeout(config.writeTimeoutMilliseconds, TimeUnit.MILLISECONDS);
        }
        // With no DNS given, OkHttp keeps its own system resolver.
        if (config.dns != null) {
            builder.dns(config.dns);
        }
        client = builder.build();
    }

    public Call newCallWithPost(String url, Map<String, String> headers, String body) {
        // The body is always sent as text/plain UTF-8, whatever it holds.
        return client.newCall(request(url, headers).post(RequestBody.create(body, TEXT)).build());
    }

    public Call newCallWithGet(String url, Map<String, String> headers) {
        return client.newCall(request(url, headers).get().build());
    }

    private static Request.Builder request(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // Entries with a null value are not sent at all, and header() replaces any value set
            // earlier under the same name.
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder;
    }
}
