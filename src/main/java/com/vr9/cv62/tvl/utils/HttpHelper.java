package com.vr9.cv62.tvl.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Requests to the app's remote services: the face services (the path of the service's URL on the
 * app's API server, ApiSettings, with the access token as the query's access_token) and the image
 * service (NetUtil).
 */
public class HttpHelper {

    /** POSTs the body as contentType; the reply text (throws on an HTTP error or none). */
    public static String post(String url, String accessToken, String contentType, String body) throws IOException {
        String path = new URL(url).getFile();
        return postTo(ApiSettings.baseUrl() + path + (path.contains("?") ? "&" : "?") + "access_token=" + accessToken, contentType, body);
    }

    /** POSTs the body as contentType to the target URL as it is; the reply text (throws on an HTTP error or none). */
    public static String postTo(String target, String contentType, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + connection.getURL().getPath());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
                return reply.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
