/*
 * Holds mutable timeout settings, in seconds, that HttpClient reads once when it builds its
 * OkHttpClient; each setter returns this so calls can be chained.
 */
package com.ly.utils;

public class HttpOptions {
    /**
     * Package-private so HttpClient can read the fields directly.
     */
    int connectTimeout = 10;
    int readTimeout = 10;
    int writeTimeout = 10;

    /**
     * 设置连接超时时间
     * 默认 10s。
     */
    public HttpOptions setConnectTimeout(int timeout) {
        this.connectTimeout = timeout;
        return this;
    }

    /**
     * 设置读超时时间
     *       默认 10s。
     */
    public HttpOptions setReadTimeout(int timeout) {
        this.readTimeout = timeout;
        return this;
    }

    /**
     * 设置写超时时间
     *         默认 10s。
     */
    public HttpOptions setWriteTimeout(int timeout) {
        this.writeTimeout = timeout;
        return this;
    }

}
