package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Baidu AI's body cut-out, as the app's client calls it (stands in for the service, not reachable
 * here): POST /rest/2.0/image-classify/v1/body_seg?access_token= (a token of BaiduFace) with the
 * form field image (Base64) → {"log_id","person_num","foreground"}: the foreground is a PNG of the
 * photo's size that keeps the pixels differing from the border colour (the commonest colour of the
 * outer pixels) and leaves the rest transparent; person_num is 0 when nothing differs. No token
 * gives error 110, an unreadable image error 216201.
 */
class BodySeg {
    /** The least difference (sum over the channels) of a kept pixel from the border colour. */
    private static final int DIFFERENT = 48;
    private static final AtomicLong logs = new AtomicLong();

    static void cutOut(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(new String(SkyChange.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        String token = form(String.valueOf(exchange.getRequestURI().getRawQuery())).get("access_token");
        String answer;
        BufferedImage photo = null;
        try {
            photo = form.get("image") == null ? null : ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(form.get("image"))));
        } catch (IllegalArgumentException e) {
            // not Base64: unreadable
        }
        if (token == null || token.isEmpty()) {
            answer = "{\"error_code\":110,\"error_msg\":\"Access token invalid or no longer valid\"}";
        } else if (photo == null) {
            answer = "{\"error_code\":216201,\"error_msg\":\"image format error\"}";
        } else {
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
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(foreground, "png", png);
            answer = "{\"log_id\":" + logs.incrementAndGet() + ",\"person_num\":" + (kept > 0 ? 1 : 0)
                    + ",\"foreground\":\"" + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"}";
        }
        SkyChange.reply(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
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

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return form;
    }
}
