/*
 * Maps a file-management action to its enum constant name, lowercased with English locale rules.
 */
@file:JvmName("FileManageActionNames")

package net.valnerel.nascommon.action

import java.util.Locale
import net.valnerel.nascommon.model.FileManageAction

fun actionName(action: FileManageAction): String =
    action.name.lowercase(Locale.ENGLISH)
