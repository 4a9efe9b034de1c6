/*
 * Keeps one device account in ObjectBox: identity, mac, password, numeric ids, session flags,
 * profile text, storage figures and permissions. Only the id has a setter; everything else is
 * reached through getters, plus the guest test on role.
 */
package net.valnerel.nascommon.db.objecbox;

import androidx.annotation.Keep;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.obnolia.repo.data.model.PermissionsModel;

import java.util.List;

import net.valnerel.nascommon.db.converter.ListConverter;

/**
 * A user account of one device, as the device reports it at login.
 */
@Keep
@Entity
public class UserInfo {
    /**
     * Boxed Long: ObjectBox takes null or 0 as a new object and sets the assigned id on put.
     */
    @Id
    private Long id;
    private String name;
    private String mac;
    private String userId;
    private String pwd;
    /**
     * These four are boxed and may be null. Unboxing a null one into an int throws a
     * NullPointerException.
     */
    private Integer admin;
    private Integer uid;
    private Integer gid;
    private Integer domain;
    /**
     * Also boxed, so getTime may return null.
     */
    private Long time;
    private boolean isLogout;
    private boolean isActive;
    private boolean devInfoChanged;
    private String username;
    private String nickname;
    private String email;
    private String phone;
    private int role;
    private String avatar;
    private String remark;
    private int gender;
    private long space;
    private long used;
    private String encrypt;
    private int isdelete;
    private long login_time;
    private long create_at;
    private String devMarkName;
    private String devMarkDesc;
    /**
     * The list goes into one String column through ListConverter and is rebuilt on each read.
     */
    @Convert(converter = ListConverter.class, dbType = String.class)
    private List<PermissionsModel> permissions;
    private int favoriteId;

    /**
     * No-argument constructor for building an empty instance before its fields are filled.
     */
    public UserInfo() {
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public String getUserId() {
        return userId;
    }

    public String getPwd() {
        return pwd;
    }

    public Integer getAdmin() {
        return admin;
    }

    public Integer getUid() {
        return uid;
    }

    public Integer getGid() {
        return gid;
    }

    public Integer getDomain() {
        return domain;
    }

    public Long getTime() {
        return time;
    }

    public boolean getIsLogout() {
        return isLogout;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public boolean getDevInfoChanged() {
        return devInfoChanged;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public int getRole() {
        return role;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRemark() {
        return remark;
    }

    public int getGender() {
        return gender;
    }

    public long getSpace() {
        return space;
    }

    public long getUsed() {
        return used;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public long getLogin_time() {
        return login_time;
    }

    public long getCreate_at() {
        return create_at;
    }

    public String getDevMarkName() {
        return devMarkName;
    }

    public String getDevMarkDesc() {
        return devMarkDesc;
    }

    public List<PermissionsModel> getPermissions() {
        return permissions;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    /**
     * The only setter. Resetting the id to null or 0 makes the next put store a new object.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /** A guest account of the device (role 2): it may look but not copy. */
    public boolean isGuest() {
        // Any other role, 0 or 1 included, gives false.
        return role == 2;
    }
}
