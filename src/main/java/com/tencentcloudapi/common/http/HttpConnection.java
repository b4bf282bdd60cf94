package com.tencentcloudapi.common.http;

import com.tencentcloudapi.common.exception.TencentCloudSDKException;

import f.y.a.b;
import f.y.a.o_2;
import f.y.a.p_2;
import f.y.a.q_2;
import f.y.a.r;
import f.y.a.t;
import f.y.a.u;
import f.y.a.v;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

/**
 * Each instance holds one shared client field; timeouts, interceptors, the authenticator and the
 * proxy are all applied to that same client.
 */
public class HttpConnection {

    public r client;

    /**
     * 初始化 HttpConnection 实例
     *
     * @param connectTimeout 建立连接超时设置，单位秒
     * @param readTimeout    响应读取超时设置，单位秒
     * @param writeTimeout   请求发送超时设置，单位秒
     */
    public HttpConnection(Integer connectTimeout, Integer readTimeout, Integer writeTimeout) {
        // All three timeouts are passed with TimeUnit.SECONDS, so a value of 30 means thirty
        // seconds, not milliseconds.
        client = new r();
        client.a(connectTimeout, TimeUnit.SECONDS);
        client.b(readTimeout, TimeUnit.SECONDS);
        client.c(writeTimeout, TimeUnit.SECONDS);
    }

    /**
     * 增加拦截器
     *
     * @param i 要增加的拦截器
     */
    public void addInterceptors(p_2 i) {
        client.x().add(i);
    }

    /**
     * 创建并执行HTTP请求
     *
     * @param req 请求实例
     * @return 返回响应实例
     * @throws TencentCloudSDKException 请求失败时抛出异常
     */
    public v doRequest(t req) throws TencentCloudSDKException {
        try {
            // Only IOException is converted. The message joins the exception class name and its
            // message, e.g. "java.net.SocketTimeoutException-timeout". Other exceptions reach the
            // caller unchanged.
            return client.a(req).a();
        } catch (IOException e) {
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
    public v getRequest(String url) throws TencentCloudSDKException {
        t request;
        try {
            // Only an IllegalArgumentException thrown while building the request is wrapped, using
            // the same "ClassName-message" format as doRequest.
            t.b builder = new t.b();
            builder.b(url);
            builder.b();
            request = builder.a();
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
    public v getRequest(String url, o_2 s) throws TencentCloudSDKException {
        t request;
        try {
            t.b builder = new t.b();
            builder.b(url);
            builder.a(s);
            builder.b();
            request = builder.a();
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
    public v postRequest(String url, String payload) throws TencentCloudSDKException {

        // This overload takes no headers and always sends the body as
        // application/x-www-form-urlencoded.
        q_2 mediaType = q_2.a("application/x-www-form-urlencoded");
        t request;
        try {
            t.b builder1 = new t.b();
            builder1.b(url);
            builder1.a(u.a(mediaType, payload));
            request = builder1.a();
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
    public v postRequest(String url, String payload, o_2 s) throws TencentCloudSDKException {

        // The media type comes from the Content-Type entry of s. It is read outside the try block,
        // so anything thrown here is not wrapped in TencentCloudSDKException.
        q_2 mediaType = q_2.a(s.a("Content-Type"));
        t request;
        try {
            t.b builder = new t.b();
            builder.b(url);
            builder.a(u.a(mediaType, payload));
            // The headers from s are attached after the body has been set.
            builder.a(s);
            request = builder.a();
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
    public v postRequest(String url, byte[] payload, o_2 s) throws TencentCloudSDKException {
        // As in the String overload, the media type is read from the Content-Type entry of s
        // outside the try block.
        q_2 mediaType = q_2.a(s.a("Content-Type"));
        t request;
        try {
            t.b builder = new t.b();
            builder.b(url);
            builder.a(u.a(mediaType, payload));
            builder.a(s);
            request = builder.a();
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
    public void setAuthenticator(b authenticator) {
        this.client.a(authenticator);
    }

    /**
     * 代理设置
     *
     * @param proxy 代理实例
     */
    public void setProxy(Proxy proxy) {
        this.client.a(proxy);
    }
}
