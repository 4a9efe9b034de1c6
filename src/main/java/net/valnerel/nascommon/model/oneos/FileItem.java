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
}
