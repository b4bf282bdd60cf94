package shared.app.core.module.template.net;

import com.vr9.cv62.tvl.utils.AccessTokenProvider;
import com.vr9.cv62.tvl.utils.PrefsUtils;

/**
 * The access token of Baidu's face merge and image enhancement (AccessTokenProvider's token
 * request), kept in the pref baiduToken. Blocking: call it off the main thread.
 */
public class TokenRequester {

    /** A new token, or null when the service cannot be reached or refuses the keys. */
    public static String requestToken() {
        try {
            String token = AccessTokenProvider.newToken();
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
