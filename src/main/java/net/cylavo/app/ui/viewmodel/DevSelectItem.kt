package net.cylavo.app.ui.viewmodel

/**
 * A choice of the device filter; a null id stands for all devices.
 */
data class DevSelectItem(val id: String?, val name: String)
