/*
 * Holds one friend entry as a row keyed by id, with a user id, names, contact number parts and two
 * icon fields; only setId changes an object, taking the id that FriendItemCursor.put returns.
 */
package net.valnerel.nascommon.db.objecbox;

import androidx.annotation.Keep;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Keep
@Entity
public class FriendItem {
    private String userId;
    /**
     * Primitive, so FriendItemCursor.put always writes it, even as 0, while null strings are
     * skipped.
     */
    private int iconResId;
    private String nickname;
    @Id
    private long id;
    private String username;
    private String iconPath;
    private String preTel;
    private String phone;

    public FriendItem() {
    }

    public String getUserId() {
        return userId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getNickname() {
        return nickname;
    }

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getPreTel() {
        return preTel;
    }

    public String getPhone() {
        return phone;
    }

    public void setId(long id) {
        this.id = id;
    }
}
