/*
 * Stores NetworkModel objects in ObjectBox. put spreads an object's fields over four native
 * collect calls on one cursor handle. The first call is flagged PUT_FLAG_FIRST and the last
 * PUT_FLAG_COMPLETE; that last call returns the row id, which is written back into the object.
 * Property ids are read once from NetworkModelInfo into static fields, and Factory builds a cursor
 * for each native cursor handle.
 */
package net.valnerel.common.vo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Writes NetworkModel rows through four collect calls; only the last carries the id.
 */
public final class NetworkModelCursor extends Cursor<NetworkModel> {
    private final static NetworkModelInfo.NetworkModelIdGetter entityInfo = NetworkModelInfo.__ID_GETTER;

    /**
     * Each value is passed beside one of these ids so the native side knows which property a slot
     * fills; a slot whose id is 0 is skipped.
     */
    private final static int userIdProp = NetworkModelInfo.userIdProperty.id;
    private final static int netIdProp = NetworkModelInfo.netIdProperty.id;
    private final static int netNameProp = NetworkModelInfo.netName.id;
    private final static int netStatusProp = NetworkModelInfo.netStatusProperty.id;
    private final static int ownerIdProp = NetworkModelInfo.ownerId.id;
    private final static int firstNameProp = NetworkModelInfo.firstName.id;
    private final static int lastNameProp = NetworkModelInfo.lastName.id;
    private final static int loginNameProp = NetworkModelInfo.loginName.id;
    private final static int nicknameProp = NetworkModelInfo.nickname.id;
    private final static int userStatusProp = NetworkModelInfo.userStatusProperty.id;
    private final static int userLevelProp = NetworkModelInfo.userLevelProperty.id;
    private final static int addTimeProp = NetworkModelInfo.addTime.id;
    private final static int expireTimeProp = NetworkModelInfo.expireTime.id;
    private final static int srvProvideProp = NetworkModelInfo.srvProvide.id;
    private final static int isChargeProp = NetworkModelInfo.isCharge.id;
    private final static int isDevSepChargeProp = NetworkModelInfo.isDevSepCharge.id;
    private final static int flowStatusProp = NetworkModelInfo.flowStatus.id;
    private final static int mainENDeviceIdProp = NetworkModelInfo.mainENDeviceId.id;

    public NetworkModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NetworkModelInfo.INSTANCE, boxStore);
    }

    @Override
    public final long getId(NetworkModel entity) {
        return entityInfo.getId(entity);
    }

    @Override
    public final long put(NetworkModel entity) {
        String userId = entity.getUserId();
        // A null string passes id 0 instead of its property id, so no value is written and the
        // property stays null in the row.
        int __id2 = userId != null ? userIdProp : 0;
        String netId = entity.getNetId();
        int __id3 = netId != null ? netIdProp : 0;
        String netName = entity.getNetName();
        int __id4 = netName != null ? netNameProp : 0;
        String ownerId = entity.getOwnerId();
        int __id6 = ownerId != null ? ownerIdProp : 0;

        // Opens the write with key 0; the four string slots carry userId, netId, netName and
        // ownerId.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, userId, __id3, netId,
                __id4, netName, __id6, ownerId);

        String firstName = entity.getFirstName();
        int __id7 = firstName != null ? firstNameProp : 0;
        String lastName = entity.getLastName();
        int __id8 = lastName != null ? lastNameProp : 0;
        String loginName = entity.getLoginName();
        int __id9 = loginName != null ? loginNameProp : 0;
        String nickname = entity.getNickname();
        int __id17 = nickname != null ? nicknameProp : 0;

        // Flags 0: adds four more strings without finishing the row, so it must come after the
        // first call and before the completing one.
        collect400000(cursor, 0, 0,
                __id7, firstName, __id8, lastName,
                __id9, loginName, __id17, nickname);

        String mainENDeviceId = entity.getMainENDeviceId();
        int __id19 = mainENDeviceId != null ? mainENDeviceIdProp : 0;

        // Of four object slots only the first is used. Six numeric pairs always pass their ids, so
        // times and statuses are written even when zero; the float and double slots pass id 0.
        collect313311(cursor, 0, 0,
                __id19, mainENDeviceId, 0, null, 0, null, 0, null,
                addTimeProp, entity.getAddTime(), expireTimeProp, entity.getExpireTime(), netStatusProp, entity.getNetStatus(),
                userStatusProp, entity.getUserStatus(), userLevelProp, entity.getUserLevel(), flowStatusProp, entity.getFlowStatus(),
                0, 0.0f, 0, 0.0);

        // Passes the object's id and PUT_FLAG_COMPLETE, which finishes the row and returns its id;
        // an id of 0 makes ObjectBox assign a new one. The three booleans go in as 1 or 0 longs.
        long id2 = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE,
                srvProvideProp, entity.getSrvProvide() ? 1L : 0L, isChargeProp, entity.isCharge() ? 1L : 0L,
                isDevSepChargeProp, entity.isDevSepCharge() ? 1L : 0L, 0, 0L);

        // With the id written back, the next put of this object updates the same row instead of
        // adding one.
        entity.setId(id2);

        return id2;
    }

    @Internal
    final static class Factory implements CursorFactory<NetworkModel> {
        @Override
        public Cursor<NetworkModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new NetworkModelCursor(tx, cursor, boxStore);
        }
    }
}
