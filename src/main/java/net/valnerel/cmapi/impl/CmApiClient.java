package net.valnerel.cmapi.impl;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.VpnService;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.gson.Gson;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.valnerel.cmapi.AppInfo;
import net.valnerel.cmapi.BaseInfo;
import net.valnerel.cmapi.CmApi;
import net.valnerel.cmapi.ConnectionService;
import net.valnerel.cmapi.CoreIo;
import net.valnerel.cmapi.Device;
import net.valnerel.cmapi.LanDevice;
import net.valnerel.cmapi.NodeDetail;
import net.valnerel.cmapi.Network2;
import net.valnerel.cmapi.PCLoginTokenBean;
import net.valnerel.cmapi.RealtimeInfo;
import net.valnerel.cmapi.SdkConfig;
import net.valnerel.cmapi.UpdateInfo;
import net.valnerel.cmapi.callback.EventAdapter;
import net.valnerel.cmapi.callback.LogSink;
import net.valnerel.cmapi.callback.MessageListener;
import net.valnerel.cmapi.callback.ReadyListener;
import net.valnerel.cmapi.callback.StateListener;
import net.valnerel.cmapi.callback.ValueCallback;
import net.valnerel.cmapi.global.SystemInformation;
import net.valnerel.cmapi.permission.PermissionCallback;
import net.valnerel.cmapi.permission.PermissionRequestActivity;
import net.valnerel.cmapi.permission.PhonePermissionChecker;
import net.valnerel.cmapi.permission.StoragePermissionChecker;
import net.valnerel.cmapi.receiver.NetworkBroadcastReceiver;
import net.valnerel.cmapi.token.TokenManager;
import net.valnerel.cmapi.util.ActivityTracker;
import net.valnerel.cmapi.util.IpUtils;
import net.valnerel.cmapi.util.LogUtils;
import net.valnerel.cmapi.util.RateLimiter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @brief: Implementation of CmApi interfaces
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class CmApiClient extends CmApi {
    /**
     * Lazy holder: the JVM initializes this nested class on the first getInstance call, so the
     * singleton is built once, at that moment, with no explicit locking.
     */
    private static class InstanceHolder {
        /**
         * 单例对象
         */
        private static final CmApiClient instance = new CmApiClient();
    }

    /**
     * Passed as the facility argument to the print methods, which do not use it, and also used as
     * the key for every reconnectThrottle reset and expiry check.
     */
    private static final String TAG = "{SDVN} CMAPI";

    /**
     * Sink for every log level; when it is null, the print methods drop the message silently.
     */
    private LogSink logger;
    /**
     * Application or caller context, set by init and optionally replaced by login2; used for
     * system services, preferences, permission requests and starting ConnectionService.
     */
    Context context;

    /**
     * Starts as a default SdkConfig(true) and is replaced by the saved config in init when one
     * loads; its offline, log-enabled, cache and secure flags steer most of the reconnect
     * decisions below.
     */
    @NonNull
    private SdkConfig config;
    /**
     * Stored by a successful init and reused by init2 to run init again with the same ids.
     */
    private String appId;
    private String partnerId;
    private String appName;
    /**
     * 每次初始化均会更新
     */
    private boolean initialized;

    /**
     * Created and registered in init; it reports to networkListener, and updateNetworkInfo asks it
     * to refresh when no network is known to be available.
     */
    private NetworkBroadcastReceiver networkReceiver;
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * 连接状态回调
     */
    ValueCallback loginListener;
    /**
     * Subnet routes from the core's "subnets" array, rebuilt on each loadRoutes call; null until
     * the first load, which getSubnets triggers on demand.
     */
    private List<Route> subnets;
    /**
     * Socket descriptors from "protect" / "protect_socks", reset on each loadRoutes and handed to
     * TunnelConfig as they stand.
     */
    private List<Integer> protectSocks;
    /**
     * Session snapshot parsed from the cmd 2 reply by refreshBaseInfo. A refresh replaces the
     * whole object, while state events, updateOption and selectSmartNode change single fields in
     * place.
     */
    private BaseInfo baseInfo;
    /**
     * Only channel to the core for commands, events and logs; readEvents recreates it when it is
     * null.
     */
    CoreIo coreIo;
    /**
     * Last core state taken from the "to" field of a state event: 3 means connected for
     * isConnected, 4 or anything below 2 counts as disconnected.
     */
    private int status;
    /**
     * Live status handed to observers by the poll task. Main-thread message 2 sets its status to
     * 200, which isTunnelEstablished reads as an established tunnel; onDisconnected replaces it
     * with a fresh object that keeps only the status.
     */
    private RealtimeInfo tunnelStatus;
    /**
     * 是否已经准备好
     */
    private boolean tunnelReady;

    /**
     * 状态监听器,用于监听Tunnel状态变更
     */
    private WeakHashMap<StateListener, Integer> listeners;

    /**
     * Handler of the running connection service, set by main-thread message 1002 and cleared by
     * 1003. While it is null, startConnectionService starts the service instead of sending a
     * restart message, and every send helper returns false.
     */
    private Handler connectionHandler;
    /**
     * Created lazily by postBackground together with backgroundThread and dropped by
     * stopBackgroundThread.
     */
    private Handler backgroundHandler;
    private HandlerThread backgroundThread;
    /**
     * Every listener and observer callback of the state and device events, and the poll task, runs
     * on this handler.
     */
    private Handler mainHandler;//主线程

    /**
     * 需要向java层传递的消息监听器
     */
    private WeakHashMap<MessageListener, Integer> messageListeners;

    /**
     * 连接失败重试次数
     */
    private int failCount;

    /**
     * Set by stop and cleared by doLogin; while set, startConnectionService and sendRestartMessage
     * do nothing, which keeps a stopped session from being brought back by events.
     */
    private boolean stopped;
    /**
     * Set by main-thread message 9 when logging is enabled and cleared by the poll task once
     * revokeCountdown has run out and no VPN network is active; while set, doLogin answers 2020
     * without contacting the core.
     */
    private boolean revoked;
    /**
     * Set 4.5 s after a login success in offline mode and cleared on states 8 and 9 and on every
     * login success; in offline mode, route-change events restart the tunnel only while it is set.
     */
    private boolean reconnecting;

    /**
     * Delay in milliseconds between poll task runs; at the default value of 1000, revokeCountdown
     * counts seconds.
     */
    private int pollIntervalMs = 1000;

    /**
     * Poll ticks that must pass after message 9 before revoked may be cleared; message 9 sets it
     * to 5.
     */
    private int revokeCountdown;

    /**
     * 网络切换回调
     */
    private ValueCallback switchListener;

    /**
     * Sent as "as_host" in the login request when it is non-empty; set only through setAsHost.
     */
    private String defaultServer;

    /**
     * Zero-length arrays used only as monitors; this one guards the listeners map.
     */
    private final byte[] listenerLock = new byte[0];
    /**
     * Guards messageListeners while the event handler copies its keys.
     */
    private final byte[] messageLock = new byte[0];
    /**
     * Guards the observers list, and the revoked flag where message 9 and the poll task change it
     * together with observer calls.
     */
    private final byte[] observerLock = new byte[0];
    /**
     * Held in onLoginSuccess while loginListener is cleared and the connection service is started
     * or scheduled.
     */
    private final byte[] stateLock = new byte[0];

    /**
     * Created and started by the background task of init, started again by the poll task when not
     * alive, interrupted and dropped by destroy.
     */
    private EventReaderThread eventReader = null;
    private EventHandlerThread eventHandler = null;
    /**
     * Both log threads are created, started and interrupted only by manageLogThreads, according to
     * the configured log level.
     */
    private Thread logReader = null;
    private Thread logWriter = null;
    /** The poll task the constructor posts; init posts it again after destroy removed it. */
    private Runnable pollTask = null;

    /**
     * Registered on the "sdvn" preferences by init's background task and unregistered in destroy;
     * it acts only on key config_b_inet_auto_block.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener prefsListener;

    /**
     * Returns the one shared client; the constructor is private, so this is the only way to obtain
     * it.
     */
    public static CmApiClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Set by cancelLogin. A login success that arrives while it is set stops the session instead,
     * and a disconnect reason from a state event is not stored while it is set.
     */
    private boolean cancelRequested;
    /**
     * Built with a window of 3 minutes and keyed by TAG; states 3, 4 and 5 reset it, and in state
     * 9 its expiry is one of the conditions for cancelling a background login.
     */
    private final RateLimiter<Object> reconnectThrottle = new RateLimiter<>(3, TimeUnit.MINUTES);
    /**
     * Restarts already tried after main-thread message 3; reset to 0 when the tunnel comes up
     * (message 2) and on state 4.
     */
    private int retryCount;

    /**
     * Builds the main-thread message handler and posts the first poll run at once, so log threads
     * follow the configured level even before init.
     */
    @SuppressLint("HandlerLeak")
    private CmApiClient() {
        this.initialized = false;
        this.revoked = false;
        this.status = 0;
        this.stopped = false;
        this.reconnecting = false;
        this.failCount = 0;
        this.retryCount = 0;
        // Default configuration used until init loads the saved one.
        this.config = new SdkConfig(true);

        this.coreIo = new CoreIo();
        this.tunnelStatus = new RealtimeInfo();
        // Main-thread dispatcher for messages other components send through getMainHandler; codes
        // not listed fall through to the default handling.
        this.mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                logDebug("handler what: " + msg.what);
                switch (msg.what) {
                    // Tunnel up: marks it ready, clears the restart counter, publishes status 200,
                    // tells listeners onConnecting and rebuilds the selected smart node list from
                    // the current devices.
                    case 2:
                        tunnelReady = true;
                        retryCount = 0;
                        if (tunnelStatus != null) {
                            tunnelStatus.setStatus(200);
                        }
                        notifyListenersSessionStarted();
                        updateSmartNodeList();
                        break;
                    // Tunnel down: only a 200 status is rolled back, to the core status held in
                    // status. In offline mode, unless stopped or in core state 4, the service is
                    // asked to restart at once.
                    case 1:
                        tunnelReady = false;
                        if (tunnelStatus != null && tunnelStatus.getStatus() == 200) {
                            tunnelStatus.setStatus(status);
                        }
                        if (config.isOffline() && !stopped && status != 4) {
                            sendRestartMessage();
                        }
                        break;
                    // Clears the connection handler, so later sends return false and
                    // startConnectionService starts the service anew.
                    case 1003:
                        clearConnectionHandler();
                        break;
                    // msg.obj must be a Handler; a different object makes the cast throw on the
                    // main thread.
                    case 1002:
                        setConnectionHandler((Handler) msg.obj);
                        break;
                    // Up to three delayed restarts, each 3 s later and only if the core state is
                    // still 3 then; after that the account of baseInfo is logged in again with cmd
                    // 22. Example: retryCount 0, 1 and 2 each schedule a restart check, and at 3
                    // the relogin runs instead.
                    case 3:
                        logInfo("retryCount: " + retryCount);
                        if (retryCount < 3) {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    logInfo("getCurrentStatus: " + tunnelStatus.getStatus());
                                    if (tunnelStatus != null && tunnelStatus.getStatus() == 3) {
                                        getInstance().logInfo("HC_CREATE_TUN_FAIL: " + retryCount);
                                        retryCount++;
                                        sendRestartMessage();
                                    }
                                }
                            }, 3000);
                        } else {
                            logInfo("disconnect retryCount: " + retryCount);
                            logInfo("relogin!!!!!!!!!!!!!!!! ");
                            tunnelReady = false;
                            relogin(baseInfo.getAccount());
                        }
                        break;
                    // Runs only with logging enabled: marks the session revoked for 5 poll ticks
                    // and tells observers onStateChange(true). A core still logging in (status 2)
                    // gets cancelLogin, any other state gets stop.
                    case 9:
                        if (config.isLogEnabled()) {
                            synchronized (observerLock) {
                                revokeCountdown = 5;
                                revoked = true;
                                EventAdapter[] observers = CmApiClient.this.observers.toArray(new EventAdapter[0]);
                                for (EventAdapter observer : observers) {
                                    if (null != observer) {
                                        observer.onStateChange(true);
                                    }
                                }
                            }
                            if (tunnelStatus.getStatus() == 2) {
                                cancelLogin();
                            } else {
                                stop();
                            }
                        }
                        break;
                }
                // Passes the message on to the base Handler after the switch, for every code.
                super.handleMessage(msg);
            }
        };

        // 定时任务
        mainHandler.post(pollTask = new Runnable() {
            @Override
            public void run() {
                // Poll task, run on the main thread every pollIntervalMs. It is posted from the
                // constructor and from a successful init, and re-posts itself at the end. destroy()
                // removes it together with every other main-handler callback.
                manageLogThreads();

                // SDK未初始化
                if (!initialized) {
                    // Returning here skips the re-post at the end, so before init the loop runs
                    // once and stops until a successful init posts pollTask again.
                    return;
                }

                // 启动事件读取线程
                if (eventReader != null && !eventReader.isAlive()) {
                    eventReader.start();
                }

                // 启动事件处理线程
                if (eventHandler != null && !eventHandler.isAlive()) {
                    eventHandler.start();
                }

                // 已经登录成功
                if (baseInfo != null && baseInfo.getStatus() == 3) {
                    refreshStatus();

                    if (observers.size() > 0) {
                        synchronized (observerLock) {
                            EventAdapter[] observers = CmApiClient.this.observers.toArray(new EventAdapter[0]);
                            for (EventAdapter observer : observers) {
                                if (null != observer) {
                                    // 实时状态回调
                                    observer.onCallback(tunnelStatus);
                                }
                            }
                        }
                    }
                }

                // Revoke handling: after message 9 sets the countdown to 5, five ticks bring it to
                // 0, and from the sixth tick on, revoked is cleared and observers get
                // onStateChange(false) as soon as no VPN network is active.
                if (config.isLogEnabled()) {
                    if (revokeCountdown <= 0) {
                        if (!isVpnNetworkActive() && revoked) {
                            logInfo("Revoke: false");
                            synchronized (observerLock) {
                                revoked = false;
                                EventAdapter[] observers = CmApiClient.this.observers.toArray(new EventAdapter[0]);
                                for (EventAdapter observer : observers) {
                                    if (null != observer) {
                                        observer.onStateChange(false);
                                    }
                                }
                            }
                        }
                    } else {
                        revokeCountdown--;
                    }
                }

                // 定时任务,持续运行
                mainHandler.postDelayed(this, pollIntervalMs);
            }
        });

        // Initialize listeners
        prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences p, String key) {
                switch (key) {
                    case "config_b_inet_auto_block":
                        // A missing preference value reads as false, which turns offline mode off.
                        config.setOffline(p.getBoolean(key, false));
                        sendRestartMessage();
                        break;
                }
            }
        };
    }

    private void setConnectionHandler(Handler handler) {
        connectionHandler = handler;
    }

    private void clearConnectionHandler() {
        connectionHandler = null;
    }

    /**
     * Creates the "CMAPIBackground" thread and its Handler on first use or after
     * stopBackgroundThread, then posts with the given delay in milliseconds; tasks run one after
     * another on that thread.
     */
    private void postBackground(Runnable runnable, long delay) {
        if (backgroundHandler == null) {
            stopBackgroundThread();
            backgroundThread = new HandlerThread("CMAPIBackground");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
        backgroundHandler.postDelayed(runnable, delay);
    }

    /**
     * Runs the command on the background thread as soon as possible; init uses it so the base info
     * refresh and the thread start do not block the caller.
     */
    void postTask(Runnable command) {
        postBackground(command, 0L);
    }

    /**
     * 设置网络连接方式
     */
    @Override
    public int setMode(boolean dlt) {
        if (hasVipFeature()) {
            BaseInfo.Option option = getBaseInfo().getOption();
            if (option != null) {
                BaseInfo.Option o = option.copy();
                o.dlt = dlt;
                return updateOption(o).getDlt();
            }
        }
        return -1;
    }

    /**
     * Same path as setMode for algo_level: copy the options, change one field, send all of them
     * with cmd 9 and return the core's code for algo_level, or -1 without the VIP feature or
     * options.
     */
    @Override
    public int setAlgoLevel(int algo_level) {
        if (hasVipFeature()) {
            BaseInfo.Option option = getBaseInfo().getOption();
            if (option != null) {
                BaseInfo.Option o = option.copy();
                o.algo_level = algo_level;
                return updateOption(o).getAlgo_level();
            }
        }
        return -1;
    }

    @NonNull
    public BaseInfo.OptionResult updateOption(BaseInfo.Option option) {
        BaseInfo.OptionResult optionResult = new BaseInfo.OptionResult();
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 9);
            object.put("autologin", option.autologin);
            object.put("dlt", option.dlt);
            object.put("algo_level", option.algo_level);

            String json = coreIo.invoke(object.toString());
            JSONObject response = (JSONObject) new JSONTokener(json).nextValue();
            optionResult.setAlgo_level(response.getInt("algo_level"));
            optionResult.setDlt(response.getInt("dlt"));
            optionResult.setAutologin(response.getInt("autologin"));
            if (optionResult.getDlt() == 0) {
                baseInfo.getOption().dlt = option.dlt;
            }
            if (optionResult.getAlgo_level() == 0) {
                baseInfo.getOption().algo_level = option.algo_level;
            }
            if (optionResult.getAutologin() == 0) {
                baseInfo.getOption().autologin = option.autologin;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return optionResult;
    }

    @NonNull
    private List<Route> collectRoutes() {
        Set<Route> set = new HashSet<>();

        // loadRoutes refills subnets as it goes, so the getSubnets calls below reuse this same
        // reply instead of asking the core again.
        List<Route> routes = loadRoutes();
        String message;
        if (config.isAutoReconnect()
                && routes.size() == 1
                && "0.0.0.0".equals(routes.get(0).address)) {
            set.addAll(getSubnets());
            message = "used subnets!";
        } else {
            set.addAll(routes);
            set.addAll(getSubnets());
            message = "used routes!";
        }
        logDebug(message);

        if (config.isOffline()) {
            set.add(new Route("0.0.0.0", 0));
        }
        return new ArrayList<>(set);
    }

    // 停止连接
    @Override
    public void stop() {
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 8);

            String rsp = coreIo.invoke(object.toString());
            logDebug("cmd disconnect :" + rsp);

            sendResetMessage();
            stopped = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private List<Route> loadRoutes() {
        List<Route> routes = new ArrayList<>();
        subnets = new ArrayList<>();
        protectSocks = new ArrayList<>();

        try {
            JSONObject req = new JSONObject();
            req.put("cmd", 14);

            String rsp = coreIo.invoke(req.toString());
            logDebug("routes_info: " + rsp);
            JSONObject object = (JSONObject) new JSONTokener(rsp).nextValue();
            // A missing or null key leaves the matching list empty; each entry must carry "net"
            // and "mask", or the parse stops there.
            if (object.has("routes") && !object.isNull("routes")) {
                JSONArray array = object.getJSONArray("routes");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject route = array.getJSONObject(i);
                    routes.add(new Route(route.getString("net"), route.getInt("mask")));
                }
            }
            if (object.has("subnets") && !object.isNull("subnets")) {
                JSONArray array = object.getJSONArray("subnets");
                array.length();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject subnetJson = array.getJSONObject(i);
                    Route route = new Route(subnetJson.getString("net"), subnetJson.getInt("mask"));
                    subnets.add(route);
                }
            }
            if (object.has("protect") && !object.isNull("protect")) {
                JSONObject protectJson = object.getJSONObject("protect");
                if (protectJson.has("protect_socks") && !protectJson.isNull("protect_socks")) {
                    JSONArray array = protectJson.getJSONArray("protect_socks");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject protectSock = array.getJSONObject(i);
                        protectSocks.add(protectSock.getInt("protect_sock"));
                    }
                }
            }
            if (object.has("conflict_routes") && !object.isNull("conflict_routes")) {
                object.getJSONArray("conflict_routes").length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return routes;
    }

    /**
     * Loads routes only the first time; since loadRoutes assigns subnets before any parsing, a
     * failed load still leaves an empty list rather than null.
     */
    private List<Route> getSubnets() {
        if (null == subnets) {
            loadRoutes();
        }
        logDebug("subnets: " + subnets.toString());
        return subnets;
    }

    /**
     * Checks state, builds the cmd 4 login request and hands it to the permission flow; the
     * outcome reaches callback through handleLoginResult, state events or permission failures.
     */
    private void doLogin(String account, String password, String thirdCode, String authData,
                         boolean hashedPassword, int auxAuthMode, String auxAuthValue,
                         int auth_method, ValueCallback callback) {
        // With a callback, answers 2022 before init and -1 when the core is already connected,
        // without contacting it.
        if ((!initialized && callback != null) || (isConnected() && callback != null)) {
            callback.onValue(initialized ? -1 : 2022);

            return;
        }

        // Clears a pending cancel and the stopped flag so this login may start the connection
        // service again.
        this.cancelRequested = false;
        this.stopped = false;
        // In offline mode, with VPN consent already given, the connection service starts before
        // the login request is sent.
        if (config.isOffline() && isVpnPrepared(context)) {
            startConnectionService();
        }

        // Caps the failure count: any value above 3 falls back to 2, so a new login starts close
        // to the threshold rather than far above it.
        if (failCount > 3) {
            failCount = 2;
        }
        // Either an account or a third-party code is required; thirdCode alone is enough.
        if (isEmpty(account) && isEmpty(thirdCode)) {
            throw new IllegalArgumentException("The method login() parameter: 'account' cannot be null.");
        }
        if (callback == null) {
            throw new IllegalArgumentException("The method login() parameter: 'listener' cannot be null.");
        }

        // With logging enabled, a revoked session or any active VPN network blocks the login:
        // observers get onStateChange(true) and the callback gets 2020.
        if ((this.revoked || isVpnNetworkActive()) && config.isLogEnabled()) {
            synchronized (this.observerLock) {
                EventAdapter[] observers = this.observers.toArray(new EventAdapter[0]);
                for (EventAdapter observer : observers) {
                    if (null != observer) {
                        observer.onStateChange(true);
                    }
                }
            }
            callback.onValue(2020);
            return;
        }

        // Kept until a login success or state 4 clears it; permission results, VPN consent
        // failures and login replies are reported through it.
        this.loginListener = callback;

        try {
            JSONObject req = new JSONObject();
            req.put("cmd", 4);

            // Device serial from the stored UUID, added only when non-empty; LoginTask adds it
            // again just before sending.
            String sn = SystemInformation.loadUUID(this.context);
            if (!TextUtils.isEmpty(sn)) {
                req.put("device_sn", sn);
            }

            // A third-party code replaces account and password; otherwise authData, when present,
            // is sent instead of the password. Example: login2 passes the token as authData, so
            // the request carries account=uid and auth_data=token with no password field.
            if (TextUtils.isEmpty(thirdCode)) {
                req.put("account", account);
                if (TextUtils.isEmpty(authData)) {
                    req.put("password", password);
                } else {
                    req.put("auth_data", authData);
                }

            } else {
                req.put("third_code", thirdCode);
            }
            req.put("hashed_password", hashedPassword);
            req.put("auxAuthMode", auxAuthMode);
            req.put("auxAuthValue", auxAuthValue);
            req.put("auth_method", auth_method);
            if (!TextUtils.isEmpty(defaultServer)) {
                req.put("as_host", defaultServer);
            }

            // Runs synchronously; an exception thrown inside the permission flow or while sending
            // lands in the catch below.
            checkPermissionsAndLogin(req);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onValue(2017);
        }
    }

    /**
     * Chooses a permission path by API level: 30 and up log in directly, 29 checks storage, 26 to
     * 28 check phone state, 25 and below log in directly. Each path ends in LoginTask, which still
     * checks VPN consent before sending.
     */
    private void checkPermissionsAndLogin(JSONObject loginRequestJson) {
        PhonePermissionChecker phoneChecker = new PhonePermissionChecker(context);

        final StoragePermissionChecker storageChecker = new StoragePermissionChecker(context);

        Runnable loginTask = new LoginTask(this, loginRequestJson);

        // 请求读取手机状态权限
        final Runnable requestPhoneState = new Runnable() {
            @Override
            public void run() {
                PermissionRequestActivity.setCallback(new PermissionCallback() {

                    @Override
                    public boolean onResult(int requestCode, int resultCode, Intent data) {
                        try {
                            logDebug("sdvn-login -->permissionReadPhoneStateCheck -result");
                            // Logs in once phone state access is granted; a denial or an exception
                            // while checking reports 2021 through loginListener.
                            if (phoneChecker.hasPhoneStatePermission()) {
                                loginTask.run();
                                return false;
                            }
                            // 通知拒绝
                            notifyPermissionDenied();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            notifyPermissionDenied();
                        }
                        return true;
                    }
                });
                PermissionRequestActivity.startPermissionRequest(context, "android.permission.READ_PHONE_STATE");
            }

        };

        // 请求读写权限
        final Runnable requestStorage = new Runnable() {
            @Override
            public void run() {
                PermissionRequestActivity.setCallback(new PermissionCallback() {

                    @Override
                    public boolean onResult(int requestCode, int resultCode, Intent data) {
                        try {
                            logDebug("sdvn-login -->permissionWriteExtStorageCheck -result");
                            if (storageChecker.hasStoragePermission()) {
                                loginTask.run();
                                return false;
                            }
                            loginTask.run();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            loginTask.run();
                        }
                        return true;
                    }
                });
                PermissionRequestActivity.startPermissionRequest(context, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        };

        // 权限检查流程
        if (Build.VERSION.SDK_INT >= 30) {
            // 直接请求登录
            loginTask.run();
            logDebug("sdvn-login -->permissionWriteExtStorageCheck -30");
        } else if (Build.VERSION.SDK_INT >= 29) {
            // API 29: a missing storage grant, or a check that throws, leads to the storage
            // request; a present grant goes straight to login.
            logDebug("sdvn-login -->permissionWriteExtStorageCheck -1");
            try {
                if ((!storageChecker.hasStoragePermission())) {
                    requestStorage.run();
                } else {
                    loginTask.run();
                }
            } catch (Throwable throwable) {
                requestStorage.run();
            }
        } else if (Build.VERSION.SDK_INT > 25) {
            // API 26 to 28: the phone state permission is required; a missing grant or a failed
            // check opens the request instead of logging in.
            try {
                if (!phoneChecker.hasPhoneStatePermission()) {
                    logDebug("sdvn-login -->permissionReadPhoneStateCheck -1");
                    requestPhoneState.run();
                } else {
                    logDebug("sdvn-login -->vpnCheck -1");
                    loginTask.run();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                requestPhoneState.run();
            }
        } else {
            // API 25 and below log in without any runtime permission request.
            logDebug("sdvn-login -->vpnCheck -1");
            loginTask.run();
        }
    }

    /**
     * Pushes the current DNS servers and network type to the core with cmd 27; with no network
     * available it only asks the receiver to refresh and returns.
     */
    private void updateNetworkInfo() {
        if (!networkAvailable) {
            networkReceiver.refresh(context);
            return;
        }
        String netlist = SystemInformation.getDns(context);
        String[] dnslist = netlist.split(",");
        StringBuilder tondnslist = new StringBuilder();
        boolean netChanged = false;
        for (String s : dnslist) {
            if ((baseInfo == null || baseInfo.getGateway() == null || baseInfo.getGateway().vip == null
                    || !baseInfo.getGateway().vip.equals(s)) && !"0.0.0.0".equals(s)) {
                if (tondnslist.length() != 0) {
                    if (!tondnslist.toString().endsWith(",")) {
                        tondnslist.append(",");
                    }
                }
                tondnslist.append(s);
            }
        }

        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 27);
            // When nothing is left, a fixed list of three resolvers is sent so the core always
            // receives at least one DNS entry.
            if (TextUtils.isEmpty(tondnslist)) {
                tondnslist.append("180.76.76.76" + "," +
                        "8.8.8.8" + "," +
                        "114.114.114.114");
            }
            object.put("dns", tondnslist.toString());
            // lastDns stores the network name seen at the previous report. Example: first report
            // with lastNetworkName "A" gives net_changed false and lastDns "A"; a later name "B"
            // gives net_changed true and lastDns "B".
            if (!TextUtils.isEmpty(lastDns) && !TextUtils.isEmpty(lastNetworkName) && !lastDns.equals(lastNetworkName)) {
                netChanged = true;
            }
            if (netChanged || (TextUtils.isEmpty(lastDns) && !TextUtils.isEmpty(lastNetworkName))) {
                lastDns = lastNetworkName;
            }
            object.put("net_changed", netChanged);
            // Every network that is not Wi-Fi is reported as "4g".
            object.put("net_type", wifiNetwork ? "wifi" : "4g");
            object.put("real_default_gw", SystemInformation.getRealDefaultGW(context));
            object.put("net_mask", SystemInformation.getNetMask(context));

            String result = coreIo.invoke(object.toString());
            logInfo("setNetworkInfo net_changed: " + netChanged);
            logDebug("network info -->" + object.toString());
            logDebug("invoke info -->" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * VpnService.prepare returns null once this app already holds VPN consent, so true means a
     * tunnel can start without asking; a null context gives false.
     */
    final boolean isVpnPrepared(Context ctx) {
        return ctx != null && VpnService.prepare(ctx) == null;
    }

    @SuppressLint("WifiManagerPotentialLeak")
    private String getBroadcastIp(Context context) {
        String broadcastIp = "";
        try {
            broadcastIp = InetAddress.getByName("255.255.255.255").getHostAddress();

            WifiManager wifiManager = (WifiManager) (Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                    ? context.getApplicationContext()
                    : context).getSystemService(Context.WIFI_SERVICE);

            DhcpInfo dhcpInfo = wifiManager != null ? wifiManager.getDhcpInfo() : null;

            if (dhcpInfo == null) {
                return broadcastIp;
            }

            int ipAddress = dhcpInfo.ipAddress;
            int mask = dhcpInfo.netmask;

            int broadcast = (ipAddress & mask) | (~mask);
            byte[] quads = new byte[4];

            for (int k = 0; k < 4; k++) {
                quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
            }

            InetAddress address = InetAddress.getByAddress(quads);
            broadcastIp = address.getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return broadcastIp;
    }

    /**
     * Does nothing when stopped. Without a known service handler it starts ConnectionService, as a
     * foreground service on API 26 and up; with one, it asks the running service to restart
     * instead.
     */
    private void startConnectionService() {
        if (stopped) {
            return;
        }
        if ((connectionHandler == null)) {
            Intent intent = new Intent(context, ConnectionService.class);
            if (Build.VERSION.SDK_INT >= 26) {
                this.context.startForegroundService(intent);
            } else {
                this.context.startService(intent);
            }
        } else {
            sendRestartMessage();
        }

    }

    /**
     * Restart request to the running service: message 4, or 1 on API 19. Returns false when
     * stopped or no handler is known.
     */
    private boolean sendRestartMessage() {
        if (stopped) {
            return false;
        }
        if (connectionHandler != null) {
            if (Build.VERSION.SDK_INT == 19) {
                connectionHandler.sendEmptyMessage(1);
            } else {
                connectionHandler.sendEmptyMessage(4);
            }
            return true;
        }
        return false;
    }

    /**
     * Sends message 1 to the service; unlike the restart, this is sent even when stopped.
     */
    private boolean sendDisconnectMessage() {
        if (connectionHandler != null) {
            connectionHandler.sendEmptyMessage(1);
            return true;
        }
        return false;
    }

    /**
     * Sends message 0 to the service when it is known; stop and destroy use it.
     */
    public boolean sendResetMessage() {
        if (connectionHandler != null) {
            connectionHandler.sendEmptyMessage(0);
            return true;
        }
        return false;
    }

    /**
     * Clears a pending cancel, replaces tunnelStatus with a fresh object keeping only the old
     * status (so latency, network and smart node data are dropped), refreshes base info and
     * reports its disconnect reason to every listener. Listener keys are copied under the lock and
     * called outside it, so a listener may add or remove listeners while being called.
     */
    private void onDisconnected() {
        cancelRequested = false;
        RealtimeInfo oldRtInfo = tunnelStatus;
        if (oldRtInfo != null) {
            int oldStatus = oldRtInfo.getStatus();
            tunnelStatus = new RealtimeInfo();
            tunnelStatus.setStatus(oldStatus);
        }

        refreshBaseInfo();

        if (listeners != null) {
            Set<StateListener> ls;
            synchronized (listenerLock) {
                ls = new HashSet<>(listeners.keySet());
            }
            for (StateListener l : ls) {
                if (l != null) {
                    l.onStateChanged(baseInfo.getDisconnectReason());
                }
            }
        }
    }

    /**
     * Reached from a 0 login reply and from a state change to 3, so it may run twice for one
     * login. A pending cancel turns it into stop; otherwise base info, networks and devices are
     * refreshed before ReadyListeners hear onConnected.
     */
    private void onLoginSuccess() {
        reconnecting = false;
        if (cancelRequested) {
            cancelRequested = false;
            this.stop();
            return;
        }
        refreshBaseInfo();
        refreshNetworks();

        if (listeners != null) {
            Set<StateListener> ls;
            synchronized (listenerLock) {
                ls = new HashSet<>(listeners.keySet());
            }
            for (StateListener l : ls) {
                if (l != null) {
                    if (l instanceof ReadyListener) {
                        ((ReadyListener) l).onConnected();
                    }
                }
            }
        }

        synchronized (stateLock) {
            loginListener = null;
            // Offline mode waits 4.5 s and sets reconnecting before starting the service;
            // otherwise the service starts at once. Either way the login callback is released
            // first.
            if (config.isOffline()) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reconnecting = true;
                        startConnectionService();
                    }
                }, 4500);
            } else {
                startConnectionService();
            }
        }
    }

    @Override
    public BaseInfo getBaseInfo() {
        if (baseInfo == null) {
            refreshBaseInfo();
        }
        return baseInfo;
    }

    @Override
    public void destroy() {
        initialized = false;
        onDisconnected();
        stopBackgroundThread();

        this.stop();
        sendDisconnectMessage();

        ActivityTracker.getInstance().unregister();
        if (context != null) {
            SharedPreferences preferences = getPreferences(context);
            preferences.unregisterOnSharedPreferenceChangeListener(prefsListener);
            this.config.saveConfig(context);
        }

        if (networkReceiver != null && context != null) {
            networkReceiver.removeListener(networkListener);
            networkReceiver.unregister(context);
        }

        sendResetMessage();
        // Removes every pending main-thread task, including the poll chain and queued listener
        // calls; init posts the poll task again.
        mainHandler.removeCallbacksAndMessages(null);
        // 停止事件读写线程
        if (null != eventReader && eventReader.isAlive()) {
            eventReader.interrupt();
            eventReader = null;
        }

        if (null != eventHandler && eventHandler.isAlive()) {
            eventHandler.interrupt();
            eventHandler = null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (null != networkCallback) {
                ConnectivityManager manager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (null != manager) {
                    manager.unregisterNetworkCallback(networkCallback);
                }
            }
        }
    }

    /**
     * quitSafely lets messages already due run and drops delayed ones; both fields are cleared so
     * the next postBackground creates a fresh thread.
     */
    private void stopBackgroundThread() {
        try {
            if (backgroundThread != null) {
                backgroundThread.quitSafely();
                backgroundThread = null;
                backgroundHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeListener(StateListener listener) {
        if (listeners == null || listener == null) {
            return;
        }
        synchronized (listenerLock) {
            listeners.remove(listener);
        }
    }

    @Override
    public void addListener(StateListener listener) {
        if (listeners == null) {
            listeners = new WeakHashMap<>();
        }
        synchronized (listenerLock) {
            if (listeners.containsKey(listener)) {
                return;
            }
            listeners.put(listener, 0);
        }
    }

    @Nullable
    public TunnelConfig buildTunnelConfig() {
        BaseInfo info = null;
        TunnelConfig config = null;
        if (baseInfo != null && baseInfo.getStatus() == 3) {
            info = getBaseInfo();
            config = new TunnelConfig();
            if (Objects.equals(info.getVip(), "0.0.0.0")) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tunnelStatus != null && tunnelStatus.getStatus() == 3) {
                            sendRestartMessage();
                        }
                    }
                }, 500);
                return null;
            }
            config.setVip(info.getVip());

            config.setRoutes(collectRoutes());
            config.setProtectSocks(protectSocks);
            config.setGatewayVip(info.getGateway().vip);

            config.setEnabled(this.config.isEnabled());
            config.setSessionName(this.appName);

            config.setPrefixLength(IpUtils.netmaskToPrefix(info.getVmask()));

            BaseInfo.Tunnel tunnel = info.getTunnel();
            // MTU is 1380 unless the base info tunnel reports a non-zero value.
            int mtu = 1380;
            if (tunnel != null) {
                if (0 != tunnel.mtu) {
                    mtu = tunnel.mtu;
                }
            }
            config.setMtu(mtu);

            config.setOffline(this.config.isOffline());

            logDebug(config.toString());
        }
        return config;
    }

    /**
     * Handles the synchronous login reply: 0 runs onLoginSuccess, 23 leaves loginListener set so a
     * later state event can report, any other code goes to the callback, and an unparsable reply
     * gives 40001.
     */
    final void handleLoginResult(String json) {
        try {
            JSONObject object = (JSONObject) new JSONTokener(json).nextValue();
            int result = object.getInt("result");

            if (result == 0) {
                onLoginSuccess();
            } else if (result != 23) {
                if (loginListener != null) {
                    loginListener.onValue(result);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (loginListener != null) {
                loginListener.onValue(40001);
            }
        }
    }

    @Override
    public boolean stopTraceroute() {
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 18);
            object.put("start", false);

            String json = coreIo.invoke(object.toString());
            JSONObject response = (JSONObject) new JSONTokener(json).nextValue();
            int result = response.getInt("result");
            if (result == 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean removeSmartNode(String snid) {
        return selectSmartNode(getBaseInfo().removeAndGetNewSn(snid));
    }

    @Override
    public boolean clearSmartNode() {
        return selectSmartNode("");
    }

    @Override
    public boolean isConnected() {
        return status == 3;
    }

    @Override
    public boolean isDisconnected() {
        return status == 4
                || status < 2;
    }

    @Override
    public boolean isTunnelEstablished() {
        return tunnelStatus != null && tunnelStatus.getStatus() == 200;
    }

    @Override
    public boolean startTraceroute(String snid, String traceroute_file) {
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 18);
            object.put("start", true);
            object.put("ip", snid);
            object.put("log_file", traceroute_file);

            String json = coreIo.invoke(object.toString());
            JSONObject response = (JSONObject) new JSONTokener(json).nextValue();
            int result = response.getInt("result");
            if (result == 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Nullable
    @Override
    public UpdateInfo getUpdateInfo(String snid) {
        UpdateInfo updateInfo = new UpdateInfo();
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 23);
            object.put("ip", snid);
            object.put("need_sync", false);

            String rsp = coreIo.invoke(object.toString());
            logDebug("cmd 23 -> " + rsp);
            JSONObject response = (JSONObject) new JSONTokener(rsp).nextValue();
            int result = response.getInt("result");
            if (result == 0) {
                String json = response.getString("update_info");
                updateInfo = new Gson().fromJson(json, UpdateInfo.class);
                logDebug("cmd 23 ->  updateInfo1 " + updateInfo.toString());
            }
            updateInfo.setResult(result);
        } catch (Exception e) {
            e.printStackTrace();
            updateInfo.setResult(40001);
        }
        logDebug("cmd 23 -> " + updateInfo.toString());
        return updateInfo;
    }

    @Nullable
    @Override
    public NodeDetail getNodeInfo(String snid) {
        NodeDetail nodeDetail = new NodeDetail();
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 17);
            object.put("ip", snid);

            String rsp = coreIo.invoke(object.toString());
            logDebug(rsp);
            JSONObject response = (JSONObject) new JSONTokener(rsp).nextValue();
            int result = response.getInt("result");
            if (result != 0) {
                return null;
            }

            if (response.has("data") && !response.isNull("data")) {
                JSONObject data = response.getJSONObject("data");
                if (data.has("duration")) {
                    nodeDetail.setDuration(data.getString("duration"));
                }
                if (data.has("remote_maint")) {
                    nodeDetail.setRemoteMaint(data.getBoolean("remote_maint"));
                }
                // When network_status is present, every one of its nine fields must exist, or the
                // whole call returns null.
                if (data.has("network_status") && !data.isNull("network_status")) {
                    JSONObject status = data.getJSONObject("network_status");
                    nodeDetail.setRxBytes(status.getString("rx_bytes"));
                    nodeDetail.setRxSpeed(status.getString("rx_speed"));
                    nodeDetail.setTxBytes(status.getString("tx_bytes"));
                    nodeDetail.setTxSpeed(status.getString("tx_speed"));
                    nodeDetail.setDltRxBytes(status.getString("dlt_rx_bytes"));
                    nodeDetail.setDltRxSpeed(status.getString("dlt_rx_speed"));
                    nodeDetail.setDltTxBytes(status.getString("dlt_tx_bytes"));
                    nodeDetail.setDltTxSpeed(status.getString("dlt_tx_speed"));
                    nodeDetail.setLatency(status.getString("latency"));
                }
                if (data.has("new_version")) {
                    nodeDetail.setNewVersion(data.getString("new_version"));
                }
                if (data.has("status")) {
                    nodeDetail.setStatus(data.getInt("status"));
                }
            }
        } catch (Exception e) {
            logInfo(e.getMessage());
            return null;
        }

        return nodeDetail;
    }

    @Override
    public boolean hasNetwork(String web_addr) {
        int result = 0;
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 15);
            object.put("acc", web_addr);

            String json = coreIo.invoke(object.toString());
            logDebug(json);
            JSONObject response = (JSONObject) new JSONTokener(json).nextValue();
            result = response.getInt("result");
            if (result == 0) {
                result = 1;
            } else {
                result = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }

        if (result == 0) {
            return false;
        }
        refreshBaseInfo();
        return true;
    }

    @Override
    public boolean selectSmartNode(String snId) {
        int result = -1;
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 12);
            object.put("id", snId);

            String json = coreIo.invoke(object.toString());
            JSONObject response = (JSONObject) new JSONTokener(json).nextValue();
            result = response.getInt("result");
            if (result == 0) {
                logDebug("Tunnel selectSmartNode!!!");
                baseInfo.getInformation().snid = snId;
                updateSmartNodeList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result == 0;
    }

    @Override
    public boolean setAutoConnect(String snId, boolean auto) {
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 20);
            object.put("ip", snId);
            object.put("rt_type", auto ? 1 : 0);

            String json = coreIo.invoke(object.toString());
            JSONObject response = (JSONObject) new JSONTokener(json).nextValue();
            int result = response.getInt("result");
            if (result == 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * With a smart node selected, keeps the listed devices that base info marks as selected,
     * otherwise clears the list; getDevices supplies types 1, 50 and 200 only.
     */
    private void updateSmartNodeList() {
        if (!TextUtils.isEmpty(baseInfo.getSnid())) {
            List<Device> smartNodeList = new ArrayList<>();
            List<Device> devices = getDevices();
            for (Device device : devices) {
                if (baseInfo.hadSelectedSn(device.getId())) {
                    smartNodeList.add(device);
                }
            }
            tunnelStatus.updateSmartNodes(smartNodeList);
        } else {
            tunnelStatus.updateSmartNodes(null);
        }
    }

    @Override
    public void subscribe(EventAdapter observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The method subscribe() parameter: 'observer' cannot be null.");
        }
        synchronized (this.observerLock) {
            if (!this.observers.contains(observer)) {
                this.observers.add(observer);
                observer.onStart();
                observer.onStop();
            }
        }
    }

    @Override
    public void unsubscribe(EventAdapter observer) {
        if (observer == null) {
            return;
        }
        synchronized (this.observerLock) {
            if (this.observers.contains(observer)) {
                this.observers.remove(observer);
            }
        }
    }

    @Override
    public void switchNetwork(String NetId, ValueCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("The method switchNetwork() parameter: 'listener' cannot be null.");
        }
        logDebug("try switch network ");
        if (NetId.equalsIgnoreCase(baseInfo.getNetid())) {
            NetId = "";
        }

        this.switchListener = callback;
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 7);
            object.put("id", NetId);

            String json = coreIo.invoke(object.toString());
            logDebug("revoke switch network: " + json);
            JSONObject response = (JSONObject) new JSONTokener(json).nextValue();
            int result = response.getInt("result");
            if (result != 0 && result != 23) {
                logDebug("switch network error!!! : " + result);
                if (callback != null) {
                    callback.onValue(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onValue(40001);
            }
        }
    }

    @Override
    public int getPing(String snId) {
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 21);
            object.put("ip", snId);
            object.put("need_sync", false);

            String json = coreIo.invoke(object.toString());
            logDebug("cmd:21 " + json);
            JSONObject response = (JSONObject) new JSONTokener(json).nextValue();
            return response.getInt("result");
        } catch (Exception e) {
            e.printStackTrace();
            return 40001;
        }
    }

    @Override
    public int getDeviceStatus(String snId) {
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 19);
            object.put("ip", snId);

            String json = coreIo.invoke(object.toString());
            JSONObject response = (JSONObject) new JSONTokener(json).nextValue();
            return response.getInt("result");
        } catch (Exception e) {
            e.printStackTrace();
            return 40001;
        }
    }

    @Override
    public void cancelLogin() {
        if (status == 2
                || status == 9) {
            cancelRequested = true;
            try {
                JSONObject object = new JSONObject();
                object.put("cmd", 3);
                String json = coreIo.invoke(object.toString());
                logDebug("cmd UC_CANCEL_LOGON  : result "
                        + json);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    @Override
    public void setAsHost(String server) {
        this.defaultServer = server;
    }

    /**
     * Sends cmd 22, with the account only when non-empty.
     */
    public void relogin(String account) {
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 22);
            if (!isEmpty(account)) {
                object.put("account", account);
            }
            String result = coreIo.invoke(object.toString());
            logDebug("cmd UC_USER_RELOGIN  : result " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDeviceEnabled(String snId, boolean enabled) {
        if (context == null) {
            throw new IllegalStateException("pls init!!!");
        }
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(snId, enabled);
        editor.apply();
    }

    /**
     * Rebuilt by refreshNetworks; getNetworks hands out a copy.
     */
    private List<Network2> networks = new ArrayList<>();
    /**
     * Copy-on-write, so loops iterate a snapshot and a removal inside the loop, as in event 2 and
     * removeDevice, does not throw ConcurrentModificationException.
     */
    private List<Device> devices = new CopyOnWriteArrayList<>();//线程安全
    /**
     * Read and changed under observerLock; callers copy it to an array before calling observers.
     */
    private List<EventAdapter> observers = new ArrayList<>();
    private InfoParser infoParser = new InfoParser();
    /**
     * Name last reported by networkListener; updateNetworkInfo compares it with lastDns to set
     * net_changed.
     */
    private String lastNetworkName = "";
    private String lastDns = "";
    /**
     * Set by networkListener; while false, updateNetworkInfo only refreshes the receiver.
     */
    private boolean networkAvailable;
    private boolean wifiNetwork;


    /**
     * Unbounded hand-off from the event reader to the event handler; put does not block and take
     * waits for the next event.
     */
    private LinkedBlockingQueue<JSONObject> eventQueue = new LinkedBlockingQueue<>();
    /**
     * Unbounded hand-off from the log reader to the log writer.
     */
    private LinkedBlockingQueue<String> logQueue = new LinkedBlockingQueue<>();


    @Override
    @NonNull
    public List<Network2> getNetworks() {
        return new ArrayList<>(networks);
    }

    @Override
    public String getPartnerId() {
        return partnerId;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    /**
     * Keeps the availability and Wi-Fi flags current and pushes network info to the core only when
     * the network name changes; the flags are set first because updateNetworkInfo reads them.
     */
    private NetworkBroadcastReceiver.NetworkChangeListener networkListener = new NetworkBroadcastReceiver.NetworkChangeListener() {

        @Override
        public void onNetworkChanged(BroadcastReceiver receiver, boolean isNetworkAvailable, boolean isWifiConnected, String networkName) {

            if (networkAvailable != isNetworkAvailable) {
                networkAvailable = isNetworkAvailable;
            }
            wifiNetwork = isWifiConnected;

            if (!lastNetworkName.equals(networkName)) {
                lastNetworkName = networkName;
                logInfo("update current network name: " + networkName);
                updateNetworkInfo();
            }
        }
    };


    /**
     * Recreates coreIo when it is null; any exception gives an empty string, which the reader loop
     * skips.
     */
    private String readEvents(int waittime) {
        String result = "";
        try {
            if (coreIo == null) {
                coreIo = new CoreIo();
            }
            result = coreIo.readEvents(waittime);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    private String readLogs(int waittime) {
        String result = "";
        try {
            result = coreIo.readLogs(waittime);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    private void parseDevice(JSONObject object, Device device) throws JSONException {
        infoParser.parseDevice(object, device);
    }

    @Nullable
    @Override
    public RealtimeInfo getRealtimeInfo() {
        if (tunnelStatus == null) {
            refreshStatus();
        }
        return tunnelStatus;
    }

    @Override
    @NonNull
    public List<Device> getDevices() {
        List<Device> list = new ArrayList<>();
        for (Device device : devices) {
            if (1 == device.getDeviceType()
                    || 50 == device.getDeviceType()
                    || 200 == device.getDeviceType()) {
                list.add(device);
            }
        }
        return list;
    }

    @Override
    @NonNull
    public List<Device> getSmartNodes() {
        List<Device> list = new ArrayList<>();
        for (Device device : devices) {
            if (50 == device.getDeviceType()) {
                list.add(device);
            }
        }
        return list;
    }

    @Override
    @NonNull
    public List<LanDevice> discoverLocalDevices(Context context) {
        List<LanDevice> list = new ArrayList<>();
        String broadcastIp = getBroadcastIp(context);
        if (broadcastIp.isEmpty()) {
            return list;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 16);
            object.put("broadcast_ip", broadcastIp);
            object.put("need_sync", false);

            String json = coreIo.invoke(object.toString());
            JSONObject response = (JSONObject) new JSONTokener(json).nextValue();
            if (response.getInt("result") != 0) {
                return list;
            }
            if (response.has("devices") && !response.isNull("devices")) {
                JSONArray array = response.getJSONArray("devices");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject dev = array.getJSONObject(i);
                    LanDevice lanDevice = new LanDevice();
                    if (dev.has("deviceId")) {
                        lanDevice.setDeviceId(dev.getString("deviceId"));
                    }
                    if (dev.has("deviceSn")) {
                        lanDevice.setDeviceSn(dev.getString("deviceSn"));
                    }
                    if (dev.has("appId")) {
                        lanDevice.setAppId(dev.getString("appId"));
                    }
                    if (dev.has("deviceCode")) {
                        lanDevice.setDeviceCode(dev.getInt("deviceCode"));
                    }
                    if (dev.has("device_ip")) {
                        lanDevice.setDeviceIp(dev.getString("device_ip"));
                    }
                    if (dev.has("name")) {
                        lanDevice.setName(dev.getString("name"));
                    }
                    if (dev.has("ver")) {
                        lanDevice.setVersion(dev.getString("ver"));
                    }
                    if (dev.has("vip")) {
                        lanDevice.setVip(dev.getString("vip"));
                    }
                    if (dev.has("status")) {
                        lanDevice.setStatus(dev.getInt("status"));
                    }
                    if (dev.has("disconnect_reason")) {
                        lanDevice.setDisconnectReason(dev.getInt("disconnect_reason"));
                    }
                    if (dev.has("pre_auth_step")) {
                        lanDevice.setPreAuthStep(dev.getInt("pre_auth_step"));
                    }
                    if (dev.has("pre_auth_code")) {
                        lanDevice.setPreAuthCode(dev.getInt("pre_auth_code"));
                    }
                    if (dev.has("pre_disconnect_reason")) {
                        lanDevice.setPreDisconnectReason(dev.getInt("pre_disconnect_reason"));
                    }
                    if (dev.has("partnerId")) {
                        lanDevice.setPartnerId(dev.getString("partnerId"));
                    }
                    if (dev.has("disco_token")) {
                        lanDevice.setDiscoToken(dev.getString("disco_token"));
                    }
                    list.add(lanDevice);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * With a log level above 0, replaces dead log threads and starts them; at level 0 it
     * interrupts and drops running ones. The reader stops on its interrupt check, the writer when
     * take is interrupted.
     */
    private void manageLogThreads() {
        if (config.getLogLevel() > 0) {
            if (logReader == null || !logReader.isAlive()) {
                logReader = new LogReaderThread();
            }
            if (logWriter == null || !logWriter.isAlive()) {
                logWriter = new LogWriterThread();
            }
            if (logReader != null && !logReader.isAlive()) {
                logReader.start();
            }
            if (logWriter != null && !logWriter.isAlive()) {
                logWriter.start();
            }
        } else {
            if (logReader != null && logReader.isAlive()) {
                logReader.interrupt();
                logReader = null;
            }
            if (logWriter != null && logWriter.isAlive()) {
                logWriter.interrupt();
                logWriter = null;
            }
        }
    }

    /**
     * Info, warning and debug all reach the same sink; the facility argument is not used.
     */
    public void logInfo(String msg) {
        printInfo(TAG, msg);
    }

    public void logWarning(String msg) {
        printWarning(TAG, msg);
    }

    public void logDebug(String msg) {
        printDebug(TAG, msg);
    }

    public void printMessage(String fac, String message) {
        LogSink lg = logger;
        if (lg != null) {
            lg.log(message);
        }
    }

    public void printInfo(String fac, String message) {
        LogSink lg = logger;
        if (lg != null) {
            lg.log(message);
        }
    }

    public void printWarning(String fac, String message) {
        LogSink lg = logger;
        if (lg != null) {
            lg.log(message);
        }
    }

    public void printDebug(String fac, String message) {
        LogSink lg = logger;
        if (lg != null) {
            lg.log(message);
        }
    }

    /**
     * Moves core events into eventQueue. While not initialized it polls every 10 ms. Only objects
     * with an "event" key are queued; any other output and any parse error is logged and skipped.
     * The loop ends when the thread is interrupted (destroy).
     */
    private class EventReaderThread extends Thread {
        public EventReaderThread() {
            super("SDVN_EVENT_READ");
        }

        @Override
        public void run() {
            while (true) {
                try {
                    // SDK未初始化
                    if (!initialized) {
                        // Polls the initialized flag every 10 ms, so the thread idles until init
                        // succeeds and again after destroy clears the flag.
                        Thread.sleep(10);
                        continue;
                    }

                    // 读取新事件
                    String events = readEvents(-1);
                    if (TextUtils.isEmpty(events)) {
                        continue;
                    }

                    logDebug("result >>> " + events);

                    // 尝试解析数据
                    JSONObject evt = (JSONObject) new JSONTokener(events).nextValue();
                    if (evt.has("event")) {
                        eventQueue.put(evt);
                    }
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    logInfo("e " + e.toString());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes events from eventQueue and dispatches them. Listener and observer calls are posted to
     * the main thread. The loop ends when the thread is interrupted (destroy).
     */
    private class EventHandlerThread extends Thread {
        /**
         * Created with a count of zero, so await in the state-event branch returns at once and
         * countDown has no effect.
         */
        CountDownLatch readyLatch = new CountDownLatch(0);

        public EventHandlerThread() {
            super("SDVN_EVENT_HANDLE");
        }

        @Override
        public void run() {
            while (true) {
                try {
                    // SDK未初始化
                    if (!initialized) {
                        Thread.sleep(10);
                        continue;
                    }

                    // 获取事件
                    JSONObject evt = eventQueue.take();
                    JSONObject message = null;
                    if (evt.has("message")) {
                        message = evt.getJSONObject("message");
                    }
                    final JSONObject msg = message;

                    int event = evt.getInt("event");
                    switch (event) {
                        // Outcome of switchNetwork. On result 0 base info, networks and devices
                        // are refreshed on this thread before the code is posted to
                        // switchListener; a message without "result" reports 1 and a bad value
                        // reports 40001.
                        case 3:
                            if (msg == null) {
                                continue;
                            }

                            int code = 1;
                            try {
                                if (msg.has("result")) {
                                    code = msg.getInt("result");
                                    if (code == 0) {
                                        refreshBaseInfo();
                                        refreshNetworks();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                code = 40001;
                            }

                            int result = code;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (switchListener != null) {
                                        switchListener.onValue(result);
                                    }
                                }
                            });
                            break;
                        // In offline mode this event only restarts the tunnel while reconnecting
                        // is set; otherwise it starts or restarts the connection service.
                        case 7:
                            logWarning("startVpnService by route changed");
                            if (config.isOffline() && !reconnecting) {
                                continue;
                            }
                            startConnectionService();
                            break;
                        // State change; a message without both "from" and "to" is ignored. The
                        // state update and callbacks are posted to the main thread in order with
                        // other posted work.
                        case 1:
                            if (msg == null) {
                                continue;
                            }

                            if (msg.has("to") && msg.has("from")) {
                                int from = msg.getInt("from");
                                int to = msg.getInt("to");
                                int dr = 0;

                                if (msg.has("dr")) {
                                    dr = msg.getInt("dr");
                                }
                                final int reason = dr;
                                final int from1 = from;
                                final int to1 = to;

                                try {
                                    readyLatch.await();
                                } catch (Exception e) {
                                    printInfo(TAG, e.getMessage());
                                } finally {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A present "dr" becomes the disconnect reason unless
                                            // a cancel is pending, and reason 3 counts as a failed
                                            // attempt; without "dr" the reason is reset to 0.
                                            if (msg.has("dr")) {
                                                if (!cancelRequested) {
                                                    if (baseInfo != null) {
                                                        baseInfo.setDisconnectReason(reason);
                                                    }
                                                }
                                                if (reason == 3) {
                                                    failCount++;
                                                }
                                            } else {
                                                if (baseInfo != null) {
                                                    baseInfo.setDisconnectReason(0);
                                                }
                                            }

                                            if (tunnelStatus == null) {
                                                tunnelStatus = new RealtimeInfo();
                                            }

                                            // A change from 1 to 4 is recorded as 1. Example: from
                                            // 1 to 4 leaves status 1, which isDisconnected still
                                            // reports as disconnected.
                                            if (from1 == 1
                                                    && to1 == 4) {
                                                tunnelStatus.setStatus(1);
                                                status = 1;
                                            } else {
                                                tunnelStatus.setStatus(to1);
                                                status = to1;
                                            }

                                            if (baseInfo != null && baseInfo.getInformation() != null) {
                                                baseInfo.getInformation().status = status;
                                            }

                                            // Leaving state 3 outside offline mode tells the
                                            // connection service to disconnect.
                                            if (from1 == 3) {
                                                if (!config.isOffline()) {
                                                    sendDisconnectMessage();
                                                }
                                            }

                                            switch (to1) {
                                                // State 4: retries and the throttle reset. Coming
                                                // from a state other than 0 or 1 also runs
                                                // onDisconnected and reports the reason once to a
                                                // pending login callback. Three seconds later, if
                                                // still in 4 and stopped, the service is told to
                                                // disconnect again.
                                                case 4:
                                                    reconnectThrottle.reset(TAG);
                                                    retryCount = 0;

                                                    if (from1 != 0 && from1 != 1) {
                                                        onDisconnected();
                                                        if (loginListener != null) {
                                                            loginListener.onValue(reason);
                                                            loginListener = null;
                                                        }
                                                    }

                                                    mainHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (status == 4 && stopped) {
                                                                sendDisconnectMessage();
                                                            }
                                                        }
                                                    }, 3000);
                                                    break;
                                                // State 2 reports onError; coming down from 3 while
                                                // the app is in the background, with no service
                                                // handler and the secure flag off, also cancels the
                                                // login.
                                                case 2:
                                                    notifyListenersError();
                                                    if (from1 == 3 && !isAppForeground() && connectionHandler == null && !config.isSecure()) {
                                                        cancelLogin();
                                                    }
                                                    break;
                                                case 3:
                                                    reconnectThrottle.reset(TAG);
                                                    onLoginSuccess();
                                                    break;
                                                case 5:
                                                    reconnectThrottle.reset(TAG);
                                                    notifyListenersRefresh();
                                                    break;
                                                // State 9: offline mode restarts the tunnel. A
                                                // background app with no service handler and the
                                                // secure flag off cancels the login when coming from
                                                // 8 or once the throttle has expired. Network info
                                                // is then pushed again and listeners hear onError.
                                                case 9:
                                                    reconnecting = false;
                                                    if (config.isOffline()) {
                                                        sendRestartMessage();
                                                        logWarning("restartTunnel by wait-reconnecting");
                                                    }
                                                    if (from1 == 8 && !isAppForeground() && connectionHandler == null && !config.isSecure()) {
                                                        cancelLogin();
                                                    }
                                                    if (!isAppForeground() && connectionHandler == null && reconnectThrottle.isExpired(TAG) && !config.isSecure()) {
                                                        cancelLogin();
                                                    }
                                                    updateNetworkInfo();
                                                    notifyListenersError();
                                                    break;
                                                // State 8: offline mode restarts the tunnel, and
                                                // listeners hear onDisconnected.
                                                case 8:
                                                    reconnecting = false;
                                                    if (config.isOffline()) {
                                                        sendRestartMessage();
                                                        logWarning("restartTunnel by cs-disconnecting");
                                                    }
                                                    notifyListenersLinkLost();
                                                    break;
                                            }
                                            readyLatch.countDown();
                                        }
                                    });
                                }
                            }
                            break;
                        // Device update: an entry with no id is skipped. A known id is removed
                        // when its status is "offline", case ignored, and refreshed in place
                        // otherwise, keeping the existing object. An unknown id is added unless
                        // feature bit 0x8 is set.
                        case 2:
                            if (msg == null) {
                                continue;
                            }
                            logDebug("onDeviceStatusChange " + msg.toString());

                            Device device = new Device();
                            try {
                                parseDevice(msg, device);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (isEmpty(device.getId())) {
                                continue;
                            }

                            String onLine = device.getStatus();
                            boolean changed = false;
                            Iterator iterator = devices.iterator();
                            while (iterator.hasNext()) {
                                Device d = (Device) iterator.next();
                                if (Objects.equals(d.getId(), device.getId())) {
                                    if ("offline".equalsIgnoreCase(onLine)) {
                                        logDebug("devices offline: remove ");
                                        devices.remove(d);
                                        changed = true;
                                        break;
                                    } else {
                                        d.refreshData(device);
                                        device = d;
                                        changed = true;
                                        break;
                                    }
                                }
                            }
                            if (!changed) {
                                if ((device.getFeature() & 0x8) == 0) {
                                    logDebug("devices online: add ");
                                    devices.add(device);
                                }
                            }
                            final Device changedDevice = device;
                            // With caching enabled, the main thread reselects the gateway id as
                            // smart node when it differs from the current selection, then tells
                            // observers onStart; a second post sends onDeviceChanged.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (observerLock) {
                                        if (config.isCacheEnabled()) {
                                            String sn1 = getBaseInfo().getSnid();
                                            String sn2 = getBaseInfo().getGatewayId();
                                            if (!Objects.equals(sn1, sn2)) {
                                                getInstance().selectSmartNode(sn2);
                                            }
                                        }
                                        EventAdapter[] observers = CmApiClient.this.observers.toArray(new EventAdapter[0]);
                                        for (EventAdapter observer : observers) {
                                            if (null != observer) {
                                                observer.onStart();
                                            }
                                        }
                                    }
                                }
                            });

                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (observerLock) {
                                        EventAdapter[] observers = CmApiClient.this.observers.toArray(new EventAdapter[0]);
                                        for (EventAdapter observer : observers) {
                                            if (null != observer) {
                                                observer.onDeviceChanged(changedDevice);
                                            }
                                        }
                                    }
                                }
                            });
                            break;
                        // Rebuilds networks and devices on this thread.
                        case 5:
                            refreshNetworks();
                            break;
                        // Forwards "facmessage" to each message listener on the main thread;
                        // skipped when the message or the listener map is missing.
                        case 11:
                            if (msg == null) {
                                continue;
                            }
                            if (!msg.has("facmessage")) {
                                continue;
                            }
                            String facMessage = msg.getString("facmessage");
                            if (messageListeners == null) {
                                continue;
                            }
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Set<MessageListener> ls;
                                    synchronized (messageLock) {
                                        ls = new HashSet<>(messageListeners.keySet());
                                    }
                                    for (MessageListener l : ls) {
                                        l.onMessage(facMessage);
                                    }
                                }
                            });
                            break;
                        // A non-zero "as_errno" goes to TokenManager as its status; an
                        // "apply_data" token with a non-empty reqid is saved on the main thread.
                        case 8:
                            if (null != msg && msg.has("as_errno")) {
                                int as_errno = msg.getInt("as_errno");
                                if (as_errno != 0) {
                                    TokenManager.getInstance().setStatus(as_errno);
                                }
                            }

                            if (null != msg && msg.has("apply_data")) {
                                Gson gson = new Gson();
                                String apply = msg.getString("apply_data");
                                PCLoginTokenBean token = gson.fromJson(apply, PCLoginTokenBean.class);

                                if (TextUtils.isEmpty(token.reqid)) {
                                    continue;
                                }

                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        TokenManager.getInstance().saveToken(token);
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                    }
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    logInfo("e " + e.toString());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called for main-thread message 2, when the tunnel comes up; listeners hear onConnecting.
     */
    private void notifyListenersSessionStarted() {
        if (listeners != null) {
            Set<StateListener> ls;
            synchronized (listenerLock) {
                ls = new HashSet<>(listeners.keySet());
            }
            for (StateListener l : ls) {
                if (l != null) {
                    l.onConnecting();
                }
            }
        }
    }

    /**
     * Called for state 8; listeners hear onDisconnected.
     */
    private void notifyListenersLinkLost() {
        if (listeners != null) {
            Set<StateListener> ls;
            synchronized (listenerLock) {
                ls = new HashSet<>(listeners.keySet());
            }
            for (StateListener l : ls) {
                if (l != null) {
                    l.onDisconnected();
                }
            }
        }
    }

    /**
     * Called for states 2 and 9; listeners hear onError.
     */
    private void notifyListenersError() {
        if (listeners != null) {
            Set<StateListener> ls;
            synchronized (listenerLock) {
                ls = new HashSet<>(listeners.keySet());
            }
            for (StateListener l : ls) {
                if (l != null) {
                    l.onError();
                }
            }
        }
    }

    /**
     * Called for state 5; only ReadyListener instances hear onReady.
     */
    private void notifyListenersRefresh() {
        if (listeners != null) {
            Set<StateListener> ls;
            synchronized (listenerLock) {
                ls = new HashSet<>(listeners.keySet());
            }
            for (StateListener l : ls) {
                if (l instanceof ReadyListener) {
                    ((ReadyListener) l).onReady();
                }
            }
        }
    }

    private class LogReaderThread extends Thread {
        public LogReaderThread() {
            super("SDVN_LOG_READ");
        }

        @Override
        public void run() {
            while (!isInterrupted()) {
                try {
                    // Polls core logs with a wait time of 5 and hands them to the writer thread
                    // through logQueue, until manageLogThreads interrupts it.
                    String logs = readLogs(5);
                    if (TextUtils.isEmpty(logs)) {
                        continue;
                    }
                    logQueue.put(logs);
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    logInfo("e " + e.toString());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Prints each queued chunk through logDebug, so with no sink set the core logs are read and
     * then dropped.
     */
    private class LogWriterThread extends Thread {
        public LogWriterThread() {
            super("SDVN_LOG_HANDLE");
        }

        @Override
        public void run() {
            while (true) {
                try {
                    String logs = logQueue.take();
                    logDebug(logs);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    @Override
    public void refreshBaseInfo() {
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 2);

            String json = coreIo.invoke(object.toString());
            logDebug(json);
            baseInfo = infoParser.parseBaseInfo(json);
            String asHost = baseInfo.getASHost();
            if (!isEmpty(asHost)) {
                SdkConfig cfg = config;
                if (cfg != null) {
                    cfg.setHost(asHost);
                }
            }
            logDebug(json);
        } catch (Exception e) {
            e.printStackTrace();
            if (baseInfo == null) {
                baseInfo = new BaseInfo();
            }
        }
    }

    @Override
    public void refreshDevices() {
        updateDevice(null, null);
    }

    /**
     * Reads networks with cmd 5, marking as current the one whose id matches "netid" ignoring case
     * and putting it into tunnelStatus. The list is replaced only after a full parse, observers
     * then hear onStop, and devices are refreshed last.
     */
    private void refreshNetworks() {
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 5);
            String json = coreIo.invoke(object.toString());
            JSONObject response = (JSONObject) new JSONTokener(json).nextValue();
            String currentNetId = response.has("netid") ? response.getString("netid") : "";
            List<Network2> vNetworks = new ArrayList<>();
            if (response.has("data") && !response.isNull("data")) {
                JSONArray array = response.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject nwObject = array.getJSONObject(i);
                    Network2 network = new Network2();
                    network.setId(nwObject.getString("id"));
                    network.setName(nwObject.getString("name"));
                    network.setOwner(nwObject.getString("owner"));
                    network.setUid(nwObject.getString("uid"));

                    if (network.getId().equalsIgnoreCase(currentNetId)) {
                        network.setCurrent(true);
                        tunnelStatus.setNetwork(network);
                    } else {
                        network.setCurrent(false);
                    }
                    vNetworks.add(network);
                }
            }
            networks.clear();
            networks.addAll(vNetworks);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (observerLock) {
                        EventAdapter[] observers = CmApiClient.this.observers.toArray(new EventAdapter[0]);
                        for (EventAdapter observer : observers) {
                            if (null != observer) {
                                observer.onStop();
                            }
                        }
                    }
                }
            });

            refreshDevices();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取连接报告,更新延迟和在线时长
     */
    private void refreshStatus() {
        if (isConnected()) {
            try {
                JSONObject object = new JSONObject();
                object.put("cmd", 1);
                String json = coreIo.invoke(object.toString());

                if (tunnelStatus == null) {
                    tunnelStatus = new RealtimeInfo();
                }

                JSONObject response = (JSONObject) new JSONTokener(json).nextValue();
                if (response.has("data") && !response.isNull("data")) {
                    JSONObject data = response.getJSONObject("data");
                    if (data.has("network_status") && !data.isNull("network_status")) {
                        JSONObject status = data.getJSONObject("network_status");
                        tunnelStatus.setNetLatency(status.getInt("latency"));
                    }

                    tunnelStatus.setOnlineTime(data.getLong("duration"));

                    // API 19 only: a tunnel not yet ready with no service handler starts the
                    // service when the app is in the foreground and holds VPN consent.
                    if (!tunnelReady && Build.VERSION.SDK_INT == 19) {
                        if (connectionHandler == null) {
                            if (isAppForeground() && isVpnPrepared(context)) {
                                startConnectionService();
                            }
                        }
                    }

                    // A tunnel not yet ready, with the app in the foreground, latency above 5000
                    // ms and VPN consent, starts or restarts the service. Example: latency 6000
                    // with a known service handler sends a restart message.
                    if (!tunnelReady && isAppForeground()) {
                        if (tunnelStatus.getNetLatency() > 5 * 1000) {
                            if (isVpnPrepared(context)) {
                                startConnectionService();
                            }
                        }
                    }

                    // More than 60 online time units clear the failure count.
                    if (tunnelStatus.getOnlineTime() > 60 && failCount > 0) {
                        failCount = 0;
                    }
                }
            } catch (Exception e) {
                logInfo(e.toString());
            }
        }
    }

    private boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * True when any network has the VPN transport and lacks NOT_VPN; below API 21 it is always
     * false, and any exception, for example a null context, gives false.
     */
    private boolean isVpnNetworkActive() {
        boolean isVPN = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            NetworkCapabilities capabilities = null;
            Network[] cur = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cur = manager.getAllNetworks();
                if (cur == null) {
                    return false;
                }
                for (Network curAn : cur) {

                    capabilities = manager.getNetworkCapabilities(curAn);
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                            && !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)) {
                        isVPN = true;
                        return isVPN;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isVPN;

    }

    @Override
    public boolean hasVipFeature() {
        // Tests bit 0 of the VIP feature mask from base info.
        return (getBaseInfo().getVipFeature() & 0x01) > 0;
    }

    /**
     * Permission denial is reported as 2021 to a pending login.
     */
    private void notifyPermissionDenied() {
        if (loginListener != null) {
            loginListener.onValue(2021);
        }
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Reports 2018 to a pending login; when the session is revoked or a VPN network is active,
     * observers also hear onStateChange(true).
     */
    final void onVpnPrepareFailed() {
        if (loginListener != null) {
            loginListener.onValue(2018);
        }
        if (this.revoked || isVpnNetworkActive()) {
            synchronized (this.observerLock) {
                List<EventAdapter> observers = this.observers;
                for (EventAdapter observer : observers.toArray(new EventAdapter[0])) {
                    if (null != observer) {
                        observer.onStateChange(true);
                    }
                }
            }
        }
    }

    /**
     * Hands a socket descriptor to the core and marks the tunnel ready, which ends the restart
     * checks in refreshStatus.
     */
    public void protectSocket(int fd) {
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 4);
            object.put("fd", fd);

            String rsp = coreIo.invoke(object.toString());
            logDebug(rsp);

            tunnelReady = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setConfig(@NonNull SdkConfig config) {
        this.config = config;
    }

    /**
     * Checks VPN consent and sends the prepared login request; consent is requested through
     * PermissionRequestActivity with request code 11011.
     */
    private class LoginTask implements Runnable {
        final CmApiClient owner;
        final JSONObject request;

        LoginTask(CmApiClient owner, JSONObject request) {
            this.owner = owner;
            this.request = request;
        }

        /**
         * Sends synchronously on the calling thread and passes the reply to handleLoginResult.
         * Only a JSONException is caught here and becomes 2017; any other exception goes to the
         * caller.
         */
        final void sendLoginRequest() {
            if (request != null) {
                try {
                    String sn = SystemInformation.loadUUID(owner.context);
                    if (!TextUtils.isEmpty(sn)) {
                        this.request.put("device_sn", sn);
                    }

                    // credentials are left out of the log
                    JSONObject logged = new JSONObject(this.request.toString());
                    logged.remove("password");
                    logged.remove("auth_data");
                    logged.remove("third_code");
                    owner.logDebug("sdvn-login request--> " + logged.toString());
                    String json = owner.coreIo.invoke(this.request.toString());
                    owner.handleLoginResult(json);
                    owner.logDebug("sdvn-login result-->" + json);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (owner.loginListener != null) {
                        owner.loginListener.onValue(2017);
                    }
                }
            }
        }

        @Override
        public void run() {
            if (!owner.isVpnPrepared(owner.context)) {
                try {
                    PermissionRequestActivity.setCallback(new PermissionCallback() {
                        @Override
                        public boolean onResult(int requestCode, int resultCode, Intent data) {
                            // Result code -1, Activity.RESULT_OK, sends the login; any other
                            // result counts as refused consent. A callback for another request
                            // code is only logged.
                            if (11011 == requestCode) {
                                owner.logDebug("sdvn-login -->vpnCheck result" + resultCode);

                                if (-1 != resultCode) {
                                    owner.onVpnPrepareFailed();
                                    return true;
                                } else {
                                    sendLoginRequest();
                                    return true;
                                }
                            }

                            owner.logDebug("sdvn-login -->vpnCheck -problems -error");
                            return false;
                        }
                    });

                    PermissionRequestActivity.startVpnPermissionRequest(owner.context, 11011);
                } catch (Exception e) {
                    owner.logInfo("vpnPrepare exception:" + e);
                    owner.onVpnPrepareFailed();
                }
            } else {
                sendLoginRequest();
            }
        }
    }

    /**
     * Validates arguments, loads the saved config and sends device details with cmd 13. Result 0
     * marks the SDK initialized and starts the poll, receiver and background setup. A reply
     * without "result" gives 1, an exception 40001, any other code is returned as the core gave
     * it.
     */
    @Override
    public int init(Context context, String appId, String partnerId, int level) {
        if (context == null) {
            throw new IllegalArgumentException("The method init() parameter: 'context' cannot be null.");
        }
        this.context = context;

        if (isEmpty(appId)) {
            throw new IllegalArgumentException("The method init() parameter: 'appId' cannot be null or empty.");
        }
        if (isEmpty(partnerId)) {
            throw new IllegalArgumentException("The method init() parameter: 'partnerId' cannot be null or empty.");
        }
        SdkConfig config = SdkConfig.loadConfig(this.context);
        if (config != null) {
            setConfig(config);
        }

        SystemInformation.reload(context);
        ActivityTracker.getInstance().register(context);

        int ret;
        try {
            JSONObject input = new JSONObject();
            input.put("cmd", 13);
            input.put("os_version", SystemInformation.os_version);
            input.put("cname", SystemInformation.dev_model);

            if (TextUtils.isEmpty(SystemInformation.dev_uuid)) {
                // A fixed placeholder serial is sent when no device UUID is known.
                input.put("device_sn", "0xFFFFFFFF");
            } else {
                input.put("device_sn", SystemInformation.dev_uuid);
            }

            String dataDir = context.getFilesDir().getAbsolutePath();
            logDebug("cmd\":13" + dataDir);
            input.put("data_directory", dataDir);
            input.put("keep_vnet", this.config.isKeepAlive());
            input.put("notify_dlt", this.config.isVerbose());

            input.put("app_id", appId);
            input.put("partner_id", partnerId);
            input.put("device_class", level);
            logInfo(input.toString());
            String json = this.coreIo.invoke(input.toString());
            this.coreIo.setLogLevel(this.config.getLogLevel());

            JSONObject response = (JSONObject) new JSONTokener(json).nextValue();

            if (response.has("result")) {
                int result = response.getInt("result");
                ret = result;

                if (result == 0) {
                    initialized = true;
                    // Removing before posting keeps a single poll chain running when init is
                    // called again.
                    mainHandler.removeCallbacks(pollTask);
                    mainHandler.post(pollTask);
                    this.config.putExtra("config_app_id", appId);
                    this.config.putExtra("config_partner_id", partnerId);
                    this.config.putExtra("config_dev_class", level);
                    this.appId = appId;
                    this.partnerId = partnerId;

                    this.networkReceiver = new NetworkBroadcastReceiver();
                    this.networkReceiver.register(this.context);
                    this.networkReceiver.addListener(networkListener);

                    try {
                        // An app without a label resource makes getString throw, and the session
                        // name falls back to "SDVN".
                        appName = this.context.getResources().getString(this.context.getApplicationInfo().labelRes);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                        appName = "SDVN";
                        logInfo(e.getMessage());
                    }
                    // Runs off the caller's thread: refreshes base info, starts event threads that
                    // are not running, and reads the offline flag from preferences, starting the
                    // connection service when it is on.
                    postTask(new Runnable() {
                        @Override
                        public void run() {
                            refreshBaseInfo();
                            // 启动事件读取线程
                            if (eventReader == null || !eventReader.isAlive()) {
                                eventReader = new EventReaderThread();
                                eventReader.start();
                            }

                            // 启动事件处理线程
                            if (eventHandler == null || !eventHandler.isAlive()) {
                                eventHandler = new EventHandlerThread();
                                eventHandler.start();
                            }
                            LogUtils.logLevel = 0;
                            // 监听配置变更
                            SharedPreferences preferences = getPreferences(context);
                            preferences.registerOnSharedPreferenceChangeListener(prefsListener);
                            CmApiClient.this.config.setOffline(preferences.getBoolean("config_b_inet_auto_block", false));
                            if (CmApiClient.this.config.isOffline()) {
                                startConnectionService();
                            }
                        }
                    });
                }
            } else {
                logInfo(json);
                ret = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = 40001;
        }
        return ret;
    }

    @Override
    public boolean isAppForeground() {
        return ActivityTracker.getInstance().isForeground();
    }

    @Override
    public SdkConfig getConfig() {
        return config;
    }

    /**
     * Private "sdvn" preferences file (mode 0); it holds the offline flag and per-node flags
     * written by setDeviceEnabled.
     */
    public SharedPreferences getPreferences(@NonNull Context context) {
        return context.getSharedPreferences("sdvn", 0);
    }


    @Override
    public void updateDevice(String snid, Device device) {
        try {
            JSONObject input = new JSONObject();
            input.put("cmd", 6);
            if (!isEmpty(snid)) {
                input.put("id", snid);
            }

            String json = this.coreIo.invoke(input.toString());
            logDebug("device_info :>> " + json);
            JSONObject response = (JSONObject) new JSONTokener(json).nextValue();
            List<Device> newDevices = new ArrayList<>();
            List<Device> smartNodeDevices = new ArrayList<>();
            if (response.has("devices") && !response.isNull("devices")) {
                JSONArray devList = response.getJSONArray("devices");
                for (int i = 0; i < devList.length(); i++) {
                    JSONObject dev = devList.getJSONObject(i);
                    // An entry here that fails to parse aborts the whole call, while the smart
                    // node, gateway and vnode loops skip a bad entry and go on.
                    if (snid != null && device != null) {
                        parseDevice(dev, device);
                    } else if (snid == null && device == null) {
                        Device newDevice = new Device();
                        parseDevice(dev, newDevice);

                        newDevice.setDeviceType(1);
                        if (!newDevices.contains(newDevice)) {
                            newDevices.add(newDevice);
                        }
                    }
                }
            }
            if (response.has("smartnodes") && !response.isNull("smartnodes")) {
                JSONArray snList = response.getJSONArray("smartnodes");
                for (int i = 0; i < snList.length(); i++) {
                    try {
                        JSONObject sn = snList.getJSONObject(i);
                        if (snid != null && device != null) {
                            parseDevice(sn, device);
                        } else if (snid == null && device == null) {
                            Device newDevice = new Device();
                            parseDevice(sn, newDevice);

                            // Example: one device, one selected smart node and one vnode give a
                            // list of three with types 1, 50 and 200, and only the smart node goes
                            // into the selected list.
                            newDevice.setDeviceType(50);
                            if (baseInfo.hadSelectedSn(newDevice.getId())) {
                                smartNodeDevices.add(newDevice);
                            }
                            if (!newDevices.contains(newDevice)) {
                                newDevices.add(newDevice);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (response.has("gateways") && !response.isNull("gateways")) {
                JSONArray snList = response.getJSONArray("gateways");
                for (int i = 0; i < snList.length(); i++) {
                    try {
                        JSONObject sn = snList.getJSONObject(i);
                        if (snid != null && device != null) {
                            parseDevice(sn, device);
                        } else if (snid == null && device == null) {
                            Device newDevice = new Device();
                            parseDevice(sn, newDevice);

                            newDevice.setDeviceType(100);
                            if (!newDevices.contains(newDevice)) {
                                newDevices.add(newDevice);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (response.has("vnodes") && !response.isNull("vnodes")) {
                JSONArray array = response.getJSONArray("vnodes");

                String vnodes_str = "vnodes: " + array.toString();
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject sn = array.getJSONObject(i);
                        if (snid != null && device != null) {
                            parseDevice(sn, device);
                        } else if (snid == null && device == null) {
                            Device newDevice = new Device();
                            parseDevice(sn, newDevice);

                            newDevice.setDeviceType(200);
                            if (!newDevices.contains(newDevice)) {
                                newDevices.add(newDevice);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Only a full rebuild replaces the device list and selected smart nodes, and then
            // posts onStart to observers after an optional smart node reselection.
            if (snid == null && device == null) {
                tunnelStatus.updateSmartNodes(smartNodeDevices);
                devices.clear();
                devices.addAll(newDevices);

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (observerLock) {
                            if (config.isCacheEnabled()) {
                                String snid = getBaseInfo().getSnid();
                                String tag_sn = getBaseInfo().getGatewayId();
                                if (!Objects.equals(snid, tag_sn)) {
                                    getInstance().selectSmartNode(tag_sn);
                                }
                            }

                            EventAdapter[] observers = CmApiClient.this.observers.toArray(new EventAdapter[0]);
                            for (EventAdapter observer : observers) {
                                if (null != observer) {
                                    observer.onStart();
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            logInfo("SNTest 3.refreshDevices" + ":" + e.toString());
        }
    }

    /**
     * Password login with defaults: no third-party code or auth data, unhashed, aux mode 0 and
     * auth method 1.
     */
    @Override
    public void login(String account, String password, ValueCallback listener) {
        login(account, password, "", "", false, 0, null, 1, listener, 0L);
    }

    /**
     * Forwards to doLogin; the last argument is not used.
     */
    public void login(String s1, String s2, String s3, String s4, boolean value, int level, String value2, int which, ValueCallback value3, long value5) {
        doLogin(s1, s2, s3, s4, value, level, value2, which, value3);
    }

    @Override
    public boolean isDltEnabled() {
        return getBaseInfo().getDlt();
    }


    /**
     * Runs init again with the context and ids the last successful init stored.
     */
    @Override
    public void init2() {
        if (context != null && !isEmpty(appId) && !isEmpty(partnerId)) {
            // init stored the device class as an extra; reading it as a Number covers any boxed
            // numeric type.
            Object level = config.getExtra("config_dev_class", 0);
            init(context, appId, partnerId, ((Number) level).intValue());
        }
    }

    /**
     * Reconnects the account of the current base info.
     */
    @Override
    public void start2() {
        relogin(getBaseInfo().getAccount());
    }

    @Override
    public void release() {
        destroy();
    }

    /**
     * Logs uid in with a token in place of the password. Returns 0 once the request is under way,
     * 2022 before init; the outcome reaches listeners as for login.
     */
    @Override
    public int login2(Context context, String uid, String token, int pid) {
        if (!initialized) {
            return 2022;
        }
        if (context != null) {
            this.context = context;
        }
        int[] code = {0};
        // Only a callback called before doLogin returns changes the result. Example: an already
        // connected core makes doLogin answer -1 at once, so login2 returns -1; a blocked login
        // gives 2020.
        login(uid, "", "", token, false, 0, null, 1, value -> code[0] = value, pid);
        return code[0];
    }

    @Override
    public boolean isLoggedIn() {
        return isConnected();
    }

    @Override
    public String getToken() {
        return getBaseInfo().getTicket();
    }

    @Override
    public boolean isSdkReady() {
        return initialized;
    }

    @Override
    public String getCurrentNetId() {
        return getBaseInfo().getNetid();
    }

    /**
     * The core keeps no network passwords: a network of the current account, by name or id,
     * verifies.
     */
    @Override
    public boolean verifyNetwork(String netName, String password) {
        for (Network2 network : networks) {
            if (Objects.equals(netName, network.getName()) || Objects.equals(netName, network.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    @NonNull
    public List<Device> getDeviceList() {
        return getDevices();
    }

    /**
     * True while the core is connected or the tunnel is marked up with status 200.
     */
    @Override
    public boolean isVpnEnabled() {
        return isConnected() || isTunnelEstablished();
    }

    /**
     * True while base info holds a non-empty smart node id.
     */
    @Override
    public boolean isSmartNodeEnabled() {
        return !isEmpty(getBaseInfo().getSnid());
    }

    /**
     * True while the core holds the session in its automatic (connected) state.
     */
    @Override
    public boolean isAutoSwitch() {
        return isConnected();
    }

    @Override
    public boolean isDebug() {
        return config.getLogLevel() > 0;
    }

    /**
     * Treats uri as a network id and switches to it; callback gets the result as in switchNetwork.
     */
    @Override
    public void registerCallback(String uri, ValueCallback callback) {
        switchNetwork(uri, callback);
    }

    /**
     * Drops the device with this virtual IP from the local list until the next refresh.
     */
    @Override
    public void removeDevice(String ip) {
        // Every device with that virtual IP is removed.
        for (Device device : devices) {
            if (Objects.equals(ip, device.getVip())) {
                devices.remove(device);
            }
        }
    }

    @Override
    public boolean isBound(String ip) {
        for (Device device : devices) {
            if (Objects.equals(ip, device.getVip())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Public code of a core state: 0 connected, 1 connecting, 2 disconnected.
     */
    @Override
    public int getStatusCode(int status) {
        // Example: 3 gives 0, 8 gives 1, 4 and 5 give 2.
        if (status == 3) {
            return 0;
        }
        return status == 2 || status == 8 || status == 9 ? 1 : 2;
    }

    @Override
    public boolean isOnline(String ip) {
        // Needs a device with that virtual IP that also reports itself online.
        for (Device device : devices) {
            if (Objects.equals(ip, device.getVip()) && device.isOnline()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clearCache() {
        // Empties the local lists and the selected smart nodes; the next refresh fills them again.
        networks.clear();
        devices.clear();
        tunnelStatus.updateSmartNodes(null);
    }

    @Override
    public void addCallback(EventAdapter callback) {
        subscribe(callback);
    }

    @Override
    public void removeCallback(EventAdapter callback) {
        unsubscribe(callback);
    }

    @Override
    @NonNull
    public List<AppInfo> getAppList(Context context) {
        // Lists each installed app the package manager returns with flag 0; from API 30 package
        // visibility rules limit that list.
        List<AppInfo> list = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            list.add(new AppInfo(info.packageName, String.valueOf(info.loadLabel(pm))));
        }
        return list;
    }

    /**
     * Sets the device to connect automatically and reports 0, or its status code when that fails.
     */
    @Override
    public void connectDevice(String ip, String uri, ValueCallback callback) {
        // The uri is not used. Example: a failed auto-connect reports the device status code from
        // cmd 19 instead of 0.
        int code = setAutoConnect(ip, true) ? 0 : getDeviceStatus(ip);
        if (callback != null) {
            callback.onValue(code);
        }
    }

    @Override
    public boolean isRunning() {
        // False before init, after destroy and after stop, until the next login clears stopped.
        return initialized && !stopped;
    }
}
