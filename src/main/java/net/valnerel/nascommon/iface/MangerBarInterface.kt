package net.valnerel.nascommon.iface

/**
 * A parent screen that follows its file list's manage bar. The type parameters name the parent's
 * list and item types.
 */
interface MangerBarInterface<L, T> {
    fun onChanged(isShown: Boolean)
}
