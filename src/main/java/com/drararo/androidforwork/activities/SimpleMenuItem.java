/*
 * Holds the data for one menu entry: one of the numeric id constants, an icon resource, a title
 * resource, optional subtitle resources, a visibility flag and a divider flag. Every constructor
 * runs through the three-argument form, so each new item starts visible. The divider is off and
 * the subtitles empty unless a constructor supplies them. Visibility and the divider can be
 * changed afterwards; the other values are fixed.
 */
package com.drararo.androidforwork.activities;

public class SimpleMenuItem {

    public static final int CHANGE_OWNER = 1;
    public static final int REFRESH_SETTINGS = 2;
    public static final int CONTACT = 3;
    public static final int ABOUT = 4;
    public static final int SYNC_REQUESTS = 5;
    public static final int DEBUG_OPTIONS = 6;
    public static final int FIREWALL = 7;
    public static final int REQUESTS = 8;
    public static final int FEEDBACK = 9;
    public static final int ADMIN = 10;
    public static final int REPORT_PROBLEM = 11;

    private int id;
    private boolean isVisible;
    private boolean hasDivider;
    private int icon;

    private int title;
    /**
     * Starts as an empty array, so isSubTitles returns false for items built without subtitles.
     */
    private int[] subTitles = new int[0];

    public SimpleMenuItem(int id, int icon, int title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        isVisible = true;
    }

    public SimpleMenuItem(int id, int icon, int title, boolean hasDivider) {
        this(id, icon, title);
        this.hasDivider = hasDivider;
    }

    public SimpleMenuItem(int id, int icon, int title, int[] subTitles) {
        this(id, icon, title);
        this.subTitles = subTitles;
    }

    public SimpleMenuItem(int id, int icon, int title, int[] subTitles, boolean hasDivider) {
        this(id, icon, title, subTitles);
        this.hasDivider = hasDivider;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public int[] getSubTitles() {
        return subTitles;
    }

    /**
     * Reports whether any subtitles are present.
     */
    public boolean isSubTitles() {
        return subTitles.length > 0;
    }

    public boolean hasDivider() {
        return hasDivider;
    }

    public void setHasDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
    }

}
