/*
 * Adds to BaseAppInfo's index, title and package what a launcher cell needs to be drawn and
 * started: an id, the icon and action URIs, and the enabled flag. DragListAdapter reads these
 * fields when it binds a cell and when it launches an app. Sorting orders cells by index.
 */
package com.drararo.s3launch;

/**
 * One cell of the launcher: an app (enabled) or an empty placeholder (disabled). Cells sort by
 * their saved position.
 */
public class AppInfoLauncher extends BaseAppInfo implements Comparable<AppInfoLauncher> {
    /**
     * Stable id that the adapter reports for this cell and compares with its drop target.
     */
    private int id;
    private String iconUri;
    private String actionUri;
    private String settingsUri;
    private String componentName;
    private boolean enabled;

    public AppInfoLauncher() {
    }

    /**
     * Placeholder form: the title, the package and all URIs stay null.
     */
    public AppInfoLauncher(int id, int index, boolean enabled) {
        this.id = id;
        this.index = index;
        this.enabled = enabled;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public String getActionUri() {
        return actionUri;
    }

    public void setActionUri(String actionUri) {
        this.actionUri = actionUri;
    }

    public String getSettingsUri() {
        return settingsUri;
    }

    public void setSettingsUri(String settingsUri) {
        this.settingsUri = settingsUri;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int compareTo(AppInfoLauncher other) {
        // Sorts ascending by index. Integer.compare avoids the overflow that index - other.index
        // could hit, e.g. MIN_VALUE against 1. Equal indexes compare as 0 even when the titles
        // differ.
        return Integer.compare(index, other.index);
    }
}
