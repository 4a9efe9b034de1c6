/*
 * Gathers device and network facts for the SDK: the IPv4 DNS servers, netmask and default gateway
 * of the active or Wi-Fi network, plus a persistent device identifier. Network queries go through
 * ConnectivityManager LinkProperties on newer releases and fall back to system properties,
 * NetworkInterface or Wi-Fi DhcpInfo. The identifier is resolved by loadUUID, which tries a cached
 * static, then the SDK config extra, then the hardware serial, then a file-backed generated UUID.
 * Once found, it is stored in the config and in an app-specific file. reload fills the public
 * static fields and must run before callers read them.
 */
package net.valnerel.cmapi.global;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.system.OsConstants;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.valnerel.cmapi.SdkConfig;
import net.valnerel.cmapi.impl.CmApiClient;
import net.valnerel.cmapi.permission.StoragePermissionChecker;
import net.valnerel.cmapi.util.IpUtils;
import net.valnerel.cmapi.util.LogUtils;

/**
 * Holds only static state and helpers, so every caller in the process shares the same dev_uuid and
 * the other reload results.
 */
@Keep
public class SystemInformation {
    /**
     * The same file name is used both in the public Downloads directory and in the app-specific
     * external files directory.
     */
    public static final String UUID_FILE = ".sdvn_uuid";
    public static String lib_version = "";
    /**
     * Acts as the cache for loadUUID; once it is non-empty, later calls return it without touching
     * config, Build or files.
     */
    public static String dev_uuid = "";
    public static String dev_model = "";
    public static String os_version = "";

    /**
     * Calculate subnet address from ip and netmask.
     *
     * @param ip   - pure ip (no suffix)
     * @param mask - pure netmask (no suffix)
     * @return return subnet address
     */
    public static String calcSubnetAddress(String ip, String mask) {
        // Stays empty if either address cannot be resolved, because the exception is thrown before
        // anything is appended.
        String subnet = "";
        try {
            InetAddress ipHost = InetAddress.getByName(ip);

            InetAddress maskHost = InetAddress.getByName(mask);

            byte[] ipBytes = ipHost.getAddress();

            byte[] maskBytes = maskHost.getAddress();

            int length = ipBytes.length;
            int[] ipSplitStr = new int[length];
            for (int i = 0; i < length; i++) {
                ipSplitStr[i] = ipBytes[i] & maskBytes[i] & 0xff;
            }
            subnet += ipSplitStr[0];
            for (int i = 1; i < ipSplitStr.length; i++) {
                subnet += ("." + ipSplitStr[i]);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        return subnet;
    }

    /**
     * Returns a comma-separated list of IPv4 DNS servers, or an empty string if none are found.
     */
    public static String getDns(Context context) {
        StringBuilder dnsServers = new StringBuilder();
        HashSet<String> dnsAddressesSet = new HashSet<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalNetworkInfo localNetworkInfo = getLocalNetworkInfo(context);
            for (String dnsServer : localNetworkInfo.getDnsServers()) {
                // IPv6 servers contain ':' and are skipped, so only IPv4 addresses end up in the
                // result.
                if (dnsServer.contains(":"))
                    continue;
                if (dnsServers.length() != 0)
                    dnsServers.append(",");
                dnsServers.append(dnsServer);
            }
        } else {
            // On releases before O the servers come from fixed system property keys, read in this
            // order; the first occurrence of each address keeps its position.
            final String[] dns = {
                    "net.rmnet_data0.dns1", "net.rmnet_data0.dns2",
                    "dhcp.wlan0.dns1", "dhcp.wlan0.dns2", "dhcp.wlan0.dns3", "dhcp.wlan0.dns4",
                    "net.dns1", "net.dns2", "net.dns3", "net.dns4",
                    "persist.radio.cdma.dns"
            };
            for (String dnsProp : dns) {
                String dnsAddress = getProp(context, dnsProp);
                // The set drops addresses repeated across several properties; empty values mean
                // the property is unset or getProp failed.
                if (!dnsAddress.isEmpty() && dnsAddressesSet.add(dnsAddress)) {
                    if (dnsAddress.contains(":"))
                        continue;
                    if (dnsServers.length() != 0)
                        dnsServers.append(",");
                    dnsServers.append(dnsAddress);
                }
            }
        }
        return dnsServers.toString();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static LocalNetworkInfo getLocalNetworkInfo(Context context) {
        LocalNetworkInfo localNetworkInfo = new LocalNetworkInfo();
        HashSet<String> dnsAddressesSet = new HashSet<>();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        // With a null ConnectivityManager, isConnected stays false, so the cm calls below are
        // never reached on null.
        if (cm != null) {
            NetworkInfo active_network = cm.getActiveNetworkInfo();
            isConnected = active_network != null && active_network.isConnected();
        }
        if (isConnected) {
            Network active_network = cm.getActiveNetwork();
            if (active_network != null) {
                LinkProperties linkProperties = cm.getLinkProperties(active_network);
                if (linkProperties != null) {
                    List<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
                    for (LinkAddress linkAddress : linkAddresses) {
                        // Only addresses with global scope and flags exactly equal to
                        // IFA_F_PERMANENT count; if several match, the last one's prefix length
                        // (for example 24, not a dotted mask) is kept.
                        if (linkAddress.getScope() == OsConstants.RT_SCOPE_UNIVERSE && linkAddress.getFlags() == OsConstants.IFA_F_PERMANENT) {
                            localNetworkInfo.setNetMask(linkAddress.getPrefixLength());
                        }
                    }
                    List<InetAddress> dnsServers = linkProperties.getDnsServers();
                    for (int i = 0; i < dnsServers.size(); i++) {
                        InetAddress dnsServer = dnsServers.get(i);
                        // Wildcard, loopback and link-local servers are discarded, so only
                        // routable DNS addresses are reported.
                        if (dnsServer.isAnyLocalAddress() || dnsServer.isLoopbackAddress() || dnsServer.isLinkLocalAddress()) {
                            continue;
                        }
                        String hostAddress = dnsServer.getHostAddress();
                        dnsAddressesSet.add(hostAddress);
                    }

                    List<RouteInfo> routes = linkProperties.getRoutes();
                    for (RouteInfo route : routes) {
                        // If there are several default routes, the gateway of the last one wins.
                        if (route.isDefaultRoute()) {
                            localNetworkInfo.setDefaultGateway(route.getGateway().getHostAddress());
                        }
                    }
                }
            }
        }
        // Copying from a HashSet removes duplicates but does not keep the order the network
        // reported.
        ArrayList<String> dnsAddresses = new ArrayList<>(dnsAddressesSet);
        localNetworkInfo.setDnsServers(dnsAddresses);
        LogUtils.logVerbose(">>>>>>>>>DNS getLocalNetworkInfo>>>>>>", dnsAddresses.toString());
        return localNetworkInfo;
    }

    @SuppressLint("WifiManagerPotentialLeak")
    public static String getNetMask(Context context) {
        try {
            // Returns the mask of the first up, non-loopback IPv4 address in enumeration order;
            // interfaces are not ranked, so the result depends on the order the system lists them.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();// 获取下一个
                if (networkInterface.isUp()) { // 子网掩码需要系统在活动状态中
                    List<InterfaceAddress> interfaceAddresses = networkInterface.getInterfaceAddresses(); // 获取此接口中的地址列表
                    for (InterfaceAddress interfaceAddress : interfaceAddresses) {
                        InetAddress address = interfaceAddress.getAddress(); // 获取网络地址
                        if (!address.isLoopbackAddress() && address instanceof Inet4Address) {

                            // 获取网络前缀长度，例如:
                            // 等2001:db8::/48地址的前缀长度为48。
                            int prefixLength = interfaceAddress.getNetworkPrefixLength(); // 返回前缀长度

                            // The prefix length from the interface is passed to
                            // IpUtils.prefixToNetmask, and that string is returned as is.
                            String netMaskReal = IpUtils.prefixToNetmask(prefixLength);
                            LogUtils.logError(new StringBuilder().append("{mask:").append(netMaskReal).append("}").toString());
                            return netMaskReal;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Falls back to the Wi-Fi DHCP lease when no interface gave an IPv4 mask; below N the
            // application context is used for the Wi-Fi service.
            WifiManager wifi_service = (WifiManager) (Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? context.getApplicationContext() : context).getSystemService(Context.WIFI_SERVICE);

            if (wifi_service == null)
                return "";
            DhcpInfo dhcpInfo = wifi_service.getDhcpInfo();
            if (dhcpInfo == null)
                return "";

            int mask = dhcpInfo.netmask;

            byte[] bytes = new byte[4];

            for (int i = 0; i < 4; i++) {
                // DhcpInfo packs the address with its first octet in the lowest byte, so shifting
                // right by 0, 8, 16 and 24 yields the octets in order; for example, 0x00FFFFFF
                // becomes 255.255.255.0.
                bytes[i] = (byte) ((mask >> i * 8) & 0xFF);
            }
            String realMask = InetAddress.getByAddress(bytes).getHostAddress();
            // An all-zero mask means the lease has none, so it is reported as empty.
            if ("0.0.0.0".equals(realMask))
                return "";
            return realMask;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads an Android system property by calling SystemProperties.get(String) through reflection;
     * the class object is passed as the receiver, which is ignored for a static method. Any
     * failure yields an empty string.
     */
    public static String getProp(Context context, String typeKey) {
        try {
            Class SystemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            return (String) get.invoke(SystemProperties, typeKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @SuppressLint("WifiManagerPotentialLeak")
    public static String getRealDefaultGW(Context context) {
        try {
            WifiManager wifi_service = (WifiManager) (Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? context.getApplicationContext() : context).getSystemService(Context.WIFI_SERVICE);
            if (wifi_service == null)
                return "";
            DhcpInfo dhcpInfo = wifi_service.getDhcpInfo();
            if (dhcpInfo == null)
                return "";
            int gw = dhcpInfo.gateway;
            byte[] bytes = new byte[4];

            for (int i = 0; i < 4; i++) {
                bytes[i] = (byte) ((gw >> i * 8) & 0xFF);
            }
            String realGw = InetAddress.getByAddress(bytes).getHostAddress();
            if ("0.0.0.0".equals(realGw))
                return "";
            return realGw;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getUUID(Context context) {
        String longId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // short device id derived from the lengths of Build fields
        String m_szDevIDShort = "35" +
                Build.BOARD.length() % 10 +
                Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.HOST.length() % 10 +
                Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 +
                Build.USER.length() % 10;

        CmApiClient.getInstance().printDebug("UUID", m_szDevIDShort);
        try {
            // Below Q the serial replaces ANDROID_ID; Build.getSerial can throw without the
            // phone-state permission, which leads to the catch.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    longId = Build.getSerial();
                } else {
                    longId = Build.SERIAL;
                }
            }
            return new UUID(m_szDevIDShort.hashCode(), longId.hashCode()).toString();
        } catch (Exception e) {
            // Also reached when longId is null, since calling hashCode on it throws; the fixed low
            // half keeps the result based only on the Build-derived part.
            return new UUID(m_szDevIDShort.hashCode(), 3525833).toString();
        }
    }

    /**
     * Points to the shared Downloads directory, which loadUUID only uses after
     * StoragePermissionChecker reports storage permission.
     */
    private static File getUUIDFile() {
        File publicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return new File(publicDirectory, UUID_FILE);
    }

    /**
     * Points to the app's own external files directory, which needs no storage permission.
     */
    private static File getUUIDFileApi30(Context context) {
        File file = context.getExternalFilesDir(null);
        return new File(file, UUID_FILE);
    }

    /**
     * Reads the UUID from the given file; generates and stores a new one when the file is missing or empty.
     *
     * @param context context
     * @param file    UUID file
     * @return UUID
     */
    private static String getUUId(Context context, File file) {

        String text;
        // A missing path, or a path that is a directory, gets a freshly computed UUID that is
        // written to both file locations through writeText.
        if (!file.exists() || !file.isFile()) {
            text = getUUID(context);
            writeText(context, file, text);
        } else {
            text = IpUtils.readFileToString(file);
        }
        // Also covers a file that existed but read back empty, so the method returns a non-empty
        // value unless getUUID itself fails.
        if (IpUtils.isEmptyText(text)) {
            text = getUUID(context);
            writeText(context, file, text);
        }
        return text;
    }

    /**
     * 加载UUID，如果uuid已经存在，则直接返回
     *
     * @param context   activity
     * @return UUID
     */
    public static String loadUUID(Context context) {
        // Resolution order: cached static, then the config extra, then the Build SERIAL found by
        // reflection, then an API-dependent fallback.
        if (!IpUtils.isEmptyText(dev_uuid))
            return dev_uuid;
        SdkConfig sdkConfig = CmApiClient.getInstance().getConfig();
        if (sdkConfig != null) {
            String config_dev_sn = sdkConfig.getExtra("config_dev_sn", "");
            if (!IpUtils.isEmptyText(config_dev_sn)) {
                dev_uuid = config_dev_sn;
                return config_dev_sn;
            }
        }
        // Collect the Build fields to read the serial number
        try {
            final int length = Build.class.getDeclaredFields().length;

            final Field[] fields = Build.class.getDeclaredFields();
            final Map<String, String> buildData = new HashMap<>();
            Field f;
            // Each Build field is read on its own; instance fields or null values throw inside the
            // inner try and are only logged, so one bad field does not stop the scan.
            for (int i = 0; i < length; i++) {
                f = fields[i];
                try {
                    f.setAccessible(true);
                    buildData.put(f.getName(), f.get(null).toString());
                } catch (Exception e) {
                    LogUtils.logWarning("Build.class ", "an error occured when collect Build info" + e.toString());
                }
            }

            final String SERIAL = buildData.get("SERIAL");
            // A real serial (non-empty and not Build.UNKNOWN) is stored in the config and the app
            // file at once, and returned early.
            if (!TextUtils.isEmpty(SERIAL) && !Build.UNKNOWN.equals(SERIAL)) {
                if (sdkConfig != null) {
                    sdkConfig.putExtra("config_dev_sn", SERIAL);
                }
                writeUUID(context, SERIAL);
                dev_uuid = SERIAL;
                return dev_uuid;
            }

            // Handle the serial number
            if (Build.VERSION.SDK_INT > 25) {

                // The serial is read directly only below Q and only when READ_PHONE_STATE is
                // granted; otherwise the file-based UUID is used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    dev_uuid = Build.getSerial();
                } else {
                    try {
                        StoragePermissionChecker storagePermissionChecker = new StoragePermissionChecker(context);
                        if (storagePermissionChecker.hasStoragePermission()) {
                            dev_uuid = getUUId(context, getUUIDFile());
                        } else {
                            // Without storage permission the identifier stays empty, and nothing
                            // is persisted at the end of the method.
                            dev_uuid = "";
                        }
                    } catch (Exception e) {
                        // If the permission check or the Downloads file throws, the app-specific
                        // file is used instead.
                        File file = getUUIDFileApi30(context);
                        dev_uuid = getUUId(context, file);

                    }
                }

            } else {
                dev_uuid = Build.SERIAL;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            dev_uuid = "";
        }
        // Any non-empty result is written to the app file (unless it already has content) and
        // stored in the config, so later calls can return early at the config step.
        if (!IpUtils.isEmptyText(dev_uuid)) {
            writeUUID(context, dev_uuid);
            if (sdkConfig != null) {
                sdkConfig.putExtra("config_dev_sn", dev_uuid);
            }
        }
        return dev_uuid;
    }

    /**
     * Refreshes every public static field from the platform; dev_uuid is only recomputed if it is
     * still empty, because loadUUID returns the cached value.
     */
    public static void reload(Context context) {
        dev_model = Build.MODEL;

        os_version = Build.VERSION.RELEASE;

        loadUUID(context);
        lib_version = "3.0.0.2199";
    }


    /**
     * Writes to the given file unconditionally, then mirrors the value into the app-specific file
     * through writeUUID.
     */
    private static void writeText(Context context, File f, String text) {
        IpUtils.writeStringToFile(f, text);
        writeUUID(context, text);
    }

    /**
     * Writes the app-specific file only when it is missing or empty, so an existing non-empty
     * identifier there is never overwritten; errors are printed and ignored.
     */
    private static void writeUUID(Context context, String uuid) {
        try {
            File file = getUUIDFileApi30(context);
            if (file.exists() && file.isFile()) {
                String config = IpUtils.readFileToString(file);
                if (config == null || config.length() == 0) {
                    IpUtils.writeStringToFile(file, uuid);
                }
            } else {
                IpUtils.writeStringToFile(file, uuid);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
