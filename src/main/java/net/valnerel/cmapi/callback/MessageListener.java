package net.valnerel.cmapi.callback;

/**
 * Callback for incoming message text, delivered as a single String.
 */
public interface MessageListener {
    /**
     * 收到消息
     *
     * @param message 消息内容
     */
    void onMessage(String message);
}
