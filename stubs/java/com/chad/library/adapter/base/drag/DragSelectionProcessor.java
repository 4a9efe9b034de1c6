// Stand-in for the extra drag.DragSelectionProcessor of the BaseRecyclerViewAdapterHelper 2.x
// fork, with only the members this app calls.
package com.chad.library.adapter.base.drag;

import java.util.HashSet;
import java.util.Set;

/**
 * Turns a DragSelectTouchListener's drag into selection changes on an ISelectionHandler. In the
 * FirstItemDependentToggleAndUndo mode the first row is toggled, every row the drag covers takes
 * that row's new state, and rows the drag leaves again get back the state they had at the start.
 */
public class DragSelectionProcessor implements DragSelectTouchListener.OnDragSelectListener {
    public enum Mode {
        FirstItemDependentToggleAndUndo
    }

    public interface ISelectionHandler {
        Set<Integer> getSelection();

        boolean isSelected(int index);

        void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart);
    }

    private final ISelectionHandler selectionHandler;
    private Set<Integer> originalSelection = new HashSet<>();
    private boolean firstWasSelected;

    public DragSelectionProcessor(ISelectionHandler selectionHandler) {
        this.selectionHandler = selectionHandler;
    }

    /** The app only uses FirstItemDependentToggleAndUndo, which is what this processor does. */
    public DragSelectionProcessor withMode(Mode mode) {
        return this;
    }

    @Override
    public void onSelectionStarted(int start) {
        originalSelection = new HashSet<>(selectionHandler.getSelection());
        firstWasSelected = selectionHandler.isSelected(start);
        selectionHandler.updateSelection(start, start, !firstWasSelected, true);
    }

    @Override
    public void onSelectChange(int start, int end, boolean isSelected) {
        if (isSelected) {
            selectionHandler.updateSelection(start, end, !firstWasSelected, false);
            return;
        }
        for (int i = start; i <= end; i++) {
            selectionHandler.updateSelection(i, i, originalSelection.contains(i), false);
        }
    }

    @Override
    public void onSelectionFinished(int end) {
        originalSelection = new HashSet<>();
    }
}
