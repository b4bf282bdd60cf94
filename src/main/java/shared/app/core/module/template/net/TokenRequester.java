package shared.app.core.module.template.net;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.utils.HttpHelper;
import com.vr9.cv62.tvl.utils.PrefsUtils;

import org.json.JSONObject;

/**
 * The access token of Baidu's face merge and image enhancement (OAuth 2.0 client credentials of
 * the app's key pair), kept in the pref baiduToken. Blocking: call it off the main thread.
 */
public class TokenRequester {

    /** A new token, or null when the service cannot be reached or refuses the keys. */
    public static String requestToken() {
        try {
            String reply = HttpHelper.post("https://aip.baidubce.com/oauth/2.0/token?grant_type=client_credentials&client_id="
                            + App.instance.getString(R.string.baidu_api_key) + "&client_secret=" + App.instance.getString(R.string.baidu_secret_key),
                    "", "application/x-www-form-urlencoded", "");
            String token = new JSONObject(reply).optString("access_token");
            return token.isEmpty() ? null : token;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The kept token, else a new one (then kept). */
    public static String keptToken() {
        String token = PrefsUtils.getString("baiduToken", "");
        if (token.isEmpty()) {
            token = requestToken();
            if (token != null) {
                PrefsUtils.putString("baiduToken", token);
            }
        }
        return token;
    }
}
