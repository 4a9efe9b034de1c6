/*
 * updatePanel rebuilds the bar from scratch each time: it stores a copy of the selection, asks
 * FileOptionsProvider for the options and adds one equally wide button per option. Each button
 * reads the selected field when tapped, so it reports the selection from the latest updatePanel.
 * The value from setPerm only reaches the provider for a group space, so it must be set before
 * updatePanel is called with isGroup true. hidePanel calls onDismiss once per hide.
 */
package net.valnerel.nascommon.widget;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.valnerel.nascommon.model.FileManageAction;
import net.valnerel.nascommon.model.FileOption;
import net.valnerel.nascommon.model.FileOptionsProvider;
import net.valnerel.nascommon.model.oneos.FileItem;
import net.valnerel.nascommon.model.oneos.OneOSFileType;
import net.valnerel.nascommon.model.oneos.session.DeviceSession;
import net.valnerel.nascommonlib.R;

/**
 * The bottom bar of select mode: one button per action that FileOptionsProvider allows for the
 * selected files, each reporting its action with the selection. In a group space the group
 * permission bits (setPerm) limit the actions.
 */
public class FileManagePanel extends LinearLayout {
    private FileManageListener listener;
    private List<? extends FileItem> selected = Collections.emptyList();
    /**
     * Stays -1 until setPerm is called, and in that case -1 is what a group space passes to the
     * provider.
     */
    private int perm = -1;

    public interface FileManageListener<T> {
        void onOperate(View view, List<T> list, FileManageAction action);

        /** The panel was hidden. */
        void onDismiss();
    }

    public FileManagePanel(Context context) {
        this(context, null);
    }

    public FileManagePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.bg_manage_bar));
    }

    public void setOnOperateListener(FileManageListener<?> listener) {
        this.listener = listener;
    }

    /** The group permission bits, as FileOptionsProvider.buildFileOptions reads them. */
    public void setPerm(int perm) {
        this.perm = perm;
    }

    @SuppressWarnings("unchecked")
    public void updatePanel(OneOSFileType type, List<? extends FileItem> files, DeviceSession session,
                            boolean isGroup) {
        // A null list becomes empty; otherwise the copy keeps later changes to the caller's list
        // out of what the buttons report.
        selected = files == null ? Collections.emptyList() : new ArrayList<>(files);
        List<FileItem> items = (List<FileItem>) selected;
        List<FileOption> options = isGroup
                ? FileOptionsProvider.INSTANCE.buildFileOptions(type, items, session, perm)
                : FileOptionsProvider.INSTANCE.buildFileOptionsForDisplay(type, items, session, false);
        removeAllViews();
        // The old buttons are already removed, so a null option list leaves an empty bar.
        if (options == null) return;
        for (FileOption option : options) {
            // Width 0 with weight 1 splits the bar evenly among the buttons.
            addView(buildButton(option), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private View buildButton(FileOption option) {
        StateListDrawable icon = new StateListDrawable();
        // The pressed state must be added before the empty state set, because the first matching
        // entry wins and the empty set matches every state.
        icon.addState(new int[]{android.R.attr.state_pressed},
                ContextCompat.getDrawable(getContext(), option.getPressedIcon()));
        icon.addState(new int[]{}, ContextCompat.getDrawable(getContext(), option.getNormalIcon()));
        TextView button = new TextView(getContext());
        button.setId(option.getId());
        button.setGravity(Gravity.CENTER);
        button.setText(option.getTitleRes());
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.darker));
        button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        button.setOnClickListener(v -> {
            if (listener != null) listener.onOperate(v, selected, option.getAction());
        });
        return button;
    }

    public void showPanel() {
        setVisibility(View.VISIBLE);
    }

    public void hidePanel() {
        // Returning when already GONE keeps onDismiss from firing twice for one hide.
        if (getVisibility() == View.GONE) return;
        setVisibility(View.GONE);
        if (listener != null) listener.onDismiss();
    }
}
