/*
 * Models one NAS entry for lists and transfers: name, path, size, times, kind, owner uid, file
 * space, encryption and favorite flags, and tags. Kind tests come from the file name's extension,
 * and getAllPath joins the space prefix with the path. devId and section are plain fields.
 * localFile and progress are transient, so both Java serialization and Gson skip them, and they
 * come back as null and 0.
 */
package net.valnerel.nascommon.model.oneos;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import net.valnerel.nascommon.fileserver.constants.FileServerType;
import net.valnerel.nascommonlib.R;

/**
 * A file or folder on a NAS as its /file list returns it (Gson reads the fields by name), plus
 * what the app adds: the device it came from, a photo section and a downloaded copy.
 */
public class OneOSFile implements FileItem, Serializable {
    /**
     * Fixed so that serialized copies still read after compatible field changes. Changing it makes
     * older streams fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String path;
    private long size;
    /** Last change and creation (shooting) time, in seconds. */
    private long time;
    private long cttime;
    /** "dir" for folders, else the file's kind. */
    private String type;
    private int uid;
    /**
     * Compared against the FileServerType values; getPathType, isPublicFile and getAllPath all
     * read it.
     */
    private int share_path_type;
    private boolean encrypt;
    private boolean favorite;
    private List<Integer> userTags;

    private String devId;
    private int section;
    private transient File localFile;
    /** How much of the file a transfer has moved, in percent. */
    private transient int progress;

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The path with its space prefix, as FileSpaceHelper.addPathPrefix writes it: "public/docs"
     * for "/docs" in the public space, "/docs" unchanged in the private one.
     */
    public String getAllPath() {
        // Traced: type 3 with "/a.txt" gives "safe/a.txt", while "safe/a.txt" stays as it is
        // because it already starts with "safe/". Types 1 and 0, or any unlisted number, keep the
        // path unchanged, and a null path stays null.
        String prefix = "";
        if (share_path_type == FileServerType.PUBLIC.getValue()) {
            prefix = "public";
        } else if (share_path_type == FileServerType.SAFE_BOX.getValue()) {
            prefix = "safe";
        } else if (share_path_type == FileServerType.EXTERNAL_STORAGE.getValue()) {
            prefix = "ext";
        } else if (share_path_type == FileServerType.GROUP.getValue()) {
            prefix = "group";
        }
        return path == null || prefix.isEmpty() || path.startsWith(prefix + "/") ? path : prefix + path;
    }

    @Override
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getCttime() {
        return cttime;
    }

    public void setCttime(long cttime) {
        this.cttime = cttime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getShare_path_type() {
        return share_path_type;
    }

    public void setShare_path_type(int share_path_type) {
        this.share_path_type = share_path_type;
    }

    @Override
    public int getPathType() {
        return share_path_type;
    }

    @Override
    public boolean isDirectory() {
        // Only the exact string "dir" counts; null or any other type is a file.
        return "dir".equals(type);
    }

    @Override
    public boolean isPublicFile() {
        return share_path_type == FileServerType.PUBLIC.getValue();
    }

    /**
     * Compares the given uid with the uid stored for the file.
     */
    public boolean isOwner(int uid) {
        return this.uid == uid;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isPicture() {
        // Case does not matter, so "IMG.JPG" counts. Folders never count, even when named like a
        // picture.
        return !isDirectory() && hasExtension("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    }

    public boolean isVideo() {
        return !isDirectory() && hasExtension("mp4", "mkv", "avi", "mov", "wmv", "flv", "3gp", "rmvb", "ts", "m4v");
    }

    /** An archive that the NAS can extract. */
    public boolean isExtract() {
        return !isDirectory() && hasExtension("zip", "rar", "7z", "tar", "gz", "tgz", "bz2");
    }

    /**
     * Looks only after the last dot and lowercases it: "a.tar.gz" gives "gz". A name with no dot,
     * or ending in a dot, gives "", which no list holds, and a null name never matches.
     */
    private boolean hasExtension(String... extensions) {
        if (name == null) {
            return false;
        }
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String e : extensions) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /** A drawable for the file's kind. */
    public int getIcon() {
        // Folders are tested first because the audio test below does not exclude them, so a folder
        // called "x.mp3" still gets the folder icon. The extension lists do not overlap, so the
        // order of the other tests does not change the result.
        if (isDirectory()) {
            return R.drawable.icon_file_folder;
        } else if (isPicture()) {
            return R.drawable.icon_file_pic;
        } else if (isVideo()) {
            return R.drawable.icon_file_video;
        } else if (hasExtension("mp3", "wav", "flac", "aac", "m4a", "ogg", "wma", "ape")) {
            return R.drawable.icon_file_audio;
        } else if (isExtract()) {
            return R.drawable.icon_file_zip;
        }
        return R.drawable.icon_file_default;
    }

    public List<Integer> getUserTags() {
        return userTags;
    }

    public void setUserTags(List<Integer> userTags) {
        this.userTags = userTags;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public File getLocalFile() {
        return localFile;
    }

    public void setLocalFile(File localFile) {
        this.localFile = localFile;
    }

    public boolean hasLocalFile() {
        // Checks the disk on each call, so a copy deleted after it was set reports false.
        return localFile != null && localFile.exists();
    }
}
