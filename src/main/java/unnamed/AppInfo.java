package unnamed;

import java.util.ArrayList;

/**
 * One promoted app of the start screen's list: its name, package name and icon URL.
 */
public class AppInfo {
    /**
     * All three fields start null until set. The grid adapter compares the icon URL without a null
     * check.
     */
    private String appName;
    private String packageName;
    private String iconUrl;

    /** A new empty list, for the start screen's fetch to fill. */
    public static ArrayList<AppInfo> getAppList() {
        // Always a new, empty, mutable list, so the caller may add to it.
        return new ArrayList<>();
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
