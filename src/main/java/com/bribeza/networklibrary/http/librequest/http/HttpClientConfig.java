package com.bribeza.networklibrary.http.librequest.http;

import okhttp3.Dns;

/**
 * Timeouts (0 = OkHttp's default) and an optional DNS for {@link HttpClient}.
 */
public class HttpClientConfig {
    public long connectTimeoutMilliseconds;
    public long readTimeoutMilliseconds;
    public long writeTimeoutMilliseconds;
    /**
     * Null keeps OkHttp's system DNS.
     */
    public Dns dns;
}
