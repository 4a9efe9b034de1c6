/*
 * Callback told when an item moves between two list positions.
 */
package net.cylavo.app.ui.nas.files;

public interface PositionListener {
    void onItemMove(int currentPosition, int targetPosition);
}
