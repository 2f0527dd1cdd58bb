/*
 * Stands in for Google Drive's v3 REST host (www.googleapis.com, not reachable here): a small local server
 * for the calls the app's Drive client makes in appDataFolder: files.list (name contains, order by a time,
 * paging), the media download (files.get with alt=media), files.create and files.update by resumable
 * upload, files.delete. Each file is kept in the given folder as <id>.bin, its metadata in <id>.properties.
 * A request without a bearer token gets 401. Run alone: java -cp target/classes drive.LocalDriveServer
 * <folder> <port>
 */
package drive;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public final class LocalDriveServer {
    private static final Pattern NAME_CONTAINS = Pattern.compile("^name contains '((?:[^'\\\\]|\\\\.)*)'$");
    private static final Pattern JSON_NAME = Pattern.compile("\"name\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final File folder;
    private final HttpServer server;
    /** Resumable upload sessions: the metadata of the file to create or update, and the bytes so far. */
    private final Map<String, Properties> sessions = new HashMap<>();
    private final Map<String, ByteArrayOutputStream> sessionBytes = new HashMap<>();

    private LocalDriveServer(File folder, int port) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, error(500, String.valueOf(e)));
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public static LocalDriveServer start(File folder, int port) throws IOException {
        return new LocalDriveServer(folder, port);
    }

    /** The root URL to give the Drive client (its default is https://www.googleapis.com/). */
    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        method = method != null ? method : exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= 7) {
            send(exchange, 401, error(401, "Request had invalid authentication credentials."));
            return;
        }
        byte[] body = readBody(exchange);
        if (path.startsWith("/upload/session/")) {
            uploadChunk(exchange, path.substring("/upload/session/".length()), body);
        } else if (path.equals("/upload/drive/v3/files") && method.equals("POST")) {
            Properties meta = new Properties();
            meta.setProperty("id", UUID.randomUUID().toString().replace("-", ""));
            meta.setProperty("createdTime", now());
            startUpload(exchange, query, meta, body);
        } else if (path.startsWith("/upload/drive/v3/files/") && method.equals("PATCH")) {
            Properties meta = readMeta(path.substring("/upload/drive/v3/files/".length()));
            if (meta == null) {
                send(exchange, 404, error(404, "File not found."));
                return;
            }
            startUpload(exchange, query, meta, body);
        } else if (path.equals("/drive/v3/files") && method.equals("GET")) {
            list(exchange, query);
        } else if (path.startsWith("/drive/v3/files/") || path.startsWith("/download/drive/v3/files/")) {
            String id = path.substring(path.indexOf("/files/") + "/files/".length());
            Properties meta = readMeta(id);
            if (meta == null) {
                send(exchange, 404, error(404, "File not found: " + id + "."));
            } else if (method.equals("GET") && "media".equals(query.get("alt"))) {
                send(exchange, 200, Files.readAllBytes(new File(folder, id + ".bin").toPath()));
            } else if (method.equals("DELETE")) {
                new File(folder, id + ".bin").delete();
                new File(folder, id + ".properties").delete();
                exchange.sendResponseHeaders(204, -1);
            } else {
                send(exchange, 405, error(405, "Method not allowed."));
            }
        } else {
            send(exchange, 404, error(404, "Not found: " + method + " " + path));
        }
    }

    /** Opens a resumable session; only uploadType=resumable is served, which is what the client sends. */
    private void startUpload(HttpExchange exchange, Map<String, String> query, Properties meta, byte[] body) throws IOException {
        if (!"resumable".equals(query.get("uploadType"))) {
            send(exchange, 400, error(400, "Only uploadType=resumable is served."));
            return;
        }
        String json = new String(body, StandardCharsets.UTF_8);
        Matcher name = JSON_NAME.matcher(json);
        if (name.find()) {
            meta.setProperty("name", unescape(name.group(1)));
        }
        if (json.contains("\"appDataFolder\"")) {
            meta.setProperty("parents", "appDataFolder");
        }
        String type = exchange.getRequestHeaders().getFirst("X-Upload-Content-Type");
        meta.setProperty("mimeType", type != null ? type : meta.getProperty("mimeType", "application/octet-stream"));
        String session = UUID.randomUUID().toString();
        sessions.put(session, meta);
        sessionBytes.put(session, new ByteArrayOutputStream());
        exchange.getResponseHeaders().set("Location", rootUrl() + "upload/session/" + session);
        send(exchange, 200, new byte[0]);
    }

    /** Takes the bytes of a session; once the total named in Content-Range has come, the file is stored. */
    private void uploadChunk(HttpExchange exchange, String session, byte[] body) throws IOException {
        Properties meta = sessions.get(session);
        if (meta == null) {
            send(exchange, 404, error(404, "Upload session not found."));
            return;
        }
        ByteArrayOutputStream received = sessionBytes.get(session);
        received.write(body);
        String range = exchange.getRequestHeaders().getFirst("Content-Range");
        String total = range == null ? String.valueOf(received.size()) : range.substring(range.lastIndexOf('/') + 1);
        if (total.equals("*") || Long.parseLong(total) > received.size()) {
            exchange.getResponseHeaders().set("Range", "bytes=0-" + (received.size() - 1));
            exchange.sendResponseHeaders(308, -1);
            return;
        }
        sessions.remove(session);
        sessionBytes.remove(session);
        String id = meta.getProperty("id");
        try (OutputStream out = new FileOutputStream(new File(folder, id + ".bin"))) {
            received.writeTo(out);
        }
        meta.setProperty("modifiedTime", now());
        try (OutputStream out = new FileOutputStream(new File(folder, id + ".properties"))) {
            meta.store(out, null);
        }
        send(exchange, 200, toJson(meta).getBytes(StandardCharsets.UTF_8));
    }

    /** files.list in appDataFolder, filtered by "name contains '...'", ordered by a time field, in pages. */
    private void list(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (!"appDataFolder".equals(query.get("spaces"))) {
            send(exchange, 400, error(400, "Only spaces=appDataFolder is served."));
            return;
        }
        String contains = "";
        String q = query.get("q");
        if (q != null) {
            Matcher matcher = NAME_CONTAINS.matcher(q.trim());
            if (!matcher.matches()) {
                send(exchange, 400, error(400, "Invalid Value: q"));
                return;
            }
            contains = unescape(matcher.group(1));
        }
        List<Properties> files = new ArrayList<>();
        File[] stored = folder.listFiles((dir, name) -> name.endsWith(".properties"));
        for (File file : stored != null ? stored : new File[0]) {
            Properties meta = readMeta(file.getName().substring(0, file.getName().length() - ".properties".length()));
            if (meta != null && meta.getProperty("name", "").contains(contains) && "appDataFolder".equals(meta.getProperty("parents"))) {
                files.add(meta);
            }
        }
        String orderBy = query.getOrDefault("orderBy", "createdTime");
        String[] order = orderBy.trim().split("\\s+");
        Comparator<Properties> comparator = Comparator.comparing((Properties meta) -> meta.getProperty(order[0], ""));
        files.sort(order.length > 1 && order[1].equals("desc") ? comparator.reversed() : comparator);
        int start = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
        int size = query.containsKey("pageSize") ? Integer.parseInt(query.get("pageSize")) : 100;
        int end = Math.min(files.size(), start + size);
        StringBuilder json = new StringBuilder("{\"kind\":\"drive#fileList\",");
        if (end < files.size()) {
            json.append("\"nextPageToken\":\"").append(end).append("\",");
        }
        json.append("\"files\":[");
        for (int i = start; i < end; i++) {
            json.append(i > start ? "," : "").append(toJson(files.get(i)));
        }
        send(exchange, 200, json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    private Properties readMeta(String id) throws IOException {
        File file = new File(folder, id + ".properties");
        if (!file.isFile()) {
            return null;
        }
        Properties meta = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            meta.load(in);
        }
        return meta;
    }

    private static String toJson(Properties meta) {
        StringBuilder json = new StringBuilder("{\"kind\":\"drive#file\"");
        for (String key : new String[] {"id", "name", "mimeType", "createdTime", "modifiedTime"}) {
            if (meta.getProperty(key) != null) {
                json.append(",\"").append(key).append("\":\"").append(escape(meta.getProperty(key))).append('"');
            }
        }
        if (meta.getProperty("parents") != null) {
            json.append(",\"parents\":[\"").append(escape(meta.getProperty("parents"))).append("\"]");
        }
        return json.append('}').toString();
    }

    private static byte[] error(int code, String message) {
        return ("{\"error\":{\"code\":" + code + ",\"message\":\"" + escape(message) + "\",\"errors\":[{\"message\":\""
                + escape(message) + "\"}]}}").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", body.length > 0 && body[0] == '{' ? "application/json; charset=UTF-8" : "application/octet-stream");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static String unescape(String text) {
        return text.replaceAll("\\\\(.)", "$1");
    }

    public static void main(String[] args) throws IOException {
        LocalDriveServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Drive v3 stand-in at " + server.rootUrl() + " keeping files in " + args[0]);
    }
}
