package net.valnerel.nascommon.fileserver.data;

/** One entry of a share: its name, path, size, whether it is a folder, and the user's pick. */
public class SFile {
    private String name;
    private String path;
    private long size;
    private boolean dir;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public boolean isDir() {
        return dir;
    }

    public boolean isSelected() {
        return selected;
    }
}
