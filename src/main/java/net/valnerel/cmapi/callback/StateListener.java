package net.valnerel.cmapi.callback;

/**
 * Receives numeric state changes plus connecting, disconnected and error events.
 */
public interface StateListener {
    /**
     * 状态变化
     *
     * @param state 状态
     */
    void onStateChanged(int state);

    /**
     * 正在连接设备
     */
    void onConnecting();

    /**
     * 连接断开
     */
    void onDisconnected();

    /**
     * 内部错误
     */
    void onError();
}
