package net.cylavo.app.user;

import app.device.DbHelper;
import app.device.db.MessageRepository;

import java.util.List;

import net.valnerel.common.internet.core.BaseHttpLoader;
import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.listener.ProtocolCallback;
import net.valnerel.common.internet.protocol.entity.MsgCommon;

/**
 * Brings the account's messages from the account server into the store: those created, read or
 * answered after the newest time the store knows (milliseconds).
 */
public class SyncManager {
    private static SyncManager instance;

    /** The account server's reply to msg/list. */
    static class MessageList extends GsonBaseProtocol {
        Data data;

        static class Data {
            List<MsgCommon> list;
            /** The server's time, in milliseconds. */
            long time;
        }
    }

    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    public void sync() {
        String userId = DbHelper.getUserId();
        if (userId.isEmpty()) {
            return;
        }
        new BaseHttpLoader(MessageList.class, "msg/list").put("since", MessageRepository.getLatestMsgTime(userId))
                .execute(new ProtocolCallback<MessageList>() {
                    @Override
                    public void onSuccess(Object tag, MessageList reply) {
                        if (reply.data != null && reply.data.list != null) {
                            MessageRepository.syncMessages(reply.data.list, userId, reply.data.time);
                        }
                    }
                });
    }
}
