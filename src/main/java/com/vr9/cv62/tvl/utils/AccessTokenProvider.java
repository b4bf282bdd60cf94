package com.vr9.cv62.tvl.utils;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;

import org.json.JSONObject;

/**
 * The face service's access token (OAuth 2.0 client credentials of the app's key pair, strings
 * baidu_api_key and baidu_secret_key), asked of the app's API server once and kept until it
 * expires.
 */
public class AccessTokenProvider {
    private static String token;
    private static long expires;

    public static synchronized String getAccessToken() throws Exception {
        return token == null || System.currentTimeMillis() > expires ? newToken() : token;
    }

    /** A new token from the service (kept here as the current one); throws when none is given. */
    public static synchronized String newToken() throws Exception {
        String reply = HttpHelper.post("https://aip.baidubce.com/oauth/2.0/token?grant_type=client_credentials&client_id="
                        + App.instance.getString(R.string.baidu_api_key) + "&client_secret=" + App.instance.getString(R.string.baidu_secret_key),
                "", "application/x-www-form-urlencoded", "");
        JSONObject answer = new JSONObject(reply);
        token = answer.getString("access_token");
        expires = System.currentTimeMillis() + answer.optLong("expires_in", 0) * 1000 - 60000;
        return token;
    }
}
