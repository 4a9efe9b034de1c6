/*
 * Saves UserInfo entities through an ObjectBox cursor handle, with one cursor per transaction from
 * the nested factory. put sends the entity in six collect calls on the same handle: three batches
 * of four strings, two mixed batches of strings, longs and ints, and a last batch of four longs.
 * The last batch carries the id and completes the object. Property ids are read once from
 * UserInfoEntityInfo. The permissions list becomes a storable value through a ListConverter held
 * by each cursor. The id the store returns is set back on the entity, so a later put of the same
 * object updates it.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.obnolia.repo.data.model.PermissionsModel;

import java.util.List;

import net.valnerel.nascommon.db.converter.ListConverter;

public final class UserInfoCursor extends Cursor<UserInfo> {
    
    @Internal
    static final class UserInfoCursorFactory implements CursorFactory<UserInfo> {
        @Override
        public Cursor<UserInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserInfoCursor(tx, cursor, boxStore);
        }
    }

    
    private static final UserInfoEntityInfo.UserInfoIdGetter entityInfo = UserInfoEntityInfo.__ID_GETTER;

    private static final int nameId = UserInfoEntityInfo.name.id;
    private static final int macId = UserInfoEntityInfo.mac.id;
    private static final int userIdId = UserInfoEntityInfo.userId.id;
    private static final int pwdId = UserInfoEntityInfo.pwd.id;
    private static final int adminId = UserInfoEntityInfo.admin.id;
    private static final int uidId = UserInfoEntityInfo.uid.id;
    private static final int gidId = UserInfoEntityInfo.gid.id;
    private static final int domainId = UserInfoEntityInfo.domain.id;
    private static final int timeId = UserInfoEntityInfo.time.id;
    private static final int isLogoutId = UserInfoEntityInfo.isLogout.id;
    private static final int isActiveId = UserInfoEntityInfo.isActive.id;
    private static final int devInfoChangedId = UserInfoEntityInfo.devInfoChanged.id;
    private static final int usernameId = UserInfoEntityInfo.username.id;
    private static final int nicknameId = UserInfoEntityInfo.nickname.id;
    private static final int emailId = UserInfoEntityInfo.email.id;
    private static final int phoneId = UserInfoEntityInfo.phone.id;
    private static final int roleId = UserInfoEntityInfo.role.id;
    private static final int avatarId = UserInfoEntityInfo.avatar.id;
    private static final int remarkId = UserInfoEntityInfo.remark.id;
    private static final int genderId = UserInfoEntityInfo.gender.id;
    private static final int spaceId = UserInfoEntityInfo.space.id;
    private static final int usedId = UserInfoEntityInfo.used.id;
    private static final int encryptId = UserInfoEntityInfo.encrypt.id;
    private static final int isdeleteId = UserInfoEntityInfo.isdelete.id;
    private static final int loginTimeId = UserInfoEntityInfo.login_time.id;
    private static final int createAtId = UserInfoEntityInfo.create_at.id;
    private static final int devMarkNameId = UserInfoEntityInfo.devMarkName.id;
    private static final int devMarkDescId = UserInfoEntityInfo.devMarkDesc.id;
    private static final int permissionsId = UserInfoEntityInfo.permissions.id;
    private static final int favoriteIdId = UserInfoEntityInfo.favoriteId.id;
    /**
     * Each cursor has its own converter, applied only when the permissions list is non-null.
     */
    private final ListConverter listConverter = new ListConverter();

    public UserInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserInfoEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserInfo entity) {
        return entityInfo.getId(entity);
    }

    @Override
    public final long put(UserInfo entity) {
        String name = entity.getName();
        // Property id 0 tells collect to skip the slot, so a null string is left unset rather than
        // stored.
        int __id1 = name != null ? nameId : 0;
        String mac = entity.getMac();
        int __id2 = mac != null ? macId : 0;
        String userId = entity.getUserId();
        int __id3 = userId != null ? userIdId : 0;
        String pwd = entity.getPwd();
        int __id4 = pwd != null ? pwdId : 0;
        // PUT_FLAG_FIRST opens the object, and the id argument stays 0 until the completing call
        // at the end.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, name, __id2, mac, __id3, userId, __id4, pwd);
        String username = entity.getUsername();
        int __id5 = username != null ? usernameId : 0;
        String nickname = entity.getNickname();
        int __id6 = nickname != null ? nicknameId : 0;
        String email = entity.getEmail();
        int __id7 = email != null ? emailId : 0;
        String phone = entity.getPhone();
        int __id8 = phone != null ? phoneId : 0;
        // Flag 0 continues the same object with the next four strings.
        collect400000(cursor, 0, 0, __id5, username, __id6, nickname, __id7, email, __id8, phone);
        String avatar = entity.getAvatar();
        int __id9 = avatar != null ? avatarId : 0;
        String remark = entity.getRemark();
        int __id10 = remark != null ? remarkId : 0;
        String encrypt = entity.getEncrypt();
        int __id11 = encrypt != null ? encryptId : 0;
        String devMarkName = entity.getDevMarkName();
        int __id12 = devMarkName != null ? devMarkNameId : 0;
        // The last pure-string batch holds avatar, remark, encrypt and devMarkName, with each null
        // skipped.
        collect400000(cursor, 0, 0, __id9, avatar, __id10, remark, __id11, encrypt, __id12, devMarkName);
        String devMarkDesc = entity.getDevMarkDesc();
        int __id13 = devMarkDesc != null ? devMarkDescId : 0;
        List<PermissionsModel> permissions = entity.getPermissions();
        int __id14 = permissions != null ? permissionsId : 0;
        Long time = entity.getTime();
        int __id15 = time != null ? timeId : 0;
        Integer admin = entity.getAdmin();
        int __id17 = admin != null ? adminId : 0;
        Integer uid = entity.getUid();
        int __id18 = uid != null ? uidId : 0;
        Integer gid = entity.getGid();
        int __id19 = gid != null ? gidId : 0;
        // devMarkDesc and the converted permissions fill the first two string slots, and the third
        // string and the byte-array slot are empty. The long slots take time, space and used, and
        // the int slots take admin, uid and gid. space and used are always written, while the
        // boxed values are written only when non-null.
        collect313311(cursor, 0, 0, __id13, devMarkDesc, __id14, __id14 != 0 ? listConverter.convertToDatabaseValue(permissions) : null, 0, null, 0, null, __id15, __id15 != 0 ? time.longValue() : 0, spaceId, entity.getSpace(), usedId, entity.getUsed(), __id17, __id17 != 0 ? admin.intValue() : 0, __id18, __id18 != 0 ? uid.intValue() : 0, __id19, __id19 != 0 ? gid.intValue() : 0, 0, 0.0F, 0, 0.0);
        Integer domain = entity.getDomain();
        int __id16 = domain != null ? domainId : 0;
        // The string slots are unused. The long slots hold login_time, create_at and domain, so
        // the Integer domain is widened into a long slot. The int slots hold role, gender and
        // isdelete, and these are written every time.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, loginTimeId, entity.getLogin_time(), createAtId, entity.getCreate_at(), __id16, __id16 != 0 ? domain.intValue() : 0, roleId, entity.getRole(), genderId, entity.getGender(), isdeleteId, entity.getIsdelete(), 0, 0.0F, 0, 0.0);
        Long id = entity.getId();
        
        // A null id is sent as 0, so the store assigns a new object an id. favoriteId goes as a
        // long and the three flags go as 1 or 0; for example, isLogout false and isActive true
        // send 0 and 1.
        long __id = collect004000(cursor, id != null ? id.longValue() : 0, PUT_FLAG_COMPLETE, favoriteIdId, entity.getFavoriteId(), isLogoutId, entity.getIsLogout() ? 1 : 0, isActiveId, entity.getIsActive() ? 1 : 0, devInfoChangedId, entity.getDevInfoChanged() ? 1 : 0);
        // Writing the id back makes the next put of this same entity update it instead of adding
        // another object.
        entity.setId(__id);
        return __id;
    }
}
