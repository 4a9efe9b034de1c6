/*
 * Saves one BindDeviceModel by feeding its 37 stored values, each tagged with its property id from
 * BindDeviceProps, into a chain of native collect calls on the same cursor handle. The first call
 * opens the record with PUT_FLAG_FIRST, the middle ones pass flag 0, and the last passes
 * PUT_FLAG_COMPLETE with the entity's id and returns the id the row was stored under. Factory lets
 * the store build a cursor around a native handle, and BindDeviceProps hands out that factory.
 */
package net.valnerel.common.vo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Writes BindDeviceModel rows through eight collect calls; only the last carries the id.
 */
public final class BindDeviceModelCursor extends Cursor<BindDeviceModel> {
    /**
     * Holds the id getter from BindDeviceProps, not an EntityInfo; getId delegates to it, and it
     * reads entity.getId().
     */
    private final static BindDeviceProps.BindDeviceModelIdGetter entityInfo = BindDeviceProps.idGetter;

    /**
     * Each of these caches the third argument given to the matching Property in BindDeviceProps,
     * for example 2 for userId, 25 for devType and 36 for nickname; put passes them to name the
     * column each value fills, and 0 in that place means skip the value.
     */
    private final static int userIdProp = BindDeviceProps.userId.id;
    private final static int devIdProp = BindDeviceProps.devId.id;
    private final static int devDomainProp = BindDeviceProps.devDomain.id;
    private final static int devSNProp = BindDeviceProps.devSN.id;
    private final static int devNameProp = BindDeviceProps.devName.id;
    private final static int devMarkNameProp = BindDeviceProps.devMarkName.id;
    private final static int mgrLevelProp = BindDeviceProps.mgrLevel.id;
    private final static int ownerUserIdProp = BindDeviceProps.ownerUserId.id;
    private final static int firstNameProp = BindDeviceProps.firstName.id;
    private final static int lastNameProp = BindDeviceProps.lastName.id;
    private final static int nicknameProp = BindDeviceProps.nickname.id;
    private final static int locationProp = BindDeviceProps.location.id;
    private final static int commentProp = BindDeviceProps.comment.id;
    private final static int networksProp = BindDeviceProps.networks.id;
    private final static int gainMBPUrlProp = BindDeviceProps.gainMBPUrl.id;
    private final static int mbpRatioProp = BindDeviceProps.mbpRatio.id;
    private final static int maxMbpRatioProp = BindDeviceProps.maxMbpRatio.id;
    private final static int minMbpRatioProp = BindDeviceProps.minMbpRatio.id;
    private final static int mbpChValueProp = BindDeviceProps.mbpChValue.id;
    private final static int networkIdProp = BindDeviceProps.networkId.id;
    private final static int dateTimeProp = BindDeviceProps.dateTime.id;
    private final static int statusProp = BindDeviceProps.status.id;
    private final static int devClassProp = BindDeviceProps.devClass.id;
    private final static int devTypeProp = BindDeviceProps.devType.id;
    private final static int chargetypeProp = BindDeviceProps.chargetype.id;
    private final static int enTimestampProp = BindDeviceProps.enTimestamp.id;
    private final static int mbpChTimeProp = BindDeviceProps.mbpChTime.id;
    private final static int scanConfirmProp = BindDeviceProps.scanConfirm.id;
    private final static int enableShareProp = BindDeviceProps.enableShare.id;
    private final static int isENProp = BindDeviceProps.isEN.id;
    private final static int chRatioAbleProp = BindDeviceProps.chRatioAble.id;
    private final static int isSrcProvideProp = BindDeviceProps.isSrcProvide.id;
    private final static int gb2cRatioProp = BindDeviceProps.gb2cRatio.id;
    private final static int gb2cChValueProp = BindDeviceProps.gb2cChValue.id;
    private final static int maxGb2cRatioProp = BindDeviceProps.maxGb2cRatio.id;
    private final static int minGb2cRatioProp = BindDeviceProps.minGb2cRatio.id;
    private final static int enabledProp = BindDeviceProps.enabled.id;

    /**
     * Binds to the native cursor handle for tx and reports BindDeviceProps.INSTANCE as the entity
     * description; Factory is what calls it.
     */
    public BindDeviceModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BindDeviceProps.INSTANCE, boxStore);
    }

    @Override
    public final long getId(BindDeviceModel entity) {
        return entityInfo.getId(entity);
    }

    @Override
    public final long put(BindDeviceModel entity) {
        // Twenty strings go four at a time; a null one gets property id 0 and is left unwritten.
        String userId = entity.getUserId();
        String devId = entity.getDevId();
        String devDomain = entity.getDevDomain();
        String devSN = entity.getDevSN();
        // The first call carries key 0 because the key is given only on the completing call, and
        // PUT_FLAG_FIRST starts a fresh record; with userId null and devId set, it passes 0,null
        // for userId and 3 with the value for devId.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                userId != null ? userIdProp : 0, userId, devId != null ? devIdProp : 0, devId, devDomain != null ? devDomainProp : 0, devDomain, devSN != null ? devSNProp : 0, devSN);
        String devName = entity.getDevName();
        String devMarkName = entity.getDevMarkName();
        String mgrLevel = entity.getMgrLevel();
        String ownerUserId = entity.getOwnerUserId();
        // Middle calls pass flag 0 and add to the record begun above, so they must stay between
        // the first and the completing call.
        collect400000(cursor, 0, 0,
                devName != null ? devNameProp : 0, devName, devMarkName != null ? devMarkNameProp : 0, devMarkName, mgrLevel != null ? mgrLevelProp : 0, mgrLevel, ownerUserId != null ? ownerUserIdProp : 0, ownerUserId);
        String firstName = entity.getFirstName();
        String lastName = entity.getLastName();
        String nickname = entity.getNickname();
        String location = entity.getLocation();
        collect400000(cursor, 0, 0,
                firstName != null ? firstNameProp : 0, firstName, lastName != null ? lastNameProp : 0, lastName, nickname != null ? nicknameProp : 0, nickname, location != null ? locationProp : 0, location);
        String comment = entity.getComment();
        String networks = entity.getNetworks();
        String gainMBPUrl = entity.getGainMBPUrl();
        String mbpRatio = entity.getMbpRatio();
        collect400000(cursor, 0, 0,
                comment != null ? commentProp : 0, comment, networks != null ? networksProp : 0, networks, gainMBPUrl != null ? gainMBPUrlProp : 0, gainMBPUrl, mbpRatio != null ? mbpRatioProp : 0, mbpRatio);
        String maxMbpRatio = entity.getMaxMbpRatio();
        String minMbpRatio = entity.getMinMbpRatio();
        String mbpChValue = entity.getMbpChValue();
        String networkId = entity.getNetworkId();
        collect400000(cursor, 0, 0,
                maxMbpRatio != null ? maxMbpRatioProp : 0, maxMbpRatio, minMbpRatio != null ? minMbpRatioProp : 0, minMbpRatio, mbpChValue != null ? mbpChValueProp : 0, mbpChValue, networkId != null ? networkIdProp : 0, networkId);
        // dateTime and status fill two of the three string pairs of the mixed call below, and the
        // third string pair and the byte-array pair go as 0,null. Of the number pairs, the long
        // ones take enTimestamp, mbpChTime and chargetype, the int ones devClass, devType and
        // scanConfirm, the float one gb2cRatio, and the double one is unused. Unlike strings,
        // these numbers always pass their real id, so 0 and false are stored, not skipped.
        String dateTime = entity.getDateTime();
        String status = entity.getStatus();
        // Booleans go in as 1 or 0, ints widen into the long slots where the int slots run out.
        collect313311(cursor, 0, 0,
                dateTime != null ? dateTimeProp : 0, dateTime, status != null ? statusProp : 0, status, 0, null, 0, null,
                enTimestampProp, entity.getEnTimestamp(), mbpChTimeProp, entity.getMbpChTime(), chargetypeProp, entity.getChargetype(),
                devClassProp, entity.getDevClass(), devTypeProp, entity.getDevType(), scanConfirmProp, entity.getScanConfirm() ? 1 : 0,
                gb2cRatioProp, entity.getGb2cRatio(), 0, 0.0);
        // Second mixed call, flag 0: enableShare and isEN go in as longs 1L or 0L, the three gb2c
        // floats follow, and all three double pairs are empty with id 0.
        collect002033(cursor, 0, 0,
                enableShareProp, entity.getEnableShare() ? 1L : 0L, isENProp, entity.isEN() ? 1L : 0L,
                gb2cChValueProp, entity.getGb2cChValue(), maxGb2cRatioProp, entity.getMaxGb2cRatio(), minGb2cRatioProp, entity.getMinGb2cRatio(),
                0, 0.0, 0, 0.0, 0, 0.0);
        // An id of 0 asks the store for a new id, which is written back.
        long id2 = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                chRatioAbleProp, entity.getChRatioAble() ? 1L : 0L, isSrcProvideProp, entity.isSrcProvide() ? 1L : 0L, enabledProp, entity.isEnabled() ? 1L : 0L, 0, 0L);

        // With the returned id on the object, a later put of the same object targets the stored
        // row instead of adding another.
        entity.setId(id2);

        // Returns the stored id, the same value the entity now holds.
        return id2;
    }

    /**
     * Builds a BindDeviceModelCursor around a native handle when the store asks for one;
     * BindDeviceProps.cursorFactory holds the instance.
     */
    @Internal
    final static class Factory implements CursorFactory<BindDeviceModel> {
        @Override
        public Cursor<BindDeviceModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BindDeviceModelCursor(tx, cursor, boxStore);
        }
    }
}
