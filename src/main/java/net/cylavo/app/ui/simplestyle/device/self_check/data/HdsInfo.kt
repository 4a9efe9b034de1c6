package net.cylavo.app.ui.simplestyle.device.self_check.data

/** A disk of the device's SMART scan: its name (sda), its SMART data (none when no disk is in), its slot. */
class HdsInfo(val name: String?, val smartinfo: HdSmartInfo?, var slot: Int)

/** The SMART identity of a disk; userCapacity reads like "4,000,787,030,016 bytes [4.00 TB]". */
class HdSmartInfo(val serialNumber: String?, val deviceModel: String?, val userCapacity: String?)
