/*
 * Stand-in for the native SDVN core library behind CoreIo (the JNI bridge of the SDVN VPN SDK).
 * The real core cannot be had. This plain Java class answers the JSON commands that CmApiClient
 * and DevicePrivateModel send, from state it keeps for the whole process (like the native
 * library), and queues the events that CmApiClient reads with readEvents. It builds no tunnel and
 * moves no packets.
 *
 * Settings: a JSON file read once, at the first init (cmd 13). Its path is the system property
 * "sdvn.core.settings" when set, else "sdvn-core.json" in the data_directory that init passes
 * (the app's files dir), else stubs/sdvn-core.json in the working directory or the nearest folder
 * above it that has one (the repository's, for the tests and the start command, which run in
 * target/). Format:
 *   {"as_host": "127.0.0.1:8090" (the account server, host and port),
 *    "accounts": [{"account", "password", "userId", "deviceName", "ticket" (optional),
 *                  "vipFeature" (bit 0 allows option changes), "networks": [network ids],
 *                  "current": network id (default the first), "option": {"dlt", "algo_level", "autologin"}}],
 *    "networks": [{"id", "name", "owner", "uid", "vip" (this phone's address), "vmask",
 *                  "gateway" (a gateway or smart node device id), "mtu", "latency" (ms)}],
 *    "new_network": {"vip", "vmask", "mtu", "latency"} (of a circle that "networks" lacks),
 *    "devices":  [{"id", "name", "type": "device" | "smartnode" | "gateway" | "vnode",
 *                  "networks": [network ids], "vip", "status": "online" | "offline", "owner", "userid",
 *                  "devClass", "feature", "version", "newVersion", "domain", "lan" (found by discovery),
 *                  "subnets": [{"net", "mask"}], "current" (its own network, for remote management)}]}
 * The device entries are handed to the app as they stand; their vip is 127.0.0.1 so that the app
 * reaches this machine's stand-in servers.
 *
 * A password is checked against the account server, as the real core does: POST user/login to
 * the system property "account.server.url" when set (the app's own setting, which the tests point
 * at their server), else to http://<as_host>/. Its answer rules; only for an account the server
 * does not know, or when it cannot be asked, does an account of the settings fall back on the
 * password they hold. An accepted account the settings lack is kept with no networks of its own.
 *
 * The account's circles are the account server's, as the real core has them from its controller:
 * at each login, each switch of network and each later ask for the whole device list the core asks
 * it (network/list, then network/devices of each circle, with the token of the account's login
 * there). A circle keeps the tunnel values of its entry in "networks", else takes those of
 * "new_network"; its devices (type "device") are the
 * server's, each as the settings have it (one they lack is listed offline), and its smart nodes and
 * gateways those of the settings. A device the account has bound (device/list) that none of its
 * circles holds stays the account's own and is listed in the current circle too. When the server
 * cannot be asked or did not accept the account, the settings' own circles stand.
 *
 * States (event 1, "from"/"to"): 0 not initialised, 1 idle, 2 connecting, 3 connected,
 * 4 disconnected. Result codes: 0 done, 23 under way (an event follows), 304 wrong password,
 * 511 unknown account, 112 unsupported sign-in, 514 unknown network, 505 unknown device,
 * 108 device offline, 2022 not initialised, 1 any other refusal (not connected, bad request).
 */
package net.valnerel.cmapi;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoreIo {
    private static final Object LOCK = new Object();
    private static final LinkedBlockingQueue<String> EVENTS = new LinkedBlockingQueue<>();
    private static final LinkedBlockingQueue<String> LOGS = new LinkedBlockingQueue<>();
    private static volatile int logLevel;

    private static JSONObject settings;
    private static int status;
    private static JSONObject account;
    private static String netId = "";
    private static String snid = "";
    private static String ticket;
    private static JSONObject option;
    private static long loginAt;
    private static String deviceName = "";
    /** Accounts that logged in on this device, most recent first. */
    private static final List<String> users = new ArrayList<>();
    /** Ticket of each remembered account, accepted as auth_data. */
    private static final Map<String, String> tickets = new HashMap<>();
    /** The account server's token of each account it accepted. */
    private static final Map<String, String> tokens = new HashMap<>();
    /** The account's circles as the account server gave them, each with its "devices"; null: the settings'. */
    private static JSONArray served;
    /** The account's bound devices that none of the served circles holds, listed in the current circle. */
    private static JSONArray ownDevices = new JSONArray();
    /** Whether served was read for the login or switch just made and no device list has answered from it yet. */
    private static boolean servedNow;

    public String invoke(String json) {
        return answer(json, false);
    }

    /**
     * Commands 2, 5, 6, 7 and 12 addressed to another device ("device_ip") of the current network.
     */
    public String invokeRemoteDevice(String json) {
        return answer(json, true);
    }

    /**
     * The next event, waiting up to waitMs (for ever when negative); "" when none came.
     */
    public String readEvents(int waitMs) {
        try {
            String event = waitMs < 0 ? EVENTS.take() : EVENTS.poll(waitMs, TimeUnit.MILLISECONDS);
            return event == null ? "" : event;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        }
    }

    public String readLogs(int waitMs) {
        try {
            String log = LOGS.poll(waitMs, TimeUnit.MILLISECONDS);
            return log == null ? "" : log;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        }
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    private String answer(String json, boolean remote) {
        String reply;
        int cmd = -1;
        try {
            JSONObject req = new JSONObject(json);
            cmd = req.optInt("cmd", -1);
            synchronized (LOCK) {
                reply = (remote ? remote(cmd, req) : local(cmd, req)).toString();
            }
        } catch (JSONException | IOException | RuntimeException e) {
            reply = "{\"result\":1}";
        }
        if (logLevel > 0) {
            LOGS.offer("core cmd " + cmd + (remote ? " (remote)" : "") + " -> " + reply);
        }
        return reply;
    }

    private JSONObject local(int cmd, JSONObject req) throws JSONException, IOException {
        if (cmd == 13) {
            return init(req);
        }
        if (status == 0) {
            return result(2022);
        }
        switch (cmd) {
            case 4:
                return req.has("fd") ? result(0) : login(req);
            case 3:
                if (status == 2) {
                    changeState(4, 0);
                }
                return result(0);
            case 22:
                return relogin(req.optString("account", account == null ? "" : account.getString("account")));
            case 8:
                if (status == 2 || status == 3) {
                    changeState(4, 0);
                    loginAt = 0;
                }
                return result(0);
            case 2:
                return baseInfo();
            case 15:
                return forget(req.optString("acc"));
            case 16:
                return discover();
            case 27:
                return result(0);
            default:
                break;
        }
        if (status != 3) {
            return cmd == 5 || cmd == 6 ? empty(cmd) : result(1);
        }
        switch (cmd) {
            case 1:
                return realtime();
            case 5:
                return networks(networkIds(), netId);
            case 6:
                if (!req.has("id") && !servedNow) served = serve(account.getString("account")); // kept current
                servedNow = false;
                return devices(netId, req.optString("id", null));
            case 7:
                return switchNetwork(req.optString("id"));
            case 9:
                return options(req);
            case 12:
                return selectSmartNodes(netId, req.optString("id"));
            case 14:
                return routes();
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 23:
                return deviceCommand(cmd, req);
            default:
                return result(1);
        }
    }

    private JSONObject init(JSONObject req) throws JSONException, IOException {
        if (status == 0) {
            settings = new JSONObject(new String(Files.readAllBytes(settingsFile(req.optString("data_directory")).toPath()),
                    StandardCharsets.UTF_8));
            deviceName = req.optString("cname");
            changeState(1, 0);
        }
        return result(0);
    }

    private static File settingsFile(String dataDirectory) {
        String path = System.getProperty("sdvn.core.settings");
        if (path != null && !path.isEmpty()) {
            return new File(path);
        }
        File inDataDirectory = new File(dataDirectory, "sdvn-core.json");
        if (inDataDirectory.isFile()) {
            return inDataDirectory;
        }
        // the tests run in target/, so the repository's stubs/ is looked for upwards
        File dir = new File("").getAbsoluteFile();
        while (dir.getParentFile() != null && !new File(dir, "stubs/sdvn-core.json").isFile()) {
            dir = dir.getParentFile();
        }
        return new File(dir, "stubs/sdvn-core.json");
    }

    /**
     * Checks the credentials at once; an accepted login answers 23 and reports its progress as
     * state events (1 -> 2 -> 3).
     */
    private JSONObject login(JSONObject req) throws JSONException {
        if (status == 3) {
            return result(-1);
        }
        if (req.has("third_code")) {
            return result(112);
        }
        String name = req.optString("account");
        String password = req.optString("password", "");
        JSONObject acc = find(settings.getJSONArray("accounts"), "account", name);
        boolean own = acc != null && acc.has("password");
        boolean asked = !password.isEmpty() && !req.has("auth_data");
        int checked = asked ? checkWithAccountServer(name, password) : 1;
        if (checked == 304 || asked && !own && checked != 0) {
            return result(checked);
        }
        if (checked == 0) {
            acc = find(settings.getJSONArray("accounts"), "account", name);
        }
        if (acc == null) {
            return result(511);
        }
        boolean accepted = req.has("auth_data")
                ? req.getString("auth_data").equals(tickets.get(name))
                : password.isEmpty() ? users.contains(name)
                : checked == 0 || password.equals(acc.optString("password"));
        if (!accepted) {
            return result(304);
        }
        connect(acc);
        return result(23);
    }

    /**
     * The account server's answer to the name and password (0, 304 or 511; 1 when it cannot be
     * asked); an accepted account the settings lack is added to them, and the token it gets kept.
     */
    private static int checkWithAccountServer(String name, String password) throws JSONException {
        JSONObject reply = ask("user/login", new JSONObject().put("loginname", name).put("password", password));
        if (reply == null) {
            return 1;
        }
        int code = reply.optInt("result", 1);
        if (code == 0 && find(settings.getJSONArray("accounts"), "account", name) == null) {
            settings.getJSONArray("accounts").put(new JSONObject().put("account", name)
                    .put("userId", reply.getJSONObject("data").optString("userid")).put("networks", new JSONArray()));
        }
        if (code == 0) {
            tokens.put(name, reply.getJSONObject("data").getString("token"));
        } else {
            tokens.remove(name);
        }
        return code;
    }

    /** The account server's reply to a request (null when it cannot be asked). */
    private static JSONObject ask(String action, JSONObject request) throws JSONException {
        String url = System.getProperty("account.server.url", "http://" + settings.optString("as_host") + "/");
        url += (url.endsWith("/") ? "" : "/") + action;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The account's circles with their devices, from the account server; null when it cannot be asked
     * or takes no token of the account.
     */
    private static JSONArray serve(String name) throws JSONException {
        JSONObject token = new JSONObject().put("token", tokens.get(name));
        JSONObject reply = token.has("token") ? ask("network/list", token) : null;
        if (reply == null || reply.optInt("result", 1) != 0) {
            return null;
        }
        JSONArray rows = reply.getJSONObject("data").getJSONArray("list");
        JSONArray circles = new JSONArray();
        Set<String> held = new HashSet<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            String id = row.getString("networkId");
            JSONObject own = find(settings.getJSONArray("networks"), "id", id);
            JSONObject circle = new JSONObject((own != null ? own : settings.getJSONObject("new_network")).toString())
                    .put("id", id).put("name", row.optString("networkName")).put("owner", row.optString("loginname"))
                    .put("uid", row.optString("ownerId")).put("devices", new JSONArray());
            JSONObject devices = ask("network/devices", new JSONObject(token.toString()).put("networkid", id));
            if (devices == null || devices.optInt("result", 1) != 0) {
                return null;
            }
            JSONArray list = devices.getJSONObject("data").getJSONArray("list");
            for (int j = 0; j < list.length(); j++) {
                circle.getJSONArray("devices").put(listed(list.getJSONObject(j)));
                held.add(list.getJSONObject(j).getString("deviceid"));
            }
            circles.put(circle);
        }
        JSONObject bound = ask("device/list", token);
        if (bound == null || bound.optInt("result", 1) != 0) {
            return null;
        }
        JSONArray list = bound.getJSONObject("data").getJSONArray("list");
        ownDevices = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            if (!held.contains(list.getJSONObject(i).getString("deviceid"))) {
                ownDevices.put(listed(list.getJSONObject(i)));
            }
        }
        return circles;
    }

    /** A device of the account server's lists as the settings have it; one they lack is listed offline. */
    private static JSONObject listed(JSONObject entry) throws JSONException {
        String deviceId = entry.getString("deviceid");
        JSONObject dev = device(deviceId);
        return dev != null ? dev : new JSONObject().put("id", deviceId)
                .put("name", entry.optString("devicename")).put("type", "device").put("vip", "127.0.0.1")
                .put("status", "offline").put("owner", entry.optString("loginname"))
                .put("userid", entry.optString("ownerid")).put("devClass", entry.optInt("deviceclass"));
    }

    /**
     * Logs the account in again with the credentials it was remembered by.
     */
    private JSONObject relogin(String name) throws JSONException {
        JSONObject acc = find(settings.getJSONArray("accounts"), "account", name);
        if (acc == null || !users.contains(name)) {
            return result(511);
        }
        if (status == 3 && acc == account) {
            return result(0);
        }
        if (status == 3) {
            changeState(4, 0);
        }
        connect(acc);
        return result(0);
    }

    private void connect(JSONObject acc) throws JSONException {
        String name = acc.getString("account");
        account = acc;
        users.remove(name);
        users.add(0, name);
        ticket = acc.optString("ticket", UUID.randomUUID().toString());
        tickets.put(name, ticket);
        served = serve(name);
        servedNow = true;
        JSONArray nets = networkIds();
        String first = nets.length() > 0 ? nets.getString(0) : "";
        netId = contains(nets, acc.optString("current")) ? acc.getString("current") : first;
        snid = "";
        JSONObject given = acc.optJSONObject("option");
        option = given != null ? new JSONObject(given.toString())
                : new JSONObject().put("dlt", false).put("algo_level", 0).put("autologin", true);
        loginAt = System.currentTimeMillis();
        changeState(2, 0);
        changeState(3, 0);
    }

    /** Forgets a saved account; one that is the last logged out of is no longer the base info's account. */
    private JSONObject forget(String name) throws JSONException {
        if (!users.remove(name)) {
            return result(1);
        }
        tickets.remove(name);
        if (status != 3 && account != null && name.equals(account.getString("account"))) account = null;
        return result(0);
    }

    private JSONObject baseInfo() throws JSONException {
        JSONObject info = result(0)
                .put("account", account == null ? "" : account.getString("account"))
                .put("userList", new JSONArray(users))
                .put("asHost", settings.optString("as_host"))
                .put("information", new JSONObject().put("status", status).put("netid", status == 3 ? netId : "")
                        .put("snid", status == 3 ? snid : ""));
        if (account != null) {
            info.put("userId", account.optString("userId"))
                    .put("deviceName", account.optString("deviceName", deviceName))
                    .put("vipFeature", account.optInt("vipFeature"))
                    .put("option", option);
        }
        JSONObject net = status == 3 ? network(netId) : null;
        if (net != null) {
            JSONObject gateway = device(net.optString("gateway"));
            info.put("ticket", ticket)
                    .put("vip", net.optString("vip"))
                    .put("vmask", net.optString("vmask"))
                    .put("gateway", new JSONObject().put("id", net.optString("gateway"))
                            .put("vip", gateway == null ? "" : gateway.optString("vip")))
                    .put("tunnel", new JSONObject().put("mtu", net.optInt("mtu")));
        }
        return info;
    }

    private JSONObject realtime() throws JSONException {
        JSONObject net = network(netId);
        return result(0).put("data", new JSONObject()
                .put("duration", (System.currentTimeMillis() - loginAt) / 1000)
                .put("network_status", new JSONObject().put("latency", net == null ? 0 : net.optInt("latency"))));
    }

    private JSONObject networks(JSONArray ids, String current) throws JSONException {
        JSONArray data = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject net = network(ids.getString(i));
            if (net != null) {
                data.put(new JSONObject().put("id", net.getString("id")).put("name", net.optString("name"))
                        .put("owner", net.optString("owner")).put("uid", net.optString("uid")));
            }
        }
        return result(0).put("netid", current).put("data", data);
    }

    /**
     * The devices of a network by kind; with an id, only that device.
     */
    private JSONObject devices(String network, String id) throws JSONException {
        JSONObject reply = result(0);
        String[][] kinds = {{"device", "devices"}, {"smartnode", "smartnodes"}, {"gateway", "gateways"}, {"vnode", "vnodes"}};
        for (String[] kind : kinds) {
            reply.put(kind[1], new JSONArray());
        }
        for (JSONObject dev : inNetwork(network)) {
            if (id != null && !id.equals(dev.optString("id"))) {
                continue;
            }
            for (String[] kind : kinds) {
                if (kind[0].equals(dev.optString("type", "device"))) {
                    reply.getJSONArray(kind[1]).put(dev);
                }
            }
        }
        return reply;
    }

    private JSONObject empty(int cmd) throws JSONException {
        return cmd == 5 ? result(0).put("netid", "").put("data", new JSONArray()) : result(0);
    }

    private JSONObject switchNetwork(String id) throws JSONException {
        served = serve(account.getString("account"));
        servedNow = true;
        if (!id.isEmpty()) {
            if (!contains(networkIds(), id) || network(id) == null) {
                return result(514);
            }
            netId = id;
            snid = "";
        }
        EVENTS.offer(new JSONObject().put("event", 3).put("message", result(0)).toString());
        EVENTS.offer(new JSONObject().put("event", 7).toString());
        return result(23);
    }

    private JSONObject options(JSONObject req) throws JSONException {
        int code = (account.optInt("vipFeature") & 1) != 0 ? 0 : 107;
        if (code == 0) {
            option.put("dlt", req.optBoolean("dlt")).put("algo_level", req.optInt("algo_level"))
                    .put("autologin", req.optBoolean("autologin"));
        }
        return result(0).put("dlt", code).put("algo_level", code).put("autologin", code);
    }

    /**
     * Selects the comma-separated smart nodes of the network; "" clears the selection.
     */
    private JSONObject selectSmartNodes(String network, String ids) throws JSONException {
        for (String id : ids.isEmpty() ? new String[0] : ids.split(",")) {
            JSONObject dev = device(id);
            if (dev == null || !contains(dev.optJSONArray("networks"), network)
                    || !"smartnode".equals(dev.optString("type"))) {
                return result(505);
            }
        }
        if (network.equals(netId)) {
            snid = ids;
        }
        return result(0);
    }

    private JSONObject routes() throws JSONException {
        JSONObject net = network(netId);
        JSONArray routes = new JSONArray();
        if (net != null) {
            int mask = ipToInt(net.optString("vmask"));
            routes.put(new JSONObject().put("net", intToIp(ipToInt(net.optString("vip")) & mask))
                    .put("mask", Integer.bitCount(mask)));
        }
        JSONArray subnets = new JSONArray();
        for (JSONObject dev : inNetwork(netId)) {
            JSONArray list = dev.optJSONArray("subnets");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject subnet = list.getJSONObject(i);
                subnets.put(new JSONObject().put("net", subnet.getString("net"))
                        .put("mask", Integer.bitCount(ipToInt(subnet.getString("mask")))));
            }
        }
        return result(0).put("routes", routes).put("subnets", subnets)
                .put("protect", new JSONObject().put("protect_socks", new JSONArray()));
    }

    /**
     * Commands about one device of the current network, named by id or virtual IP in "ip".
     */
    private JSONObject deviceCommand(int cmd, JSONObject req) throws JSONException, IOException {
        String ip = req.optString("ip");
        JSONObject dev = null;
        for (JSONObject candidate : inNetwork(netId)) {
            if (ip.equals(candidate.optString("id")) || dev == null && ip.equals(candidate.optString("vip"))) {
                dev = candidate;
            }
        }
        if (cmd == 18 && !req.optBoolean("start")) {
            return result(0);
        }
        if (dev == null) {
            return result(505);
        }
        boolean online = !"offline".equals(dev.optString("status"));
        JSONObject net = network(netId);
        int latency = net == null ? 0 : net.optInt("latency");
        switch (cmd) {
            case 17:
                return result(0).put("data", new JSONObject()
                        .put("duration", String.valueOf((System.currentTimeMillis() - loginAt) / 1000))
                        .put("remote_maint", dev.optBoolean("remoteMaint"))
                        .put("network_status", new JSONObject().put("rx_bytes", "0").put("rx_speed", "0")
                                .put("tx_bytes", "0").put("tx_speed", "0").put("dlt_rx_bytes", "0")
                                .put("dlt_rx_speed", "0").put("dlt_tx_bytes", "0").put("dlt_tx_speed", "0")
                                .put("latency", String.valueOf(latency)))
                        .put("new_version", dev.optString("newVersion"))
                        .put("status", online ? 0 : 1));
            case 18:
                try (Writer out = new FileWriter(req.getString("log_file"))) {
                    out.write("traceroute to " + dev.optString("name") + " (" + dev.optString("vip") + ")\n");
                    out.write(" 1  " + dev.optString("vip") + "  " + (online ? latency + " ms" : "*") + "\n");
                }
                return result(0);
            case 20:
                dev.put("autoConnect", req.optInt("rt_type") == 1);
                return result(0);
            case 23:
                if (dev.optString("newVersion").isEmpty()) {
                    return result(1);
                }
                return result(0).put("update_info", new JSONObject().put("version", dev.optString("version"))
                        .put("newVersion", dev.optString("newVersion")).toString());
            default:
                return result(online ? 0 : 108);
        }
    }

    private JSONObject discover() throws JSONException {
        JSONArray found = new JSONArray();
        JSONArray all = settings.getJSONArray("devices");
        for (int i = 0; i < all.length(); i++) {
            JSONObject dev = all.getJSONObject(i);
            if (dev.optBoolean("lan")) {
                found.put(new JSONObject().put("deviceId", dev.optString("id")).put("name", dev.optString("name"))
                        .put("device_ip", dev.optString("vip")).put("vip", dev.optString("vip"))
                        .put("ver", dev.optString("version")).put("deviceCode", dev.optInt("devClass"))
                        .put("status", "offline".equals(dev.optString("status")) ? 0 : 1));
            }
        }
        return result(0).put("devices", found);
    }

    /**
     * Another device's own view: its networks, its base info and devices, its smart node choice
     * and network switch.
     */
    private JSONObject remote(int cmd, JSONObject req) throws JSONException {
        if (status != 3) {
            return result(status == 0 ? 2022 : 1);
        }
        String ip = req.optString("device_ip");
        JSONObject dev = null;
        for (JSONObject candidate : inNetwork(netId)) {
            if (dev == null && (ip.equals(candidate.optString("vip")) || ip.equals(candidate.optString("id")))) {
                dev = candidate;
            }
        }
        if (dev == null) {
            return result(505);
        }
        JSONArray nets = dev.optJSONArray("networks");
        String current = dev.optString("current", nets.length() > 0 ? nets.getString(0) : "");
        switch (cmd) {
            case 5:
                return networks(nets, current);
            case 2:
                return result(0).put("account", dev.optString("owner")).put("userId", dev.optString("userid"))
                        .put("deviceName", dev.optString("name")).put("vip", dev.optString("vip"))
                        .put("information", new JSONObject().put("status", 3).put("netid", current)
                                .put("snid", dev.optString("snid")));
            case 6:
                return devices(current, null);
            case 12:
                JSONObject selected = selectSmartNodes(current, req.optString("id"));
                if (selected.getInt("result") == 0) {
                    dev.put("snid", req.optString("id"));
                }
                return selected;
            case 7:
                String id = req.optString("id");
                if (!id.isEmpty() && !contains(nets, id)) {
                    return result(514);
                }
                if (!id.isEmpty()) {
                    dev.put("current", id);
                }
                return result(23);
            default:
                return result(1);
        }
    }

    private static void changeState(int to, int reason) throws JSONException {
        JSONObject message = new JSONObject().put("from", status).put("to", to);
        if (reason != 0) {
            message.put("dr", reason);
        }
        status = to;
        EVENTS.offer(new JSONObject().put("event", 1).put("message", message).toString());
    }

    private static JSONObject network(String id) throws JSONException {
        JSONObject circle = find(served, "id", id);
        return circle != null ? circle : find(settings.getJSONArray("networks"), "id", id);
    }

    /** The ids of the account's networks: the circles the account server gave, else the settings'. */
    private static JSONArray networkIds() throws JSONException {
        if (served == null) {
            return account.getJSONArray("networks");
        }
        JSONArray ids = new JSONArray();
        for (int i = 0; i < served.length(); i++) {
            ids.put(served.getJSONObject(i).getString("id"));
        }
        return ids;
    }

    private static JSONObject device(String id) throws JSONException {
        return find(settings.getJSONArray("devices"), "id", id);
    }

    /**
     * The devices of a network; those of type "device" of a circle the account server gave are its, and in the
     * current circle the account's own that no circle holds.
     */
    private static List<JSONObject> inNetwork(String network) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONObject circle = find(served, "id", network);
        for (int i = 0; circle != null && i < circle.getJSONArray("devices").length(); i++) {
            list.add(circle.getJSONArray("devices").getJSONObject(i));
        }
        for (int i = 0; circle != null && network.equals(netId) && i < ownDevices.length(); i++) {
            list.add(ownDevices.getJSONObject(i));
        }
        JSONArray all = settings.getJSONArray("devices");
        for (int i = 0; i < all.length(); i++) {
            boolean own = circle == null || !"device".equals(all.getJSONObject(i).optString("type", "device"));
            if (own && contains(all.getJSONObject(i).optJSONArray("networks"), network)) {
                list.add(all.getJSONObject(i));
            }
        }
        return list;
    }

    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.getJSONObject(i).optString(key).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject result(int code) {
        try {
            return new JSONObject().put("result", code);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int ipToInt(String ip) {
        int value = 0;
        for (String part : ip.split("\\.")) {
            value = value << 8 | Integer.parseInt(part);
        }
        return value;
    }

    private static String intToIp(int value) {
        return (value >>> 24) + "." + (value >> 16 & 0xFF) + "." + (value >> 8 & 0xFF) + "." + (value & 0xFF);
    }
}
