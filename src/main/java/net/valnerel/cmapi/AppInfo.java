package net.valnerel.cmapi;

/**
 * An installed application, as listed by CmApi.getAppList.
 */
public class AppInfo {
    public final String packageName;
    public final String name;

    public AppInfo(String packageName, String name) {
        this.packageName = packageName;
        this.name = name;
    }
}
