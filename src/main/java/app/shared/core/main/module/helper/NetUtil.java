package app.shared.core.main.module.helper;

import com.vr9.cv62.tvl.utils.ApiSettings;
import com.vr9.cv62.tvl.utils.HttpHelper;

import java.net.URLEncoder;
import java.util.Map;

/**
 * The client of the image service (the sky change): an action with its parameters, sent as a form
 * to the service at ApiSettings.baseUrl(); its JSON reply.
 */
public class NetUtil {

    public static String request(String action, Map params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Object entry : params.entrySet()) {
            Map.Entry param = (Map.Entry) entry;
            form.append(form.length() == 0 ? "" : "&")
                    .append(URLEncoder.encode(String.valueOf(param.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        return HttpHelper.postTo(ApiSettings.baseUrl() + "/" + action, "application/x-www-form-urlencoded", form.toString());
    }
}
