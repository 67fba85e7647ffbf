/*
 * Immutable holder for one settings row: its title text, a drawable resource id for its icon, and
 * its action id from SettingsListFragment.Constants.
 */
package com.melteren.syna.view.more.settings;

public class SettingsItem {

    private String title;
    private int iconRes;
    private int id;

    public SettingsItem(String title, int icon, int id) {

        this.title = title;
        this.iconRes = icon;
        this.id = id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
