/*
 * Accepts only files that File.isHidden reports as not hidden.
 */
package net.cylavo.app.ui.nas.upload

import java.io.File
import java.io.FileFilter

internal object VisibleFileFilter : FileFilter {
    override fun accept(pathname: File): Boolean {
        return !pathname.isHidden
    }
}
