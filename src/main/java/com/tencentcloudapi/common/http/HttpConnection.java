/*
 * Wraps one OkHttp client set up with connect, read and write timeouts in seconds, and builds GET
 * and POST requests on it. Each builder method turns an IllegalArgumentException from request
 * building, such as a malformed URL, into a TencentCloudSDKException. It then hands the request to
 * doRequest, which runs it synchronously and turns I/O failures into the same exception type with
 * the message "ExceptionClassName-message". Interceptors, an authenticator and a proxy can be set
 * on the shared client and apply to calls started afterwards.
 */
package com.tencentcloudapi.common.http;

import com.tencentcloudapi.common.exception.TencentCloudSDKException;

import com.squareup.okhttp.Authenticator;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class HttpConnection {

    /**
     * Public and shared by every request this instance makes, so changes made through it or
     * through the setters below affect all later calls.
     */
    public OkHttpClient client;

    /**
     * 初始化 HttpConnection 实例
     *
     * @param connectTimeout 建立连接超时设置，单位秒
     * @param readTimeout    响应读取超时设置，单位秒
     * @param writeTimeout   请求发送超时设置，单位秒
     */
    public HttpConnection(Integer connectTimeout, Integer readTimeout, Integer writeTimeout) {
        // Each Integer is auto-unboxed when passed to the setters below, so a null timeout throws
        // NullPointerException; in OkHttp a value of 0 means no timeout.
        client = new OkHttpClient();
        client.setConnectTimeout(connectTimeout, TimeUnit.SECONDS);
        client.setReadTimeout(readTimeout, TimeUnit.SECONDS);
        client.setWriteTimeout(writeTimeout, TimeUnit.SECONDS);
    }

    /**
     * 增加拦截器
     *
     * @param i 要增加的拦截器
     */
    public void addInterceptors(Interceptor i) {
        // Appends to the client's application interceptor list, so interceptors run in the order
        // they were added.
        client.interceptors().add(i);
    }

    /**
     * 创建并执行HTTP请求
     *
     * @param req 请求实例
     * @return 返回响应实例
     * @throws TencentCloudSDKException 请求失败时抛出异常
     */
    public Response doRequest(Request req) throws TencentCloudSDKException {
        try {
            // Blocks the calling thread until a response arrives. Any HTTP status, including 4xx
            // and 5xx, comes back as a Response rather than an exception, and the caller must
            // close its body.
            return client.newCall(req).execute();
        } catch (IOException e) {
            // Only the class name and message are kept; the original IOException is not attached
            // as a cause.
            throw new TencentCloudSDKException(e.getClass().getName() + "-" + e.getMessage());
        }
    }

    /**
     * 创建GET请求
     *
     * @param url URL参数
     * @return 响应实例
     * @throws TencentCloudSDKException 请求失败时抛出异常
     */
    public Response getRequest(String url) throws TencentCloudSDKException {
        Request request;
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.get();
            request = builder.build();
        } catch (IllegalArgumentException e) {
            throw new TencentCloudSDKException(e.getClass().getName() + "-" + e.getMessage());
        }
        return doRequest(request);
    }

    /**
     * 创建GET请求
     *
     * @param url URL参数
     * @param s   包含HTTP header的实例
     * @return 响应实例
     * @throws TencentCloudSDKException 请求失败时抛出异常
     */
    public Response getRequest(String url, Headers s) throws TencentCloudSDKException {
        Request request;
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            // Replaces any headers already on the builder with exactly the given set.
            builder.headers(s);
            builder.get();
            request = builder.build();
        } catch (IllegalArgumentException e) {
            throw new TencentCloudSDKException(e.getClass().getName() + "-" + e.getMessage());
        }
        return doRequest(request);
    }

    /**
     * 创建POST请求
     *
     * @param url     URL参数
     * @param payload HTTP 请求 body
     * @return 响应实例
     * @throws TencentCloudSDKException 请求失败时抛出异常
     */
    public Response postRequest(String url, String payload) throws TencentCloudSDKException {

        // The type is fixed as form-encoded and the payload string is sent unchanged under it, so
        // callers must pass already URL-encoded key=value pairs.
        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
        Request request;
        try {
            Request.Builder builder1 = new Request.Builder();
            builder1.url(url);
            builder1.post(RequestBody.create(mediaType, payload));
            request = builder1.build();
        } catch (IllegalArgumentException e) {
            throw new TencentCloudSDKException(e.getClass().getName() + "-" + e.getMessage());
        }
        return doRequest(request);
    }

    /**
     * 创建POST请求
     *
     * @param url     URL参数
     * @param payload HTTP 请求 body
     * @param s       包含HTTP header的实例
     * @return 响应实例
     * @throws TencentCloudSDKException 请求失败时抛出异常
     */
    public Response postRequest(String url, String payload, Headers s) throws TencentCloudSDKException {

        // The body's media type comes from the caller's Content-Type header, and that same header
        // is also sent unchanged because headers(s) copies all of s.
        MediaType mediaType = MediaType.parse(s.get("Content-Type"));
        Request request;
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(RequestBody.create(mediaType, payload));
            // Called after post() so the caller's full header set is what the request carries.
            builder.headers(s);
            request = builder.build();
        } catch (IllegalArgumentException e) {
            throw new TencentCloudSDKException(e.getClass().getName() + "-" + e.getMessage());
        }
        return doRequest(request);
    }

    /**
     * 创建POST请求
     *
     * @param url     URL参数
     * @param payload 二进制请求体
     * @param s       包含HTTP header的实例
     * @return 响应实例
     * @throws TencentCloudSDKException 请求失败时抛出异常
     */
    public Response postRequest(String url, byte[] payload, Headers s) throws TencentCloudSDKException {
        // Same flow as the String overload, except the raw bytes are sent with no charset
        // conversion.
        MediaType mediaType = MediaType.parse(s.get("Content-Type"));
        Request request;
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(RequestBody.create(mediaType, payload));
            builder.headers(s);
            request = builder.build();
        } catch (IllegalArgumentException e) {
            throw new TencentCloudSDKException(e.getClass().getName() + "-" + e.getMessage());
        }
        return doRequest(request);
    }

    /**
     * 设置定制的身份验证器
     *
     * @param authenticator 定制的身份验证器
     */
    public void setAuthenticator(Authenticator authenticator) {
        // In OkHttp the authenticator is consulted when a server answers 401 or a proxy answers
        // 407.
        this.client.setAuthenticator(authenticator);
    }

    /**
     * 代理设置
     *
     * @param proxy 代理实例
     */
    public void setProxy(Proxy proxy) {
        // Routes all later calls on the shared client through this proxy.
        this.client.setProxy(proxy);
    }
}
