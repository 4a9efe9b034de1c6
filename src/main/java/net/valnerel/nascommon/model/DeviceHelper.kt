package net.valnerel.nascommon.model

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import io.obnolia.devhelper.DeviceTypes
import java.util.Locale
import net.cylavo.app.base.MyApplication
import net.valnerel.nascommonlib.R

/**
 * Device-class tests (by the codes io.obnolia.devhelper.DeviceTypes knows), names, locale and the
 * storage-permission hint.
 */
object DeviceHelper {
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** A name for a device that has none: "NAS-" and the serial's last four characters. */
    @JvmStatic
    fun getNameFromSn(sn: String): String = "NAS-" + sn.takeLast(4).uppercase(Locale.ROOT)

    /** A device that serves NAS file spaces: a compatible NAS, or a media box (type D). */
    @JvmStatic
    fun isNas(devClass: Int): Boolean = DeviceTypes.isCompatible(devClass) || DeviceTypes.isTypeD(devClass)

    @JvmStatic
    fun isTv(devClass: Int): Boolean = DeviceTypes.isTypeD(devClass)

    /** Devices that offer no offline download. */
    @JvmStatic
    fun isRestrictedClass(devClass: Int): Boolean = DeviceTypes.isSpecialType(devClass)

    /** Whether the device's firmware can archive and extract files. */
    @JvmStatic
    fun supportedCompressVersion(devClass: Int): Boolean = DeviceTypes.isCompatible(devClass)

    @JvmStatic
    fun isSimplifiedChinese(): Boolean {
        val locale = Locale.getDefault()
        return locale.language == "zh" && (locale.script == "Hans" ||
                locale.script.isEmpty() && locale.country !in arrayOf("TW", "HK", "MO"))
    }

    @JvmStatic
    fun isTraditionalChinese(): Boolean = Locale.getDefault().language == "zh" && !isSimplifiedChinese()

    /** The text of res followed by the code, e.g. "Request failed (-5)". */
    @JvmStatic
    fun getErrorMessage(res: Int, code: Int): String =
        "${MyApplication.getContext().getString(res)} ($code)"

    /** Tells the user storage access is off, with a way to the app's system settings. */
    @JvmStatic
    fun showPermissionSettingsDialog(context: Context) {
        AlertDialog.Builder(context)
            .setTitle(R.string.permission_denied)
            .setMessage(R.string.pls_grant_storage_permission)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.goto_settings) { _, _ ->
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", context.packageName, null))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            .show()
    }
}
