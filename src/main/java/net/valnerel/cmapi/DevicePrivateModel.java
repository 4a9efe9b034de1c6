/*
 * Keeps a local copy of one remote device's networks, virtual devices and base info, and refreshes
 * or changes them by request. Each operation builds a JSON command holding a numeric cmd and the
 * device_ip, sends it through CoreIo.invokeRemoteDevice, parses the reply as a JSON object and
 * reads its result code. A cached field is replaced only when that code signals success: 0 for the
 * refreshes and 23 for a network switch. Every request blocks, hence @WorkerThread, and any
 * exception becomes 40001. selectSmartNode needs base info and fetches it first when none is
 * cached. The fields are read and written without synchronization.
 */
package net.valnerel.cmapi;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.valnerel.cmapi.impl.InfoParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 对远程设备的管理
 */
@Keep
public class DevicePrivateModel {
    // 远程设备IP
    private String deviceIp;
    // 远程设备所能连接的网络信息
    @Nullable
    private List<Network2> networks;
    // 远程设备上的虚拟设备
    @Nullable
    private List<Device> devices;
    // 远程设备基本信息
    @Nullable
    private BaseInfo baseInfo;

    /**
     * Request channel used by every refresh, select and switch call; each model creates its own in
     * the constructor.
     */
    private CoreIo coreIo;

    public DevicePrivateModel(String deviceIp) {
        this.deviceIp = deviceIp;
        coreIo = new CoreIo();
    }

    private void logD(String msg) {
    }

    @Nullable
    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    @Nullable
    public List<Device> getDevices() {
        return devices;
    }

    @Nullable
    public List<Network2> getNetworks() {
        return networks;
    }

    @WorkerThread
    public int refreshNetworks() {
        // Stays -1 when the reply has no "result" key; 40001 replaces it if building, sending or
        // parsing throws.
        int status = -1;
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 5);
            object.put("device_ip", deviceIp);
            String jsonStr = object.toString();
            String network_info = coreIo.invokeRemoteDevice(jsonStr);
            JSONTokener networkInfoTokener = new JSONTokener(network_info);
            // The cast throws ClassCastException when the reply's top level is not an object, and
            // the catch turns that into 40001.
            JSONObject networkInfoResult = (JSONObject) networkInfoTokener.nextValue();
            if (networkInfoResult.has("result")) {
                status = networkInfoResult.getInt("result");
                if (status == 0) {
                    // A missing netid leaves id empty, and the current flag below is compared
                    // case-insensitively against it.
                    String id = "";
                    if (networkInfoResult.has("netid")) {
                        id = networkInfoResult.getString("netid");
                    }
                    logD("remote network_info :>> " + network_info);
                    List<Network2> networks = new ArrayList<>();
                    // A missing or null "data" still replaces the cache, but with an empty list,
                    // so previously cached networks are dropped.
                    if (networkInfoResult.has("data") && !networkInfoResult.isNull("data")) {
                        JSONArray networksArray = networkInfoResult.getJSONArray("data");
                        for (int i = 0; i < networksArray.length(); i++) {
                            JSONObject network = networksArray.getJSONObject(i);
                            Network2 networkObj = new Network2();
                            // getString throws when an entry lacks id, name, owner or uid, so the
                            // whole refresh fails with 40001 and the old cache stays.
                            networkObj.setId(network.getString("id"));
                            networkObj.setName(network.getString("name"));
                            networkObj.setOwner(network.getString("owner"));
                            networkObj.setUid(network.getString("uid"));
                            // Case-insensitive: netid "AB12" marks the entry whose id is "ab12" as
                            // current.
                            if (networkObj.getId().equalsIgnoreCase(id))
                                networkObj.setCurrent(true);
                            else
                                networkObj.setCurrent(false);

                            networks.add(networkObj);
                        }
                    }
                    // Replaces the reference, so a list obtained earlier from getNetworks keeps
                    // its old contents.
                    this.setNetworks(networks);
                }
            }
        } catch (Exception e) {
            status = 40001;
            e.printStackTrace();
        }
        return status;
    }

    @WorkerThread
    public int refreshRemoteBaseInfo() {
        int status = -1;
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 2);
            object.put("device_ip", deviceIp);
            String jsonStr = object.toString();
            String baseInfo = coreIo.invokeRemoteDevice(jsonStr);
            logD(baseInfo);
            JSONTokener baseInfoTokener = new JSONTokener(baseInfo);
            JSONObject infoObj = (JSONObject) baseInfoTokener.nextValue();
            if (infoObj.has("result")) {
                status = infoObj.getInt("result");
                if (status == 0) {
                    InfoParser baseInfoParser = new InfoParser();
                    // The full reply string is parsed a second time by InfoParser; the cache
                    // changes only when result is 0.
                    BaseInfo info = baseInfoParser.parseBaseInfo(baseInfo);
                    setBaseInfo(info);
                }
            }
        } catch (Exception e) {
            status = 40001;
            e.printStackTrace();
        }
        return status;
    }

    @WorkerThread
    public int refreshRemoteDevices() {
        int status = -1;
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 6);
            object.put("device_ip", deviceIp);
            String jsonStr = object.toString();
            logD("remote device_info request:>> " + object.toString());
            String deviceInfo = coreIo.invokeRemoteDevice(jsonStr);
            logD("remote device_info result:>> " + deviceInfo);
            JSONTokener deviceInfoTokener = new JSONTokener(deviceInfo);
            JSONObject deviceInfoObj = (JSONObject) deviceInfoTokener.nextValue();
            if (deviceInfoObj.has("result")) {
                status = deviceInfoObj.getInt("result");
                if (status == 0) {
                    ArrayList<Device> nodes = new ArrayList<>();
                    ArrayList<Device> devices = new ArrayList<>();
                    InfoParser parser = new InfoParser();
                    // Only the devices list is kept; nodes is filled by the parser and then
                    // discarded.
                    parser.parseDevices(null, null, deviceInfo, devices, nodes);
                    this.setDevices(devices);
                }
            }
        } catch (Exception e) {
            status = 40001;
            e.printStackTrace();
        }
        return status;
    }

    @WorkerThread
    public int selectSmartNode(String nodeId) {
        // Lazy fetch: 40002 means base info is still missing after one refresh attempt, and no
        // request is sent.
        if (baseInfo == null) {
            refreshRemoteBaseInfo();
            if (baseInfo == null) return 40002;
        }
        // When nodeId is already the selected node, an empty id is sent instead, and on success
        // the local snid is cleared.
        boolean sameSn = baseInfo.hadSelectedSn(nodeId);
        int status = -1;
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 12);
            object.put("id", sameSn ? "" : nodeId);
            object.put("device_ip", deviceIp);
            String jsonStr = object.toString();
            String snObj = coreIo.invokeRemoteDevice(jsonStr);
            logD("selectSmartNode >>" + snObj);
            JSONTokener switchSnResult = new JSONTokener(snObj);
            JSONObject networkInfoResult = (JSONObject) switchSnResult.nextValue();
            // Unlike the refresh methods, a reply without "result" throws here and yields 40001
            // rather than -1.
            status = networkInfoResult.getInt("result");
            if (status == 0) {
                logD("Tunnel selectSmartNode!!!");
                // Mirrors the id that was sent: the stored snid becomes nodeId, or empty when it
                // was already selected.
                if (baseInfo != null && baseInfo.getInformation() != null)
                    baseInfo.getInformation().snid = sameSn ? "" : nodeId;
            }
        } catch (Exception e) {
            status = 40001;
            e.printStackTrace();
        }
        return status;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    public void setNetworks(List<Network2> networks) {
        this.networks = networks;
    }

    @WorkerThread
    public int switchNetwork(String id) {
        logD("try switch network ");
        // 已是当前网络时发送空ID
        String switchId = id;
        // Runs before the try, so a null id with base info cached throws NullPointerException to
        // the caller instead of returning 40001.
        if (baseInfo != null && (id.equalsIgnoreCase(baseInfo.getNetid()))) {
            switchId = "";
        }
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", 7);
            object.put("id", switchId);
            object.put("device_ip", deviceIp);
            String switchRouterStr = object.toString();
            String switchRouterResult = coreIo.invokeRemoteDevice(switchRouterStr);
            logD("revoke switch network: " + switchRouterResult);
            JSONTokener nodeNetworkResultTokener = new JSONTokener(switchRouterResult);
            JSONObject nodeNetworkResult = (JSONObject) nodeNetworkResultTokener.nextValue();
            if (nodeNetworkResult.has("result")) {
                int result = nodeNetworkResult.getInt("result");
                // Only code 23 updates local state, and the stored netid becomes the requested id
                // even when an empty id was sent. For example, switching to the current "n1" sends
                // "" and restores netid to "n1".
                if (result == 23) {
                    if (baseInfo != null && baseInfo.getInformation() != null)
                        baseInfo.getInformation().netid = id;
                    if (networks != null && networks.size() > 0) {
                        for (Network2 network : networks) {
                            // Case-sensitive comparison here, unlike the equalsIgnoreCase matching
                            // in refreshNetworks.
                            if (Objects.equals(network.getId(), id))
                                network.setCurrent(true);
                            else
                                network.setCurrent(false);
                        }
                    }
                }
                // Any code other than 23 is returned unchanged and the cache is left as it was.
                return result;
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 40001;
        }
    }
}
