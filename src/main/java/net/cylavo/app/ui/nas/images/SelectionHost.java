/*
 * Exposes a set of selected integer indexes and a way to update it.
 */
package net.cylavo.app.ui.nas.images;

import java.util.Set;

public interface SelectionHost {
    Set<Integer> getSelection();

    void updateSelection(int i, int i2, boolean z);
}
