package shared.app.main.core.template.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.template.bean.BannerData;

import java.util.List;

/**
 * Reads the remote config's banner data: a JSON array of {"url": [...], "type": [...]}.
 */
public class BannerDataParser {

    public static List<BannerData> parse(String json) {
        return new Gson().fromJson(json, new TypeToken<List<BannerData>>() {
        }.getType());
    }
}
