package com.beltalin.measuremachine.server;

// Stands in for the measurement server behind MemaApi, written for this project: the real one
// cannot be had. It serves only the three calls ShareActivity makes (POST /api/measure,
// multipart POST /api/measure/upload_raw, PUT /api/measure/{mid}/{hash}), keeps everything in
// memory and listens on 127.0.0.1 only. Anything else gets 404 or 405.

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemaServer {

    private static final Pattern PART_NAME =
            Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern BOUNDARY =
            Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))", Pattern.CASE_INSENSITIVE);

    private final HttpServer mServer;
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4);
    private final String mSecret;
    private final AtomicLong mNextId = new AtomicLong(1);
    private final AtomicInteger mRequests = new AtomicInteger();
    private final Map<String, String> mHashes = new ConcurrentHashMap<>();
    private final Map<String, String> mMeasurements = new ConcurrentHashMap<>();
    private final Map<String, byte[]> mPhotos = new ConcurrentHashMap<>();

    /** Answered with status 400, 403 or 404 and a small JSON error body. */
    private static class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Binds to 127.0.0.1; port 0 picks a free port. */
    public MemaServer(int port) {
        try {
            mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        byte[] secret = new byte[32];
        new SecureRandom().nextBytes(secret);
        mSecret = hex(secret);
        mServer.createContext("/", this::handle);
        mServer.setExecutor(mExecutor);
    }

    public void start() { mServer.start(); }

    public void stop() { mServer.stop(0); mExecutor.shutdownNow(); }

    public int getPort() { return mServer.getAddress().getPort(); }

    public String getBaseUrl() { return "http://127.0.0.1:" + getPort(); }

    /** Number of requests received so far, whatever their outcome. */
    public int requestCount() { return mRequests.get(); }

    /** The measurement JSON last stored under id, as received, or null. */
    public String storedMeasurement(String id) { return mMeasurements.get(id); }

    /** A copy of the photo bytes uploaded under id, or null. */
    public byte[] storedPhoto(String id) {
        byte[] photo = mPhotos.get(id);
        return photo == null ? null : photo.clone();
    }

    private void handle(HttpExchange ex) throws IOException {
        mRequests.incrementAndGet();
        try {
            String method = ex.getRequestMethod();
            // "/api/measure/a/b" splits into ["", "api", "measure", "a", "b"]
            String[] seg = ex.getRequestURI().getPath().split("/");
            boolean api = seg.length >= 3 && seg[0].isEmpty() && seg[1].equals("api") && seg[2].equals("measure");
            String allowed = !api ? null : seg.length == 3 ? "POST"
                    : seg.length == 4 && seg[3].equals("upload_raw") ? "POST" : seg.length == 5 ? "PUT" : null;
            if (allowed == null) {
                throw new Failure(404, "not found");
            } else if (!allowed.equals(method)) {
                ex.getResponseHeaders().set("Allow", allowed);
                throw new Failure(405, "method not allowed");
            } else if (seg.length == 3) {
                String id = newId();
                mMeasurements.put(id, readJson(ex));
                send(ex, 200, generalResponse(id));
            } else if (seg.length == 4) {
                String id = newId();
                mPhotos.put(id, readPhoto(ex));
                send(ex, 200, json("id", id, "security_hash", mHashes.get(id), "share_url", shareUrl(id)));
            } else {
                update(ex, seg[3], seg[4]);
            }
        } catch (Failure f) {
            send(ex, f.status, json("result", 0, "message", f.getMessage()));
        } catch (RuntimeException e) {
            send(ex, 500, json("result", 0, "message", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void update(HttpExchange ex, String mid, String hash) throws IOException {
        String known = mHashes.get(mid);
        if (known == null) throw new Failure(404, "unknown measurement");
        if (!MessageDigest.isEqual(known.getBytes(StandardCharsets.UTF_8), hash.getBytes(StandardCharsets.UTF_8))) {
            throw new Failure(403, "wrong security hash");
        }
        mMeasurements.put(mid, readJson(ex));
        send(ex, 200, generalResponse(mid));
    }

    private String newId() {
        String id = Long.toString(mNextId.getAndIncrement());
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            mHashes.put(id, hex(sha.digest((id + ":" + mSecret).getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return id;
    }

    private String shareUrl(String id) { return getBaseUrl() + "/m/" + id; }

    private JsonObject generalResponse(String id) {
        return json("result", 1, "message", "ok", "security_hash", mHashes.get(id), "id", id, "url", shareUrl(id));
    }

    private static String readJson(HttpExchange ex) throws IOException {
        String json = new String(readBody(ex), StandardCharsets.UTF_8);
        try {
            if (JsonParser.parseString(json).isJsonObject()) return json;
        } catch (RuntimeException ignored) { /* answered with 400 below */ }
        throw new Failure(400, "body is not a JSON object");
    }

    private static byte[] readPhoto(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = BOUNDARY.matcher(type == null ? "" : type);
        byte[] photo = null;
        if (type != null && type.toLowerCase().startsWith("multipart/form-data") && m.find()) {
            photo = findPart(readBody(ex), m.group(1) != null ? m.group(1) : m.group(2), "photo");
        }
        if (photo == null) throw new Failure(400, "multipart part \"photo\" missing");
        return photo;
    }

    /** Returns the body of the first multipart part with the given name, or null. */
    static byte[] findPart(byte[] raw, String boundary, String name) {
        // A leading CRLF lets the first delimiter match like the ones between parts.
        byte[] body = new byte[raw.length + 2];
        body[0] = '\r';
        body[1] = '\n';
        System.arraycopy(raw, 0, body, 2, raw.length);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) return null;
            int headEnd = indexOf(body, headersEnd, start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) return null;
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    Matcher m = PART_NAME.matcher(line.substring(line.indexOf(':') + 1).trim());
                    if (m.find() && m.group(1).equals(name)) {
                        byte[] part = new byte[next - headEnd - 4];
                        System.arraycopy(body, headEnd + 4, part, 0, part.length);
                        return part;
                    }
                }
            }
            pos = next;
        }
        return null;
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = from; i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Builds a JSON object from key/value pairs; values are numbers or strings. */
    private static JsonObject json(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            if (v instanceof Number) o.addProperty((String) keysAndValues[i], (Number) v);
            else o.addProperty((String) keysAndValues[i], (String) v);
        }
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** Starts the server on 127.0.0.1 at the port given as first argument (default 8080). */
    public static void main(String[] args) {
        MemaServer server = new MemaServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println(server.getBaseUrl());
    }
}
