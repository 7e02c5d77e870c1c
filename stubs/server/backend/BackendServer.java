/*
 * Replacement for the app's backend server, for the start and the tests: the JDK's HTTP server on
 * this machine, at the address of Constant.mCurrentServer, with its data held in memory (Store).
 * Replies come in the app's envelope: HTTP 200 with "result":[0], or "result":[codes] for an
 * application error.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.brimeren.amiple.commonlib.Constant;

public class BackendServer {

    /** A handler answers with the fields of a reply; the envelope's "result" is added for it. */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** An application error: answered as HTTP 200 with "result":[codes]. */
    public static class ApiError extends Exception {
        final int[] codes;

        public ApiError(int... codes) {
            super("result " + java.util.Arrays.toString(codes));
            this.codes = codes;
        }
    }

    private static final Gson GSON = new Gson();
    private static final String API = "/api/v1";

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private volatile Store store = new Store();

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server at the host and port of Constant.mCurrentServer. */
    public static BackendServer start() throws IOException {
        URI base = URI.create(Constant.mCurrentServer);
        HttpServer http = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        BackendServer backend = new BackendServer(http);
        AccountApi.register(backend);
        UserApi.register(backend);
        FriendApi.register(backend);
        EventApi.register(backend);
        PostApi.register(backend);
        Pages.register(backend);
        CommunityApi.register(backend);
        ChatApi.register(backend);
        http.createContext("/", backend::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public Store store() {
        return store;
    }

    /** Drops every stored entity, as a fresh server would have none. */
    public void reset() {
        store = new Store();
    }

    /** Registers an API handler; "{id}" in the path matches one path segment. */
    void api(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(API + path.replace("{id}", "([^/]+)")), handler, true));
    }

    /** Registers a handler whose reply is a whole HTML page. */
    void page(String path, Handler handler) {
        routes.add(new Route("GET", Pattern.compile(Pattern.quote(path)), handler, false));
    }

    /** Registers a handler whose reply is a file's bytes, or null for none; "{id}" matches its name. */
    void file(String path, Handler handler) {
        routes.add(new Route("GET", Pattern.compile(path.replace("{id}", "([^/]+)")), handler, false));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (Boolean.getBoolean("backend.log")) {
                System.out.println("backend: " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
            }
            for (Route route : routes) {
                Matcher matcher = route.path.matcher(path);
                if (!route.method.equals(exchange.getRequestMethod()) || !matcher.matches()) {
                    continue;
                }
                Request request = new Request(exchange, store, matcher.groupCount() > 0 ? matcher.group(1) : null);
                if (!route.json) {
                    Object page = route.handler.handle(request);
                    if (page instanceof byte[]) {
                        reply(exchange, 200, "image/jpeg", (byte[]) page);
                        return;
                    }
                    reply(exchange, page == null ? 404 : 200, "text/html; charset=UTF-8", String.valueOf(page));
                    return;
                }
                JsonObject body = new JsonObject();
                try {
                    Object fields = route.handler.handle(request);
                    body.add("result", GSON.toJsonTree(new int[]{0}));
                    if (fields != null) {
                        for (Map.Entry<String, JsonElement> field : GSON.toJsonTree(fields).getAsJsonObject().entrySet()) {
                            body.add(field.getKey(), field.getValue());
                        }
                    }
                } catch (ApiError error) {
                    body = new JsonObject();
                    body.add("result", GSON.toJsonTree(error.codes));
                }
                reply(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(body));
                return;
            }
            reply(exchange, 404, "text/plain; charset=UTF-8", "not found");
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e));
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        reply(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;
        final boolean json;

        Route(String method, Pattern path, Handler handler, boolean json) {
            this.method = method;
            this.path = path;
            this.handler = handler;
            this.json = json;
        }
    }

    /**
     * One request: its parameters from the query string, a form-encoded body or a multipart body
     * (repeated "key[]" fields keep their order), its uploaded files and the caller's session.
     */
    public static class Request {
        private final Map<String, List<String>> params = new LinkedHashMap<>();
        private final Map<String, byte[]> files = new LinkedHashMap<>();
        private final String token;
        private final String pathId;
        final Store store;

        Request(HttpExchange exchange, Store store, String pathId) throws IOException {
            this.store = store;
            this.pathId = pathId;
            this.token = exchange.getRequestHeaders().getFirst("user_token");
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim());
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public List<String> params(String name) {
            List<String> values = params.get(name);
            return values == null ? new ArrayList<String>() : values;
        }

        public byte[] file(String name) {
            return files.get(name);
        }

        /** The id in the path, with "self" resolved to the caller. */
        public String pathUserId() throws ApiError {
            return "self".equals(pathId) ? user().id : pathId;
        }

        public String pathId() {
            return pathId;
        }

        /** The caller, known by the user_token header; result 10 when the token is unknown. */
        public Store.User user() throws ApiError {
            Store.User user = store.userByToken(token);
            if (user == null) {
                throw new ApiError(10);
            }
            return user;
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                add(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) {
                    continue;
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=")) {
                    files.put(name.group(1), bytes);
                } else {
                    add(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private void add(String key, String value) {
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }

        private static String decode(String text) {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
