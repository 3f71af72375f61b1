/*
 * Stand-in for the company's backend (its server can't be had): a small JDK HTTP server on
 * 127.0.0.1. It keeps the data of stubs/data/*.json in memory (a copy per server, so a run starts
 * from the files) and answers the app's requests from it. API requests and replies are encrypted
 * as the app does (util.DesCrypto, the same key); each reply is {code, message, data, status}.
 * The endpoints of each part of the app are registered by a *Routes class (see ROUTES).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zaldevex.movehelper.util.DesCrypto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class StandInServer {

    /** One per part of the app; each adds its endpoints. */
    private static final Consumer<StandInServer>[] ROUTES = routes(
            MiscRoutes::register,
            GrabRoutes::register,
            ExamRoutes::register,
            OrderRoutes::register,
            DetailRoutes::register,
            PersonalRoutes::register,
            RecommendRoutes::register,
            UserRoutes::register);

    @SafeVarargs
    private static Consumer<StandInServer>[] routes(Consumer<StandInServer>... all) {
        return all;
    }

    /** An API endpoint: request parameters in, the reply's data out (or a Fail). */
    public interface Api {
        Object handle(JSONObject params) throws Exception;
    }

    /** Ends a request with a business error: code and message in the reply. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The data of stubs/data, changed by the requests. */
    public final JSONObject db = new JSONObject(true);
    public final File dataDir;
    private final HttpServer server;
    private final Map<String, Api> apis = new LinkedHashMap<>();
    /** The paths of the API requests received, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public StandInServer() throws IOException {
        dataDir = findDataDir();
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::dispatchApi);
        for (Consumer<StandInServer> routes : ROUTES) {
            routes.accept(this);
        }
        server.start();
    }

    /** Back to the data of the files, with no request received. */
    public synchronized void reset() throws IOException {
        synchronized (db) {
            db.clear();
            File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
            if (files != null) {
                for (File file : files) {
                    db.putAll(JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
                }
            }
        }
        requests.clear();
    }

    private static File findDataDir() {
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File data = new File(dir, "stubs/data");
            if (data.isDirectory()) return data;
        }
        throw new IllegalStateException("stubs/data not found");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds an encrypted API endpoint at path (no leading slash). */
    public void api(String path, Api api) {
        apis.put("/" + path, api);
    }

    /** Adds a plain HTTP endpoint for every path under prefix (leading slash). */
    public void raw(String prefix, HttpHandler handler) {
        server.createContext(prefix, handler);
    }

    public JSONObject table(String name) {
        return db.getJSONObject(name);
    }

    private void dispatchApi(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().getPath().substring(1));
        Api api = apis.get(exchange.getRequestURI().getPath());
        if (api == null) {
            reply(exchange, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject result = new JSONObject(true);
        try {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            JSONObject params = body.isEmpty() ? new JSONObject() : JSON.parseObject(DesCrypto.decrypt(body));
            Object data;
            synchronized (db) {
                data = api.handle(params);
            }
            result.put("code", "200");
            result.put("message", "success");
            result.put("status", "success");
            result.put("data", data);
        } catch (Fail fail) {
            result.put("code", fail.code);
            result.put("message", fail.getMessage());
            result.put("status", "fail");
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        reply(exchange, 200, "application/json", DesCrypto.encrypt(JSON.toJSONString(result)).getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A required parameter, or a Fail with the given message. */
    public static String need(JSONObject params, String key, String message) {
        String value = params.getString(key);
        if (value == null || value.isEmpty()) {
            throw new Fail("400", message);
        }
        return value;
    }
}
