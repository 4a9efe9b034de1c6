/*
 * Supplies a fixed column count of 4 to the grid decorator.
 */
package net.cylavo.app.ui.nas.helper

import io.cabriole.decorator.ColumnProvider

class GridSpanCountProvider internal constructor() : ColumnProvider {
    override fun getNumberOfColumns(): Int {
        return 4
    }
}
