/*
 * Declares the SDK's public contract as abstract methods. It covers lifecycle, login, queries
 * about networks, devices and smart nodes, listener and callback registration, and configuration.
 * getInstance is the only concrete method: it hands back whatever CmApiClient.getInstance()
 * returns, so callers work against this type while CmApiClient supplies the behaviour. Methods
 * marked @NonNull must return a value, so the list queries give an empty list rather than null.
 * getNodeInfo, getRealtimeInfo and getUpdateInfo may return null. Some operations report through
 * int codes and others through ValueCallback, and the implementation defines what those results
 * mean.
 */
package net.valnerel.cmapi;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.valnerel.cmapi.callback.EventAdapter;
import net.valnerel.cmapi.callback.StateListener;
import net.valnerel.cmapi.callback.ValueCallback;
import net.valnerel.cmapi.impl.CmApiClient;

public abstract class CmApi {
    /*
     * #### init && start && release ########
     * */

    @NonNull
    public static CmApi getInstance() {
        // Whether each call yields the same object is decided inside CmApiClient.getInstance(),
        // not here.
        return CmApiClient.getInstance();
    }

    public abstract void init2();

    public abstract void start2();

    public abstract void stop();

    public abstract void release();


    /*
     * #### login && logout ########
     * */

    public abstract int login2(Context context,
                               String uid,
                               String token,
                               int pid);

    /**
     * SDK是否登录
     *
     * @return true: 已登录
     */
    public abstract boolean isLoggedIn();


    public abstract String getToken();


    /*
     * #### info ########
     * */

    /**
     * SDK启动是否成功
     *
     * @return true: SDK成功启动
     */
    public abstract boolean isSdkReady();

    /**
     * 获取所有网络
     *
     * @return 网络列表
     */
    @NonNull
    public abstract List<Network2> getNetworks();

    /**
     * 是否存在该网络
     *
     * @param netId 网络Id
     * @return true: 存在该网络
     */
    public abstract boolean hasNetwork(String netId);

    /**
     * 获取当前网络ID
     *
     * @return 当前登录网络
     */
    public abstract String getCurrentNetId();

    /**
     * 验证网络账号和密码
     *
     * @return true: 密码正确
     */
    public abstract boolean verifyNetwork(String netName, String password);

    @NonNull
    public abstract BaseInfo getBaseInfo();

    /**
     * Returns null when no detail is available for the given IP, so callers must check before use.
     */
    @Nullable
    public abstract NodeDetail getNodeInfo(String ip);

    /**
     * 获取当前所有连接设备
     *
     * @return 连接设备列表
     */
    @Deprecated
    @NonNull
    public abstract List<Device> getDeviceList();

    /**
     * Non-deprecated device query with the same non-null List<Device> return type as getDeviceList
     * above.
     */
    @NonNull
    public abstract List<Device> getDevices();

    public abstract boolean isVpnEnabled();

    public abstract boolean isSmartNodeEnabled();

    /**
     * 是否设置VPN网络自动模式
     *
     * @return true： 为Vpn设置为自动模式
     */
    public abstract boolean isAutoSwitch();

    /**
     * 是否启用调试模式
     *
     * @return true: 启用调试模式
     */
    public abstract boolean isDebug();

    public abstract void setDeviceEnabled(String ip, boolean isEnable);

    public abstract void registerCallback(String uri, ValueCallback callback);

    /**
     * Reports its outcome as an int code rather than a boolean; the implementation defines the
     * meaning of each code.
     */
    public abstract int setMode(boolean isGateway);

    public abstract void removeDevice(final String ip);

    public abstract boolean isBound(String ip);

    public abstract boolean isConnected();

    /**
     * 获取设备连接状态
     *
     * @param ip 设备IP
     */
    public abstract int getDeviceStatus(String ip);

    public abstract int getStatusCode(int status);

    public abstract boolean isOnline(String ip);

    public abstract int getPing(String ip);

    /**
     * 获取实时状态信息
     */
    @Nullable
    public abstract RealtimeInfo getRealtimeInfo();

    /**
     * @param ip Device IP
     * @return Return update info if a new version is available
     */
    @Nullable
    public abstract UpdateInfo getUpdateInfo(String ip);

    /**
     * 设置设备自动连接
     *
     * @param ip     设备的IP地址
     * @param enable 是否自动连接
     * @return true: 操作成功
     */
    public abstract boolean setAutoConnect(String ip, boolean enable);

    /*
     * #### update  ########
     * */

    public abstract void updateDevice(String ip, final Device device);

    public abstract void clearCache();

    /**
     * Listeners and EventAdapter callbacks come in add/remove pairs; removal takes the same object
     * that was registered.
     */
    public abstract void addListener(StateListener listener);

    public abstract void removeListener(StateListener listener);

    public abstract void addCallback(EventAdapter callback);

    public abstract void removeCallback(EventAdapter callback);

    @NonNull
    public abstract List<AppInfo> getAppList(final Context context);

    /**
     * The outcome arrives through the ValueCallback rather than a return value, so the call itself
     * returns nothing.
     */
    public abstract void connectDevice(String ip, String uri, ValueCallback callback);

    /*
     * #### config  ########
     * */

    @NonNull
    public abstract SdkConfig getConfig();

    public abstract boolean isRunning();

    /*
     * #### implemented by CmApiClient ########
     * */

    public abstract int init(Context context, String appId, String partnerId, int level);

    public abstract void destroy();

    public abstract void login(String account, String password, ValueCallback listener);

    public abstract void cancelLogin();

    public abstract void setAsHost(String server);

    public abstract String getAppId();

    public abstract String getPartnerId();

    public abstract boolean isDisconnected();

    public abstract boolean isTunnelEstablished();

    public abstract boolean isAppForeground();

    public abstract void refreshBaseInfo();

    public abstract void refreshDevices();

    /**
     * Always a list, possibly empty; selectSmartNode, removeSmartNode and clearSmartNode below
     * report their outcome as a boolean.
     */
    @NonNull
    public abstract List<Device> getSmartNodes();

    public abstract boolean selectSmartNode(String snId);

    public abstract boolean removeSmartNode(String snId);

    public abstract boolean clearSmartNode();

    /**
     * Reports through the callback, unlike DevicePrivateModel.switchNetwork, which blocks and
     * returns an int code.
     */
    public abstract void switchNetwork(String netId, ValueCallback callback);

    public abstract void subscribe(EventAdapter observer);

    public abstract void unsubscribe(EventAdapter observer);

    public abstract boolean hasVipFeature();

    public abstract boolean isDltEnabled();

    public abstract int setAlgoLevel(int algoLevel);

    public abstract boolean startTraceroute(String snId, String tracerouteFile);

    public abstract boolean stopTraceroute();

    /**
     * Needs a Context and never returns null, so callers can iterate the result without a null
     * check.
     */
    @NonNull
    public abstract List<LanDevice> discoverLocalDevices(Context context);
}
