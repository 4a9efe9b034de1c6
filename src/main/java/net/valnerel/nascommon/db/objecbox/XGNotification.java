/*
 * Holds one push notification in ObjectBox: message id, title, text, target activity, action type
 * and an update time kept as text.
 */
package net.valnerel.nascommon.db.objecbox;

import androidx.annotation.Keep;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A received push notification. Objects are read back through the all-args constructor, whose
 * parameters follow the model's property order.
 */
@Keep
@Entity
public class XGNotification {
    /**
     * Boxed: null marks an object not yet put, and ObjectBox sets the id on put.
     */
    @Id
    private Long id;
    /**
     * Separate from the store id, and nothing here keeps it unique.
     */
    private long msg_id;
    private String title;
    private String content;
    private String activity;
    private int notificationActionType;
    private String update_time;

    /**
     * The only constructor, so every instance, new or read back, passes through it. Pass null as
     * id to create a new one.
     */
    public XGNotification(Long id, long msg_id, String title, String content, String activity, int notificationActionType, String update_time) {
        this.id = id;
        this.msg_id = msg_id;
        this.title = title;
        this.content = content;
        this.activity = activity;
        this.notificationActionType = notificationActionType;
        this.update_time = update_time;
    }

    public Long getId() {
        return id;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getActivity() {
        return activity;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
