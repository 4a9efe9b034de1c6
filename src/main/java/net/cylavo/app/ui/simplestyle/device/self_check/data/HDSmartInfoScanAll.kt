package net.cylavo.app.ui.simplestyle.device.self_check.data

/** The SMART scan of all the device's disks. */
class HDSmartInfoScanAll(val hds: List<HdsInfo>?)
