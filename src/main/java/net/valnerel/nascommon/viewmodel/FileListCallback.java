/*
 * View-side callbacks for a file list that show an error, apply a sort selection, replace the
 * shown files or append more.
 */
package net.valnerel.nascommon.viewmodel;

import java.util.List;

public interface FileListCallback<T> {
    void showError(String title, int count);

    void setSortType(NasFileViewModel.FileSelection fileSelection);

    void showFiles(List<? extends T> files);
    void appendFiles(boolean pullup, List<? extends T> files);
}
