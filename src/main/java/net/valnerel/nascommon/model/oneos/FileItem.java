package net.valnerel.nascommon.model.oneos;

/**
 * A file in a list, on the NAS (OneOSFile) or on the phone (LocalFile).
 */
public interface FileItem {
    String getName();

    String getPath();

    long getSize();

    /** Last change, in seconds. */
    long getTime();

    boolean isDirectory();

    boolean isPublicFile();

    /** The NAS space (share_path_type) that the file lives in; 0 for none. */
    default int getPathType() {
        return 0;
    }

    /** Tells a list row which file its image was loaded for. */
    default String getTag() {
        return getPath();
    }
}
