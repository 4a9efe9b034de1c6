// Stand-in for the moments ("dynamic") server that runs on a circle's main device, which the app reaches at the
// device's address in the circle (net.cylavo.app.api.DynamicApi and MomentUploadApi through RetrofitProvider, the
// media URLs of net.cylavo.app.data.model.dynamic). A small HTTP server on 127.0.0.1 whose members and first moments
// come from stubs/moments-server.json; moments, likes, comments and notices are kept in memory, uploaded media in a
// folder (seed media are read from stubs/moments-media). A member logs in (POST /login with its uid) and gets a
// token; every other request carries it as "Authorization: Bearer <token>" (the file URL may carry it as the query
// parameter token). Replies are {"code", "msg", "data"}: 200 done, 1001 not a member, 1002 the moment or comment is
// gone, 1003 not the author, 1005 nothing to publish or an empty comment. Times are in seconds.
// Run: java -cp target/classes:<gson jar> stubs.moments.MomentsServer [settings.json] [media folder] [port]
package stubs.moments;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class MomentsServer {
    private static final Gson GSON = new Gson();
    private final HttpServer server;
    private final Settings settings;
    private final Path media;
    private final Path seedMedia;
    private final Map<String, Member> tokens = new HashMap<>();
    private final Map<String, Long> readUntil = new HashMap<>();
    private long nextId = 1;

    /** The settings file: the circle's members and the moments already posted. */
    static final class Settings {
        int port;
        List<Member> members = new ArrayList<>();
        List<Moment> moments = new ArrayList<>();
    }

    static final class Member {
        String uid;
        String username;
    }

    /** A moment; its fields are named as the app reads them. */
    static final class Moment {
        long ID;
        String UID;
        String Username;
        String Content;
        String Location;
        long CreateAt;
        long UpdateAt;
        List<Media> Medias = new ArrayList<>();
        List<Comment> Comments = new ArrayList<>();
        List<Like> Likes = new ArrayList<>();
        List<Object> Attachments = new ArrayList<>();
        transient boolean deleted;
        /** In the settings: the moment was deleted by its author. */
        Boolean Deleted;
    }

    static final class Media {
        long id;
        long momentID;
        String url;
        String thumbnail;
        int index;
        Integer width;
        Integer height;
        String type;
    }

    static final class Comment {
        long id;
        long momentID;
        String uid;
        String username;
        String targetUID;
        String targetUserName;
        String content;
        long createAt;
    }

    static final class Like {
        long id;
        long momentID;
        String uid;
        String username;
        long updateAt;
    }

    private MomentsServer(Settings settings, Path media, Path seedMedia, int port) throws IOException {
        this.settings = settings;
        this.media = media;
        this.seedMedia = seedMedia;
        for (Moment m : settings.moments) {
            m.deleted = Boolean.TRUE.equals(m.Deleted);
            nextId = Math.max(nextId, m.ID + 1);
            for (Media x : m.Medias) {
                x.momentID = m.ID;
                x.id = nextId++;
            }
            for (Comment c : m.Comments) {
                c.momentID = m.ID;
                c.id = nextId++;
            }
            for (Like l : m.Likes) {
                l.momentID = m.ID;
                l.id = nextId++;
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server seeded from the settings, keeping uploads in the media folder; port 0 takes a free one. Seed
     * media are read from the folder moments-media beside the settings.
     */
    public static MomentsServer start(File settings, File media, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(settings.toPath(), StandardCharsets.UTF_8)) {
            Settings s = GSON.fromJson(reader, Settings.class);
            Files.createDirectories(media.toPath());
            Path seeds = settings.getAbsoluteFile().toPath().resolveSibling("moments-media");
            return new MomentsServer(s, media.toPath(), seeds, port < 0 ? s.port : port);
        }
    }

    /** stubs/moments-server.json, from the project's folder or from target/ below it. */
    public static File find(String name) {
        File file = new File("stubs/" + name);
        return file.exists() ? file : new File("../stubs/" + name);
    }

    public static void main(String[] args) throws IOException {
        File settings = args.length > 0 ? new File(args[0]) : find("moments-server.json");
        File media = args.length > 1 ? new File(args[1]) : Files.createTempDirectory("moments").toFile();
        int port = args.length > 2 ? Integer.parseInt(args[2]) : -1;
        System.out.println("moments server on port " + start(settings, media, port).getPort() + ", uploads in " + media);
        System.out.println("the app reaches it with -Dmoments.server.port=<that port>");
    }

    /** The port the app's setting moments.server.port takes. */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> query = query(exchange);
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            synchronized (this) {
                if (path.equals("/login")) {
                    json(exchange, 200, login(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject()));
                    return;
                }
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : query.get("token");
                Member member = tokens.get(token);
                if (member == null) {
                    json(exchange, 401, reply(401, "unauthorized", null));
                    return;
                }
                if (path.equals("/api/v1/file")) {
                    sendFile(exchange, query.get("fname"));
                    return;
                }
                if (path.equals("/api/v1/moment") && method.equals("POST")) {
                    String type = exchange.getRequestHeaders().getFirst("Content-Type");
                    json(exchange, 200, publish(member, parts(body, type.substring(type.indexOf("boundary=") + 9))));
                    return;
                }
                JsonObject request = body.length == 0 ? new JsonObject()
                        : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject reply = dispatch(method, path, request, query, member);
                json(exchange, reply == null ? 404 : 200, reply == null ? reply(404, "no such request", null) : reply);
            }
        } catch (IOException | RuntimeException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private JsonObject login(JsonObject request) {
        String uid = str(request, "uid");
        for (Member m : settings.members) {
            if (m.uid.equals(uid)) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, m);
                JsonObject reply = reply(200, null, null);
                reply.addProperty("token", token);
                return reply;
            }
        }
        return reply(1001, "not a member of this circle", null);
    }

    private JsonObject dispatch(String method, String path, JsonObject request, Map<String, String> query, Member member) {
        long now = System.currentTimeMillis() / 1000;
        if (method.equals("GET") && path.equals("/api/v1/moments")) {
            long last = query.containsKey("lasttime") ? Long.parseLong(query.get("lasttime")) : now;
            int size = query.containsKey("pagesize") ? Integer.parseInt(query.get("pagesize")) : 5;
            int index = query.containsKey("pageindex") ? Integer.parseInt(query.get("pageindex")) : 0;
            List<Moment> page = new ArrayList<>();
            for (Moment m : newestFirst()) {
                if (!m.deleted && m.CreateAt <= last) page.add(m);
            }
            int from = Math.min(page.size(), index * size);
            return reply(200, null, GSON.toJsonTree(page.subList(from, Math.min(page.size(), from + size))));
        }
        if (method.equals("POST") && path.equals("/api/v1/getmoment")) {
            JsonArray found = new JsonArray();
            for (JsonElement id : request.getAsJsonArray("ids")) {
                Moment m = moment(id.getAsLong());
                if (m != null) found.add(GSON.toJsonTree(m));
            }
            return reply(200, null, found);
        }
        if (method.equals("POST") && (path.equals("/api/v1/like") || path.equals("/api/v1/unlike"))) {
            Moment m = moment(request.get("momentID").getAsLong());
            if (m == null) return reply(1002, "the moment is deleted", null);
            Like own = null;
            for (Like l : m.Likes) {
                if (l.uid.equals(member.uid)) own = l;
            }
            if (path.endsWith("unlike")) {
                m.Likes.remove(own);
                return reply(200, null, null);
            }
            if (own == null) {
                own = new Like();
                own.id = nextId++;
                own.momentID = m.ID;
                own.uid = member.uid;
                own.username = member.username;
                own.updateAt = now;
                m.Likes.add(own);
            }
            return reply(200, null, GSON.toJsonTree(own));
        }
        if (method.equals("POST") && path.equals("/api/v1/comment")) {
            Moment m = moment(request.get("momentID").getAsLong());
            if (m == null) return reply(1002, "the moment is deleted", null);
            String content = str(request, "content");
            if (content == null || content.trim().isEmpty()) return reply(1005, "the comment is empty", null);
            Comment c = new Comment();
            c.id = nextId++;
            c.momentID = m.ID;
            c.uid = member.uid;
            c.username = member.username;
            c.targetUID = str(request, "targetUID");
            c.targetUserName = str(request, "targetUserName");
            c.content = content;
            c.createAt = now;
            m.Comments.add(c);
            return reply(200, null, GSON.toJsonTree(c));
        }
        if (method.equals("DELETE") && path.startsWith("/api/v1/comment/")) {
            long id = Long.parseLong(path.substring("/api/v1/comment/".length()));
            for (Moment m : settings.moments) {
                for (Comment c : m.Comments) {
                    if (c.id == id && !m.deleted) {
                        if (!c.uid.equals(member.uid) && !m.UID.equals(member.uid)) return reply(1003, "not the author", null);
                        m.Comments.remove(c);
                        return reply(200, null, null);
                    }
                }
            }
            return reply(1002, "the comment is deleted", null);
        }
        if (method.equals("DELETE") && path.startsWith("/api/v1/moment/")) {
            Moment m = moment(Long.parseLong(path.substring("/api/v1/moment/".length())));
            if (m == null) return reply(1002, "the moment is deleted", null);
            if (!m.UID.equals(member.uid)) return reply(1003, "not the author", null);
            m.deleted = true;
            return reply(200, null, null);
        }
        if (method.equals("GET") && path.equals("/api/v1/aboutinfo")) {
            return reply(200, null, related(member));
        }
        if (method.equals("GET") && path.equals("/api/v1/about")) {
            if ("1".equals(query.get("del"))) readUntil.put(member.uid, now);
            JsonObject count = new JsonObject();
            count.addProperty("count", related(member).size());
            return reply(200, null, count);
        }
        return null;
    }

    /** The likes and comments of others on the member's moments, and replies to the member, not yet cleared. */
    private JsonArray related(Member member) {
        long since = readUntil.getOrDefault(member.uid, 0L);
        JsonArray list = new JsonArray();
        for (Moment m : newestFirst()) {
            if (m.deleted) continue;
            for (Like l : m.Likes) {
                if (m.UID.equals(member.uid) && !l.uid.equals(member.uid) && l.updateAt > since) {
                    list.add(relatedEntry(l.id * 2, m.ID, "like", l.updateAt, l.uid, l.username, null, null, null));
                }
            }
            for (Comment c : m.Comments) {
                boolean mine = m.UID.equals(member.uid) || member.uid.equals(c.targetUID);
                if (mine && !c.uid.equals(member.uid) && c.createAt > since) {
                    list.add(relatedEntry(c.id * 2 + 1, m.ID, "comment", c.createAt, c.uid, c.username,
                            c.targetUID, c.targetUserName, c.content));
                }
            }
        }
        return list;
    }

    private static JsonObject relatedEntry(long id, long momentId, String type, long time, String uid, String name,
                                           String targetUid, String targetName, String content) {
        JsonObject entry = new JsonObject();
        entry.addProperty("relatedId", id);
        entry.addProperty("momentID", momentId);
        entry.addProperty("type", type);
        entry.addProperty("createAt", time);
        entry.addProperty("uid", uid);
        entry.addProperty("username", name);
        entry.addProperty("targetUID", targetUid);
        entry.addProperty("targetUserName", targetName);
        entry.addProperty("content", content);
        return entry;
    }

    /** A multipart moment: the fields content and location, and the media files in their order. */
    private JsonObject publish(Member member, List<Part> parts) throws IOException {
        Moment m = new Moment();
        m.ID = nextId++;
        m.UID = member.uid;
        m.Username = member.username;
        m.CreateAt = m.UpdateAt = System.currentTimeMillis() / 1000;
        for (Part part : parts) {
            if (part.fileName == null) {
                String text = new String(part.data, StandardCharsets.UTF_8);
                if (part.name.equals("content")) m.Content = text;
                if (part.name.equals("location")) m.Location = text;
                continue;
            }
            Media x = new Media();
            x.id = nextId++;
            x.momentID = m.ID;
            x.index = m.Medias.size();
            x.url = x.id + "-" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            x.type = part.type != null && part.type.startsWith("video/") ? "video" : "image";
            Files.write(media.resolve(x.url), part.data);
            BufferedImage image = x.type.equals("image") ? ImageIO.read(new ByteArrayInputStream(part.data)) : null;
            if (image != null) {
                x.width = image.getWidth();
                x.height = image.getHeight();
            }
            m.Medias.add(x);
        }
        if ((m.Content == null || m.Content.trim().isEmpty()) && m.Medias.isEmpty()) {
            return reply(1005, "nothing to publish", null);
        }
        settings.moments.add(m);
        return reply(200, null, GSON.toJsonTree(m));
    }

    private static final class Part {
        String name;
        String fileName;
        String type;
        byte[] data;
    }

    private static List<Part> parts(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            Part part = new Part();
            for (String line : new String(body, start, headersEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = param(line, "name");
                    part.fileName = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            part.data = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            parts.add(part);
            at = next;
        }
        return parts;
    }

    private static String param(String header, String name) {
        String key = "; " + name + "=\"";
        int i = header.indexOf(key);
        return i < 0 ? null : header.substring(i + key.length(), header.indexOf('"', i + key.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        Path file = name == null || name.contains("/") || name.contains("\\") ? null : media.resolve(name);
        if (file != null && !Files.isRegularFile(file)) file = seedMedia.resolve(name);
        if (file == null || !Files.isRegularFile(file)) {
            send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(exchange, 200, Files.readAllBytes(file), type == null ? "application/octet-stream" : type);
    }

    private Moment moment(long id) {
        for (Moment m : settings.moments) {
            if (m.ID == id && !m.deleted) return m;
        }
        return null;
    }

    private List<Moment> newestFirst() {
        List<Moment> list = new ArrayList<>(settings.moments);
        list.sort((a, b) -> a.CreateAt != b.CreateAt ? Long.compare(b.CreateAt, a.CreateAt) : Long.compare(b.ID, a.ID));
        return list;
    }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        if (msg != null) reply.addProperty("msg", msg);
        if (data != null) reply.add("data", data);
        return reply;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static void json(HttpExchange exchange, int code, JsonObject reply) throws IOException {
        send(exchange, code, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
