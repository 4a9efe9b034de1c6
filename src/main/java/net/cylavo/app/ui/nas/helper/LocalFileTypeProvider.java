/*
 * Supplies the fixed items for browsing files on the phone: five LocalFileType categories plus
 * separate new-folder and offline-download action items. All of them are built once in the static
 * initializer when the class loads and reused afterward, so every caller gets the same
 * FileTypeItem objects.
 */
package net.cylavo.app.ui.nas.helper;

import io.obnolia.mobile.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import net.valnerel.nascommon.model.FileTypeItem;
import net.valnerel.nascommon.model.phone.LocalFileType;

public final class LocalFileTypeProvider {
    private LocalFileTypeProvider() {
    }

    public static final LocalFileTypeProvider INSTANCE = new LocalFileTypeProvider();
    /**
     * Filled only in the static block and never handed out directly, because getLocalTypes returns
     * a copy.
     */
    private static final ArrayList<FileTypeItem> localTypes = new ArrayList<>();
    private static final FileTypeItem newFolderItem;
    private static final FileTypeItem offlineDownloadItem;

    static {
        localTypes.add(new FileTypeItem(R.string.file_type_pic, R.drawable.icon_device_img_new, 0, LocalFileType.PICTURE));
        localTypes.add(new FileTypeItem(R.string.file_type_video, R.drawable.icon_device_vedio_new, 0, LocalFileType.VIDEO));
        localTypes.add(new FileTypeItem(R.string.file_type_audio, R.drawable.icon_device_music_new, 0, LocalFileType.AUDIO));
        localTypes.add(new FileTypeItem(R.string.file_type_doc, R.drawable.icon_device_doc_new, 0, LocalFileType.DOC));
        // The last category, shown with the file_type_all label, uses LocalFileType.PRIVATE.
        localTypes.add(new FileTypeItem(R.string.file_type_all, R.drawable.icon_device_folder_new, 0, LocalFileType.PRIVATE));

        newFolderItem = new FileTypeItem(R.string.action_new_folder, R.drawable.icon_device_newfolder_new, 0, LocalFileType.NEW_FOLDER);
        offlineDownloadItem = new FileTypeItem(R.string.action_offline_download, R.drawable.icon_plug_pt, 0, LocalFileType.OFFLINE_DOWNLOAD);
    }

    public final FileTypeItem getNewFolderItem() {
        return newFolderItem;
    }

    public final List<FileTypeItem> getLocalTypes() {
        // Copying keeps callers from changing the shared list, but the FileTypeItem objects inside
        // are still shared.
        return CollectionsKt.toList(localTypes);
    }

    public final FileTypeItem getOfflineDownloadItem() {
        return offlineDownloadItem;
    }

}
