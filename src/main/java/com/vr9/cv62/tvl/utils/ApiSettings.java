package com.vr9.cv62.tvl.utils;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;

/**
 * Where the app's remote APIs are: the base URL of their clients, from the setting api_base_url,
 * else the app's default (the stand-in server on this machine).
 */
public class ApiSettings {

    public static String baseUrl() {
        return PrefsUtils.getString("api_base_url", App.instance.getString(R.string.api_base_url));
    }
}
