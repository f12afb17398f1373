// Stand-in for the SWC (issue tracker) API server, which can't be had here: a tiny HTTP server on
// 127.0.0.1 (JDK com.sun.net.httpserver) that accepts POST .../feedback/create, answers 200 (or
// the status set with respondWith) and keeps every request it received, with its multipart parts.
// Other routes (e.g. report-a-problem's) are added with serve(); unknown ones answer 404. The app
// reaches it through its own endpoint setting (the SWC base URL preference), never a fixed address.
package com.drararo.feedback.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okio.Buffer;

public final class SwcApiStandInServer implements Closeable {

    /** One multipart part of a received request. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final byte[] body;

        Part(String name, String fileName, byte[] body) {
            this.name = name;
            this.fileName = fileName;
            this.body = body;
        }
    }

    /** One received request; the body is already un-gzipped. */
    public static final class ReceivedRequest {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final byte[] body;
        public final List<Part> parts;

        ReceivedRequest(String method, String path, Map<String, String> headers, byte[] body, List<Part> parts) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
            this.parts = parts;
        }

        public List<Part> parts(String name) {
            List<Part> named = new ArrayList<>();
            for (Part part : parts) {
                if (name.equals(part.name)) {
                    named.add(part);
                }
            }
            return named;
        }

        public String text(String partName) {
            List<Part> named = parts(partName);
            return named.isEmpty() ? null : new String(named.get(0).body, StandardCharsets.UTF_8);
        }
    }

    private final HttpServer server;
    private final BlockingQueue<ReceivedRequest> received = new LinkedBlockingQueue<>();
    private final List<ReceivedRequest> all = Collections.synchronizedList(new ArrayList<>());
    private static final String FEEDBACK_CREATE = "POST feedback/create";
    /** "METHOD path-below-the-base-URL" -> {status, JSON body}. */
    private final Map<String, Object[]> routes = new java.util.concurrent.ConcurrentHashMap<>();

    public SwcApiStandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        serve("POST", "feedback/create", 200, "");
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL to store as the app's SWC endpoint, e.g. http://127.0.0.1:43210/api/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** Status and JSON body of the following feedback/create answers. */
    public void respondWith(int status, String jsonBody) {
        routes.put(FEEDBACK_CREATE, new Object[] {status, jsonBody});
    }

    /** Answers METHOD requests to [path] (below the base URL, e.g. "feedback/create") with status and JSON body. */
    public void serve(String method, String path, int status, String jsonBody) {
        routes.put(method + " " + path, new Object[] {status, jsonBody});
    }

    /** The next request received (waits up to the timeout), or null. */
    public ReceivedRequest takeRequest(long timeout, TimeUnit unit) throws InterruptedException {
        return received.poll(timeout, unit);
    }

    public List<ReceivedRequest> requests() {
        synchronized (all) {
            return new ArrayList<>(all);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                headers.put(header.getKey(), String.join(",", header.getValue()));
            }
            byte[] body = readAll(exchange.getRequestBody());
            if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
                body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
            }
            ReceivedRequest request = new ReceivedRequest(exchange.getRequestMethod(),
                    exchange.getRequestURI().getPath(), headers, body, parseParts(headers.get("Content-Type"), body));
            all.add(request);
            received.add(request);

            String route = request.method + " " + (request.path.startsWith("/api/") ? request.path.substring(5) : request.path);
            Object[] answerOf = routes.get(route);
            int code = answerOf == null ? 404 : (Integer) answerOf[0];
            byte[] answer = (answerOf == null ? "{\"errors\":[{\"message\":\"Not found\"}]}" : (String) answerOf[1])
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
            if (answer.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static List<Part> parseParts(String contentType, byte[] body) throws IOException {
        List<Part> parts = new ArrayList<>();
        MediaType mediaType = contentType == null ? null : MediaType.parse(contentType);
        if (mediaType == null || !"multipart".equals(mediaType.type()) || mediaType.parameter("boundary") == null) {
            return parts;
        }
        try (MultipartReader reader = new MultipartReader(new Buffer().write(body), mediaType.parameter("boundary"))) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                Headers partHeaders = part.headers();
                String disposition = partHeaders.get("Content-Disposition");
                parts.add(new Part(dispositionValue(disposition, "name"), dispositionValue(disposition, "filename"),
                        part.body().readByteArray()));
            }
        }
        return parts;
    }

    private static String dispositionValue(String disposition, String key) {
        if (disposition == null) {
            return null;
        }
        for (String item : disposition.split(";")) {
            String trimmed = item.trim();
            if (trimmed.startsWith(key + "=")) {
                return trimmed.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        Buffer buffer = new Buffer();
        buffer.readFrom(in);
        return buffer.readByteArray();
    }
}
