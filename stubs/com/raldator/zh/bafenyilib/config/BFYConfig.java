package com.raldator.zh.bafenyilib.config;

import com.vr9.cv62.tvl.utils.ApiSettings;

/**
 * Stand-in for the maker's SDK remote config (com.raldator.zh.bafenyilib, not served): the
 * parameters its owner set, held here and answered by key at once, with no network call; a key it
 * does not hold answers the caller's default. It holds the two that gate a screen, their pictures
 * and page on the stand-in server (standin.StandInServer) at the app's API address (api_base_url):
 * HomeBannerData, the AI tab's banner, whose pages name effects that MainActivity.openAiEffect
 * opens; and Photo_Printing, the ID-photo save screen's print entry.
 */
public class BFYConfig {

    public static String getOtherParamsForKey(String key, String defaultValue) {
        String api;
        switch (key) {
            case "HomeBannerData":
                api = ApiSettings.baseUrl();
                return "[{\"url\":[\"" + api + "/album/template_1.jpg\",\"" + api + "/album/icon_play_1_1.jpg\",\""
                        + api + "/album/icon_play_6_1.jpg\"],\"type\":[\"精美模板\",\"古代的你\",\"Cosplay\"]}]";
            case "Photo_Printing":
                api = ApiSettings.baseUrl();
                return "{\"open\":\"on\",\"url\":\"" + api + "/print\",\"pngUrl\":\"" + api + "/album/template_2.jpg\"}";
            default:
                return defaultValue;
        }
    }

    /** The ad service the config names for the ad calls: none. */
    public static String getAdServer() {
        return "";
    }
}
