/*
 * Stand-in for the EMM REST server (the app's RestApiService), which can't be had here. A plain
 * HTTP server on loopback (127.0.0.1, a free port): it answers each endpoint with the JSON it was
 * given (by a test, or read from a data folder) and keeps every request it receives. The app
 * reaches it through GeneralSettings.endpoint, which non-production builds honour.
 */
package emmserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public class EmmServer implements AutoCloseable {

    /** The path the app's endpoint setting points at; every route is below it. */
    public static final String BASE_PATH = "/api/mobile/android/";

    /** One request as received: its body is unzipped when it came gzipped. */
    public static final class Request {
        public final String method;
        public final String route;
        public final String query;
        public final Map<String, List<String>> headers;
        public final String body;

        Request(String method, String route, String query, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.route = route;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    private static final class Answer {
        final int status;
        final String body;
        final String etag;

        Answer(int status, String body, String etag) {
            this.status = status;
            this.body = body;
            this.etag = etag;
        }
    }

    private final HttpServer server;
    private final Map<String, Answer> answers = new ConcurrentHashMap<>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Runnable> onReceive = new ConcurrentHashMap<>();

    public EmmServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The endpoint to give the app, ending in "/" as Retrofit wants. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    /** Answers "METHOD route" (e.g. "GET settings", "POST register") with 200 and this JSON. */
    public EmmServer serve(String methodAndRoute, String json) {
        return serve(methodAndRoute, 200, json, null);
    }

    /** With an ETag, a request whose If-None-Match equals it gets 304 Not Modified. */
    public EmmServer serve(String methodAndRoute, int status, String json, String etag) {
        answers.put(methodAndRoute, new Answer(status, json, etag));
        return this;
    }

    /** Runs the action each time "METHOD route" is received, before it is answered. */
    public EmmServer onReceive(String methodAndRoute, Runnable action) {
        onReceive.put(methodAndRoute, action);
        return this;
    }

    /**
     * Reads a data folder: each file ROUTE.json answers GET ROUTE (subfolders give routes with
     * "/", e.g. user/restrictions.json); a file named post_ROUTE.json answers POST ROUTE.
     */
    public EmmServer load(File folder) throws IOException {
        load(folder, "");
        return this;
    }

    private void load(File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) {
            throw new IOException("not a folder: " + folder);
        }
        for (File f : files) {
            if (f.isDirectory()) {
                load(f, prefix + f.getName() + "/");
            } else if (f.getName().endsWith(".json")) {
                String name = f.getName().substring(0, f.getName().length() - 5);
                String json = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                if (name.startsWith("post_")) {
                    serve("POST " + prefix + name.substring(5), json);
                } else {
                    serve("GET " + prefix + name, json);
                }
            }
        }
    }

    /** Every request received so far, in order. */
    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The requests received for one "METHOD route". */
    public List<Request> received(String methodAndRoute) {
        List<Request> result = new ArrayList<>();
        for (Request r : received()) {
            if ((r.method + " " + r.route).equals(methodAndRoute)) {
                result.add(r);
            }
        }
        return result;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String route = path.startsWith(BASE_PATH) ? path.substring(BASE_PATH.length()) : path;
        byte[] raw = readAll(exchange.getRequestBody());
        String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
        if ("gzip".equalsIgnoreCase(encoding) && raw.length > 0) {
            raw = readAll(new GZIPInputStream(new ByteArrayInputStream(raw)));
        }
        String method = exchange.getRequestMethod();
        received.add(new Request(method, route, exchange.getRequestURI().getQuery(),
                exchange.getRequestHeaders(), new String(raw, StandardCharsets.UTF_8)));
        Runnable action = onReceive.get(method + " " + route);
        if (action != null) {
            action.run();
        }

        Answer answer = answers.get(method + " " + route);
        int status;
        byte[] body;
        if (answer == null) {
            // POSTs nobody set up are accepted without a body; unknown GETs are not found.
            status = "GET".equals(method) ? 404 : 200;
            body = "GET".equals(method)
                    ? ("{\"errors\":[{\"message\":\"no data for " + route + "\"}]}").getBytes(StandardCharsets.UTF_8)
                    : new byte[0];
        } else if (answer.etag != null && answer.etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
            status = 304;
            body = new byte[0];
        } else {
            status = answer.status;
            body = answer.body.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        if (answer != null && answer.etag != null) {
            exchange.getResponseHeaders().add("ETag", answer.etag);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Starts the stand-in on its own: java emmserver.EmmServer DATA_FOLDER. */
    public static void main(String[] args) throws Exception {
        EmmServer server = new EmmServer();
        if (args.length > 0) {
            server.load(new File(args[0]));
        }
        System.out.println("EMM stand-in at " + server.url());
        Thread.currentThread().join();
    }
}
