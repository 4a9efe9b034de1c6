/*
 * Snapshot of the service's live state: a status code, the current network, the connected smart
 * nodes, network latency and online time. Scalar fields and the network are replaced through
 * library-restricted setters. The smart-node list is a single instance that updateSmartNodes
 * refills in place under the object's lock.
 */
package net.valnerel.cmapi;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.List;

/**
 * CM实时状态，实时服务状态、网络信息、连通状况
 */
public class RealtimeInfo {

    /**
     * 当前服务状态
     */
    private int status = 0;
    /**
     * 当前连接的网络信息，可能为{@code null}
     */
    private Network2 network;
    /**
     * 当前连接的SmartNode信息
     */
    private List<Device> smartNodes = new ArrayList<>();
    /**
     * 网络延迟
     */
    private int netLatency;
    /**
     * CM服务在线时长
     */
    private long onlineTime;

    /**
     * May be null when no network has been set.
     */
    public Network2 getNetwork() {
        return network;
    }

    /**
     * Returns the internal list itself, not a copy, so later updateSmartNodes calls change what
     * the caller holds; this getter takes no lock.
     */
    public List<Device> getSmartNodes() {
        return smartNodes;
    }

    public int getStatus() {
        return status;
    }

    public int getNetLatency() {
        return netLatency;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setNetwork(Network2 network) {
        this.network = network;
    }

    /**
     * Synchronized clear-then-copy, so two concurrent updates cannot interleave their entries.
     */
    public synchronized void updateSmartNodes(List<Device> smartNodes) {
        this.smartNodes.clear();
        // A null argument leaves the list empty rather than storing null.
        if (smartNodes != null)
            this.smartNodes.addAll(smartNodes);
    }

    /**
     * CM服务的状态
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 网络延迟
     *
     * @param netLatency 网络延迟
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setNetLatency(int netLatency) {
        this.netLatency = netLatency;
    }

    /**
     * CM服务在线时长
     *
     * @param onlineTime 服务在线时长
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    @Override
    public String toString() {
        return "RealtimeInfo{" +
                "currentStatus=" + status +
                ", currentNetwork=" + network +
                ", currentSmartNode=" + smartNodes +
                ", netLatency=" + netLatency +
                ", onlineTime=" + onlineTime +
                '}';
    }
}
