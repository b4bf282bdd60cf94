package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static standin.StandInServer.body;
import static standin.StandInServer.decode;
import static standin.StandInServer.form;
import static standin.StandInServer.json;
import static standin.StandInServer.string;
import static standin.StandInServer.uniform;

/**
 * Baidu AI's face detection (v3) and its access token, as the app's clients (AccessTokenProvider,
 * HttpHelper) call them, and the token check of every Baidu route. POST
 * /oauth/2.0/token?grant_type=client_credentials&client_id&client_secret answers
 * {"access_token","expires_in"}. POST /rest/2.0/face/v3/detect?access_token=... with the JSON
 * {"image":<Base64>,"image_type":"BASE64",...} answers {"error_code":0,"result":{"face_num":1,
 * "face_list":[...]}} for a picture of more than one colour, and error 222202 (no face) for a
 * picture of one colour; 110 for a token that the token route did not give, 222203 for an image
 * that cannot be read.
 */
class BaiduFace {
    /** The tokens given here: the Baidu routes take no other. */
    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private static final AtomicLong logs = new AtomicLong(1000);

    static void token(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String token = "24." + UUID.randomUUID().toString().replace("-", "");
        boolean client = "client_credentials".equals(query.get("grant_type")) && query.containsKey("client_id");
        if (client) {
            tokens.add(token);
        }
        json(exchange, client ? "{\"access_token\":\"" + token + "\",\"expires_in\":2592000}"
                : "{\"error\":\"invalid_client\",\"error_description\":\"unknown client id\"}");
    }

    static void detect(HttpExchange exchange) throws IOException {
        BufferedImage photo = decode(string(body(exchange), "image"));
        if (refused(exchange)) {
            return;
        }
        if (photo == null) {
            json(exchange, error(222203, "image check fail"));
        } else if (uniform(photo)) {
            json(exchange, error(222202, "pic not has face"));
        } else {
            int w = photo.getWidth(), h = photo.getHeight();
            json(exchange, "{\"error_code\":0,\"error_msg\":\"SUCCESS\",\"log_id\":" + logId() + ",\"result\":{\"face_num\":1,"
                    + "\"face_list\":[{\"face_token\":\"" + UUID.randomUUID().toString().replace("-", "") + "\",\"location\":{\"left\":"
                    + w / 4 + ",\"top\":" + h / 4 + ",\"width\":" + w / 2 + ",\"height\":" + h / 2 + ",\"rotation\":0},"
                    + "\"face_probability\":1,\"face_shape\":{\"type\":\"oval\",\"probability\":0.9},"
                    + "\"face_type\":{\"type\":\"human\",\"probability\":0.9}}]}}");
        }
    }

    /** Answers error 110 unless the request's access_token is one that the token route gave. */
    static boolean refused(HttpExchange exchange) throws IOException {
        if (tokens.contains(form(exchange.getRequestURI().getRawQuery()).getOrDefault("access_token", ""))) {
            return false;
        }
        json(exchange, error(110, "Access token invalid or no longer valid"));
        return true;
    }

    static String error(int code, String message) {
        return "{\"error_code\":" + code + ",\"error_msg\":\"" + message + "\",\"log_id\":" + logId() + "}";
    }

    static long logId() {
        return logs.incrementAndGet();
    }
}
