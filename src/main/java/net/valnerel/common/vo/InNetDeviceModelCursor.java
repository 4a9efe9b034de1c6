/*
 * Writes InNetDeviceModel entities, whose values are mostly nullable, through four buffered
 * collect calls. Two calls carry four strings each; the third adds the last three strings with the
 * time, status and type values; the fourth, flagged PUT_FLAG_COMPLETE, adds four nullable
 * booleans, writes the record and returns its id. Each null value is paired with property id 0 so
 * the store leaves it unset, and the entity's id serves as the key and is replaced by the returned
 * one.
 */
package net.valnerel.common.vo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class InNetDeviceModelCursor extends Cursor<InNetDeviceModel> {
    private final static InNetDeviceModelInfo.InNetDeviceModelIdGetter entityInfo = InNetDeviceModelInfo.idGetter;

    /**
     * Column ids resolved once from InNetDeviceModelInfo and paired with values in the collect
     * calls below.
     */
    private final static int userIdProp = InNetDeviceModelInfo.userId.id;
    private final static int netIdProp = InNetDeviceModelInfo.netId.id;
    private final static int deviceIdProp = InNetDeviceModelInfo.deviceId.id;
    private final static int deviceNameProp = InNetDeviceModelInfo.deviceName.id;
    private final static int deviceSnProp = InNetDeviceModelInfo.deviceSn.id;
    private final static int statusId = InNetDeviceModelInfo.status.id;
    private final static int addTimeProp = InNetDeviceModelInfo.addTime.id;
    private final static int ownerIdProp = InNetDeviceModelInfo.ownerId.id;
    private final static int firstNameProp = InNetDeviceModelInfo.firstName.id;
    private final static int lastNameProp = InNetDeviceModelInfo.lastName.id;
    private final static int loginNameProp = InNetDeviceModelInfo.loginName.id;
    private final static int nicknameProp = InNetDeviceModelInfo.nickname.id;
    private final static int deviceTypeProp = InNetDeviceModelInfo.deviceType.id;
    private final static int deviceClassProp = InNetDeviceModelInfo.deviceClass.id;
    private final static int joinStatusProp = InNetDeviceModelInfo.joinStatus.id;
    private final static int flowStatusProp = InNetDeviceModelInfo.flowStatus.id;
    private final static int enProp = InNetDeviceModelInfo.isEn.id;
    private final static int srvMainProp = InNetDeviceModelInfo.srvMain.id;
    private final static int enableProp = InNetDeviceModelInfo.enable.id;
    private final static int srvProvideProp = InNetDeviceModelInfo.srvProvide.id;
    private final static int mbpointRatioProp = InNetDeviceModelInfo.mbpointratio.id;

    public InNetDeviceModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, InNetDeviceModelInfo.instance, boxStore);
    }

    @Override
    public final long getId(InNetDeviceModel entity) {
        return entityInfo.getId(entity);
    }

    @Override
    public final long put(InNetDeviceModel entity) {
        String userId = entity.getUserId();
        int __id2 = userId != null ? userIdProp : 0;
        String netId = entity.getNetId();
        int __id3 = netId != null ? netIdProp : 0;
        String deviceId = entity.getDeviceId();
        int __id4 = deviceId != null ? deviceIdProp : 0;
        String deviceName = entity.getDeviceName();
        int __id5 = deviceName != null ? deviceNameProp : 0;

        // PUT_FLAG_FIRST opens the record; the key only matters on the completing call, so 0 is
        // passed here and in the two calls that follow.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, userId, __id3, netId,
                __id4, deviceId, __id5, deviceName);

        String deviceSn = entity.getDeviceSn();
        int __id6 = deviceSn != null ? deviceSnProp : 0;
        String ownerId = entity.getOwnerId();
        int __id7 = ownerId != null ? ownerIdProp : 0;
        String firstName = entity.getFirstName();
        int __id8 = firstName != null ? firstNameProp : 0;
        String lastName = entity.getLastName();
        int __id9 = lastName != null ? lastNameProp : 0;

        // Flag 0 adds to the open record without writing it; a collect400000 call holds four
        // strings, hence the split across two calls.
        collect400000(cursor, 0, 0,
                __id6, deviceSn, __id7, ownerId,
                __id8, firstName, __id9, lastName);

        String loginName = entity.getLoginName();
        int __id10 = loginName != null ? loginNameProp : 0;
        String nickname = entity.getNickname();
        int __id11 = nickname != null ? nicknameProp : 0;
        String mbpointratio = entity.getMbpointratio();
        int __id12 = mbpointratio != null ? mbpointRatioProp : 0;
        Long addTime = entity.getAddTime();
        int __id13 = addTime != null ? addTimeProp : 0;
        Integer status = entity.getStatus();
        int __id14 = status != null ? statusId : 0;
        Integer deviceType = entity.getDeviceType();
        int __id15 = deviceType != null ? deviceTypeProp : 0;
        Integer deviceClass = entity.getDeviceClass();
        int __id16 = deviceClass != null ? deviceClassProp : 0;
        Integer joinStatus = entity.getJoinStatus();
        int __id17 = joinStatus != null ? joinStatusProp : 0;
        Integer flowStatus = entity.getFlowStatus();
        int __id18 = flowStatus != null ? flowStatusProp : 0;

        // The long slots take addTime, status and deviceType, so those two Integer values are
        // widened to long, while deviceClass, joinStatus and flowStatus fill the int slots. A
        // value is unboxed only when its id is non-zero, which keeps a null from throwing: status
        // = null gives id 0 and value 0, and nothing is written for it.
        collect313311(cursor, 0, 0,
                __id10, loginName, __id11, nickname, __id12, mbpointratio, 0, null,
                __id13, __id13 != 0 ? addTime.longValue() : 0, __id14, __id14 != 0 ? status.intValue() : 0, __id15, __id15 != 0 ? deviceType.intValue() : 0, __id16, __id16 != 0 ? deviceClass.intValue() : 0,
                __id17, __id17 != 0 ? joinStatus.intValue() : 0, __id18, __id18 != 0 ? flowStatus.intValue() : 0,
                0, 0.0f, 0, 0.0);

        Boolean en = entity.isEn();
        int __id19 = en != null ? enProp : 0;
        Boolean srvMain = entity.getSrvMain();
        int __id20 = srvMain != null ? srvMainProp : 0;
        Boolean enable = entity.getEnable();
        int __id21 = enable != null ? enableProp : 0;
        Boolean srvProvide = entity.getSrvProvide();
        int __id22 = srvProvide != null ? srvProvideProp : 0;

        // Booleans are stored as 1 or 0 in long slots. The && short-circuits before unboxing, so a
        // null en yields id 0 and value 0 and stays unset, while Boolean.FALSE yields enProp with
        // 0 and is stored as false. The key is entity.getId(), and 0 makes the store assign a new
        // id.
        long id2 = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id19, __id19 != 0 && en ? 1 : 0, __id20, __id20 != 0 && srvMain ? 1 : 0, __id21, __id21 != 0 && enable ? 1 : 0, __id22, __id22 != 0 && srvProvide ? 1 : 0);

        // Copies back the stored id so the next put of the same entity updates it instead of
        // inserting it again.
        entity.setId(id2);

        return id2;
    }

    /**
     * Used by the store to build this cursor for each transaction that accesses InNetDeviceModel.
     */
    @Internal
    final static class Factory implements CursorFactory<InNetDeviceModel> {
        @Override
        public Cursor<InNetDeviceModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new InNetDeviceModelCursor(tx, cursor, boxStore);
        }
    }
}
