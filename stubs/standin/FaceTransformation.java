package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.StandInServer.base64;
import static standin.StandInServer.body;
import static standin.StandInServer.decode;
import static standin.StandInServer.grey;
import static standin.StandInServer.json;
import static standin.StandInServer.pixel;
import static standin.StandInServer.string;
import static standin.StandInServer.uniform;

/**
 * Tencent Cloud's face transformation (API 3.0, service ft), as its SDK calls it: a POST of the
 * request's JSON to the endpoint's root, the action named in the X-TC-Action header; the answer is
 * {"Response":{"ResultImage":"<Base64 JPEG>","RequestId":...}}, or {"Response":{"Error":{...}}}.
 * The signature is not checked. ChangeAgePic ("AgeInfos":[{"Age":N}]) fades the colours toward a
 * sepia tone and lowers the contrast the more, the older the age asked (10 to 80); FaceCartoonPic
 * posterises the colours and draws dark edges. An image of one colour has no face.
 */
class FaceTransformation implements HttpHandler {
    private static final Pattern AGE = Pattern.compile("\"Age\"\\s*:\\s*(\\d+)");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String action = String.valueOf(exchange.getRequestHeaders().getFirst("X-TC-Action"));
        String body = body(exchange);
        BufferedImage photo = decode(string(body, "Image"));
        if (!action.equals("ChangeAgePic") && !action.equals("FaceCartoonPic")) {
            json(exchange, error("InvalidAction", "no action " + action));
        } else if (photo == null) {
            json(exchange, error("FailedOperation.ImageDecodeFailed", "the image could not be read"));
        } else if (uniform(photo)) {
            json(exchange, error("FailedOperation.ImageNoFace", "no face in the image"));
        } else {
            Matcher age = AGE.matcher(body);
            BufferedImage result = action.equals("ChangeAgePic") ? age(photo, age.find() ? Integer.parseInt(age.group(1)) : 40) : cartoon(photo);
            json(exchange, "{\"Response\":{\"ResultImage\":\"" + base64(result, "jpg") + "\",\"RequestId\":\"" + UUID.randomUUID() + "\"}}");
        }
    }

    private static String error(String code, String message) {
        return "{\"Response\":{\"Error\":{\"Code\":\"" + code + "\",\"Message\":\"" + message + "\"},\"RequestId\":\""
                + UUID.randomUUID() + "\"}}";
    }

    /** Older: toward sepia and flatter; younger: brighter and crisper. */
    private static BufferedImage age(BufferedImage photo, int age) {
        float old = (Math.max(10, Math.min(80, age)) - 10) / 70f;
        float contrast = 1.25f - 0.6f * old;
        BufferedImage out = new BufferedImage(photo.getWidth(), photo.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < photo.getHeight(); y++) {
            for (int x = 0; x < photo.getWidth(); x++) {
                int c = photo.getRGB(x, y);
                int r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255;
                float grey = 0.3f * r + 0.59f * g + 0.11f * b;
                float[] sepia = {grey * 1.07f + 20, grey * 0.95f + 8, grey * 0.75f};
                float[] rgb = {r, g, b};
                int pixel = 0;
                for (int i = 0; i < 3; i++) {
                    float v = rgb[i] + (sepia[i] - rgb[i]) * old;
                    pixel = pixel << 8 | clamp((v - 128) * contrast + 128 + 20 * (1 - old));
                }
                out.setRGB(x, y, pixel);
            }
        }
        return out;
    }

    /** Four levels a colour, and black where the brightness changes sharply. */
    private static BufferedImage cartoon(BufferedImage photo) {
        int w = photo.getWidth(), h = photo.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int gx = grey(pixel(photo, x + 1, y)) - grey(pixel(photo, x - 1, y));
                int gy = grey(pixel(photo, x, y + 1)) - grey(pixel(photo, x, y - 1));
                int c = photo.getRGB(x, y);
                int levels = 0;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    levels = levels << 8 | (c >> shift & 255) / 64 * 85;
                }
                out.setRGB(x, y, gx * gx + gy * gy > 48 * 48 ? 0x202020 : levels);
            }
        }
        return out;
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
