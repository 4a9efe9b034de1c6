/*
 * Turns the core's JSON replies into model objects. parseBaseInfo maps a whole reply onto BaseInfo
 * with Gson. parseDevices reads four named arrays with org.json, and addDevices passes each
 * element to parseDevice, which copies only the keys present onto a new Device. addDevices then
 * sets the device's type and appends it to the caller's list.
 */
package net.valnerel.cmapi.impl;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.valnerel.cmapi.BaseInfo;
import net.valnerel.cmapi.Device;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the core's JSON replies into BaseInfo and Device objects.
 */
public class InfoParser {

    public BaseInfo parseBaseInfo(String json) {
        // Gson returns null for empty input, so callers then get a default BaseInfo instead of
        // null; malformed JSON still throws Gson's exception.
        BaseInfo info = new Gson().fromJson(json, BaseInfo.class);
        return info == null ? new BaseInfo() : info;
    }

    /**
     * Fills devices from the reply's "devices" and "vnodes" arrays and nodes from "smartnodes" and
     * "gateways", with the device types CmApiClient gives them (1, 200, 50, 100). The first two
     * arguments are not read.
     */
    public void parseDevices(Object owner, Object filter, String json, List<Device> devices, List<Device> nodes)
            throws JSONException {
        // Text that is not a JSON object throws JSONException. If a later array fails, entries
        // already added from earlier arrays stay in the lists: a bad "smartnodes" element leaves
        // devices holding everything from "devices" and "vnodes".
        JSONObject response = new JSONObject(json);
        // The call order fixes list order: devices then vnodes in the first list, smartnodes then
        // gateways in the second. Lists are appended to and never cleared, so passing the same
        // lists twice duplicates entries.
        addDevices(response, "devices", 1, devices);
        addDevices(response, "vnodes", 200, devices);
        addDevices(response, "smartnodes", 50, nodes);
        addDevices(response, "gateways", 100, nodes);
    }

    private void addDevices(JSONObject response, String key, int type, List<Device> out) throws JSONException {
        // A missing key or one holding JSON null adds nothing; a key holding a non-array value
        // still throws.
        if (!response.has(key) || response.isNull(key)) {
            return;
        }
        JSONArray array = response.getJSONArray(key);
        for (int i = 0; i < array.length(); i++) {
            Device device = new Device();
            parseDevice(array.getJSONObject(i), device);
            // The type comes only from the array the element was found in, never from the
            // element's own JSON.
            device.setDeviceType(type);
            out.add(device);
        }
    }

    /**
     * Sets the fields present in the object; absent keys leave the device as it is.
     */
    public void parseDevice(JSONObject object, Device device) throws JSONException {
        // A present key is read even when its value is JSON null. devClass, feature and
        // devDisableReason must parse as ints and selectable and devDisable as booleans, or
        // JSONException stops the parse with earlier fields already set.
        if (object.has("id")) device.setId(object.getString("id"));
        if (object.has("name")) device.setName(object.getString("name"));
        if (object.has("vip")) device.setVip(object.getString("vip"));
        if (object.has("status")) device.setStatus(object.getString("status"));
        if (object.has("owner")) device.setOwner(object.getString("owner"));
        if (object.has("userid")) device.setUserId(object.getString("userid"));
        if (object.has("domain")) device.setDomain(object.getString("domain"));
        if (object.has("priIp")) device.setPriIp(object.getString("priIp"));
        if (object.has("pubIp")) device.setPubIp(object.getString("pubIp"));
        if (object.has("dns")) device.setDns(object.getString("dns"));
        if (object.has("devClass")) device.setDevClass(object.getInt("devClass"));
        if (object.has("feature")) device.setFeature(object.getInt("feature"));
        // The JSON key "version" fills the device's app version.
        if (object.has("version")) device.setAppVersion(object.getString("version"));
        if (object.has("selectable")) device.setSelectable(object.getBoolean("selectable"));
        if (object.has("devDisable")) device.setDevDisable(object.getBoolean("devDisable"));
        if (object.has("devDisableReason")) device.setDevDisableReason(object.getInt("devDisableReason"));
        // A JSON null here leaves the device's existing subnet list unchanged. Each element needs
        // both "net" and "mask", or JSONException is thrown.
        if (object.has("subnets") && !object.isNull("subnets")) {
            JSONArray array = object.getJSONArray("subnets");
            List<Device.SubNet> subNets = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                Device.SubNet subNet = new Device.SubNet();
                subNet.net = array.getJSONObject(i).getString("net");
                subNet.mask = array.getJSONObject(i).getString("mask");
                subNets.add(subNet);
            }
            // The list is assigned only after every element has been read, so a failure partway
            // through keeps the previous list.
            device.subNets = subNets;
        }
    }
}
