// One app of a stored ad list, read with Gson, so the JSON keys are the field names
// packageName, appIcon (image URL) and appName.
package com.veltenor.Objects;

/**
 * No setters: Gson fills the private fields directly by reflection, so renaming a field changes
 * the JSON key it reads.
 */
public class BannerData {

    private String packageName;
    private String appIcon;
    private String appName;

    public String getPackageName() {
        return packageName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }
}
