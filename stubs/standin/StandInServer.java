package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Stand-in server for the app's remote APIs (face detection, body cut-out, face merge and its
 * token, age and cartoon transformation, sky change, old-photo repair, template images), whose
 * services are not reachable here: a JDK HTTP server on this machine (127.0.0.1) with one route
 * per API that the app's own clients call, each answering in the format its client reads, from
 * real pixel work on the image sent. It runs on the JDK alone (no Android classes), in-process in
 * the tests or on its own after a build: {@code java -cp target/classes standin.StandInServer [port]}
 * (8089 by default, the app's default api_base_url).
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
        // Baidu AI: the access token and the face detection of the ID-photo camera
        server.createContext("/oauth/2.0/token", BaiduFace::token);
        server.createContext("/rest/2.0/face/v3/detect", BaiduFace::detect);
        server.createContext("/rest/2.0/image-classify/v1/body_seg", BodySeg::cutOut);
        // Baidu AI: the face merge, the image enhancement (old photos), the templates' pictures
        server.createContext("/rest/2.0/face/v1/merge", BaiduAi::merge);
        server.createContext("/rest/2.0/image-process/v1/image_definition_enhance", BaiduAi::enhance);
        server.createContext("/album/", BaiduAi::album);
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
}
