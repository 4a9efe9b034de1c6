/*
 * Adds connection-success and device-ready callbacks to the state callbacks it inherits.
 */
package net.valnerel.cmapi.callback;

public interface ReadyListener extends StateListener {
    /**
     * 连接成功
     */
    void onConnected();
    /**
     * 调度设备就绪
     */
    void onReady();
}
