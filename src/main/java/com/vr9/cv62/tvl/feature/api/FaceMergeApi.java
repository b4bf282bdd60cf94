package com.vr9.cv62.tvl.feature.api;

import com.vr9.cv62.tvl.utils.HttpHelper;

import org.json.JSONObject;

import shared.app.core.module.template.net.TokenRequester;

/**
 * Baidu's face merge (face v1 merge): the face of a photo put into a template picture. Blocking:
 * call it off the main thread.
 */
public class FaceMergeApi {

    /**
     * Merges the face of the photo (Base64) into the template (its URL). The reply's JSON
     * (result.merge_image: the merged picture, Base64) on success; the service's error message
     * (e.g. "Access token expired") on failure; null when it cannot be reached.
     */
    public static String merge(String templateUrl, String faceBase64) {
        try {
            JSONObject body = new JSONObject()
                    .put("image_template", image(templateUrl, "URL"))
                    .put("image_target", image(faceBase64, "BASE64"))
                    .put("merge_degree", "NORMAL");
            String reply = HttpHelper.post("https://aip.baidubce.com/rest/2.0/face/v1/merge", TokenRequester.keptToken(),
                    "application/json", body.toString());
            JSONObject json = new JSONObject(reply);
            return json.optInt("error_code") == 0 ? reply : json.optString("error_msg");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static JSONObject image(String image, String type) throws Exception {
        return new JSONObject().put("image", image).put("image_type", type).put("quality_control", "NONE");
    }
}
