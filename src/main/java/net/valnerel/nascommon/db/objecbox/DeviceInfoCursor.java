/*
 * Writes a DeviceInfo into ObjectBox, and its factory creates a cursor for each transaction. put
 * sends the fifteen string columns four at a time through three collect400000 calls. It then sends
 * the last three strings, together with time and domain, through one collect313311 call, all on
 * the same native cursor. Only the final call stores the record and returns its id, which put
 * writes back onto the object. Each value is paired with its column id, or with 0 when null so the
 * native side skips it.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.obnolia.repo.data.model.DataDevIntroduction;

import net.valnerel.nascommon.db.converter.IntroductionContentConverter;

public final class DeviceInfoCursor extends Cursor<DeviceInfo> {
    private static final DeviceInfoEntityInfo.DeviceInfoIdGetter idGetter = DeviceInfoEntityInfo.__ID_GETTER;
    private static final int macColumn = DeviceInfoEntityInfo.macProperty.id;
    private static final int deviceSnColumn = DeviceInfoEntityInfo.deviceSNProperty.id;
    private static final int nameColumn = DeviceInfoEntityInfo.nameProperty.id;
    private static final int lanIpColumn = DeviceInfoEntityInfo.lanIpProperty.id;
    private static final int lanPortColumn = DeviceInfoEntityInfo.lanPortProperty.id;
    private static final int wanIpColumn = DeviceInfoEntityInfo.wanIpProperty.id;
    private static final int wanPortColumn = DeviceInfoEntityInfo.wanPortProperty.id;
    private static final int ssudpCidColumn = DeviceInfoEntityInfo.ssudpCidProperty.id;
    private static final int ssudpPwdColumn = DeviceInfoEntityInfo.ssudpPwdProperty.id;
    private static final int domainColumn = DeviceInfoEntityInfo.domainProperty.id;
    private static final int timeColumn = DeviceInfoEntityInfo.timeProperty.id;
    private static final int vIpColumn = DeviceInfoEntityInfo.vIpProperty.id;
    private static final int vipPortColumn = DeviceInfoEntityInfo.vipPortProperty.id;
    private static final int markNameColumn = DeviceInfoEntityInfo.markNameProperty.id;
    private static final int markDescColumn = DeviceInfoEntityInfo.markDescProperty.id;
    private static final int iconCacheKeyColumn = DeviceInfoEntityInfo.iconCacheKeyProperty.id;
    private static final int devIntroductionColumn = DeviceInfoEntityInfo.devIntroductionProperty.id;
    /**
     * Converter owned by this cursor that turns devIntroduction into the String stored in its
     * column; it is used only when the introduction is non-null.
     */
    private final IntroductionContentConverter introductionConverter = new IntroductionContentConverter();

    public DeviceInfoCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, DeviceInfoEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DeviceInfo info) {
        return idGetter.getId(info);
    }

    @Override
    public final long put(DeviceInfo info) {
        String mac = info.getMac();
        int macKey = mac != null ? macColumn : 0;
        String deviceSN = info.getDeviceSN();
        int deviceSnKey = deviceSN != null ? deviceSnColumn : 0;
        String name = info.getName();
        int nameKey = name != null ? nameColumn : 0;
        String lanIp = info.getLanIp();
        int lanIpKey = lanIp != null ? lanIpColumn : 0;
        // Flag 1 marks the first part of a put that spans several calls. These parts carry id 0;
        // the object's id goes only into the final call.
        Cursor.collect400000(this.cursor, 0L, 1, macKey, mac, deviceSnKey, deviceSN, nameKey, name, lanIpKey, lanIp);
        String lanPort = info.getLanPort();
        int lanPortKey = lanPort != null ? lanPortColumn : 0;
        String wanIp = info.getWanIp();
        int wanIpKey = wanIp != null ? wanIpColumn : 0;
        String wanPort = info.getWanPort();
        int wanPortKey = wanPort != null ? wanPortColumn : 0;
        String ssudpCid = info.getSsudpCid();
        int ssudpCidKey = ssudpCid != null ? ssudpCidColumn : 0;
        // Flag 0 marks a middle part: the next four strings are added on the same cursor.
        Cursor.collect400000(this.cursor, 0L, 0, lanPortKey, lanPort, wanIpKey, wanIp, wanPortKey, wanPort, ssudpCidKey, ssudpCid);
        String ssudpPwd = info.getSsudpPwd();
        int ssudpPwdKey = ssudpPwd != null ? ssudpPwdColumn : 0;
        String vIp = info.getVIp();
        int vIpKey = vIp != null ? vIpColumn : 0;
        String vipPort = info.getVipPort();
        int vipPortKey = vipPort != null ? vipPortColumn : 0;
        String markName = info.getMarkName();
        int markNameKey = markName != null ? markNameColumn : 0;
        // Another middle part with flag 0; after this call twelve of the fifteen strings have been
        // sent.
        Cursor.collect400000(this.cursor, 0L, 0, ssudpPwdKey, ssudpPwd, vIpKey, vIp, vipPortKey, vipPort, markNameKey, markName);
        String markDesc = info.getMarkDesc();
        int markDescKey = markDesc != null ? markDescColumn : 0;
        String iconCacheKey = info.getIconCacheKey();
        int iconCacheKeyKey = iconCacheKey != null ? iconCacheKeyColumn : 0;
        DataDevIntroduction devIntroduction = info.getDevIntroduction();
        int devIntroductionKey = devIntroduction != null ? devIntroductionColumn : 0;
        Long time = info.getTime();
        int timeKey = time != null ? timeColumn : 0;
        Integer domain = info.getDomain();
        int domainKey = domain != null ? domainColumn : 0;
        // Flag 2 completes the put started above and passes the object's id, where 0 asks the
        // store for a new one. The three string slots take markDesc, iconCacheKey and the
        // converted introduction, and the byte array slot is unused. time and domain, widened from
        // Integer, take two long slots, and the ints, float and double are unused.
        long newId = Cursor.collect313311(this.cursor, info.getId(), 2, markDescKey, markDesc, iconCacheKeyKey, iconCacheKey, devIntroductionKey, devIntroductionKey != 0 ? this.introductionConverter.convertToDatabaseValue(devIntroduction) : null, 0, null, timeKey, timeKey != 0 ? time.longValue() : 0L, domainKey, domainKey != 0 ? domain.intValue() : 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writes the assigned id back so the next put of this object updates that record instead
        // of adding one.
        info.setId(newId);
        return newId;
    }

    @Internal
    static final class DeviceInfoCursorFactory implements CursorFactory<DeviceInfo> {
        @Override
        public Cursor<DeviceInfo> createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            // Each call builds a new cursor, and with it a new converter instance.
            return new DeviceInfoCursor(transaction, cursorHandle, boxStore);
        }
    }
}
