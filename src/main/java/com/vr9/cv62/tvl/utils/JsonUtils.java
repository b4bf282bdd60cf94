package com.vr9.cv62.tvl.utils;

import com.google.gson.Gson;

import java.util.Map;

/**
 * JSON bodies of the face services' requests.
 */
public class JsonUtils {

    public static String toJson(Map<String, ?> map) {
        return new Gson().toJson(map);
    }
}
