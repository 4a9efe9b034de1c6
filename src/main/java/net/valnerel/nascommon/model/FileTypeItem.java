package net.valnerel.nascommon.model;

/**
 * One entry of a type menu or pager: a title string resource, its icon and the value that it
 * stands for (a file type, a share category, ...). ext2 holds an optional badge
 * count.
 */
public class FileTypeItem {
    private final int title;
    private final int normalIcon;
    private final Object flag;
    private Object ext2;

    public FileTypeItem(int title, int normalIcon, int pressedIcon, Object flag) {
        this.title = title;
        this.normalIcon = normalIcon;
        this.flag = flag;
    }

    public int getTitle() {
        return title;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public Object getFlag() {
        return flag;
    }

    public Object getExt2() {
        return ext2;
    }
}
