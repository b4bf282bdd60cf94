package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.StandInServer.base64;
import static standin.StandInServer.body;
import static standin.StandInServer.decode;
import static standin.StandInServer.encode;
import static standin.StandInServer.form;
import static standin.StandInServer.grey;
import static standin.StandInServer.json;
import static standin.StandInServer.pixel;
import static standin.StandInServer.read;
import static standin.StandInServer.reply;
import static standin.StandInServer.string;
import static standin.StandInServer.uniform;

/**
 * Baidu's face merge and image enhancement of the stand-in server (not reachable here), as the
 * app's clients call them; they take ?access_token= with a token of the token route (BaiduFace),
 * else error_code 110. POST /rest/2.0/face/v1/merge (JSON image_template, image_target: {image,
 * image_type URL or BASE64}) blends the middle of the photo, its face, into the template's face
 * (the oval of the templates made here), feathered at the edge: {"error_code":0,"error_msg":
 * "SUCCESS","result":{"merge_image":<Base64 JPEG>}}; a photo of one colour has no face (222202).
 * POST /rest/2.0/image-process/v1/image_definition_enhance (form image=<Base64>) takes the noise
 * out (a 3x3 median) and stretches the contrast: {"log_id","image":<Base64 JPEG>}. GET
 * /album/icon_play_P_N.jpg, template_N.jpg (and their _small.png) are the template pictures, made
 * here: a coloured ground, a costume and a face oval.
 */
class BaiduAi {
    private static final Map<String, byte[]> album = new ConcurrentHashMap<>();
    private static final Pattern PICTURE = Pattern.compile("(icon_play_\\d+_\\d+|template_\\d+)(\\.jpg|_small\\.png)");
    private static final int WIDTH = 360, HEIGHT = 480;

    static void merge(HttpExchange exchange) throws IOException {
        String body = body(exchange);
        if (BaiduFace.refused(exchange)) {
            return;
        }
        BufferedImage template = image(body, "image_template");
        BufferedImage photo = image(body, "image_target");
        if (template == null || photo == null) {
            json(exchange, BaiduFace.error(222204, "image download or decode failed"));
        } else if (uniform(photo)) {
            json(exchange, BaiduFace.error(222202, "pic not has face"));
        } else {
            json(exchange, "{\"error_code\":0,\"error_msg\":\"SUCCESS\",\"log_id\":" + BaiduFace.logId()
                    + ",\"cached\":0,\"result\":{\"merge_image\":\"" + base64(blend(template, photo), "jpg") + "\"}}");
        }
    }

    static void enhance(HttpExchange exchange) throws IOException {
        BufferedImage photo = decode(form(body(exchange)).get("image"));
        if (BaiduFace.refused(exchange)) {
            return;
        }
        if (photo == null) {
            json(exchange, BaiduFace.error(216201, "image format error"));
        } else {
            json(exchange, "{\"log_id\":" + BaiduFace.logId() + ",\"image\":\"" + base64(stretch(median(photo)), "jpg") + "\"}");
        }
    }

    static void album(HttpExchange exchange) throws IOException {
        Matcher name = PICTURE.matcher(exchange.getRequestURI().getPath().substring("/album/".length()));
        if (!name.matches()) {
            reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        boolean small = name.group(2).startsWith("_small");
        byte[] file = album.computeIfAbsent(name.group(), n -> encode(template(name.group(1), small), small ? "png" : "jpg"));
        reply(exchange, 200, small ? "image/png" : "image/jpeg", file);
    }

    /** A picture of the request's JSON: the object's image, by URL or Base64 as its image_type says. */
    private static BufferedImage image(String body, String key) {
        Matcher object = Pattern.compile("\"" + key + "\"\\s*:\\s*\\{([^}]*)}").matcher(body);
        if (!object.find()) {
            return null;
        }
        String image = string(object.group(1), "image");
        return "URL".equals(string(object.group(1), "image_type")) ? read(image) : decode(image);
    }

    /** The template's face oval: centre and radii. */
    private static double[] face(int width, int height) {
        return new double[]{width / 2.0, height * 0.36, width * 0.16, height * 0.14};
    }

    /** The photo's middle (60 % x 70 %) in the template's face oval, fully inside, fading out at its edge. */
    private static BufferedImage blend(BufferedImage template, BufferedImage photo) {
        int w = template.getWidth(), h = template.getHeight();
        double[] oval = face(w, h);
        double sx = photo.getWidth() * 0.2, sy = photo.getHeight() * 0.15;
        double sw = photo.getWidth() * 0.6, sh = photo.getHeight() * 0.7;
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double dx = (x - oval[0]) / oval[2], dy = (y - oval[1]) / oval[3];
                double d = Math.sqrt(dx * dx + dy * dy);
                double alpha = d <= 0.8 ? 1 : d >= 1 ? 0 : (1 - d) / 0.2;
                int back = template.getRGB(x, y);
                if (alpha == 0) {
                    out.setRGB(x, y, back);
                    continue;
                }
                int px = (int) Math.min(photo.getWidth() - 1, sx + (dx + 1) / 2 * sw);
                int py = (int) Math.min(photo.getHeight() - 1, sy + (dy + 1) / 2 * sh);
                int front = photo.getRGB(Math.max(0, px), Math.max(0, py));
                int pixel = 0;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int b = back >> shift & 255, f = front >> shift & 255;
                    pixel = pixel << 8 | (int) Math.round(b + (f - b) * alpha);
                }
                out.setRGB(x, y, pixel);
            }
        }
        return out;
    }

    /** Each channel the middle value of its 3x3 neighbourhood. */
    private static BufferedImage median(BufferedImage photo) {
        int w = photo.getWidth(), h = photo.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] values = new int[9];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int pixel = 0;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    for (int i = 0; i < 9; i++) {
                        values[i] = pixel(photo, x + i % 3 - 1, y + i / 3 - 1) >> shift & 255;
                    }
                    Arrays.sort(values);
                    pixel = pixel << 8 | values[4];
                }
                out.setRGB(x, y, pixel);
            }
        }
        return out;
    }

    /** The brightness from its darkest to its brightest 1 % stretched over the whole range. */
    private static BufferedImage stretch(BufferedImage photo) {
        int w = photo.getWidth(), h = photo.getHeight();
        int[] count = new int[256];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                count[grey(photo.getRGB(x, y))]++;
            }
        }
        int low = 0, high = 255, dark = count[0], bright = count[255];
        while (low < 255 && dark < w * h / 100) {
            dark += count[++low];
        }
        while (high > low && bright < w * h / 100) {
            bright += count[--high];
        }
        double scale = 255.0 / Math.max(1, high - low);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = photo.getRGB(x, y), pixel = 0;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    pixel = pixel << 8 | (int) Math.max(0, Math.min(255, Math.round(((c >> shift & 255) - low) * scale)));
                }
                photo.setRGB(x, y, pixel);
            }
        }
        return photo;
    }

    /** A template picture: a ground of the name's colour, a darker costume, a skin-coloured face oval. */
    private static BufferedImage template(String name, boolean small) {
        float hue = Math.floorMod(name.hashCode(), 360) / 360f;
        int ground = Color.HSBtoRGB(hue, 0.35f, 0.9f), costume = Color.HSBtoRGB(hue, 0.7f, 0.5f);
        double[] oval = face(WIDTH, HEIGHT);
        BufferedImage picture = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                double dx = (x - oval[0]) / oval[2], dy = (y - oval[1]) / oval[3];
                boolean body = y > oval[1] + oval[3] && Math.abs(x - oval[0]) < WIDTH * 0.3 + (y - HEIGHT * 0.5) * 0.4;
                picture.setRGB(x, y, dx * dx + dy * dy <= 1 ? 0xE8B89A : body ? costume : ground);
            }
        }
        if (!small) {
            return picture;
        }
        BufferedImage thumb = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                thumb.setRGB(x, y, picture.getRGB(x * WIDTH / 96, y * HEIGHT / 96));
            }
        }
        return thumb;
    }
}
