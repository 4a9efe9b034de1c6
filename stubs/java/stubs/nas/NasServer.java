// Stand-in for a NAS device's HTTP API, which the app reaches at the address the SDVN core gives for the device
// (io.obnolia.repo.api.ApiService through RetrofitSingleton, the OneOS API of nascommon.model.oneos.api and FileApi,
// and the download, thumbnail and upload URLs of nascommon.url.FileUrlBuilder). A small HTTP server on 127.0.0.1 whose
// files live in a folder (a copy of stubs/nas-files in tests) and whose users, groups, safe box and services are seeded
// from stubs/nas-device.json and kept in memory. Requests are POSTs of {"method", "params", "session"} to /<module>
// (V5) or /oneapi/<module> (OneOS); replies are {"result", "data", "error": {"code", "msg"}}. A user logs in with the
// account token that the settings give it (or with name and password) and gets a session; every other request
// carries that session (header "session" or body "session"), and V5 requests also the account token (header "token").
// Spaces (share_path_type): 1 the user's home (home/<user>), 2 public, 3 the user's safe box (safe/<user>: while the
// box is locked, which each login makes it until its password is given, its files answer -40207),
// 4 external storage (ext), 5 a group's folder (group/<id>). The device's BT service answers /bt/<action> (BtService,
// settings in stubs/bt-service.json). The pictures of spaces come as pages, newest first, or by year (file photos,
// photoyears).
// The device has one disk (the folder's): its space, power, volume (creating or extending it formats), self-check
// and SMART data; it finds files of the same content (duplicates) and keeps its briefs (text and images) and its
// LAN access flags (/samba: seen by LAN scans, seen on the virtual network). It reboots, powers off and upgrades on
// an administrator's command (its "state"); an upgrade goes on by half a step at each question of its progress. It
// packs files into a zip archive beside them (file archive), unpacks a zip archive in its folder (file extract),
// moves what is deleted outside a space's recycle bin (its folder .recycle, which its pictures, duplicates and search
// leave out) into it under the same path and deletes what is deleted inside it, restores a file of the bin to the same
// path outside it, and keeps the folders its DLNA service shares (/dlna).
// Run: java -cp target/classes:<gson jar> stubs.nas.NasServer [settings.json] [files folder] [port]
package stubs.nas;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public final class NasServer {
    private static final Gson GSON = new Gson();
    private final HttpServer server;
    private final JsonObject state;
    private final Path root;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final BtService bt;
    private final Set<String> favorites = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private String ranStr;

    private NasServer(JsonObject state, Path root, int port) throws IOException {
        this.state = state;
        this.root = root.toRealPath();
        // git keeps no file times: the seeded files' times (local) are in the settings
        if (state.has("times")) {
            for (Map.Entry<String, JsonElement> time : state.getAsJsonObject("times").entrySet()) {
                Path file = this.root.resolve(time.getKey());
                if (!Files.exists(file)) continue;
                Files.setLastModifiedTime(file, java.nio.file.attribute.FileTime.from(java.time.LocalDateTime
                        .parse(time.getValue().getAsString()).atZone(java.time.ZoneId.systemDefault()).toInstant()));
            }
        }
        try (Reader reader = Files.newBufferedReader(find("bt-service.json").toPath(), StandardCharsets.UTF_8)) {
            bt = new BtService(this, JsonParser.parseReader(reader).getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a device seeded from the settings, whose files are those of the folder; port 0 takes a free one. */
    public static NasServer start(File settings, File files, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(settings.toPath(), StandardCharsets.UTF_8)) {
            return new NasServer(JsonParser.parseReader(reader).getAsJsonObject(), files.toPath(), port);
        }
    }

    /** stubs/nas-device.json (or stubs/nas-files), from the project's folder or from target/ below it. */
    public static File find(String name) {
        File file = new File("stubs/" + name);
        return file.exists() ? file : new File("../stubs/" + name);
    }

    public static void main(String[] args) throws IOException {
        File settings = args.length > 0 ? new File(args[0]) : find("nas-device.json");
        File files = args.length > 1 ? new File(args[1]) : find("nas-files");
        int port = args.length > 2 ? Integer.parseInt(args[2]) : -1;
        if (port < 0) {
            try (Reader reader = Files.newBufferedReader(settings.toPath(), StandardCharsets.UTF_8)) {
                port = JsonParser.parseReader(reader).getAsJsonObject().get("port").getAsInt();
            }
        }
        System.out.println("NAS device on port " + start(settings, files, port).getPort() + ", files in " + files);
        System.out.println("the app reaches it with -Dnas.device.port=<that port>");
    }

    /** The port the app's setting nas.device.port takes. */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The device's users, settings and state as the requests left them (tests read what the app changed). */
    public synchronized JsonObject state() {
        return state.deepCopy();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/file/download") || path.equals("/file/thumbnail")) {
                synchronized (this) {
                    sendFile(exchange, query(exchange), path.endsWith("thumbnail"));
                }
                return;
            }
            if (path.equals("/file/upload")) {
                JsonObject reply;
                synchronized (this) {
                    reply = receiveFile(exchange, query(exchange));
                }
                send(exchange, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
                return;
            }
            JsonElement body = null;
            try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                body = JsonParser.parseReader(reader);
            } catch (RuntimeException empty) {
                // a GET, or a body that is no JSON
            }
            JsonObject request = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            JsonElement reply;
            synchronized (this) {
                try {
                    reply = dispatch(path, request, exchange);
                } catch (IllegalArgumentException badPath) {
                    reply = error(-40002, badPath.getMessage());
                }
            }
            send(exchange, reply == null ? 404 : 200, reply == null ? new byte[0] : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8),
                    "application/json; charset=utf-8");
        } catch (IOException | RuntimeException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private JsonElement dispatch(String path, JsonObject req, HttpExchange exchange) throws IOException {
        boolean oneOs = path.startsWith("/oneapi/");
        String module = oneOs ? path.substring("/oneapi/".length()) : path.substring(1);
        JsonObject params = req.has("params") && req.get("params").isJsonObject() ? req.getAsJsonObject("params") : new JsonObject();
        String method = str(req, "method");
        if ("manage".equals(method)) {
            method = str(params, "cmd");
        }
        switch (module) {
            case "stat":
                return pick(device(), "id", "name", "version");
            case "version":
                return ok(pick(device(), "version"));
            case "bt/status":
                return result(serviceOn("bt"));
            case "bt/session":
            case "bt/list":
            case "bt/create":
            case "bt/download":
            case "bt/add_torrent":
            case "bt/refresh":
            case "bt/pause":
            case "bt/retry":
            case "bt/delete":
            case "bt/files":
            case "bt/select":
            case "bt/torrents":
            case "bt/torrent_info":
                return bt.handle(module.substring("bt/".length()), req);
            case "share/status":
                return result(serviceOn("share"));
            case "diskstatus":
                return disk(method, params); // asked without a session
            case "share/query":
            case "share/dir":
            case "share/cancel":
                return share(module.substring("share/".length()), req);
            default:
                break;
        }
        if ("user".equals(module) && "login".equals(method)) {
            return login(params);
        }
        String session = exchange.getRequestHeaders().getFirst("session");
        JsonObject user = sessions.get(session != null ? session : str(req, "session"));
        if (user == null) {
            return error(-40008, "invalid session");
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        if (!oneOs && token != null && !token.equals(str(user, "token"))) {
            return error(-40000, "无效的Token");
        }
        switch (module) {
            case "user":
                return user(method, params, user);
            case "file":
                return file(method, params, user);
            case "group":
                return group(method, params, user);
            case "safebox":
                return safeBox(method, params);
            case "service":
                return service(method, params, user);
            case "sys":
                return sys(method, params, user);
            case "disk":
            case "diskstatus":
                return disk(method, params);
            case "briefintro":
                return brief(method, params);
            case "samba":
                return lanAccess(method, params, user);
            case "dlna":
                return dlna(method, params, user);
            default:
                return error(-40403, "not supported: " + module);
        }
    }

    // ---- users

    private JsonObject login(JsonObject params) {
        JsonObject user = params.has("token") ? find("users", "token", str(params, "token"))
                : find("users", "username", str(params, "username"));
        if (user == null) {
            return params.has("token") ? error(-40000, "无效的Token") : error(-40504, "no such user");
        }
        if (!params.has("token") && !str(user, "password").equals(str(params, "password"))) {
            return error(-40209, "wrong password");
        }
        String session = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(session, user);
        JsonObject box = state.getAsJsonObject("safebox");
        if (box.has("password")) box.addProperty("lock", 1); // a new session finds the safe box locked
        JsonObject data = new JsonObject();
        data.addProperty("session", session);
        data.add("user", userInfo(user));
        data.add("devinfo", pick(device(), "id", "name", "sn", "version"));
        return ok(data);
    }

    private JsonObject userInfo(JsonObject user) {
        JsonObject info = pick(user, "username", "userId", "uid", "admin", "role", "space", "devMarkName", "mark");
        info.addProperty("used", sizeOf(home(user)));
        info.addProperty("favoriteId", 1);
        JsonArray permissions = new JsonArray();
        for (int type = 1; type <= 5; type++) {
            JsonObject perm = new JsonObject();
            perm.addProperty("share_path_type", type);
            perm.addProperty("perm", type == 2 && !isAdmin(user) && int0(user, "role") == 2 ? 1 : 3);
            permissions.add(perm);
        }
        info.add("permissions", permissions);
        return info;
    }

    private JsonObject user(String method, JsonObject params, JsonObject self) {
        JsonObject target = params.has("username") ? find("users", "username", str(params, "username")) : self;
        switch (method) {
            case "list": {
                JsonArray users = new JsonArray();
                for (JsonElement u : state.getAsJsonArray("users")) users.add(userInfo(u.getAsJsonObject()));
                JsonObject data = new JsonObject();
                data.add("users", users);
                return ok(data);
            }
            case "get":
            case "getspace":
                return target == null ? error(-40504, "no such user") : ok(userInfo(target));
            case "devmark":
                return ok(pick(self, "devMarkName"));
            default:
                break;
        }
        if (target == null) return error(-40504, "no such user");
        if (target != self && !isAdmin(self)) return error(-40098, "permission denied");
        switch (method) {
            case "password":
                target.addProperty("password", str(params, "password"));
                return ok(null);
            case "space":
                target.addProperty("space", params.get("space").getAsLong() << 30); // given in GB, 0 for no limit
                return ok(userInfo(target));
            case "mark":
                target.addProperty("mark", str(params, "mark"));
                return ok(null);
            case "update":
                target.addProperty("info", str(params, "info"));
                return ok(null);
            case "delete":
                if (target == self) return error(-40098, "cannot delete yourself");
                state.getAsJsonArray("users").remove(target);
                sessions.values().removeIf(u -> u == target);
                return ok(null);
            default:
                return error(-40403, "not supported: user " + method);
        }
    }

    // ---- files

    private JsonObject file(String method, JsonObject params, JsonObject user) throws IOException {
        int type = params.has("share_path_type") ? params.get("share_path_type").getAsInt() : 1;
        long groupId = params.has("groupid") ? params.get("groupid").getAsLong() : -1;
        if ((type == 3 || int0(params, "des_path_type") == 3) && safeBoxLocked()) {
            return error(-40207, "the safe box is locked");
        }
        Path space = space(type, user, groupId);
        if (space == null) return error(-40098, "no such space");
        if (method == null) return error(-40002, "no method");
        switch (method) {
            case "list":
                return list(space, type, params, user);
            case "mkdir": {
                Path dir = resolve(space, str(params, "path"));
                if (Files.exists(dir)) return error(-40009, "file exists");
                Files.createDirectories(dir);
                return ok(fileJson(space, dir, type, user));
            }
            case "rename": {
                Path from = resolve(space, str(params, "path"));
                String name = str(params, "newname");
                if (!Files.exists(from)) return error(-40006, "file not found");
                if (name == null || name.isEmpty() || name.contains("/") || name.equals("..")) return error(-40002, "bad name");
                Path to = from.resolveSibling(name);
                if (Files.exists(to)) return error(-40009, "file exists");
                return ok(fileJson(space, Files.move(from, to), type, user));
            }
            case "delete":
                for (String p : paths(params)) {
                    Path target = resolve(space, p);
                    if (!Files.exists(target)) return error(-40006, "file not found");
                    if (target.equals(space)) return error(-40098, "cannot delete a space");
                    Path bin = space.resolve(".recycle");
                    if (target.startsWith(bin)) {
                        deleteTree(target);
                    } else { // into the recycle bin under the same path, in place of an item deleted there before
                        Path binned = bin.resolve(space.relativize(target).toString());
                        deleteTree(binned);
                        Files.createDirectories(binned.getParent());
                        Files.move(target, binned);
                    }
                }
                return ok(null);
            case "copy":
            case "move": {
                int toType = params.has("des_path_type") ? params.get("des_path_type").getAsInt() : type;
                long toGroup = params.has("to_groupid") ? params.get("to_groupid").getAsLong() : groupId;
                Path toSpace = space(toType, user, toGroup);
                if (toSpace == null) return error(-40098, "no such space");
                Path toDir = resolve(toSpace, str(params, "todir"));
                Files.createDirectories(toDir);
                for (String p : paths(params)) {
                    Path from = resolve(space, p);
                    if (!Files.exists(from)) return error(-40006, "file not found");
                    Path to = toDir.resolve(from.getFileName().toString());
                    if (Files.exists(to)) return error(-40009, "file exists");
                    if (method.equals("move")) Files.move(from, to);
                    else copyTree(from, to);
                }
                return ok(null);
            }
            case "favorite":
            case "unfavorite":
                for (String p : paths(params)) {
                    String key = str(user, "username") + ":" + type + ":" + resolve(space, p);
                    if (method.equals("favorite")) favorites.add(key);
                    else favorites.remove(key);
                }
                return ok(null);
            case "search":
                return search(type, groupId, params, user);
            case "duplicate":
                return duplicates(space, type, params, user);
            case "photos":
            case "photoyears":
                return photos(method, params, user);
            case "extract": {
                Path archive = resolve(space, str(params, "path"));
                if (!Files.isRegularFile(archive)) return error(-40006, "file not found");
                return extract(archive);
            }
            case "archive": {
                List<String> files = paths(params);
                if (files.isEmpty()) return error(-40002, "no path");
                Path first = resolve(space, files.get(0));
                Path zip = resolve(first.getParent(), str(params, "name"));
                if (Files.exists(zip)) return error(-40009, "file exists");
                try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(Files.newOutputStream(zip))) {
                    for (String p : files) {
                        Path from = resolve(space, p);
                        if (!Files.exists(from)) return error(-40006, "file not found");
                        try (Stream<Path> walk = Files.walk(from)) {
                            for (Path f : walk.filter(Files::isRegularFile).toArray(Path[]::new)) {
                                out.putNextEntry(new java.util.zip.ZipEntry(first.getParent().relativize(f).toString().replace(File.separatorChar, '/')));
                                Files.copy(f, out);
                            }
                        }
                    }
                }
                return ok(fileJson(space, zip, type, user));
            }
            case "restore":
                for (String p : paths(params)) {
                    Path bin = space.resolve(".recycle");
                    Path from = resolve(space, p);
                    if (!from.startsWith(bin) || from.equals(bin) || !Files.exists(from)) return error(-40006, "file not found");
                    Path to = space.resolve(bin.relativize(from).toString());
                    if (Files.exists(to)) return error(-40009, "file exists");
                    Files.createDirectories(to.getParent());
                    Files.move(from, to);
                }
                return ok(null);
            case "attributes": {
                Path target = resolve(space, str(params, "path"));
                return Files.exists(target) ? ok(fileJson(space, target, type, user)) : error(-40006, "file not found");
            }
            case "info": {
                JsonObject data = new JsonObject();
                data.addProperty("size", sizeOf(space));
                return ok(data);
            }
            default:
                return error(-40403, "not supported: file " + method);
        }
    }

    /** Unpacks a zip archive into the folder it is in; an entry that is there already is refused. */
    private JsonObject extract(Path archive) throws IOException {
        if (!archive.getFileName().toString().toLowerCase().endsWith(".zip")) return error(-40002, "not a zip archive");
        Path dir = archive.getParent();
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(Files.newInputStream(archive))) {
            for (java.util.zip.ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                Path to = resolve(dir, entry.getName());
                if (entry.isDirectory()) {
                    Files.createDirectories(to);
                } else if (Files.exists(to)) {
                    return error(-40009, "file exists");
                } else {
                    Files.createDirectories(to.getParent());
                    Files.copy(zip, to);
                }
            }
        }
        return ok(null);
    }

    /** One page of a folder: folders first, then files, each group in the asked order (by name). */
    private JsonObject list(Path space, int type, JsonObject params, JsonObject user) throws IOException {
        Path dir = resolve(space, str(params, "path"));
        if (!Files.isDirectory(dir)) return error(-40006, "file not found");
        int page = params.has("page") ? params.get("page").getAsInt() : 0;
        int num = params.has("num") ? Math.max(1, params.get("num").getAsInt()) : 50;
        String order = params.has("order") ? str(params, "order") : "name_asc";
        List<Path> entries = new ArrayList<>();
        try (Stream<Path> stream = Files.list(dir)) {
            stream.filter(p -> !p.getFileName().toString().startsWith(".")).forEach(entries::add);
        }
        if (params.has("ftype")) {
            Set<String> types = new HashSet<>();
            params.getAsJsonArray("ftype").forEach(t -> types.add(t.getAsString()));
            entries.removeIf(p -> !types.contains(typeOf(p)));
        }
        entries.sort(Comparator.comparing((Path p) -> !Files.isDirectory(p)).thenComparing(order(order)));
        return ok(page(entries, page, num, p -> fileJson(space, p, type, user)));
    }

    /**
     * One page of the files under the folder "path" (each space's root without one) of the spaces
     * "share_path_types" (the request's own space without them) whose name holds "pattern" (ignoring
     * case; any name without one), of the kinds "ftype", carrying the tag "tag" (the favourites) when
     * asked, in the asked order.
     */
    private JsonObject search(int type, long groupId, JsonObject params, JsonObject user) throws IOException {
        List<Integer> types = new ArrayList<>();
        if (params.has("share_path_types")) params.getAsJsonArray("share_path_types").forEach(t -> types.add(t.getAsInt()));
        else types.add(type);
        String pattern = params.has("pattern") ? str(params, "pattern").toLowerCase() : "";
        Set<String> kinds = new HashSet<>();
        if (params.has("ftype")) params.getAsJsonArray("ftype").forEach(t -> kinds.add(t.getAsString()));
        boolean tagged = params.has("tag");
        List<Path> found = new ArrayList<>();
        Map<Path, Integer> typeOfFound = new java.util.HashMap<>();
        Map<Path, Path> spaceOfFound = new java.util.HashMap<>();
        for (int t : types) {
            Path space = space(t, user, groupId);
            if (space == null) continue;
            Path dir = resolve(space, params.has("path") ? str(params, "path") : "/");
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> walk = Files.walk(dir)) {
                for (Path p : walk.toArray(Path[]::new)) {
                    if (p.equals(dir) || hidden(space, p)) continue;
                    String name = p.getFileName().toString();
                    if (name.startsWith(".") || !name.toLowerCase().contains(pattern)) continue;
                    if (!kinds.isEmpty() && !kinds.contains(typeOf(p))) continue;
                    if (tagged && !favorites.contains(str(user, "username") + ":" + t + ":" + p)) continue;
                    found.add(p);
                    typeOfFound.put(p, t);
                    spaceOfFound.put(p, space);
                }
            }
        }
        int page = params.has("page") ? params.get("page").getAsInt() : 0;
        int num = params.has("num") ? Math.max(1, params.get("num").getAsInt()) : 50;
        String order = params.has("order") ? str(params, "order") : "name_asc";
        found.sort(order(order));
        return ok(page(found, page, num, p -> fileJson(spaceOfFound.get(p), p, typeOfFound.get(p), user)));
    }

    /**
     * The pictures of the spaces "types" (all folders down), newest first: one page of them ("photos", of the
     * "year" when given), or each year's count and newest picture ("photoyears").
     */
    private JsonObject photos(String method, JsonObject params, JsonObject user) throws IOException {
        List<Object[]> pictures = new ArrayList<>(); // {space, path, type}
        for (JsonElement t : params.getAsJsonArray("types")) {
            Path space = space(t.getAsInt(), user, -1);
            if (space == null || !Files.isDirectory(space)) continue;
            try (Stream<Path> walk = Files.walk(space)) {
                walk.filter(p -> Files.isRegularFile(p) && PICTURES.contains(typeOf(p).toLowerCase())
                                && !hidden(space, p))
                        .forEach(p -> pictures.add(new Object[]{space, p, t.getAsInt()}));
            }
        }
        pictures.sort(Comparator.comparingLong((Object[] o) -> modified((Path) o[1])).reversed());
        Map<Integer, JsonObject> years = new java.util.LinkedHashMap<>();
        List<Object[]> ofYear = new ArrayList<>();
        for (Object[] o : pictures) {
            int year = java.time.Instant.ofEpochMilli(modified((Path) o[1])).atZone(java.time.ZoneId.systemDefault()).getYear();
            if (!params.has("year") || params.get("year").getAsInt() == year) ofYear.add(o);
            JsonObject entry = years.computeIfAbsent(year, y -> {
                JsonObject e = new JsonObject();
                e.addProperty("year", y);
                e.addProperty("count", 0);
                e.add("file", fileJson((Path) o[0], (Path) o[1], (int) o[2], user));
                return e;
            });
            entry.addProperty("count", entry.get("count").getAsInt() + 1);
        }
        if (method.equals("photoyears")) {
            JsonArray list = new JsonArray();
            years.values().forEach(list::add);
            return ok(list);
        }
        int page = params.has("page") ? params.get("page").getAsInt() : 0;
        int num = params.has("num") ? Math.max(1, params.get("num").getAsInt()) : 100;
        return ok(page(ofYear, page, num, o -> fileJson((Path) o[0], (Path) o[1], (int) o[2], user)));
    }

    private static final Set<String> PICTURES = Set.of("png", "jpg", "jpeg", "gif", "bmp", "webp", "heic");

    /** The files of page [page] (from 0, [num] a page) of [items], with the page counts. */
    private static <T> JsonObject page(List<T> items, int page, int num, java.util.function.Function<T, JsonObject> json) {
        JsonArray files = new JsonArray();
        for (int i = page * num; i < Math.min(items.size(), (page + 1) * num); i++) files.add(json.apply(items.get(i)));
        JsonObject data = new JsonObject();
        data.add("files", files);
        data.addProperty("currentPage", page);
        data.addProperty("pageSize", num);
        data.addProperty("totalPages", (items.size() + num - 1) / num);
        return data;
    }

    /** Files in the order "name|size|time_asc|desc" (by name unless size or time). */
    private Comparator<Path> order(String order) {
        Comparator<Path> byKey = order.startsWith("size") ? Comparator.comparingLong(this::length)
                : order.startsWith("time") ? Comparator.comparingLong(this::modified)
                : Comparator.comparing(p -> p.getFileName().toString().toLowerCase());
        return order.endsWith("desc") ? byKey.reversed() : byKey;
    }

    /** Whether the path lies in a hidden top folder of the space, such as its recycle bin .recycle. */
    static boolean hidden(Path space, Path path) {
        return space.relativize(path).toString().startsWith(".");
    }

    /** "dir", else the file's extension, else "file". */
    private static String typeOf(Path file) {
        String name = file.getFileName().toString();
        return Files.isDirectory(file) ? "dir" : name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "file";
    }

    JsonObject fileJson(Path space, Path file, int type, JsonObject user) {
        JsonObject json = new JsonObject();
        String name = file.getFileName().toString();
        json.addProperty("name", name);
        json.addProperty("path", "/" + space.relativize(file).toString().replace(File.separatorChar, '/'));
        boolean dir = Files.isDirectory(file);
        json.addProperty("type", typeOf(file));
        json.addProperty("size", dir ? 0 : length(file));
        json.addProperty("time", modified(file) / 1000);
        json.addProperty("cttime", modified(file) / 1000);
        json.addProperty("uid", int0(user, "uid"));
        json.addProperty("share_path_type", type);
        json.addProperty("favorite", favorites.contains(str(user, "username") + ":" + type + ":" + file));
        return json;
    }

    /**
     * The files under the folders "path" (all of the space without one) that have the same content as
     * another, in groups: page "page" (from 0) of "num" groups, with the number of groups.
     */
    private JsonObject duplicates(Path space, int type, JsonObject params, JsonObject user) throws IOException {
        Map<String, List<Path>> byContent = new java.util.TreeMap<>();
        List<String> folders = paths(params);
        for (String folder : folders.isEmpty() ? List.of("/") : folders) {
            Path dir = resolve(space, folder);
            if (!Files.isDirectory(dir)) return error(-40006, "file not found");
            try (Stream<Path> walk = Files.walk(dir)) {
                for (Path file : walk.filter(p -> Files.isRegularFile(p) && !hidden(space, p))
                        .toArray(Path[]::new)) {
                    String key;
                    try {
                        key = java.util.HexFormat.of().formatHex(
                                java.security.MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file)));
                    } catch (java.security.NoSuchAlgorithmException e) {
                        throw new IOException(e);
                    }
                    List<Path> same = byContent.computeIfAbsent(key, k -> new ArrayList<>());
                    if (!same.contains(file)) same.add(file);
                }
            }
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, List<Path>> entry : byContent.entrySet()) {
            if (entry.getValue().size() < 2) continue;
            JsonObject group = new JsonObject();
            group.addProperty("md5", entry.getKey());
            group.addProperty("size", length(entry.getValue().get(0)));
            JsonArray files = new JsonArray();
            for (Path file : entry.getValue()) files.add(fileJson(space, file, type, user));
            group.add("files", files);
            groups.add(group);
        }
        int page = params.has("page") ? params.get("page").getAsInt() : 0;
        int num = params.has("num") ? params.get("num").getAsInt() : 100;
        JsonArray list = new JsonArray();
        for (int i = page * num; i < Math.min(groups.size(), (page + 1) * num); i++) list.add(groups.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("total", groups.size());
        data.add("list", list);
        return ok(data);
    }

    private void sendFile(HttpExchange exchange, Map<String, String> query, boolean thumbnail) throws IOException {
        JsonObject user = sessions.get(query.get("token"));
        int type = query.containsKey("share_path_type") ? Integer.parseInt(query.get("share_path_type")) : 1;
        long groupId = query.containsKey("groupid") ? Long.parseLong(query.get("groupid")) : -1;
        Path space = user == null ? null : space(type, user, groupId);
        Path file = space == null ? null : resolve(space, query.get("path"));
        if (user == null || type == 3 && safeBoxLocked()) {
            send(exchange, 401, new byte[0], "text/plain");
        } else if (file == null || !Files.isRegularFile(file)) {
            send(exchange, 404, new byte[0], "text/plain");
        } else if (thumbnail) {
            BufferedImage image = ImageIO.read(file.toFile());
            if (image == null) {
                send(exchange, 404, new byte[0], "text/plain");
                return;
            }
            int side = "max".equals(query.get("size")) ? 512 : 128;
            double scale = Math.min(1.0, side / (double) Math.max(image.getWidth(), image.getHeight()));
            int w = Math.max(1, (int) (image.getWidth() * scale));
            int h = Math.max(1, (int) (image.getHeight() * scale));
            BufferedImage small = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = small.createGraphics();
            g.drawImage(image, 0, 0, w, h, null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(small, "png", out);
            send(exchange, 200, out.toByteArray(), "image/png");
        } else {
            byte[] bytes = Files.readAllBytes(file);
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range != null && range.startsWith("bytes=") ? Integer.parseInt(range.substring(6).split("-")[0]) : 0;
            byte[] part = java.util.Arrays.copyOfRange(bytes, Math.min(from, bytes.length), bytes.length);
            send(exchange, from > 0 ? 206 : 200, part, "application/octet-stream");
        }
    }

    /**
     * An upload: the body is the file, stored as name in the folder path of the space (made when missing); a user's
     * home takes no more than the user's space (when one is set).
     */
    private JsonObject receiveFile(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject user = sessions.get(query.get("token"));
        if (user == null) return error(-40008, "invalid session");
        int type = query.containsKey("share_path_type") ? Integer.parseInt(query.get("share_path_type")) : 1;
        long groupId = query.containsKey("groupid") ? Long.parseLong(query.get("groupid")) : -1;
        if (type == 3 && safeBoxLocked()) return error(-40207, "the safe box is locked");
        Path space = space(type, user, groupId);
        if (space == null) return error(-40098, "no such space");
        Path dir = resolve(space, query.get("path"));
        String name = query.get("name");
        // A missing folder path is made (the photo backup sends into a folder that nothing else makes).
        if (!Files.exists(dir)) Files.createDirectories(dir);
        if (!Files.isDirectory(dir)) return error(-40006, "file not found");
        if (name == null || name.isEmpty() || name.contains("/") || name.equals("..")) return error(-40002, "bad name");
        Path tmp = Files.createTempFile(root, ".upload", null);
        try {
            Files.copy(exchange.getRequestBody(), tmp, StandardCopyOption.REPLACE_EXISTING);
            long quota = user.has("space") ? user.get("space").getAsLong() : 0;
            if (type == 1 && quota > 0 && sizeOf(space) + Files.size(tmp) > quota) {
                return error(-40003, "no space left");
            }
            Path target = Files.move(tmp, dir.resolve(name), StandardCopyOption.REPLACE_EXISTING);
            return ok(fileJson(space, target, type, user));
        } finally {
            Files.deleteIfExists(tmp);
        }
    }

    // ---- shares between devices: {"status": 0 | 3 gone | 7 wrong password | 9 expired, "result"}

    private JsonObject share(String action, JsonObject req) throws IOException {
        JsonObject share = req.has("ticket2") ? find("shares", "ticket2", str(req, "ticket2"))
                : find("shares", "ticket1", str(req, "ticket1"));
        JsonObject reply = new JsonObject();
        boolean expired = share != null && share.get("expires").getAsLong() < System.currentTimeMillis() / 1000;
        reply.addProperty("status", share == null ? 3 : expired ? 9 : 0);
        if (share == null || expired) return reply;
        switch (action) {
            case "query": {
                JsonObject data = new JsonObject();
                data.addProperty("state", "active");
                reply.add("result", data);
                return reply;
            }
            case "cancel":
                state.getAsJsonArray("shares").remove(share);
                return reply;
            default:
                break;
        }
        String password = str(share, "password");
        if (password != null && !password.isEmpty() && !password.equals(str(req, "password"))) {
            reply.addProperty("status", 7);
            return reply;
        }
        JsonObject owner = find("users", "username", str(share, "owner"));
        Path space = space(share.get("share_path_type").getAsInt(), owner, -1);
        String path = str(req, "path") == null ? "/" : str(req, "path");
        List<Path> entries = new ArrayList<>();
        for (JsonElement shared : share.getAsJsonArray("paths")) {
            Path sharedRoot = resolve(space, shared.getAsString());
            if (path.equals("/")) {
                entries.add(sharedRoot);
            } else if (path.startsWith("/" + sharedRoot.getFileName() + "/") || path.equals("/" + sharedRoot.getFileName())) {
                Path dir = sharedRoot.resolveSibling(path.substring(1)).normalize();
                if (!dir.startsWith(sharedRoot) || !Files.isDirectory(dir)) break;
                try (Stream<Path> list = Files.list(dir)) {
                    list.sorted().forEach(entries::add);
                }
            }
        }
        JsonArray files = new JsonArray();
        for (Path entry : entries) {
            JsonObject file = new JsonObject();
            file.addProperty("name", entry.getFileName().toString());
            file.addProperty("path", path.equals("/") ? "/" + entry.getFileName() : path + "/" + entry.getFileName());
            file.addProperty("size", length(entry));
            file.addProperty("dir", Files.isDirectory(entry));
            files.add(file);
        }
        JsonObject data = new JsonObject();
        data.add("path", files);
        data.addProperty("userId", str(owner, "userId"));
        data.addProperty("period", share.get("expires").getAsLong() - System.currentTimeMillis() / 1000);
        data.addProperty("password", password);
        reply.add("result", data);
        return reply;
    }

    // ---- groups

    private JsonObject group(String method, JsonObject params, JsonObject user) {
        String me = str(user, "username");
        JsonObject group = params.has("gid") ? find("groups", "id", params.get("gid").getAsString()) : null;
        switch (method) {
            case "list": {
                JsonArray list = new JsonArray();
                for (JsonElement g : state.getAsJsonArray("groups")) {
                    JsonObject item = groupItem(g.getAsJsonObject(), me);
                    if (item != null) list.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("groups", list);
                return ok(data);
            }
            case "device_users": {
                JsonArray names = new JsonArray();
                for (JsonElement u : state.getAsJsonArray("users")) names.add(str(u.getAsJsonObject(), "username"));
                JsonObject data = new JsonObject();
                data.add("device_user", names);
                return ok(data);
            }
            case "create": {
                String name = str(params, "name");
                if (find("groups", "name", name) != null) return error(-40500, "group exists");
                JsonObject created = new JsonObject();
                long id = 1;
                for (JsonElement g : state.getAsJsonArray("groups")) id = Math.max(id, g.getAsJsonObject().get("id").getAsLong() + 1);
                created.addProperty("id", id);
                created.addProperty("name", name);
                created.addProperty("admin", me);
                JsonArray members = new JsonArray();
                members.add(me);
                created.add("users", members);
                created.add("notices", new JsonArray());
                created.add("perms", new JsonObject());
                state.getAsJsonArray("groups").add(created);
                try {
                    Files.createDirectories(root.resolve("group").resolve(String.valueOf(id)));
                } catch (IOException e) {
                    return error(-40018, "system error");
                }
                return ok(groupItem(created, me));
            }
            default:
                break;
        }
        if (group == null) return error(-40002, "no such group");
        boolean admin = me.equals(str(group, "admin"));
        boolean member = contains(group.getAsJsonArray("users"), me);
        switch (method) {
            case "users": {
                JsonArray list = new JsonArray();
                for (JsonElement u : group.getAsJsonArray("users")) {
                    JsonObject device = find("users", "username", u.getAsString());
                    JsonObject item = new JsonObject();
                    item.addProperty("username", u.getAsString());
                    item.addProperty("userId", device == null ? "" : str(device, "userId"));
                    item.addProperty("uid", device == null ? 0 : int0(device, "uid"));
                    item.addProperty("groupId", group.get("id").getAsLong());
                    item.addProperty("isAdmin", u.getAsString().equals(str(group, "admin")));
                    JsonObject perms = group.getAsJsonObject("perms");
                    item.addProperty("perm", perms.has(u.getAsString()) ? perms.get(u.getAsString()).getAsInt() : 0x3);
                    item.addProperty("mark", group.has("marks") && group.getAsJsonObject("marks").has(u.getAsString())
                            ? str(group.getAsJsonObject("marks"), u.getAsString()) : "");
                    list.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("users", list);
                return ok(data);
            }
            case "notices": {
                JsonObject data = new JsonObject();
                JsonArray list = new JsonArray();
                for (JsonElement n : group.getAsJsonArray("notices")) {
                    JsonObject item = n.getAsJsonObject().deepCopy();
                    item.addProperty("groupId", group.get("id").getAsLong());
                    list.add(item);
                }
                data.add("notices", list);
                return ok(data);
            }
            case "notice": {
                if (!admin) return error(-40098, "not the group admin");
                JsonObject notice = new JsonObject();
                notice.addProperty("noticeId", group.getAsJsonArray("notices").size() + 1);
                notice.addProperty("notice", str(params, "note"));
                notice.addProperty("postTime", System.currentTimeMillis() / 1000);
                notice.addProperty("postUsername", me);
                group.getAsJsonArray("notices").add(notice);
                return ok(notice);
            }
            case "leave":
                if (!member || admin) return error(-40098, "cannot leave");
                group.getAsJsonArray("users").remove(new com.google.gson.JsonPrimitive(me));
                return ok(null);
            default:
                break;
        }
        if (!admin) return error(-40098, "not the group admin");
        JsonArray names = params.has("users") ? params.getAsJsonArray("users") : new JsonArray();
        switch (method) {
            case "add_group_user":
                for (JsonElement n : names) {
                    if (find("users", "username", n.getAsString()) == null) return error(-40504, "no such user");
                    if (!contains(group.getAsJsonArray("users"), n.getAsString())) group.getAsJsonArray("users").add(n);
                }
                return ok(null);
            case "remove_user":
                for (JsonElement n : names) group.getAsJsonArray("users").remove(n);
                return ok(null);
            case "permission":
                group.getAsJsonObject("perms").addProperty(str(params, "username"), params.get("perm").getAsInt());
                return ok(null);
            case "set_user_markname":
                if (!group.has("marks")) group.add("marks", new JsonObject());
                group.getAsJsonObject("marks").addProperty(str(params, "username"), str(params, "mark"));
                return ok(null);
            case "rename":
                group.addProperty("name", str(params, "note"));
                return ok(null);
            case "transfer":
                if (!contains(group.getAsJsonArray("users"), str(params, "note"))) return error(-40504, "not a member");
                group.addProperty("admin", str(params, "note"));
                return ok(null);
            case "delete":
                state.getAsJsonArray("groups").remove(group);
                return ok(null);
            default:
                return error(-40403, "not supported: group " + method);
        }
    }

    /** The group as the user sees it (mgrLevel 0 admin, 1 member, 2 not joined), or null. */
    private JsonObject groupItem(JsonObject group, String me) {
        JsonObject item = new JsonObject();
        item.addProperty("id", group.get("id").getAsLong());
        item.addProperty("name", str(group, "name"));
        item.addProperty("admin", str(group, "admin"));
        JsonObject owner = find("users", "username", str(group, "admin"));
        item.addProperty("ownerUserId", owner == null ? "" : str(owner, "userId"));
        item.addProperty("mgrLevel", me.equals(str(group, "admin")) ? 0 : contains(group.getAsJsonArray("users"), me) ? 1 : 2);
        JsonObject perms = group.getAsJsonObject("perms");
        item.addProperty("perm", perms.has(me) ? perms.get(me).getAsInt() : 0x3);
        return item;
    }

    // ---- safe box, services, system, disks

    private JsonObject safeBox(String method, JsonObject params) {
        JsonObject box = state.getAsJsonObject("safebox");
        switch (method) {
            case "status": {
                JsonObject data = new JsonObject();
                data.addProperty("lock", box.has("password") ? int0(box, "lock") : -1);
                data.addProperty("question", str(box, "question"));
                return ok(data);
            }
            case "check":
            case "changekey":
                if (!box.has("password") || !str(box, "password").equals(str(params, "password"))) {
                    return error(-40209, "wrong password");
                }
                box.addProperty("lock", 0);
                return ok(ranStr());
            case "verify":
                if (!box.has("answer") || !str(box, "answer").equals(str(params, "answer"))) return error(-40210, "wrong answer");
                return ok(ranStr());
            case "init":
                if (box.has("password")) return error(-40207, "already set");
                box.addProperty("question", str(params, "question"));
                box.addProperty("answer", str(params, "answer"));
                box.addProperty("password", str(params, "password"));
                box.addProperty("lock", 1);
                return ok(null);
            case "question":
            case "key":
                if (ranStr == null || !ranStr.equals(str(params, "ranStr"))) return error(-40207, "not verified");
                ranStr = null;
                if (method.equals("key")) {
                    box.addProperty("password", str(params, "password"));
                } else {
                    box.addProperty("question", str(params, "question"));
                    box.addProperty("answer", str(params, "answer"));
                }
                return ok(null);
            case "reset":
            case "resetall":
                for (String key : new String[]{"password", "question", "answer", "lock"}) box.remove(key);
                if (method.equals("resetall")) {
                    try {
                        deleteTree(root.resolve("safe"));
                    } catch (IOException e) {
                        return error(-40018, "system error");
                    }
                }
                return ok(null);
            default:
                return error(-40403, "not supported: safebox " + method);
        }
    }

    /** Set up, and its password not given since the last login. */
    private boolean safeBoxLocked() {
        JsonObject box = state.getAsJsonObject("safebox");
        return box.has("password") && int0(box, "lock") == 1;
    }

    private JsonObject ranStr() {
        ranStr = Long.toHexString(random.nextLong());
        JsonObject data = new JsonObject();
        data.addProperty("ranStr", ranStr);
        return data;
    }

    private JsonElement service(String method, JsonObject params, JsonObject user) {
        JsonArray services = state.getAsJsonArray("services");
        switch (method) {
            case "list": {
                JsonArray list = new JsonArray();
                for (JsonElement s : services) {
                    JsonObject item = new JsonObject();
                    item.addProperty("serviceId", s.getAsJsonObject().get("id").getAsInt());
                    item.addProperty("serviceName", str(s.getAsJsonObject(), "name"));
                    item.addProperty("serviceStatus", s.getAsJsonObject().get("on").getAsBoolean());
                    item.addProperty("serviceType", int0(s.getAsJsonObject(), "type"));
                    list.add(item);
                }
                return ok(list);
            }
            case "status": {
                JsonArray list = new JsonArray();
                for (JsonElement s : services) {
                    JsonObject item = new JsonObject();
                    item.addProperty("name", str(s.getAsJsonObject(), "name"));
                    item.addProperty("status", s.getAsJsonObject().get("on").getAsBoolean() ? 1 : 0);
                    list.add(item);
                }
                return ok(list);
            }
            case "start":
            case "stop": {
                if (!isAdmin(user)) return error(-40098, "permission denied");
                JsonObject service = find("services", "id", str(params, "id"));
                if (service == null) return error(-40002, "no such service");
                service.addProperty("on", method.equals("start"));
                return ok(null);
            }
            default:
                return error(-40403, "not supported: service " + method);
        }
    }

    /**
     * The folders the DLNA service shares ({"path", "share_path_type"}): "scan" lists them ("list") or, for
     * admins, adds or removes those of "media_path" ("add", "del"); "getoption" reads them.
     */
    private JsonElement dlna(String method, JsonObject params, JsonObject user) {
        if (!state.has("dlna_paths")) state.add("dlna_paths", new JsonArray());
        JsonArray shared = state.getAsJsonArray("dlna_paths");
        if ("getoption".equals(method)) {
            JsonObject data = new JsonObject();
            data.add("media_path", shared);
            return ok(data);
        }
        String cmd = str(params, "cmd");
        if (!"scan".equals(method) || cmd == null) return error(-40403, "not supported: dlna " + method);
        if (cmd.equals("list")) return ok(shared);
        if (!isAdmin(user)) return error(-40098, "permission denied");
        if (!cmd.equals("add") && !cmd.equals("del")) return error(-40403, "not supported: dlna scan " + cmd);
        for (JsonElement path : params.getAsJsonArray("media_path")) {
            shared.remove(path);
            if (cmd.equals("add")) shared.add(path);
        }
        return ok(shared);
    }

    /** Whether the device shows itself to LAN scans ("network_discovery") and on the virtual network, 1 or 0. */
    private JsonObject lanAccess(String method, JsonObject params, JsonObject user) {
        if (!state.has("lan_access")) {
            JsonObject flags = new JsonObject();
            flags.addProperty("network_discovery", 1);
            flags.addProperty("virtual_network", 1);
            state.add("lan_access", flags);
        }
        JsonObject flags = state.getAsJsonObject("lan_access");
        switch (method) {
            case "get":
                return ok(flags);
            case "set":
                if (!isAdmin(user)) return error(-40098, "permission denied");
                for (String key : new String[]{"network_discovery", "virtual_network"}) {
                    if (params.has(key)) flags.addProperty(key, params.get(key).getAsInt());
                }
                return ok(flags);
            default:
                return error(-40403, "not supported: samba " + method);
        }
    }

    private JsonObject sys(String method, JsonObject params, JsonObject user) {
        switch (method) {
            case "version":
                return ok(pick(device(), "id", "name", "sn", "version"));
            case "info": {
                JsonObject info = pick(device(), "id", "name", "sn", "version", "model", "cpu", "mac", "ddr_size");
                info.add("sys_version", device().get("version"));
                return ok(info);
            }
            case "time": {
                JsonObject data = new JsonObject();
                data.addProperty("time", System.currentTimeMillis() / 1000);
                return ok(data);
            }
            case "halt":
            case "reboot":
            case "upgrade":
                if (!isAdmin(user)) return error(-40098, "permission denied");
                device().addProperty("state", method.equals("upgrade") ? "upgrading from " + str(params, "url") : method);
                System.out.println("NAS device: " + str(device(), "state"));
                device().addProperty("download", 0);
                device().addProperty("install", 0);
                return ok(null);
            case "progress": {
                // each question finds the upgrade half a step on: the download first, then the install
                if (!String.valueOf(str(device(), "state")).startsWith("upgrading")) {
                    return error(-40403, "no upgrade running");
                }
                String step = int0(device(), "download") < 100 ? "download" : "install";
                device().addProperty(step, int0(device(), step) + 50);
                if (int0(device(), "install") == 100) device().addProperty("state", "upgraded");
                return ok(pick(device(), "download", "install"));
            }
            default:
                return error(-40403, "not supported: sys " + method);
        }
    }

    /**
     * The device's briefs, of the device itself ("for": "device") and of the circle it serves ("cycle"):
     * text (1), portrait (2) and background (4, images as base64), each with its update time (ms).
     * "get" answers the parts of the mask "type" that are newer than the times the request names.
     */
    private JsonObject brief(String method, JsonObject params) {
        if (!state.has("briefs")) state.add("briefs", new JsonObject());
        JsonObject briefs = state.getAsJsonObject("briefs");
        String owner = str(params, "for");
        if (owner == null) return error(-40002, "no owner");
        if (!briefs.has(owner)) briefs.add(owner, new JsonObject());
        JsonObject brief = briefs.getAsJsonObject(owner);
        String[] parts = {"text", "avatar", "bg"};
        int type = params.has("type") ? params.get("type").getAsInt() : 7;
        if ("set".equals(method)) {
            String part = type == 1 ? "text" : type == 2 ? "avatar" : type == 4 ? "bg" : null;
            if (part == null) return error(-40002, "bad type");
            JsonObject value = new JsonObject();
            value.add("data", params.get("data"));
            value.addProperty("update_at", System.currentTimeMillis());
            brief.add(part, value);
            JsonObject times = new JsonObject();
            times.add(part, value.get("update_at"));
            JsonObject data = new JsonObject();
            data.add("update_at", times);
            return ok(data);
        }
        JsonObject data = new JsonObject();
        for (int i = 0; i < parts.length; i++) {
            JsonObject value = brief.getAsJsonObject(parts[i]);
            if ((type & (1 << i)) == 0 || value == null) continue;
            long known = params.has(parts[i]) ? params.get(parts[i]).getAsLong() : -1;
            if (value.get("update_at").getAsLong() > known) data.add(parts[i], value);
        }
        return ok(data);
    }

    /**
     * One disk in slot 1 (the files' folder: its size, the space used), its power, the volume over it,
     * the format that creating or extending the volume starts (done when next asked), the self-check
     * (done at once: its report and SMART data) and whether one runs.
     */
    private JsonElement disk(String method, JsonObject params) throws IOException {
        java.nio.file.FileStore store = Files.getFileStore(root);
        long total = store.getTotalSpace(), used = sizeOf(root);
        JsonObject disk = new JsonObject();
        disk.addProperty("name", "disk1");
        disk.addProperty("total", total);
        disk.addProperty("used", used);
        disk.addProperty("status", 0);
        disk.addProperty("slot", 1);
        disk.addProperty("device", "sda");
        disk.addProperty("mode", str(state, "volumeMode") == null ? "basic" : str(state, "volumeMode"));
        disk.addProperty("size", String.valueOf(total));
        disk.addProperty("main", 0);
        JsonObject data = new JsonObject();
        switch (String.valueOf(method)) {
            case "list": {
                JsonArray disks = new JsonArray();
                disks.add(disk);
                return ok(disks);
            }
            case "power":
                // This stub always answers with the same power list, slot 1 on and slot 2 off. A
                // real device reports the power state of its own disk slots.
                return ok(JsonParser.parseString("[{\"slot\": 1, \"status\": \"on\"}, {\"slot\": 2, \"status\": \"off\"}]"));
            case "space":
                data.addProperty("totalSpace", String.valueOf(total));
                data.addProperty("usedSpace", String.valueOf(used));
                data.addProperty("freeSpace", String.valueOf(store.getUsableSpace()));
                data.addProperty("systemSpace", "0");
                data.add("proportion", JsonParser.parseString("[" + (total == 0 ? 0 : used * 100 / total) + "]"));
                return ok(data);
            case "actions":
                return ok(JsonParser.parseString("[{\"op\": \"create\", \"mode\": \"basic\", \"deivces\": [\"sda\"]}]"));
            case "volume":
                if (!"create".equals(str(params, "op")) && !"extend".equals(str(params, "op"))) return error(-40002, "bad op");
                state.addProperty("volumeMode", str(params, "mode"));
                state.addProperty("format", "running");
                return ok(new com.google.gson.JsonPrimitive(true));
            case "formatstatus": {
                String format = str(state, "format");
                data.addProperty("status", format == null ? "done" : format);
                if ("running".equals(format)) state.addProperty("format", "done");
                return ok(data);
            }
            case "check":
                state.addProperty("checked", System.currentTimeMillis() / 1000);
                return ok(new com.google.gson.JsonPrimitive(true));
            case "checkinfo": {
                JsonArray reports = new JsonArray();
                if (state.has("checked")) {
                    JsonObject report = new JsonObject();
                    report.addProperty("progress", 100);
                    report.addProperty("device", "sda");
                    // The self-check report is fixed here, always "without error" at full
                    // progress. A real self-check reports what it found on the disk.
                    report.addProperty("msg", "sda: without error");
                    reports.add(report);
                    data.addProperty("createAt", state.get("checked").getAsString());
                }
                data.add("checkReportList", reports);
                return ok(data);
            }
            case "smart": {
                JsonObject hd = new JsonObject();
                hd.addProperty("name", "sda");
                if ("system".equals(str(params, "scope"))) {
                    // The stub always gives 1200 power-on hours. A real device reads this counter
                    // from the disk's SMART data.
                    hd.addProperty("powerOnHours", 1200);
                } else {
                    JsonObject smart = new JsonObject();
                    // The model and serial number are fixed strings here. On a real device they
                    // come from the disk's own SMART data, and only the capacity is derived from
                    // the folder's file store.
                    smart.addProperty("deviceModel", "NAS Disk");
                    smart.addProperty("serialNumber", "SN-DISK-1");
                    smart.addProperty("userCapacity", total + " bytes [" + total / 1000000000 + " GB]");
                    hd.add("smartinfo", smart);
                }
                JsonArray hds = new JsonArray();
                hds.add(hd);
                data.add("hds", hds);
                return ok(data);
            }
            case "scanstate":
                // The stub always answers false, so no disk scan ever shows as running.
                return ok(new com.google.gson.JsonPrimitive(false));
            default:
                return ok(disk);
        }
    }

    // ---- helpers

    /** The folder of a space for the user, or null for a group the user is not in. */
    Path space(int type, JsonObject user, long groupId) throws IOException {
        Path dir;
        switch (type) {
            case 2:
                dir = root.resolve("public");
                break;
            case 3:
                dir = root.resolve("safe").resolve(str(user, "username"));
                break;
            case 4:
                dir = root.resolve("ext");
                break;
            case 5: {
                JsonObject group = find("groups", "id", String.valueOf(groupId));
                if (group == null || !contains(group.getAsJsonArray("users"), str(user, "username"))) return null;
                dir = root.resolve("group").resolve(String.valueOf(groupId));
                break;
            }
            default:
                dir = home(user);
        }
        Files.createDirectories(dir);
        return dir;
    }

    private Path home(JsonObject user) {
        return root.resolve("home").resolve(str(user, "username"));
    }

    /** A path inside the space; one that would leave it is refused. */
    Path resolve(Path space, String path) {
        String relative = path == null ? "" : path.replace('\\', '/').replaceAll("^/+", "");
        Path resolved = space.resolve(relative).normalize();
        if (!resolved.startsWith(space)) throw new IllegalArgumentException("path outside its space: " + path);
        return resolved;
    }

    private static List<String> paths(JsonObject params) {
        List<String> list = new ArrayList<>();
        JsonElement path = params.get("path");
        if (path != null && path.isJsonArray()) {
            for (JsonElement p : path.getAsJsonArray()) list.add(p.getAsString());
        } else if (path != null) {
            list.add(path.getAsString());
        }
        return list;
    }

    private static void deleteTree(Path path) throws IOException {
        if (!Files.exists(path)) return;
        try (Stream<Path> walk = Files.walk(path)) {
            for (Path p : walk.sorted(Comparator.reverseOrder()).toArray(Path[]::new)) Files.delete(p);
        }
    }

    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> walk = Files.walk(from)) {
            for (Path p : walk.toArray(Path[]::new)) {
                Files.copy(p, to.resolve(from.relativize(p).toString()), StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    private long sizeOf(Path dir) {
        if (!Files.exists(dir)) return 0;
        try (Stream<Path> walk = Files.walk(dir)) {
            return walk.filter(Files::isRegularFile).mapToLong(this::length).sum();
        } catch (IOException e) {
            return 0;
        }
    }

    private long length(Path p) {
        try {
            return Files.isDirectory(p) ? 0 : Files.size(p);
        } catch (IOException e) {
            return 0;
        }
    }

    private long modified(Path p) {
        try {
            return Files.getLastModifiedTime(p).toMillis();
        } catch (IOException e) {
            return 0;
        }
    }

    private boolean serviceOn(String name) {
        JsonObject service = find("services", "name", name);
        return service != null && service.get("on").getAsBoolean();
    }

    private JsonObject device() {
        return state.getAsJsonObject("device");
    }

    String deviceId() {
        return str(device(), "id");
    }

    private static boolean isAdmin(JsonObject user) {
        return int0(user, "admin") == 1;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }

    JsonObject find(String list, String key, String value) {
        for (JsonElement e : state.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(key) && value.equals(o.get(key).getAsString())) return o;
        }
        return null;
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

    private static void send(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int int0(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) if (from.has(key)) o.add(key, from.get(key));
        return o;
    }

    private static JsonObject result(boolean value) {
        JsonObject o = new JsonObject();
        o.addProperty("result", value);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = result(true);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = result(false);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("msg", msg);
        o.add("error", error);
        return o;
    }
}
