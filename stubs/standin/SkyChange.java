package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static standin.StandInServer.body;
import static standin.StandInServer.decode;
import static standin.StandInServer.encode;
import static standin.StandInServer.form;
import static standin.StandInServer.grey;
import static standin.StandInServer.json;
import static standin.StandInServer.read;
import static standin.StandInServer.reply;

/**
 * The sky change of the stand-in server (stands in for the cloud image service's ChangeSky, not
 * reachable here). POST /ChangeSky with the form fields ImageURL (the photo) and ReplaceImageURL
 * (a sky): in each column of the photo, the bright run from the top edge down is the sky, and it is
 * replaced by the sky image stretched over the photo; the reply is {"RequestId", "Data":{"ImageURL"}}.
 * GET /comm/sky_0.jpg ... sky_6.jpg are the app's seven reference skies (gradients made here), and
 * /comm/ also serves the results and the photos uploaded to POST /upload.
 */
class SkyChange {
    /** Top and horizon colours of the reference skies: clear, blue, sunset, pink, night, overcast, purple. */
    private static final int[][] SKIES = {{0x4A90E2, 0xBFE3FF}, {0x1E5BB8, 0x7FB8F0}, {0xF26B3A, 0xFFD07A},
            {0xE07AA8, 0xFFD6E6}, {0x0B1030, 0x2A3A7A}, {0x7A8290, 0xC9CED6}, {0x5B2A86, 0xD49BE0}};
    /** The least brightness (0-255) of a sky pixel in the photo. */
    private static final int BRIGHT = 170;
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final AtomicInteger results = new AtomicInteger();

    static void change(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(body(exchange));
        BufferedImage photo = read(form.get("ImageURL"));
        BufferedImage sky = read(form.get("ReplaceImageURL"));
        if (photo == null || sky == null) {
            reply(exchange, 400, "application/json", "{\"Code\":\"InvalidImage.Download\",\"Message\":\"image not readable\"}"
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        int width = photo.getWidth();
        int height = photo.getHeight();
        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            boolean inSky = true;
            for (int y = 0; y < height; y++) {
                int rgb = photo.getRGB(x, y);
                inSky = inSky && grey(rgb) >= BRIGHT;
                result.setRGB(x, y, inSky ? sky.getRGB(x * sky.getWidth() / width, y * sky.getHeight() / height) : rgb);
            }
        }
        keep(exchange, "sky_result_", result);
    }

    /** POST /upload with the form field image (Base64): the picture kept under /comm/, its URL in the reply. */
    static void upload(HttpExchange exchange) throws IOException {
        BufferedImage picture = decode(form(body(exchange)).get("image"));
        if (picture == null) {
            reply(exchange, 400, "application/json", "{\"Code\":\"InvalidImage\",\"Message\":\"image not readable\"}"
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        keep(exchange, "upload_", picture);
    }

    /** Keeps the picture under /comm/, named by the prefix and a number, and replies with its URL. */
    private static void keep(HttpExchange exchange, String prefix, BufferedImage picture) throws IOException {
        String name = prefix + results.incrementAndGet() + ".png";
        files.put(name, encode(picture, "png"));
        String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/comm/" + name;
        json(exchange, "{\"RequestId\":\"" + name + "\",\"Data\":{\"ImageURL\":\"" + url + "\"}}");
    }

    static void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/comm/".length());
        if (name.matches("sky_[0-6]\\.jpg")) {
            files.computeIfAbsent(name, n -> referenceSky(SKIES[n.charAt(4) - '0']));
        }
        byte[] file = files.get(name);
        if (file == null) {
            reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            reply(exchange, 200, name.endsWith(".jpg") ? "image/jpeg" : "image/png", file);
        }
    }

    /** A 480x320 JPEG from the top colour down to the horizon colour. */
    private static byte[] referenceSky(int[] colours) {
        BufferedImage sky = new BufferedImage(480, 320, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 320; y++) {
            int rgb = 0;
            for (int shift = 0; shift <= 16; shift += 8) {
                int top = colours[0] >> shift & 0xFF;
                int bottom = colours[1] >> shift & 0xFF;
                rgb |= (top + (bottom - top) * y / 319) << shift;
            }
            for (int x = 0; x < 480; x++) {
                sky.setRGB(x, y, rgb);
            }
        }
        return encode(sky, "jpg");
    }
}
