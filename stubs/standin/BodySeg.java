package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import static standin.StandInServer.base64;
import static standin.StandInServer.body;
import static standin.StandInServer.decode;
import static standin.StandInServer.form;
import static standin.StandInServer.json;

/**
 * Baidu AI's body cut-out, as the app's client calls it (stands in for the service, not reachable
 * here): POST /rest/2.0/image-classify/v1/body_seg?access_token= (a token of BaiduFace) with the
 * form field image (Base64) → {"log_id","person_num","foreground"}: the foreground is a PNG of the
 * photo's size that keeps the pixels differing from the border colour (the commonest colour of the
 * outer pixels) and leaves the rest transparent; person_num is 0 when nothing differs. Another
 * token gives error 110, an unreadable image error 216201.
 */
class BodySeg {
    /** The least difference (sum over the channels) of a kept pixel from the border colour. */
    private static final int DIFFERENT = 48;

    static void cutOut(HttpExchange exchange) throws IOException {
        BufferedImage photo = decode(form(body(exchange)).get("image"));
        if (BaiduFace.refused(exchange)) {
            return;
        }
        if (photo == null) {
            json(exchange, BaiduFace.error(216201, "image format error"));
            return;
        }
        int width = photo.getWidth();
        int height = photo.getHeight();
        int border = borderColour(photo);
        BufferedImage foreground = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        int kept = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = photo.getRGB(x, y);
                if (difference(rgb, border) >= DIFFERENT) {
                    foreground.setRGB(x, y, rgb | 0xFF000000);
                    kept++;
                }
            }
        }
        json(exchange, "{\"log_id\":" + BaiduFace.logId() + ",\"person_num\":" + (kept > 0 ? 1 : 0)
                + ",\"foreground\":\"" + base64(foreground, "png") + "\"}");
    }

    /** The commonest colour of the outer pixels (on a tie, the one met first from the top-left). */
    private static int borderColour(BufferedImage photo) {
        int width = photo.getWidth();
        int height = photo.getHeight();
        Map<Integer, Integer> counts = new HashMap<>();
        int best = photo.getRGB(0, 0);
        for (int i = 0; i < 2 * (width + height); i++) {
            int rgb = i < width ? photo.getRGB(i, 0) : i < 2 * width ? photo.getRGB(i - width, height - 1)
                    : i < 2 * width + height ? photo.getRGB(0, i - 2 * width) : photo.getRGB(width - 1, i - 2 * width - height);
            int count = counts.merge(rgb & 0xFFFFFF, 1, Integer::sum);
            if (count > counts.getOrDefault(best & 0xFFFFFF, 0)) {
                best = rgb;
            }
        }
        return best;
    }

    private static int difference(int a, int b) {
        return Math.abs((a >> 16 & 0xFF) - (b >> 16 & 0xFF)) + Math.abs((a >> 8 & 0xFF) - (b >> 8 & 0xFF)) + Math.abs((a & 0xFF) - (b & 0xFF));
    }
}
