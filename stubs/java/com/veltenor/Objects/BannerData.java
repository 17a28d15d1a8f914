// Stand-in for the house-ads library's ad entry (com.veltenor.Objects), which no registry here
// serves: one app of a stored ad list, read with Gson, so the JSON keys are the field names
// packageName, appIcon (image URL) and appName.
package com.veltenor.Objects;

public class BannerData {

    private String packageName;
    private String appIcon;
    private String appName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
