package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in server for the app's remote APIs (face detection, body cut-out, face merge and its
 * token, age and cartoon transformation, sky change, old-photo repair, template images, the print service's page), whose
 * services are not reachable here: a JDK HTTP server on this machine (127.0.0.1) with one route
 * per API that the app's own clients call, each answering in the format its client reads, from
 * real pixel work on the image sent. It runs on the JDK alone (no Android classes), in-process in
 * the tests or on its own after a build: {@code java -cp target/classes standin.StandInServer [port]}
 * (8089 by default, the app's default api_base_url). Below the routes: what they share (reading a
 * request, answering, pictures).
 */
public class StandInServer {
    private final HttpServer server;

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    /** The routes: one line per API, {@code server.createContext(path, handler)}. */
    private static void routes(HttpServer server) {
        server.createContext("/ChangeSky", SkyChange::change);
        server.createContext("/comm/", SkyChange::image);
        server.createContext("/upload", SkyChange::upload);
        // Baidu AI: the access token and the face detection of the ID-photo camera
        server.createContext("/oauth/2.0/token", BaiduFace::token);
        server.createContext("/rest/2.0/face/v3/detect", BaiduFace::detect);
        server.createContext("/rest/2.0/image-classify/v1/body_seg", BodySeg::cutOut);
        // Baidu AI: the face merge, the image enhancement (old photos), the templates' pictures
        server.createContext("/rest/2.0/face/v1/merge", BaiduAi::merge);
        server.createContext("/rest/2.0/image-process/v1/image_definition_enhance", BaiduAi::enhance);
        server.createContext("/album/", BaiduAi::album);
        // the print service's page, where the remote config's print entry (Photo_Printing) leads
        server.createContext("/print", exchange -> reply(exchange, 200, "text/html; charset=utf-8",
                "<html><body><h1>照片冲印</h1><p>冲印服务的占位页</p></body></html>".getBytes(StandardCharsets.UTF_8)));
        // Tencent Cloud API 3.0: every action is posted to the root (age change, cartoon face)
        server.createContext("/", new FaceTransformation());
    }

    /** Starts the server on the port, or on a free one for 0. */
    public static StandInServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        routes(server);
        // a route may fetch from the server itself (e.g. a reference sky): one thread per exchange
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stand-in server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return new StandInServer(server);
    }

    /** The base URL, for the app's api_base_url setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server at " + server.url());
    }

    static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The fields of a form body or of a query (none for null). */
    static Map<String, String> form(String text) {
        Map<String, String> form = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The string value of the key in the JSON text (its escapes undone), or null. */
    static String string(String json, String key) {
        Matcher name = Pattern.compile("\"" + key + "\"\\s*:\\s*\"").matcher(json);
        if (!name.find()) {
            return null;
        }
        StringBuilder value = new StringBuilder();
        for (int i = name.end(); i < json.length() && json.charAt(i) != '"'; i++) {
            char c = json.charAt(i);
            if (c == '\\') {
                c = json.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(json.substring(i + 1, i + 5), 16);
                    i += 4;
                }
            }
            value.append(c);
        }
        return value.toString();
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON answer, status 200 (the services tell their errors in it). */
    static void json(HttpExchange exchange, String json) throws IOException {
        reply(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** The picture in the Base64 text, or null when there is none. */
    static BufferedImage decode(String base64) {
        try {
            return base64 == null ? null : ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The picture at the URL, or null; as a cloud service, it fetches only over HTTP, not a device's files. */
    static BufferedImage read(String url) {
        try {
            return url == null || !url.startsWith("http") ? null : ImageIO.read(new URL(url));
        } catch (IOException e) {
            return null;
        }
    }

    static byte[] encode(BufferedImage picture, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static String base64(BufferedImage picture, String format) {
        return Base64.getEncoder().encodeToString(encode(picture, format));
    }

    /** The brightness (0-255) of the colour. */
    static int grey(int rgb) {
        return ((rgb >> 16 & 255) * 299 + (rgb >> 8 & 255) * 587 + (rgb & 255) * 114) / 1000;
    }

    /** The colour at x, y; outside the picture, that of the nearest edge pixel. */
    static int pixel(BufferedImage picture, int x, int y) {
        return picture.getRGB(Math.max(0, Math.min(picture.getWidth() - 1, x)), Math.max(0, Math.min(picture.getHeight() - 1, y)));
    }

    /** A picture of one colour: the face services find no face in it. */
    static boolean uniform(BufferedImage photo) {
        int first = photo.getRGB(0, 0);
        for (int y = 0; y < photo.getHeight(); y++) {
            for (int x = 0; x < photo.getWidth(); x++) {
                if (photo.getRGB(x, y) != first) {
                    return false;
                }
            }
        }
        return true;
    }
}
