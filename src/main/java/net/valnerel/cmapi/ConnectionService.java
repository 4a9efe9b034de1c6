/*
 * Runs the device's VPN tunnel as a foreground VpnService and reports each lifecycle step to
 * CmApiClient's main handler as a numeric message. On creation it posts a notification, enters the
 * foreground and gives its own messageHandler to the main handler, which can then send it close,
 * stop or rebuild commands. establishTunnel builds the interface in one of two ways: from a
 * TunnelConfig, or, when none is given, as a placeholder that routes all IPv4 traffic under a
 * remembered or fixed address. tunInterface, tunnelConfig and tunnelAddress carry state between
 * these calls. Wake and Wi-Fi locks are held while a tunnel is up and released when it closes.
 */
package net.valnerel.cmapi;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.VpnService;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import java.util.List;
import java.util.Objects;

import net.valnerel.cmapi.impl.CmApiClient;
import net.valnerel.cmapi.impl.Route;
import net.valnerel.cmapi.impl.TunnelConfig;
import net.valnerel.cmapi.util.DynamicInfo;
import net.valnerel.cmapi.util.IpUtils;
import net.valnerel.cmapi.util.LogUtils;

public class ConnectionService extends VpnService {
    private final String tag = "{SDVN} CMAPI " + getClass().getSimpleName();
    /**
     * Non-null while a tunnel is open; closeTunnel and message 4 set it back to null before any
     * new interface is built.
     */
    private ParcelFileDescriptor tunInterface = null;
    /**
     * Config of the last successful establishTunnel call, or null after a placeholder tunnel;
     * message 4 compares it with a freshly built config to decide whether to rebuild.
     */
    private TunnelConfig tunnelConfig;
    private PowerManager.WakeLock wakeLock;
    private WifiManager.WifiLock wifiLock;
    /**
     * Address from the last config passed in; the placeholder tunnel reuses it when it is a
     * non-empty IPv4 string, so the interface keeps the same address.
     */
    private String tunnelAddress;

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CmApiClient.getInstance().printMessage(tag, "service onCreate.");
        startForegroundNotification();
        // Hand this service's handler over to the main handler
        final Message message = CmApiClient.getInstance().getMainHandler().obtainMessage();
        message.obj = messageHandler;
        message.what = 1002;
        message.sendToTarget();
    }

    private void startForegroundNotification() {
        // Notification channels exist only from Android O; creating one whose id already exists
        // just updates it, so doing this on every onCreate is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("SDVN_service_channel", "SDVN foreground service", NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // The same id 1808091010 is used by startForeground, cancel and notify, so all of them act
        // on one notification.
        startForeground(1808091010, createNotification());
        CmApiClient.getInstance().printMessage(tag, "service startForeground.");
    }

    @Override
    public void onDestroy() {
        // closeTunnel runs first and itself sends message 1, cancels the notification and releases
        // the locks; the later releaseLocks and cancel calls then find null fields and an already
        // cancelled notification.
        closeTunnel();
        super.onDestroy();
        CmApiClient.getInstance().getMainHandler().sendEmptyMessage(1003);
        CmApiClient.getInstance().printMessage(tag, "service onDestroy.");
        releaseLocks();
        cancelForegroundNotification();
    }

    /**
     * Cancels the notification and leaves the foreground state on every API level.
     */
    private void cancelForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(1808091010);
        }
        // Passing true removes the notification along with the foreground state.
        stopForeground(true);
    }

    @Override
    public void onRevoke() {
        // The system calls onRevoke when VPN permission is taken away, so the interface is closed
        // before message 9 goes to the main handler.
        closeTunnel();
        CmApiClient.getInstance().getMainHandler().sendEmptyMessage(9);
        super.onRevoke();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CmApiClient.getInstance().printMessage(tag, "service onStartCommand.");
        // The system passes a null intent when it restarts a START_STICKY service, so a restart
        // does not rebuild the tunnel by itself; an already open tunnel is also left untouched.
        if (intent != null && tunInterface == null) {
            // Failure adds message 15 on top of whatever establishTunnel reported itself.
            if (!establishTunnel(CmApiClient.getInstance().buildTunnelConfig())) {
                CmApiClient.getInstance().getMainHandler().sendEmptyMessage(15);
            }
        }
        return START_STICKY;
    }

    private Notification createNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "SDVN_service_channel");
        // customizeBuilder receives the default builder under the key notification_builder; the
        // identity check below treats getting the same object back as no replacement.
        NotificationCompat.Builder customBuilder = CmApiClient.getInstance().getConfig().customizeBuilder("notification_builder", builder);

        // If no other builder was supplied, use the default icon and title
        if (customBuilder == builder) {
            builder.setSmallIcon(getApplicationInfo().icon).setContentTitle(getString(R.string.tunnel_established));
        }
        // Ensure the channel ID wasn't overwritten
        customBuilder.setChannelId("SDVN_service_channel");

        return customBuilder.build();
    }

    /**
     * Returns true only when an interface was established; every failure after the first validity
     * check sends message 3 before returning false, including exceptions caught at the end.
     */
    public boolean establishTunnel(@Nullable TunnelConfig vpnConfig) {
        try {
            Builder builder = new Builder();
            // With no config and an invalid client config there is nothing to build, so this
            // returns false without sending any message.
            if (vpnConfig == null && !CmApiClient.getInstance().getConfig().isValid()) {
                return false;
            }
            // Set only on the config path; it decides later whether the interface descriptor is
            // detached and passed to CmApiClient.
            boolean socketProtected = false;
            if (vpnConfig != null) {
                // Use the new address
                builder.addAddress(vpnConfig.getAddress(), vpnConfig.getPrefixLength());
                tunnelAddress = vpnConfig.getAddress();
                if (vpnConfig.isUseDns()) {
                    builder.addDnsServer(vpnConfig.getDns());
                }
                boolean useDefaultGateway = false;
                List<Route> configRoutes = vpnConfig.getRoutes();
                if (configRoutes != null) {
                    // See if there is a config route to 0.0.0.0
                    for (Route route : configRoutes) {
                        CmApiClient.getInstance().printWarning(tag, route.toString());
                        builder.addRoute(route.address, route.prefixLength);
                        if (Objects.equals("0.0.0.0", route.address)) {
                            useDefaultGateway = true;
                        }
                    }
                }

                // Add a default route if the config requests it
                if (!useDefaultGateway && vpnConfig.isDefaultRouteEnabled()) {
                    builder.addRoute("0.0.0.0", 0);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // When DynamicInfo.isSettingsExcluded() returns false, com.android.settings is
                    // disallowed, so its traffic bypasses the tunnel.
                    if (!DynamicInfo.isSettingsExcluded()) {
                        builder.addDisallowedApplication("com.android.settings");
                    }
                }
                builder.setMtu(vpnConfig.getMtu());
                final List<Integer> tunnelSockets = vpnConfig.getSocketFds();

                if (tunnelSockets != null) {
                    for (Integer tunnelSocket : tunnelSockets) {
                        // protect makes traffic on each listed socket skip the VPN, so these
                        // sockets are not routed back into the tunnel they carry.
                        protect(tunnelSocket);
                    }
                }
                protect(vpnConfig.getSocketFd());
                protect(vpnConfig.getControlSocketFd());
                socketProtected = true;
                // setSession sets the name the system shows for this VPN connection.
                builder.setSession(vpnConfig.getSession());
            } else {
                if (!CmApi.getInstance().getConfig().isValid()) {
                    CmApiClient.getInstance().printInfo(tag, "tunnel can not establish. vpnConfig is null");
                    CmApiClient.getInstance().getMainHandler().sendEmptyMessage(3);
                    return false;
                }
                builder.addAddress((!TextUtils.isEmpty(tunnelAddress) && IpUtils.isIpv4(tunnelAddress))
                                ? tunnelAddress
                                : "10.0.0.111"
                        , 32);
                // All IPv4 traffic goes into the tunnel, while this app's own package is left
                // outside it.
                builder.addRoute("0.0.0.0", 0);
                builder.addDisallowedApplication(getPackageName());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (!DynamicInfo.isSettingsExcluded()) {
                        builder.addDisallowedApplication("com.android.settings");
                    }
                }
            }
            try {
                // establish returns null when the app is not prepared for VPN or its permission
                // was revoked; the null check below handles that apart from exceptions.
                tunInterface = builder.establish();
            } catch (Exception e) {
                e.printStackTrace();
                CmApiClient.getInstance().printInfo(tag, "tunnel can not establish."+e.toString());
                CmApiClient.getInstance().getMainHandler().sendEmptyMessage(3);
                return false;
            }
            if (tunInterface == null) {
                CmApiClient.getInstance().printInfo(tag, "tunnel can not establish. tunInterface is null");
                CmApiClient.getInstance().getMainHandler().sendEmptyMessage(3);
                return false;
            }
            // Stored only after success, so message 4 compares against the config actually in use;
            // the placeholder path stores null here.
            tunnelConfig = vpnConfig;
            // On the config path detachFd hands the raw descriptor off; the placeholder tunnel
            // keeps it owned by tunInterface so closing works. tunInterface
            // stays non-null and serves as the "tunnel open" flag for onStartCommand,
            // updateNotification and message 4.
            int fdInt = socketProtected ? tunInterface.detachFd() : tunInterface.getFd();
            if (socketProtected) {
                CmApiClient.getInstance().protectSocket(fdInt);
            }
            CmApiClient.getInstance().printWarning(tag, "Tunnel established: " + fdInt);
            CmApiClient.getInstance().getMainHandler().sendEmptyMessage(2);
            // startForeground again swaps in a notification built after the tunnel came up;
            // because tunInterface is now set, updateNotification re-posts it and never stops the
            // service here.
            startForeground(1808091010, createNotification());
            updateNotification();
            acquireLocks();
            return true;
        } catch (Exception e) {
            CmApiClient.getInstance().printInfo(tag, "Tunnel exception:"+e.toString());
            e.printStackTrace();
            CmApiClient.getInstance().getMainHandler().sendEmptyMessage(3);
            return false;
        }
    }

    /**
     * Can be called with no tunnel open: it still cancels the notification, releases the locks and
     * sends message 1, so each call produces one message 1.
     */
    public void closeTunnel() {
        try {
            if (tunInterface != null) {
                tunInterface.close();
                tunInterface = null;
                CmApiClient.getInstance().printMessage(tag, "close tunnel.");
            }
            cancelForegroundNotification();
            releaseLocks();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while closing stops the whole service; tunInterface is cleared below
            // either way, so the tunnel counts as closed.
            stopSelf();
        }
        tunInterface = null;
        CmApiClient.getInstance().printMessage(tag, "tunnel closed.");
        CmApiClient.getInstance().getMainHandler().sendEmptyMessage(1);
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the service; commands reach it through the main handler that received it in
     * onCreate.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 1 only closes the tunnel; 0 also stops the service.
                case 1:
                    LogUtils.logVerbose(tag, "HC_CLOSE_TUN .");
                    closeTunnel();
                    break;
                case 0:
                    closeTunnel();
                    stopSelf();
                    break;
                // 4 rebuilds only when the freshly built config differs by TunnelConfig.equals; an
                // equal config leaves the running tunnel alone.
                case 4:
                    TunnelConfig tc = CmApiClient.getInstance().buildTunnelConfig();
                    if (!Objects.equals(tunnelConfig, tc)) {
                        if (tunInterface != null) {
                            // The old interface is closed directly rather than through
                            // closeTunnel, so no message 1 is sent and the foreground notification
                            // stays up during the switch.
                            try {
                                tunInterface.close();
                                tunInterface = null;
                                LogUtils.logVerbose(tag, "Tun closed.");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        releaseLocks();
                        // A null tc leads establishTunnel down the placeholder path.
                        establishTunnel(tc);
                    }
                    break;
            }
        }


    };

    /**
     * On Android O and later, the service stops itself when neither a wake lock object nor a
     * tunnel remains; otherwise it re-posts the notification under the same id. Below O it does
     * nothing.
     */
    void updateNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (wakeLock == null && tunInterface == null) {
                stopSelf();
            } else {
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (manager != null) {
                    manager.notify(1808091010, createNotification());
                }
            }
        }
    }

    /**
     * Recreates the wake lock but acquires it only if the previous one was held, so a first call
     * with wakeLock null leaves the new lock unacquired. The lock is not reference counted, so one
     * release frees it however often it was acquired, and the one-hour timeout frees it even
     * without a release.
     */
    private void acquireLocks() {
        PowerManager.WakeLock currentLock = wakeLock;
        boolean held = false;
        if (currentLock != null) {
            if (currentLock.isHeld()) {
                held = true;
                wakeLock.release();
            }
            wakeLock = null;
        }

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, tag);
            wakeLock.setReferenceCounted(false);
            if (held) {
                wakeLock.acquire(60 * 60 * 1000L/*1 hour*/);
            }
        }

        WifiManager systemService = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (systemService != null) {
            // A high-performance Wi-Fi lock keeps the Wi-Fi radio fully active while the tunnel
            // runs; a new one is created and acquired on each call.
            wifiLock = systemService.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, tag);
            wifiLock.acquire();
        }
    }

    /**
     * If a release throws, the exception is only printed and the fields from that point on keep
     * their values, so a later call tries them again.
     */
    private void releaseLocks() {
        try {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
            if (wifiLock != null) {
                wifiLock.release();
                wifiLock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
