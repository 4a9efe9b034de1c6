// Stand-in for the BT download service of a NAS device, which the app reaches at the device's address and port, as
// the NAS stand-in's "/bt/<action>" requests (io.obnolia.repo.torrent.BtRepository). Settings in stubs/bt-service.json:
// the app's own token, the NAS user it acts for, the session lifetime, how far a download gets on each refresh, the
// network and the files shared from the start. Requests are POSTs of JSON; replies {"code", "message", "data"}, code 0
// for success (1 bad parameters, 3 no such path, 5 no such session, 6 wrong token, 8 no such torrent, 15 already
// downloading). A session comes from the app's token or a NAS user's account token and lasts sessionMinutes. A shared
// file becomes a torrent whose ticket is its info hash (the SHA-1 of its bencoded info dictionary); a task downloads
// a torrent given by ticket, or by a .torrent file on the NAS with the same info hash. A task gets a step further on
// each refresh and, once complete, writes its file into the NAS folder it was given.
package stubs.nas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class BtService {
    private static final int PIECE = 16 * 1024;

    /** A shared file. */
    private static final class Seed {
        String ticket;
        Path file;
        long created;
    }

    /** A download: its file (name, length) comes from the seed of its ticket when this service has one. */
    private static final class Task {
        String dlTicket;
        String btTicket;
        String remoteServer;
        String name;
        long total;
        long done;
        long speed;
        int status;
        long created;
        Path saveDir;
        int site;
        String saveTo;
        boolean selected = true;
    }

    private final NasServer nas;
    private final JsonObject settings;
    private final Map<String, Object[]> sessions = new TreeMap<>();
    private final Map<String, Seed> seeds = new LinkedHashMap<>();
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    BtService(NasServer nas, JsonObject settings) throws IOException {
        this.nas = nas;
        this.settings = settings;
        JsonObject owner = nas.find("users", "username", settings.get("user").getAsString());
        for (JsonElement shared : settings.getAsJsonArray("seeds")) {
            share(nas.resolve(nas.space(2, owner, -1), shared.getAsString()));
        }
    }

    JsonObject handle(String action, JsonObject req) throws IOException {
        if (action.equals("session")) return session(str(req, "token"));
        if (action.equals("torrent_info")) return ok(items(seedItems()));
        JsonObject user = user(str(req, "session"));
        if (action.equals("list") && user == null && !req.has("session")) {
            List<JsonObject> done = new ArrayList<>();
            for (JsonObject item : allItems()) if (item.get("status").getAsInt() == 2) done.add(item);
            return ok(items(done));
        }
        if (user == null) return error(5, "no such session");
        switch (action) {
            case "list":
                return ok(items(allItems()));
            case "create": {
                Path file = nas.resolve(nas.space(int0(req, "path_type"), user, -1), str(req, "path"));
                if (!Files.isRegularFile(file)) return error(3, "no such file");
                return ok(seedItem(share(file)));
            }
            case "download":
                return add(req, user, str(req, "bt_ticket"), null);
            case "add_torrent": {
                Path torrent = nas.resolve(nas.space(int0(req, "path_type"), user, -1), str(req, "path"));
                if (!Files.isRegularFile(torrent)) return error(3, "no such file");
                Map<?, ?> info;
                try {
                    info = (Map<?, ?>) ((Map<?, ?>) decode(Files.readAllBytes(torrent), new int[1])).get("info");
                } catch (RuntimeException notATorrent) {
                    return error(1, "not a torrent");
                }
                if (info == null) return error(1, "not a torrent");
                return add(req, user, hex(sha1(encode(info))), info);
            }
            case "refresh":
                for (Task task : tasks.values()) advance(task);
                return ok(items(pick(req)));
            case "pause":
            case "retry":
            case "delete": {
                List<Task> chosen = new ArrayList<>();
                for (JsonElement t : req.getAsJsonArray("tickets")) {
                    Task task = tasks.get(t.getAsString());
                    if (task == null) return error(8, "no such task");
                    chosen.add(task);
                }
                List<JsonObject> items = new ArrayList<>();
                for (Task task : chosen) {
                    if (action.equals("retry") && task.status == 0) return error(15, "already downloading");
                    if (action.equals("delete")) tasks.remove(task.dlTicket);
                    else if (task.status != 2) task.status = action.equals("pause") ? 1 : 0;
                    task.speed = 0;
                    items.add(item(task));
                }
                return ok(items(items));
            }
            case "files": {
                Task task = tasks.get(str(req, "dl_ticket"));
                if (task == null) return error(8, "no such task");
                JsonObject file = new JsonObject();
                file.addProperty("dirname", "");
                file.addProperty("filename", task.name);
                file.addProperty("totalSize", task.total);
                file.addProperty("curSize", task.done);
                file.addProperty("status", task.selected ? 1 : 0);
                JsonArray files = new JsonArray();
                files.add(file);
                JsonObject data = item(task);
                data.add("files", files);
                return ok(data);
            }
            case "select": {
                Task task = tasks.get(str(req, "dl_ticket"));
                if (task == null) return error(8, "no such task");
                for (JsonElement f : req.getAsJsonArray("files")) {
                    if (f.getAsString().replaceAll("^/+", "").equals(task.name)) task.selected = int0(req, "selected") == 1;
                }
                return ok(item(task));
            }
            case "torrents": {
                List<JsonObject> found = new ArrayList<>();
                for (int type : new int[]{1, 2}) {
                    Path space = nas.space(type, user, -1);
                    try (Stream<Path> walk = Files.walk(space)) {
                        for (Path p : walk.filter(p -> p.toString().endsWith(".torrent") // not those of the recycle bin
                                && !NasServer.hidden(space, p)).sorted().collect(Collectors.toList())) {
                            found.add(nas.fileJson(space, p, type, user));
                        }
                    }
                }
                int num = req.has("num") ? int0(req, "num") : 30;
                int from = Math.min(found.size(), int0(req, "page") * num);
                JsonArray files = new JsonArray();
                found.subList(from, Math.min(found.size(), from + num)).forEach(files::add);
                JsonObject data = new JsonObject();
                data.add("files", files);
                return ok(data);
            }
            default:
                return error(1, "no such action: " + action);
        }
    }

    private JsonObject session(String token) {
        String username = settings.get("token").getAsString().equals(token) ? settings.get("user").getAsString() : null;
        JsonObject user = username != null ? nas.find("users", "username", username) : nas.find("users", "token", token);
        if (user == null) return error(6, "wrong token");
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        String session = hex(bytes);
        long lifetime = settings.get("sessionMinutes").getAsLong() * 60_000;
        sessions.put(session, new Object[]{user, System.currentTimeMillis() + lifetime});
        JsonObject data = new JsonObject();
        data.addProperty("session", session);
        return ok(data);
    }

    private JsonObject user(String session) {
        Object[] entry = session == null ? null : sessions.get(session);
        if (entry == null) return null;
        if ((Long) entry[1] < System.currentTimeMillis()) {
            sessions.remove(session);
            return null;
        }
        return (JsonObject) entry[0];
    }

    private JsonObject add(JsonObject req, JsonObject user, String btTicket, Map<?, ?> info) throws IOException {
        Seed seed = btTicket == null ? null : seeds.get(btTicket);
        if (seed == null && info == null) return error(8, "no such torrent");
        for (Task task : tasks.values()) {
            if (task.btTicket.equals(btTicket) && task.status != 2) return error(15, "already downloading");
        }
        int site = req.has("site_id") ? int0(req, "site_id") : 2;
        Path dir = nas.resolve(nas.space(site, user, -1), req.has("save_dir") ? str(req, "save_dir") : "/Downloads");
        Task task = new Task();
        byte[] bytes = new byte[8];
        random.nextBytes(bytes);
        task.dlTicket = hex(bytes);
        task.btTicket = btTicket;
        task.remoteServer = str(req, "remote_server") != null ? str(req, "remote_server") : deviceId();
        task.name = seed != null ? seed.file.getFileName().toString() : new String((byte[]) info.get("name"), StandardCharsets.UTF_8);
        task.total = seed != null ? Files.size(seed.file) : info.get("length") instanceof Long ? (Long) info.get("length") : 0;
        task.created = System.currentTimeMillis();
        task.saveDir = dir;
        task.site = site;
        task.saveTo = "/" + nas.space(site, user, -1).relativize(dir).toString().replace('\\', '/');
        tasks.put(task.dlTicket, task);
        return ok(item(task));
    }

    /** One refresh's worth of a running task; complete, it writes its file. */
    private void advance(Task task) throws IOException {
        Seed seed = seeds.get(task.btTicket);
        if (task.status != 0 || seed == null || !Files.isRegularFile(seed.file)) {
            task.speed = 0;
            return;
        }
        long step = Math.max(1, (long) Math.ceil(task.total * settings.get("step").getAsDouble()));
        task.speed = Math.min(step, task.total - task.done);
        task.done += task.speed;
        if (task.done >= task.total) {
            task.done = task.total;
            task.status = 2;
            task.speed = 0;
            if (task.selected) {
                Files.createDirectories(task.saveDir);
                Files.copy(seed.file, task.saveDir.resolve(task.name), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private List<JsonObject> pick(JsonObject req) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement t : req.getAsJsonArray("tickets")) {
            Task task = tasks.get(t.getAsString());
            if (task != null) items.add(item(task));
        }
        return items;
    }

    private Seed share(Path file) throws IOException {
        Map<String, Object> info = new TreeMap<>();
        byte[] bytes = Files.readAllBytes(file);
        ByteArrayOutputStream pieces = new ByteArrayOutputStream();
        for (int at = 0; at < bytes.length; at += PIECE) {
            pieces.write(sha1(java.util.Arrays.copyOfRange(bytes, at, Math.min(bytes.length, at + PIECE))));
        }
        info.put("length", (long) bytes.length);
        info.put("name", file.getFileName().toString().getBytes(StandardCharsets.UTF_8));
        info.put("piece length", (long) PIECE);
        info.put("pieces", pieces.toByteArray());
        String ticket = hex(sha1(encode(info)));
        Seed seed = seeds.get(ticket);
        if (seed == null) {
            seed = new Seed();
            seed.ticket = ticket;
            seed.file = file;
            seed.created = System.currentTimeMillis();
            seeds.put(ticket, seed);
        }
        return seed;
    }

    private List<JsonObject> seedItems() {
        List<JsonObject> items = new ArrayList<>();
        for (Seed seed : seeds.values()) items.add(seedItem(seed));
        return items;
    }

    private List<JsonObject> allItems() {
        List<JsonObject> items = seedItems();
        for (Task task : tasks.values()) items.add(item(task));
        return items;
    }

    private JsonObject seedItem(Seed seed) {
        JsonObject item = new JsonObject();
        item.addProperty("dlTicket", "seed-" + seed.ticket);
        item.addProperty("btTicket", seed.ticket);
        item.addProperty("remoteServer", deviceId());
        item.addProperty("netId", settings.get("networkId").getAsString());
        item.addProperty("name", seed.file.getFileName().toString());
        item.addProperty("totalLen", seed.file.toFile().length());
        item.addProperty("downloadLen", seed.file.toFile().length());
        item.addProperty("timestamp", seed.created / 1000);
        item.addProperty("status", 2);
        item.addProperty("seeding", true);
        item.addProperty("isMainSeed", true);
        return item;
    }

    private JsonObject item(Task task) {
        JsonObject item = new JsonObject();
        item.addProperty("dlTicket", task.dlTicket);
        item.addProperty("btTicket", task.btTicket);
        item.addProperty("remoteServer", task.remoteServer);
        item.addProperty("netId", settings.get("networkId").getAsString());
        item.addProperty("name", task.name);
        item.addProperty("totalLen", task.total);
        item.addProperty("downloadLen", task.done);
        item.addProperty("speed", task.speed);
        item.addProperty("timestamp", task.created / 1000);
        item.addProperty("status", task.status);
        item.addProperty("seeding", task.status == 2 && seeds.containsKey(task.btTicket));
        item.addProperty("saveDir", task.saveTo);
        item.addProperty("siteId", task.site);
        return item;
    }

    private String deviceId() {
        return nas.deviceId();
    }

    private static JsonObject items(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        JsonObject data = new JsonObject();
        data.add("items", array);
        return data;
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int int0(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    // ---- bencoding: integers (Long), byte strings (byte[]), lists, dictionaries (sorted keys)

    private static byte[] encode(Object value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        encode(value, out);
        return out.toByteArray();
    }

    private static void encode(Object value, ByteArrayOutputStream out) {
        if (value instanceof Long) {
            out.writeBytes(("i" + value + "e").getBytes(StandardCharsets.US_ASCII));
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            out.writeBytes((bytes.length + ":").getBytes(StandardCharsets.US_ASCII));
            out.writeBytes(bytes);
        } else if (value instanceof List) {
            out.write('l');
            for (Object o : (List<?>) value) encode(o, out);
            out.write('e');
        } else {
            out.write('d');
            for (Map.Entry<?, ?> e : new TreeMap<>((Map<?, ?>) value).entrySet()) {
                encode(e.getKey().toString().getBytes(StandardCharsets.UTF_8), out);
                encode(e.getValue(), out);
            }
            out.write('e');
        }
    }

    private static Object decode(byte[] data, int[] at) {
        byte c = data[at[0]];
        if (c == 'i') {
            int end = indexOf(data, (byte) 'e', at[0]);
            long value = Long.parseLong(new String(data, at[0] + 1, end - at[0] - 1, StandardCharsets.US_ASCII));
            at[0] = end + 1;
            return value;
        }
        if (c == 'l' || c == 'd') {
            at[0]++;
            List<Object> list = new ArrayList<>();
            Map<String, Object> map = new TreeMap<>();
            while (data[at[0]] != 'e') {
                if (c == 'l') {
                    list.add(decode(data, at));
                } else {
                    String key = new String((byte[]) decode(data, at), StandardCharsets.UTF_8);
                    map.put(key, decode(data, at));
                }
            }
            at[0]++;
            return c == 'l' ? list : map;
        }
        int colon = indexOf(data, (byte) ':', at[0]);
        int length = Integer.parseInt(new String(data, at[0], colon - at[0], StandardCharsets.US_ASCII));
        at[0] = colon + 1 + length;
        return java.util.Arrays.copyOfRange(data, colon + 1, colon + 1 + length);
    }

    private static int indexOf(byte[] data, byte b, int from) {
        for (int i = from; i < data.length; i++) if (data[i] == b) return i;
        throw new IllegalArgumentException("bad bencoding");
    }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02x", b));
        return s.toString();
    }
}
