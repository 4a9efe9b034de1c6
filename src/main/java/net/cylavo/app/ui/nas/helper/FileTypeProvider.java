/*
 * Builds the lists of NAS file categories offered as selectable items. Each item pairs a string
 * resource and an icon resource with a third argument of 0 and a OneOSFileType. The shared
 * INSTANCE exposes four getters, and every call builds a new list, so no result is shared between
 * calls.
 */
package net.cylavo.app.ui.nas.helper;

import io.obnolia.mobile.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import net.valnerel.nascommon.model.FileTypeItem;
import net.valnerel.nascommon.model.oneos.OneOSFileType;

public final class FileTypeProvider {
    private FileTypeProvider() {
    }

    public static final FileTypeProvider INSTANCE = new FileTypeProvider();

    /**
     * Returns private space, public space and the recycle bin, in that order, as a modifiable
     * ArrayList.
     */
    public final List<FileTypeItem> getRootTypes() {
        List<FileTypeItem> types = new ArrayList<>();
        types.add(new FileTypeItem(R.string.root_dir_name_private, R.drawable.icon_file_my_space, 0, OneOSFileType.PRIVATE));
        types.add(new FileTypeItem(R.string.root_dir_name_public, R.drawable.icon_file_shared_space, 0, OneOSFileType.PUBLIC));
        types.add(new FileTypeItem(R.string.file_type_cycle, R.drawable.icon_file_recycle, 0, OneOSFileType.RECYCLE));
        return types;
    }

    /**
     * DOCUMENTS, labelled with R.string.all, comes first, followed by DOC, XLS, PPT and PDF, and
     * all five share one icon.
     */
    public final List<FileTypeItem> getDocumentTypes() {
        List<FileTypeItem> types = new ArrayList<>();
        types.add(new FileTypeItem(R.string.all, R.drawable.icon_file_doc, 0, OneOSFileType.DOCUMENTS));
        types.add(new FileTypeItem(R.string.doc, R.drawable.icon_file_doc, 0, OneOSFileType.DOC));
        types.add(new FileTypeItem(R.string.xls, R.drawable.icon_file_doc, 0, OneOSFileType.XLS));
        types.add(new FileTypeItem(R.string.ppt, R.drawable.icon_file_doc, 0, OneOSFileType.PPT));
        types.add(new FileTypeItem(R.string.pdf, R.drawable.icon_file_doc, 0, OneOSFileType.PDF));
        // The result is a copy made by Kotlin's toList and is typed as a read-only List; the local
        // ArrayList is not returned.
        return CollectionsKt.toList(types);
    }

    /**
     * Returns seven entries: the three root spaces with the same icons as getRootTypes, then
     * picture, video, audio and documents.
     */
    public final List<FileTypeItem> getAllTypes() {
        List<FileTypeItem> types = new ArrayList<>();
        types.add(new FileTypeItem(R.string.root_dir_name_private, R.drawable.icon_file_my_space, 0, OneOSFileType.PRIVATE));
        types.add(new FileTypeItem(R.string.root_dir_name_public, R.drawable.icon_file_shared_space, 0, OneOSFileType.PUBLIC));
        types.add(new FileTypeItem(R.string.file_type_cycle, R.drawable.icon_file_recycle, 0, OneOSFileType.RECYCLE));
        types.add(new FileTypeItem(R.string.file_type_pic, R.drawable.icon_file_image, 0, OneOSFileType.PICTURE));
        types.add(new FileTypeItem(R.string.file_type_video, R.drawable.icon_file_video, 0, OneOSFileType.VIDEO));
        types.add(new FileTypeItem(R.string.file_type_audio, R.drawable.icon_file_audio, 0, OneOSFileType.AUDIO));
        types.add(new FileTypeItem(R.string.file_type_doc, R.drawable.icon_file_doc, 0, OneOSFileType.DOCUMENTS));
        return types;
    }

    /**
     * Holds the same four categories as the tail of getAllTypes, but uses the 45dp icon variants.
     */
    public final List<FileTypeItem> getMediaTypes() {
        List<FileTypeItem> types = new ArrayList<>();
        types.add(new FileTypeItem(R.string.file_type_pic, R.drawable.icon_file_image_45dp, 0, OneOSFileType.PICTURE));
        types.add(new FileTypeItem(R.string.file_type_video, R.drawable.icon_file_video_45dp, 0, OneOSFileType.VIDEO));
        types.add(new FileTypeItem(R.string.file_type_audio, R.drawable.icon_file_music_45dp, 0, OneOSFileType.AUDIO));
        types.add(new FileTypeItem(R.string.file_type_doc, R.drawable.icon_file_doc_45dp, 0, OneOSFileType.DOCUMENTS));
        return types;
    }
}
