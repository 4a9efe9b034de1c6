/*
 * The callback's onStart runs on the main thread before the search begins. doInBackground fills
 * one list of java.io.File for the type and wraps each file in a LocalFile. onPostExecute then
 * works out the distinct parent folders of the results. The Integer params are never read. Types
 * that do not search, such as NEW_FOLDER, OFFLINE_DOWNLOAD and MOVE_IN, hit the default branch and
 * report an empty list.
 */
package net.valnerel.nascommon.model.phone;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Finds the phone's files of one kind off the main thread: pictures, videos and audio from the
 * media store, documents by extension, the Downloads folder, or (PRIVATE) every file and folder
 * on the storage whose name holds the keyword. A keyword, when given, filters every kind by
 * name, case ignored. The callback gets the files and the folders that hold them; it is skipped
 * once the fragment, if any, is gone.
 */
public class LocalSortTask extends AsyncTask<Integer, Void, List<LocalFile>> {
    public interface SortCallback {
        void onStart(LocalFileType type);

        void onComplete(LocalFileType type, List<LocalFile> files, List<String> dirs);
    }

    /**
     * These are compared in lower case against the text after the last dot, so "Report.PDF"
     * matches and "backup.tar.gz" is checked as "gz".
     */
    private static final String[] DOC_EXTENSIONS = {"txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf"};

    private final Context context;
    private final Fragment fragment;
    private final LocalFileType type;
    private final String keyword;
    private final SortCallback callback;

    public LocalSortTask(Context context, Fragment fragment, LocalFileType type, String keyword, SortCallback callback) {
        // The application context outlives the screen that started the task, and the content
        // resolver query only needs that.
        this.context = context.getApplicationContext();
        this.fragment = fragment;
        this.type = type;
        // The keyword is lowered once here. A null keyword becomes empty, which turns off the name
        // filter in matches and lets walk's deep search collect files only.
        this.keyword = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onStart(type);
        }
    }

    @Override
    protected List<LocalFile> doInBackground(Integer... params) {
        List<File> found = new ArrayList<>();
        switch (type) {
            case PICTURE:
                queryMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, found);
                break;
            case VIDEO:
                queryMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, found);
                break;
            case AUDIO:
                queryMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, found);
                break;
            case DOC:
                walk(Environment.getExternalStorageDirectory(), true, true, found);
                break;
            case DOWNLOAD:
                // Downloads is not searched deeply, so every visible top-level entry is wanted,
                // files and folders alike, before the keyword filter.
                walk(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), false, false, found);
                break;
            case PRIVATE:
                // Without a keyword this collects only files from the whole tree. With a keyword,
                // matching folders are collected as well.
                walk(Environment.getExternalStorageDirectory(), true, false, found);
                break;
            default:
                break;
        }
        List<LocalFile> files = new ArrayList<>();
        for (File file : found) {
            files.add(new LocalFile(file));
        }
        return files;
    }

    @Override
    protected void onPostExecute(List<LocalFile> files) {
        // A null fragment means the result is always delivered. A fragment that is no longer added
        // gets nothing, and no folder list is built for it.
        if (callback == null || (fragment != null && !fragment.isAdded())) {
            return;
        }
        // A LinkedHashSet drops repeated folders and keeps the order they were first seen in. For
        // example, three photos in /DCIM/Camera give that folder once.
        Set<String> dirs = new LinkedHashSet<>();
        for (LocalFile file : files) {
            File parent = file.getFile() == null ? null : file.getFile().getParentFile();
            if (parent != null) {
                dirs.add(parent.getAbsolutePath());
            }
        }
        callback.onComplete(type, files, new ArrayList<>(dirs));
    }

    private boolean matches(String name) {
        // This is a substring test, so the keyword "cat" matches "Concatenate.txt" because both
        // sides are lowered.
        return keyword.isEmpty() || name.toLowerCase(Locale.ROOT).contains(keyword);
    }

    private void queryMedia(Uri uri, List<File> found) {
        String[] columns = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor. A null cursor is allowed here: the loop condition
        // stops at once and nothing is closed.
        try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String data = cursor.getString(0);
                if (!TextUtils.isEmpty(data)) {
                    File file = new File(data);
                    // Rows whose path is no longer a regular file, such as deleted or moved items,
                    // are dropped.
                    if (file.isFile() && matches(file.getName())) {
                        found.add(file);
                    }
                }
            }
        }
    }

    /** Collects the visible entries under dir: files only for documents, folders too otherwise. */
    private void walk(File dir, boolean deep, boolean documentsOnly, List<File> found) {
        // listFiles gives null for a path that is not a readable folder. That case, like a null
        // dir, adds nothing.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Hidden entries are neither collected nor searched into.
            if (child.getName().startsWith(".")) {
                continue;
            }
            // For documents, only files with a listed extension are wanted. Otherwise a shallow
            // walk wants everything. A deep walk wants files always, and folders only when a
            // keyword is set. For example, PRIVATE with the keyword "img" collects a folder
            // "IMG_old"; with no keyword it does not.
            boolean wanted = documentsOnly ? child.isFile() && isDocument(child.getName()) : !deep || !keyword.isEmpty() || child.isFile();
            if (wanted && matches(child.getName())) {
                found.add(child);
            }
            // The walk goes into every visible subfolder, whether or not that folder was
            // collected.
            if (deep && child.isDirectory()) {
                walk(child, true, documentsOnly, found);
            }
        }
    }

    private static boolean isDocument(String name) {
        int dot = name.lastIndexOf('.');
        // A name with no dot, or ending in a dot, gives an empty extension, which matches none of
        // the list.
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String e : DOC_EXTENSIONS) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
