package net.valnerel.nascommon.fileserver.data;

import java.util.List;

/** The contents of a share as its server lists them: entries, owner, period and password. */
public class DataShareDir {
    private List<SFile> path;
    private String userId;
    private long period;
    private String password;

    public List<SFile> getPath() {
        return path;
    }

    public String getUserId() {
        return userId;
    }

    public long getPeriod() {
        return period;
    }

    public String getPassword() {
        return password;
    }
}
