package net.valnerel.nascommon.objectbox

import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.db.objecbox.DeviceSettings
import net.valnerel.nascommon.db.objecbox.DeviceSettingsEntityInfo

/** The logged-in account's settings for each NAS device, in the module's ObjectBox store. */
object DeviceSettingsHelper {
    private val box get() = AppServiceStarter.boxStore().boxFor(DeviceSettings::class.java)

    /** The settings of the device, made on first use; null before a login. */
    @JvmStatic
    fun getDeviceSettings(devId: String?): DeviceSettings? {
        val userId = SessionManager.getInstance().userId
        if (devId == null || userId == null) return null
        return box.query().equal(DeviceSettingsEntityInfo.userIdProperty, userId)
            .equal(DeviceSettingsEntityInfo.devUUIDProperty, devId).build().findFirst()
            ?: DeviceSettings().also {
                it.setUserId(userId)
                it.setDevId(devId)
                it.setIsAutoBackupAlbum(false)
                it.setIsBackupAlbumOnlyWifi(true)
                box.put(it)
            }
    }

    @JvmStatic
    fun updateDeviceSettings(settings: DeviceSettings?) {
        if (settings != null) box.put(settings)
    }
}
