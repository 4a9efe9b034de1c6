package net.valnerel.nascommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.valnerel.nascommon.model.oneos.OneOSFileType;
import net.valnerel.nascommon.model.phone.LocalFileType;
import net.valnerel.nascommonlib.R;

/**
 * A breadcrumb of the folder shown: a root entry, then one entry per folder of the path. A tap on
 * an entry reports that folder's path; the root of a NAS space reports null. The back button
 * reports the parent folder, and the new-folder and sort buttons report the current one.
 */
public class FilePathPanel extends LinearLayout {
    private final HorizontalScrollView scrollView;
    private final LinearLayout pathLayout;
    private final View backButton;
    private final View newFolderButton;
    private final List<String> paths = new ArrayList<>();
    private PathPanelListener listener;
    private boolean rootVisible = true;
    private boolean showSpaceName = true;
    private String groupDirShownName;

    public interface PathPanelListener {
        void onPathClick(View view, String path);
    }

    public FilePathPanel(Context context) {
        this(context, null);
    }

    public FilePathPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_file_path_panel, this, true);
        scrollView = findViewById(R.id.scrollview_path);
        pathLayout = findViewById(R.id.layout_path);
        backButton = findViewById(R.id.ibtn_back);
        newFolderButton = findViewById(R.id.ibtn_new_folder);
        backButton.setOnClickListener(v -> report(v, paths.size() > 1 ? paths.get(paths.size() - 2) : null));
        newFolderButton.setOnClickListener(this::reportCurrent);
        findViewById(R.id.ibtn_order).setOnClickListener(this::reportCurrent);
    }

    public void setOnPathPanelClickListener(PathPanelListener listener) {
        this.listener = listener;
    }

    public void setBackVisible(boolean visible) {
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRootVisible(boolean visible) {
        rootVisible = visible;
    }

    /** When false, a root without a given name shows "/" instead of the space's name. */
    public void setShowSpaceName(boolean show) {
        showSpaceName = show;
    }

    /** The name shown for the first folder of the path, a group's own folder. */
    public void setGroupDirShownName(String name) {
        groupDirShownName = name;
    }

    public void showNewFolderButton(boolean show) {
        newFolderButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showPath(OneOSFileType type, String path) {
        showPath(type, path, null);
    }

    /**
     * A NAS path, with or without its space prefix ("public/docs" or "/docs"); the entries report
     * paths in the same form. rootName, when not empty, names the root entry.
     */
    public void showPath(OneOSFileType type, String path, String rootName) {
        String rest = path == null ? "" : path;
        String prefix = "";
        if (!rest.isEmpty() && !rest.startsWith("/")) {
            int slash = rest.indexOf('/');
            prefix = slash < 0 ? rest : rest.substring(0, slash);
            rest = slash < 0 ? "" : rest.substring(slash);
        }
        String rootLabel = rootName != null && !rootName.isEmpty() ? rootName
                : showSpaceName ? getContext().getString(OneOSFileType.getTypeName(type)) : "/";
        build(rootLabel, null, prefix, rest, groupDirShownName);
    }

    /** A phone folder under rootPath; the root entry, named after the type, reports rootPath. */
    public void updatePath(LocalFileType type, String path, String rootPath) {
        String base = rootPath == null ? "" : rootPath;
        String rest = path == null ? "" : path.startsWith(base) ? path.substring(base.length()) : path;
        build(getContext().getString(LocalFileType.getTypeTitle(type)), rootPath, base, rest, null);
    }

    private void build(String rootLabel, String rootPath, String base, String rest, String firstName) {
        paths.clear();
        pathLayout.removeAllViews();
        paths.add(rootPath);
        if (rootVisible) addEntry(rootLabel, rootPath);
        String cumulative = base;
        for (String part : rest.split("/")) {
            if (part.isEmpty()) continue;
            cumulative = cumulative + "/" + part;
            paths.add(cumulative);
            addEntry(paths.size() == 2 && firstName != null ? firstName : part, cumulative);
        }
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_RIGHT));
    }

    private void addEntry(String label, String path) {
        TextView entry = new TextView(getContext());
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        entry.setPadding(padding, padding, 0, padding);
        entry.setText(pathLayout.getChildCount() > 0 ? "> " + label : label);
        entry.setOnClickListener(v -> report(v, path));
        pathLayout.addView(entry);
    }

    private void reportCurrent(View view) {
        report(view, paths.isEmpty() ? null : paths.get(paths.size() - 1));
    }

    private void report(View view, String path) {
        if (listener != null) listener.onPathClick(view, path);
    }
}
