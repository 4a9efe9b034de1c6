/*
 * Extends OneOSFile with a private view type and id, plus two nullable strings.
 */
package net.cylavo.app.ui.nas.images

import net.valnerel.nascommon.model.oneos.OneOSFile

data class OneFileModel(
    private val viewType: Int,
    private val id: Long,
    var ext1: String? = null,
    var ext: String? = null,
) : OneOSFile()
