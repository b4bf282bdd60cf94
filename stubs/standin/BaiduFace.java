package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Baidu AI's face detection (v3) and its access token, as the app's clients (AccessTokenProvider,
 * HttpHelper) call them. POST /oauth/2.0/token?grant_type=client_credentials&client_id&client_secret
 * answers {"access_token","expires_in"}. POST /rest/2.0/face/v3/detect?access_token=... with the JSON
 * {"image":<Base64>,"image_type":"BASE64",...} answers {"error_code":0,"result":{"face_num":1,
 * "face_list":[...]}} for a picture of more than one colour, and error 222202 (no face) for a
 * picture of one colour; 110 without a token, 222203 for an image that cannot be read.
 */
class BaiduFace {
    /** The tokens given here: the face merge and the image enhancement (BaiduAi) take no other. */
    static final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private static final Pattern IMAGE = Pattern.compile("\"image\"\\s*:\\s*\"([^\"]*)\"");

    static void token(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        String token = "24." + UUID.randomUUID().toString().replace("-", "");
        boolean client = query.contains("grant_type=client_credentials") && query.contains("client_id=");
        if (client) {
            tokens.add(token);
        }
        send(exchange, client ? "{\"access_token\":\"" + token + "\",\"expires_in\":2592000}"
                : "{\"error\":\"invalid_client\",\"error_description\":\"unknown client id\"}");
    }

    static void detect(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher image = IMAGE.matcher(body);
        String answer;
        if (!query.matches("(.*&)?access_token=[^&]+.*")) {
            answer = error(110, "Access token invalid or no longer valid");
        } else {
            BufferedImage photo = null;
            try {
                photo = image.find() ? ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder()
                        .decode(image.group(1).replace("\\u003d", "=").replace("\\/", "/")))) : null;
            } catch (IllegalArgumentException e) {
                // not Base64: as an image that cannot be read
            }
            if (photo == null) {
                answer = error(222203, "image check fail");
            } else if (FaceTransformation.uniform(photo)) {
                answer = error(222202, "pic not has face");
            } else {
                int w = photo.getWidth(), h = photo.getHeight();
                answer = "{\"error_code\":0,\"error_msg\":\"SUCCESS\",\"log_id\":" + System.nanoTime() + ",\"result\":{\"face_num\":1,"
                        + "\"face_list\":[{\"face_token\":\"" + UUID.randomUUID().toString().replace("-", "") + "\",\"location\":{\"left\":"
                        + w / 4 + ",\"top\":" + h / 4 + ",\"width\":" + w / 2 + ",\"height\":" + h / 2 + ",\"rotation\":0},"
                        + "\"face_probability\":1,\"face_shape\":{\"type\":\"oval\",\"probability\":0.9},"
                        + "\"face_type\":{\"type\":\"human\",\"probability\":0.9}}]}}";
            }
        }
        send(exchange, answer);
    }

    private static String error(int code, String message) {
        return "{\"error_code\":" + code + ",\"error_msg\":\"" + message + "\",\"log_id\":" + System.nanoTime() + ",\"result\":null}";
    }

    private static void send(HttpExchange exchange, String answer) throws IOException {
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
