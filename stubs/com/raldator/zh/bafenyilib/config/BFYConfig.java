package com.raldator.zh.bafenyilib.config;

/**
 * Stand-in for the maker's SDK remote config (com.raldator.zh.bafenyilib, not served): there is no
 * config service, so every parameter is the caller's default.
 */
public class BFYConfig {

    public static String getOtherParamsForKey(String key, String defaultValue) {
        return defaultValue;
    }

    /** The ad service the config names for the ad calls: none. */
    public static String getAdServer() {
        return "";
    }
}
