// Stand-in for the app's own server (card-user, card-activity, card-product, card-order services), which
// can't be had here: a small HTTP server on this machine that answers the app's POST calls from its state
// in memory (Store), seeded from stubs/backend/seed.json. The start command and the tests start it.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static HttpServer server;
    private static Store store;

    private BackendServer() {
    }

    /** Starts the server at the app's BASE_URL once, and gives it a fresh state from the seed. */
    public static synchronized Store start() {
        store = Store.fromSeed();
        if (server == null) {
            URI base = URI.create(com.pelnolin.bingfen.BuildConfig.BASE_URL);
            try {
                server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
            } catch (IOException e) {
                throw new IllegalStateException("the server replacement can't listen on " + base, e);
            }
            server.createContext("/", BackendServer::handle);
            server.setExecutor(Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        return store;
    }

    public static synchronized Store store() {
        return store;
    }

    /** The address the app reaches this server at, for the links it hands out (pictures, files). */
    static String base() {
        return com.pelnolin.bingfen.BuildConfig.BASE_URL;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        if ("GET".equals(exchange.getRequestMethod())) {
            byte[] file = Home.file(path);
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (file != null) out.write(file);
            }
            return;
        }
        try {
            JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            Request request = new Request(path, body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(),
                    exchange.getRequestHeaders().getFirst("token"), exchange.getRequestHeaders().getFirst("deviceId"),
                    exchange.getRequestHeaders().getFirst("version"));
            reply = store.answer(request);
        } catch (RuntimeException e) {
            reply = Store.fail("500", "服务器错误: " + e);
        }
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One call: its path, JSON body and the token, device id and app version headers. */
    public static final class Request {
        public final String path;
        public final JsonObject body;
        public final String token;
        public final String deviceId;
        public final String version;

        Request(String path, JsonObject body, String token, String deviceId, String version) {
            this.path = path;
            this.body = body;
            this.token = token == null ? "" : token;
            this.deviceId = deviceId == null ? "" : deviceId;
            this.version = version == null ? "" : version;
        }

        public String str(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        public int integer(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        }
    }
}
