/*
 * The select-all button holds no state of its own. updateCount works out from the counts whether
 * everything is selected, and a tap asks the listener for the opposite. The caller must call
 * updateCount after each change to the selection, or the button's label and request fall behind.
 * Cancel hides the bar with its animation and then tells the listener.
 */
package net.valnerel.nascommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.valnerel.nascommonlib.R;

/**
 * The top bar of select mode: a cancel button, how many files are selected, and a button that
 * selects all of them or, once all are selected, none.
 */
public class FileSelectPanel extends FrameLayout {
    private final TextView countText;
    private final Button selectAllButton;
    private FileSelectListener listener;
    private boolean allSelected;

    public interface FileSelectListener {
        /** True to select every file, false to clear the selection. */
        void onSelectAll(boolean selectAll);

        /** The user left select mode. */
        void onDismiss();
    }

    public FileSelectPanel(Context context) {
        this(context, null);
    }

    public FileSelectPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_file_select_panel, this, true);
        countText = findViewById(R.id.txt_title);
        selectAllButton = findViewById(R.id.btn_select_all);
        selectAllButton.setOnClickListener(v -> {
            if (listener != null) listener.onSelectAll(!allSelected);
        });
        findViewById(R.id.btn_select_cancel).setOnClickListener(v -> {
            hidePanel(true);
            if (listener != null) listener.onDismiss();
        });
    }

    public void setOnSelectListener(FileSelectListener listener) {
        this.listener = listener;
    }

    public void updateCount(int totalCount, int selectedCount) {
        // With 5 files and 5 selected this is true, so the label reads select-none and a tap asks
        // for false. Zero files always counts as not all selected.
        allSelected = totalCount > 0 && selectedCount >= totalCount;
        countText.setText(getContext().getString(R.string.selected_item_format, selectedCount));
        selectAllButton.setText(allSelected ? R.string.select_none : R.string.select_all);
    }

    public void showPanel(boolean isAnim) {
        // Showing a bar that is already visible does nothing, so the appear animation does not
        // replay.
        if (getVisibility() == View.VISIBLE) return;
        setVisibility(View.VISIBLE);
        if (isAnim) startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.alpha_appear));
    }

    public void hidePanel(boolean isAnim) {
        // An invisible bar also counts as hidden and is left as it is.
        if (getVisibility() != View.VISIBLE) return;
        if (isAnim) startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.alpha_disappear));
        setVisibility(View.GONE);
    }
}
