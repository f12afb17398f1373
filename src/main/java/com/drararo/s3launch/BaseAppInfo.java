/*
 * Holds a cell's position and the identity of its app. Equality and hashing are built from the
 * title and package name only, so moving a cell never changes which saved entry it matches.
 */
package com.drararo.s3launch;

import java.util.Objects;

/**
 * What the launcher saves of an app cell: its position and the app it shows. Two infos are equal
 * when they name the same app, whatever their positions, so a saved info finds its app again.
 */
public class BaseAppInfo {
    /**
     * Package-private, so AppInfoLauncher's constructor sets index directly.
     */
    int index;
    String title;
    String packageName;

    public BaseAppInfo() {
    }

    public BaseAppInfo(int index, String title, String packageName) {
        this.index = index;
        this.title = title;
        this.packageName = packageName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseAppInfo)) return false;
        BaseAppInfo that = (BaseAppInfo) o;
        // Objects.equals treats two null titles or two null packages as equal, so two blank cells
        // compare equal.
        return Objects.equals(title, that.title) && Objects.equals(packageName, that.packageName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, packageName);
    }
}
