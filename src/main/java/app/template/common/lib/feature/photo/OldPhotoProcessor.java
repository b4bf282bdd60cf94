package app.template.common.lib.feature.photo;

import com.vr9.cv62.tvl.utils.HttpHelper;

import org.json.JSONObject;

import java.net.URLEncoder;

import shared.app.core.module.template.net.TokenRequester;

/**
 * The old-photo repair, by Baidu's image enhancement (image-process v1 image_definition_enhance):
 * less noise, more contrast. Blocking: call it off the main thread.
 */
public class OldPhotoProcessor {

    /** The repaired photo (Base64) of the photo (Base64); "" when refused, null when unreachable. */
    public static String process(String base64) {
        try {
            String reply = HttpHelper.post("https://aip.baidubce.com/rest/2.0/image-process/v1/image_definition_enhance",
                    TokenRequester.keptToken(), "application/x-www-form-urlencoded", "image=" + URLEncoder.encode(base64, "UTF-8"));
            return new JSONObject(reply).optString("image");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
