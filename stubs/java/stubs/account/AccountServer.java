// Stand-in for the account / cloud server that the app's HttpLoader requests talk to (net.valnerel.common.internet,
// the request APIs built on it and the points requests of net.valnerel.scorepaylib): a small HTTP server on
// 127.0.0.1 keeping users and their tokens, devices and their bindings, networks (circles) with members and devices,
// points, privileges, messages, ads and the newest app version in memory, seeded from stubs/account-server.json and
// changed by the requests. Every request is a POST of a JSON object to /<action> carrying the login token as "token"
// (login, sign-up codes, registration, password reset and the version check need none); every reply is the
// GsonBaseProtocol envelope {"result": 0 or an error code, "errmsg": ..., "data": ...}. The verification codes that a
// real server would send by SMS or e-mail are printed on standard output. An account keeps its token from its first
// login on (the settings give the seeded accounts theirs, which the NAS stand-in's users carry too). Message times are
// milliseconds. GETs fetch the pages and pictures of stubs/account-pages (the legal pages, the ads' pages and images).
// Purchases (a device server's join or traffic fee, a circle's traffic) go through billing, which does not run
// here: they always answer unpaid. Circles also have their details, the fees of their device servers and the fees
// each member has paid ("paid"); an account creates circles, a circle's administrator adds the account's devices to it
// and its owner sets its main device server, renames or deletes it; devices their subnet settings; points can be
// given to another account (spent by the one, earned by the other).
// Run: java -cp target/classes:<gson jar> stubs.account.AccountServer [settings.json] [port] (port: the settings' "port")
package stubs.account;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * HTTP POSTs and the call method both reach dispatch while holding this server's lock. Dispatch
 * answers the token-free actions first; for any other action it looks the token up among the users
 * and hands the request to a handler that reads and edits the one shared JSON state in place. With
 * a valid token, an action it does not know gives a null reply, which handle sends as an empty
 * 404.
 */
public final class AccountServer {
    private static final Gson GSON = new Gson();
    private final HttpServer server;
    private final JsonObject state;
    private final Map<String, String> phoneCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private AccountServer(JsonObject state, int port) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server seeded from the settings file; port 0 takes a free one. */
    public static AccountServer start(File settings, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(settings.toPath(), StandardCharsets.UTF_8)) {
            return new AccountServer(JsonParser.parseReader(reader).getAsJsonObject(), port);
        }
    }

    /** stubs/account-server.json, from the project's folder or from target/ below it. */
    public static File findSettings() {
        File settings = new File("stubs/account-server.json");
        return settings.exists() ? settings : new File("../stubs/account-server.json");
    }

    public static void main(String[] args) throws IOException {
        File settings = args.length > 0 ? new File(args[0]) : findSettings();
        int port = args.length > 1 ? Integer.parseInt(args[1]) : -1;
        if (port < 0) {
            try (Reader reader = Files.newBufferedReader(settings.toPath(), StandardCharsets.UTF_8)) {
                port = JsonParser.parseReader(reader).getAsJsonObject().get("port").getAsInt();
            }
        }
        System.out.println("account server on " + start(settings, port).getUrl());
    }

    /** The base URL the app's setting account.server.url takes. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers a request as over HTTP (tests read with it the state the app changed). */
    public synchronized JsonObject call(String action, JsonObject request) {
        return dispatch(action, request, getUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            sendPage(exchange);
            return;
        }
        JsonElement body;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            body = JsonParser.parseReader(reader);
        } catch (RuntimeException e) {
            body = null;
        }
        JsonObject request = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        JsonObject reply;
        synchronized (this) {
            reply = dispatch(exchange.getRequestURI().getPath().substring(1), request, base);
        }
        byte[] bytes = reply == null ? new byte[0] : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A file of stubs/account-pages, or 404. */
    private static void sendPage(HttpExchange exchange) throws IOException {
        File pages = new File("stubs/account-pages");
        if (!pages.isDirectory()) pages = new File("../stubs/account-pages");
        File file = new File(pages, exchange.getRequestURI().getPath()).getCanonicalFile();
        boolean found = file.isFile() && file.toPath().startsWith(pages.getCanonicalFile().toPath());
        byte[] bytes = found ? Files.readAllBytes(file.toPath()) : new byte[0];
        String type = file.getName().endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(found ? 200 : 404, found ? bytes.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject dispatch(String action, JsonObject req, String base) {
        switch (action) {
            case "user/login":
                return login(req);
            case "user/regcode":
                return sendCode("", target(req));
            case "user/register":
                return register(req);
            case "user/resetpwd":
                return resetPassword(req);
            case "app/version":
                return appVersion(str(req, "version"));
            default:
                break;
        }
        JsonObject user = find("users", "token", str(req, "token"));
        if (user == null) {
            return error(104, "invalid token");
        }
        String uid = str(user, "userid");
        switch (action) {
            case "user/info":
                return ok(pick(user, "loginname", "nickname", "firstname", "lastname", "phone"));
            case "user/modify":
                if (str(req, "ticket") == null || str(req, "ticket").isEmpty()) return error(101, "invalid ticket");
                for (String key : new String[]{"firstname", "lastname", "nickname"}) {
                    if (str(req, key) != null) user.addProperty(key, str(req, key));
                }
                return ok(null);
            case "user/sendcode":
                return sendCode(uid, str(req, "phone"));
            case "user/bindphone":
                return bindPhone(user, str(req, "phone"), str(req, "code"));
            case "user/modifypwd":
                return modifyPassword(user, str(req, "oldpwd"), str(req, "newpwd"));
            case "user/privileges":
                return okList(user.has("privileges") ? user.getAsJsonArray("privileges") : new JsonArray());
            case "msg/list":
                return messages(user, req.has("since") ? req.get("since").getAsLong() : 0);
            case "score/balance":
                return ok(pick(user, "mbpoint"));
            case "score/records":
                return page(sorted(user.getAsJsonArray("scores"), "billdate"), req);
            case "score/recharges":
                return page(sorted(user.getAsJsonArray("recharges"), "createdate"), req);
            case "score/stat":
                return page(monthly(user.getAsJsonArray("scores")), req);
            case "score/used":
                return page(sorted(user.has("used") ? user.getAsJsonArray("used") : new JsonArray(), "createdate"), req);
            case "score/transfer":
                return transfer(user, find("users", "loginname", str(req, "loginname")),
                        req.has("mbpoint") ? req.get("mbpoint").getAsDouble() : 0);
            case "device/price":
                return setPrice(uid, req);
            case "device/list":
                return deviceList(req.has("userid") ? str(req, "userid") : uid);
            case "device/bind":
                return bind(req.has("userid") ? str(req, "userid") : uid, str(req, "deviceid"), req.get("flag"));
            case "device/unbind":
            case "device/enable":
            case "device/alias":
                return changeBinding(action, req.has("userid") ? str(req, "userid") : uid, req);
            case "device/sharecode":
                return shareCode(uid, str(req, "deviceid"));
            case "device/share":
                return share(uid, req);
            case "device/fees":
                return fees(str(req, "deviceid"), str(req, "type"));
            case "device/subnet":
                return subnet(str(req, "deviceid"), req);
            case "device/purchase":
            case "network/purchase":
                // Purchases go through billing, which does not run here: they are never paid.
                return error(531, "not paid");
            case "network/list":
                return networkList(uid);
            case "network/create":
                return createNetwork(uid, str(req, "networkname"),
                        req.has("charge") && req.get("charge").getAsBoolean());
            case "network/detail":
            case "network/devices":
            case "network/members":
            case "network/removemembers":
            case "network/member":
            case "network/paidfees":
            case "network/adddevice":
            case "network/maindevice":
            case "network/rename":
            case "network/delete":
                return network(action, uid, req);
            case "ads/list":
                return ads(str(req, "type"), base);
            default:
                return null;
        }
    }

    private JsonObject login(JsonObject req) {
        JsonObject user = find("users", "loginname", str(req, "loginname"));
        if (user == null) return error(511, "no such user");
        if (!str(user, "password").equals(str(req, "password"))) return error(304, "wrong password");
        if (!user.has("token")) user.addProperty("token", "t" + Long.toHexString(random.nextLong()));
        return ok(pick(user, "userid", "token"));
    }

    private JsonObject sendCode(String uid, String phone) {
        if (phone == null || phone.isEmpty()) return error(103, "no phone");
        String code = String.format("%06d", random.nextInt(1000000));
        phoneCodes.put(uid + ":" + phone, code);
        System.out.println("account server: verification code " + code + " for " + phone);
        return ok(null);
    }

    /** The phone number or e-mail address a sign-up or reset code goes to. */
    private static String target(JsonObject req) {
        return req.has("email") ? str(req, "email") : str(req, "phone");
    }

    private boolean codeMatches(String target, String code) {
        return target != null && code != null && code.equals(phoneCodes.remove(":" + target));
    }

    private JsonObject register(JsonObject req) {
        String target = target(req);
        if (!codeMatches(target, str(req, "code"))) return error(109, "wrong code");
        if (find("users", "loginname", str(req, "loginname")) != null) return error(303, "login name taken");
        if (find("users", req.has("email") ? "email" : "phone", target) != null) return error(314, "already registered");
        JsonObject user = new JsonObject();
        user.addProperty("userid", "u" + (state.getAsJsonArray("users").size() + 1));
        for (String key : new String[]{"loginname", "password", "nickname", "firstname", "lastname", "phone", "email"}) {
            user.addProperty(key, str(req, key) == null ? "" : str(req, key));
        }
        user.addProperty("mbpoint", 0);
        user.add("scores", new JsonArray());
        user.add("recharges", new JsonArray());
        state.getAsJsonArray("users").add(user);
        return ok(null);
    }

    private JsonObject resetPassword(JsonObject req) {
        String account = str(req, "account");
        if (!codeMatches(account, str(req, "code"))) return error(109, "wrong code");
        JsonObject user = find("users", "phone", account);
        if (user == null) user = find("users", "email", account);
        if (user == null) return error(511, "no such user");
        user.addProperty("password", str(req, "password"));
        return ok(null);
    }

    /** The newest app version, when the asking one is older (result 109 when it is the newest). */
    private JsonObject appVersion(String version) {
        String newest = str(state, "appVersion");
        if (version != null && compareVersions(version, newest) >= 0) return error(109, "no newer version");
        JsonObject reply = error(0, "");
        reply.addProperty("version", newest);
        return reply;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /** The user's messages created, read or answered after the given time (milliseconds). */
    private static JsonObject messages(JsonObject user, long since) {
        JsonArray list = new JsonArray();
        if (user.has("messages")) {
            for (JsonElement element : user.getAsJsonArray("messages")) {
                JsonObject m = element.getAsJsonObject();
                long changed = Math.max(m.get("createTime").getAsLong(), Math.max(
                        m.has("readTime") ? m.get("readTime").getAsLong() : 0,
                        m.has("confirmTime") ? m.get("confirmTime").getAsLong() : 0));
                if (changed > since) list.add(m);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("time", System.currentTimeMillis());
        return ok(data);
    }

    private JsonObject bindPhone(JsonObject user, String phone, String code) {
        String uid = str(user, "userid");
        if (code == null || !code.equals(phoneCodes.get(uid + ":" + phone))) return error(109, "wrong code");
        JsonObject other = find("users", "phone", phone);
        if (other != null && other != user) return error(314, "phone registered");
        phoneCodes.remove(uid + ":" + phone);
        user.addProperty("phone", phone);
        return ok(null);
    }

    private static JsonObject modifyPassword(JsonObject user, String oldPassword, String newPassword) {
        if (!str(user, "password").equals(oldPassword)) return error(304, "wrong password");
        if (newPassword == null || newPassword.isEmpty()) return error(103, "no password");
        user.addProperty("password", newPassword);
        return ok(null);
    }

    /** Moves points to another account: spent by the one (its "used"), earned by the other (its "scores"). */
    private static JsonObject transfer(JsonObject from, JsonObject to, double amount) {
        if (amount <= 0) return error(225, "no points");
        if (to == null) return error(511, "no such user");
        if (to == from) return error(530, "to oneself");
        double balance = from.get("mbpoint").getAsDouble();
        if (balance < amount) return error(531, "insufficient points");
        long now = System.currentTimeMillis();
        from.addProperty("mbpoint", balance - amount);
        to.addProperty("mbpoint", to.get("mbpoint").getAsDouble() + amount);
        if (!from.has("used")) from.add("used", new JsonArray());
        JsonObject spent = new JsonObject();
        spent.addProperty("createdate", now);
        spent.addProperty("mbpoint", amount);
        from.getAsJsonArray("used").add(spent);
        JsonObject earned = new JsonObject();
        earned.addProperty("billdate", now);
        earned.addProperty("mbpoint", amount);
        to.getAsJsonArray("scores").add(earned);
        return ok(null);
    }

    private JsonObject setPrice(String uid, JsonObject req) {
        JsonObject device = find("devices", "deviceid", str(req, "deviceid"));
        if (device == null) return error(505, "no such device");
        if (!uid.equals(str(device, "ownerid"))) return error(522, "not the owner");
        if (req.has("cancel") && req.get("cancel").getAsBoolean()) {
            device.remove("pending");
            return ok(null);
        }
        if (!req.has("price")) return error(103, "no price");
        double price = req.get("price").getAsDouble();
        if (price < device.get("minGb2cRatio").getAsDouble() || price > device.get("maxGb2cRatio").getAsDouble()) {
            return error(320, "price out of range");
        }
        long delay = req.has("delay") ? req.get("delay").getAsLong() : 0;
        JsonObject pending = new JsonObject();
        pending.addProperty("price", price);
        pending.addProperty("time", System.currentTimeMillis() / 1000 + delay * 60); // seconds
        device.add("pending", pending);
        return ok(null);
    }

    private JsonObject deviceList(String uid) {
        JsonArray list = new JsonArray();
        for (JsonElement binding : state.getAsJsonArray("bindings")) {
            JsonObject b = binding.getAsJsonObject();
            if (uid.equals(str(b, "userid"))) {
                JsonObject device = find("devices", "deviceid", str(b, "deviceid"));
                JsonObject row = deviceRow(device);
                row.add("enable", b.get("enable"));
                row.add("isEnableUseSpace", b.get("enable")); // an enabled binding may use the device's space
                row.add("mgrlevel", b.get("mgrlevel"));
                row.add("userid", device.get("ownerid"));
                row.add("enableshare", device.get("enableshare"));
                row.add("ostype", device.get("deviceclass"));
                row.add("isEN", device.get("isen"));
                row.add("isSrcProvide", device.get("srvprovide"));
                row.add("srvmain", device.get("isen")); // may be a circle's main device server
                list.add(row);
            }
        }
        return okList(list);
    }

    private JsonObject bind(String uid, String deviceId, JsonElement flag) {
        JsonObject device = find("devices", "deviceid", deviceId);
        if (device == null) return error(505, "no such device");
        if (binding(uid, deviceId) != null) return error(121, "already bound");
        JsonObject b = new JsonObject();
        b.addProperty("userid", uid);
        b.addProperty("deviceid", deviceId);
        b.addProperty("mgrlevel", uid.equals(str(device, "ownerid")) ? "0" : "2");
        b.addProperty("enable", true);
        b.addProperty("alias", "");
        b.addProperty("order", 0);
        b.add("flag", flag);
        state.getAsJsonArray("bindings").add(b);
        return ok(null);
    }

    private JsonObject changeBinding(String action, String uid, JsonObject req) {
        JsonObject b = binding(uid, str(req, "deviceid"));
        if (b == null) return error(316, "not bound");
        if (action.equals("device/unbind")) {
            if ("0".equals(str(b, "mgrlevel"))) return error(411, "the owner cannot unbind");
            state.getAsJsonArray("bindings").remove(b);
        } else if (action.equals("device/enable")) {
            b.add("enable", req.get("enable"));
        } else {
            if (req.has("alias")) b.add("alias", req.get("alias"));
            if (req.has("order")) b.add("order", req.get("order"));
        }
        return ok(null);
    }

    private JsonObject shareCode(String uid, String deviceId) {
        JsonObject device = find("devices", "deviceid", deviceId);
        if (device == null || binding(uid, deviceId) == null) return error(316, "not bound");
        if (!device.get("enableshare").getAsBoolean()) return error(107, "sharing is off");
        if (!device.has("sharecode")) device.addProperty("sharecode", Long.toString(random.nextLong() >>> 24, 36));
        return ok(pick(device, "sharecode"));
    }

    private JsonObject share(String uid, JsonObject req) {
        JsonObject device = find("devices", "deviceid", str(req, "deviceid"));
        if (device == null) return error(505, "no such device");
        if (!uid.equals(str(device, "ownerid"))) return error(522, "not the owner");
        if (req.has("enableshare")) device.add("enableshare", req.get("enableshare"));
        if (req.has("allowwrite")) device.add("allowwrite", req.get("allowwrite"));
        return ok(null);
    }

    /** A device's subnet settings, changed by those the request carries; the reply holds them all. */
    private JsonObject subnet(String deviceId, JsonObject req) {
        if (deviceId == null) return error(103, "no device");
        if (!state.has("subnets")) state.add("subnets", new JsonObject());
        JsonObject all = state.getAsJsonObject("subnets");
        JsonObject settings = all.has(deviceId) ? all.getAsJsonObject(deviceId) : new JsonObject();
        for (String key : new String[]{"enable", "support", "dns", "subnets"}) {
            if (req.has(key)) settings.add(key, req.get(key));
        }
        all.add(deviceId, settings);
        JsonObject reply = error(0, "");
        settings.entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
        return reply;
    }

    /** The fees a device server asks of its circle's users of one kind ("net-provide" the ways to join), or all. */
    private JsonObject fees(String deviceId, String type) {
        JsonObject device = find("devices", "deviceid", deviceId);
        if (device == null) return error(505, "no such device");
        JsonArray list = new JsonArray();
        if (device.has("fees")) {
            for (JsonElement fee : device.getAsJsonArray("fees")) {
                String kind = "net-provide".equals(type) ? "join" : type;
                if (kind == null || kind.equals(str(fee.getAsJsonObject(), "kind"))) list.add(fee);
            }
        }
        JsonObject reply = error(0, "");
        reply.add("data", list);
        return reply;
    }

    private JsonObject networkList(String uid) {
        JsonArray list = new JsonArray();
        for (JsonElement element : state.getAsJsonArray("networks")) {
            JsonObject net = element.getAsJsonObject();
            JsonObject member = member(net, uid);
            if (member == null) continue;
            JsonObject row = pick(net, "networkId", "networkName", "addTime", "ownerId", "networkStatus", "isCharge",
                    "isDevSepCharge", "mainENDeviceId");
            JsonObject owner = find("users", "userid", str(net, "ownerId"));
            for (String key : new String[]{"firstname", "lastname", "loginname", "nickname"}) {
                row.add(key, owner.get(key));
            }
            row.addProperty("isSrvProvide", net.has("mainENDeviceId"));
            row.add("userLevel", member.get("userLevel"));
            row.add("userStatus", member.get("userStatus"));
            row.addProperty("flowStatus", member.has("flowStatus") ? member.get("flowStatus").getAsInt() : 0);
            list.add(row);
        }
        return okList(list);
    }

    private JsonObject network(String action, String uid, JsonObject req) {
        JsonObject net = find("networks", "networkId", str(req, "networkid"));
        if (net == null) return error(514, "no such network");
        JsonObject self = member(net, uid);
        if (self == null) return error(107, "not a member");
        JsonArray members = net.getAsJsonArray("members");
        if (action.equals("network/detail")) {
            return ok(pick(net, "networkId", "networkName", "mainENDeviceId"));
        }
        if (action.equals("network/devices")) {
            JsonArray list = new JsonArray();
            for (JsonElement element : net.getAsJsonArray("devices")) {
                JsonObject entry = element.getAsJsonObject();
                JsonObject row = deviceRow(find("devices", "deviceid", str(entry, "deviceid")));
                for (Map.Entry<String, JsonElement> e : entry.entrySet()) row.add(e.getKey(), e.getValue());
                list.add(row);
            }
            return okList(list);
        }
        if (action.equals("network/paidfees")) {
            JsonObject reply = error(0, "");
            reply.add("data", self.has("paid") ? self.get("paid") : new JsonArray());
            return reply;
        }
        if (action.equals("network/adddevice") || action.equals("network/maindevice") || action.equals("network/rename")
                || action.equals("network/delete")) {
            return changeNetwork(action, uid, net, self.get("userLevel").getAsInt(), req);
        }
        if (action.equals("network/members")) {
            JsonArray list = new JsonArray();
            for (JsonElement element : members) {
                JsonObject row = element.getAsJsonObject().deepCopy();
                JsonObject user = find("users", "userid", str(row, "userid"));
                for (String key : new String[]{"loginname", "nickname", "firstname", "lastname"}) row.add(key, user.get(key));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("members", list);
            return ok(data);
        }
        List<String> targets = new ArrayList<>();
        if (action.equals("network/member")) {
            targets.add(str(req, "userid"));
        } else if (req.has("userids")) {
            for (JsonElement id : req.getAsJsonArray("userids")) targets.add(id.getAsString());
        }
        boolean leaving = action.equals("network/removemembers") && targets.equals(List.of(uid));
        if (self.get("userLevel").getAsInt() > 1 && !leaving) return error(516, "not an administrator");
        if (targets.isEmpty()) return error(224, "no members");
        for (String target : targets) {
            if (member(net, target) == null) return error(504, "no such member");
            if (target.equals(str(net, "ownerId"))) return error(521, "the owner stays");
        }
        for (String target : targets) {
            JsonObject m = member(net, target);
            if (action.equals("network/member")) {
                m.add("userLevel", req.get("level"));
            } else {
                members.remove(m);
            }
        }
        return ok(null);
    }

    /** A circle of the account's own, free or charging, with none of its devices in it yet. */
    private JsonObject createNetwork(String uid, String name, boolean charge) {
        if (name == null || name.isEmpty()) return error(103, "no name");
        JsonObject net = new JsonObject();
        net.addProperty("networkId", "n" + Long.toHexString(random.nextLong() >>> 32));
        net.addProperty("networkName", name);
        net.addProperty("ownerId", uid);
        net.addProperty("addTime", System.currentTimeMillis());
        net.addProperty("networkStatus", 0);
        net.addProperty("isCharge", charge);
        net.addProperty("isDevSepCharge", false);
        JsonObject owner = new JsonObject();
        owner.addProperty("userid", uid);
        owner.addProperty("userLevel", 0);
        owner.addProperty("userStatus", 0);
        net.add("members", new JsonArray());
        net.getAsJsonArray("members").add(owner);
        net.add("devices", new JsonArray());
        state.getAsJsonArray("networks").add(net);
        return ok(pick(net, "networkId"));
    }

    /**
     * An administrator adds a device the account has bound (its owner may move it out of the circle "from"); the
     * owner makes a device server of the circle its main one, renames or deletes the circle.
     */
    private JsonObject changeNetwork(String action, String uid, JsonObject net, int level, JsonObject req) {
        if (level > (action.equals("network/adddevice") ? 1 : 0)) return error(516, "not an administrator");
        String deviceId = str(req, "deviceid");
        switch (action) {
            case "network/rename":
                if (str(req, "networkname") == null || str(req, "networkname").isEmpty()) return error(103, "no name");
                net.addProperty("networkName", str(req, "networkname"));
                return ok(null);
            case "network/delete":
                state.getAsJsonArray("networks").remove(net);
                return ok(null);
            case "network/maindevice":
                JsonObject device = find("devices", "deviceid", deviceId);
                if (device == null || !device.get("isen").getAsBoolean()) return error(505, "no such device server");
                if (entry(net, deviceId) == null) return error(316, "not in the circle");
                for (JsonElement e : net.getAsJsonArray("devices")) {
                    e.getAsJsonObject().addProperty("srvmain", deviceId.equals(str(e.getAsJsonObject(), "deviceid")));
                }
                net.addProperty("mainENDeviceId", deviceId);
                return ok(null);
            default:
                JsonObject b = binding(uid, deviceId);
                if (b == null) return error(316, "not bound");
                if (entry(net, deviceId) != null) return error(121, "already in the circle");
                JsonObject from = find("networks", "networkId", str(req, "from"));
                if (from != null) {
                    if (!"0".equals(str(b, "mgrlevel"))) return error(522, "not the owner");
                    from.getAsJsonArray("devices").remove(entry(from, deviceId));
                }
                JsonObject e = new JsonObject();
                e.addProperty("deviceid", deviceId);
                e.addProperty("srvmain", false);
                e.addProperty("enable", true);
                e.addProperty("joinstatus", 0);
                e.addProperty("flowstatus", 0);
                net.getAsJsonArray("devices").add(e);
                return ok(null);
        }
    }

    private static JsonObject entry(JsonObject net, String deviceId) {
        for (JsonElement e : net.getAsJsonArray("devices")) {
            if (String.valueOf(deviceId).equals(str(e.getAsJsonObject(), "deviceid"))) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject ads(String type, String base) {
        JsonArray list = new JsonArray();
        for (JsonElement element : state.getAsJsonArray("ads")) {
            JsonObject ad = element.getAsJsonObject();
            if (type != null && !type.equals(str(ad, "type"))) continue;
            JsonObject row = pick(ad, "title", "type");
            row.addProperty("imgurl", base + "ads/" + str(ad, "image"));
            row.addProperty("redirecturl", base + "ads/" + str(ad, "page"));
            list.add(row);
        }
        return okList(list);
    }

    /**
     * A device as lists show it, with its owner's names, its traffic price (points per GB, also as the text
     * "mbpointratio"), the price's bounds, the pending change of price and its time (seconds), and the circles it is
     * in (the first as "networkId"); a price change whose time has come takes effect.
     */
    private JsonObject deviceRow(JsonObject device) {
        JsonObject pending = device.getAsJsonObject("pending");
        if (pending != null && pending.get("time").getAsLong() <= System.currentTimeMillis() / 1000) {
            device.add("gb2cRatio", pending.get("price"));
            device.remove("pending");
            pending = null;
        }
        JsonObject row = pick(device, "deviceid", "devicesn", "devicename", "ownerid", "devicetype", "deviceclass",
                "status", "addtime", "isen", "srvprovide", "gb2cRatio", "minGb2cRatio", "maxGb2cRatio");
        row.addProperty("mbpointratio", device.get("gb2cRatio").getAsString());
        if (pending != null) {
            row.add("gb2cRatioSchemeValue", pending.get("price"));
            row.add("mbpratioSchemetime", pending.get("time"));
        }
        List<String> networks = new ArrayList<>();
        for (JsonElement net : state.getAsJsonArray("networks")) {
            for (JsonElement entry : net.getAsJsonObject().getAsJsonArray("devices")) {
                if (str(device, "deviceid").equals(str(entry.getAsJsonObject(), "deviceid"))) {
                    networks.add(str(net.getAsJsonObject(), "networkId"));
                }
            }
        }
        if (!networks.isEmpty()) row.addProperty("networkId", networks.get(0));
        row.addProperty("networkIds", String.join(",", networks));
        JsonObject owner = find("users", "userid", str(device, "ownerid"));
        for (String key : new String[]{"firstname", "lastname", "loginname", "nickname"}) row.add(key, owner.get(key));
        return row;
    }

    private JsonObject binding(String uid, String deviceId) {
        for (JsonElement element : state.getAsJsonArray("bindings")) {
            JsonObject b = element.getAsJsonObject();
            if (uid.equals(str(b, "userid")) && String.valueOf(deviceId).equals(str(b, "deviceid"))) return b;
        }
        return null;
    }

    private static JsonObject member(JsonObject net, String uid) {
        for (JsonElement element : net.getAsJsonArray("members")) {
            if (String.valueOf(uid).equals(str(element.getAsJsonObject(), "userid"))) return element.getAsJsonObject();
        }
        return null;
    }

    /** Points earned per calendar month, newest month first. */
    private static JsonArray monthly(JsonArray scores) {
        TreeMap<Long, Double> months = new TreeMap<>(Comparator.reverseOrder());
        Calendar calendar = Calendar.getInstance();
        for (JsonElement element : scores) {
            calendar.setTimeInMillis(element.getAsJsonObject().get("billdate").getAsLong());
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            months.merge(calendar.getTimeInMillis(), element.getAsJsonObject().get("mbpoint").getAsDouble(), Double::sum);
        }
        JsonArray list = new JsonArray();
        months.forEach((time, sum) -> {
            JsonObject row = new JsonObject();
            row.addProperty("billtime", time);
            row.addProperty("mbpoint", sum);
            list.add(row);
        });
        return list;
    }

    private static JsonArray sorted(JsonArray rows, String timeKey) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        list.sort(Comparator.comparingLong(e -> -e.getAsJsonObject().get(timeKey).getAsLong()));
        JsonArray result = new JsonArray();
        list.forEach(result::add);
        return result;
    }

    /** Page "page" (from 1) of "pagesize" rows, with the number of pages. */
    private static JsonObject page(JsonArray rows, JsonObject req) {
        int page = req.has("page") ? req.get("page").getAsInt() : 1;
        int size = req.has("pagesize") ? req.get("pagesize").getAsInt() : 10;
        if (page < 1 || size < 1) return error(103, "bad page");
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) list.add(rows.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", (rows.size() + size - 1) / size);
        data.add("list", list);
        return ok(data);
    }

    private JsonObject find(String array, String key, String value) {
        if (value == null) return null;
        for (JsonElement element : state.getAsJsonArray(array)) {
            if (value.equals(str(element.getAsJsonObject(), key))) return element.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) to.add(key, from.get(key));
        }
        return to;
    }

    private static JsonObject okList(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject reply = error(0, "");
        if (data != null) reply.add("data", data);
        return reply;
    }

    private static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", code);
        reply.addProperty("errmsg", message);
        return reply;
    }
}
