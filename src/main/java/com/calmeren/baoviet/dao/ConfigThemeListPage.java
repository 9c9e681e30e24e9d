/*
 * Pair of list page styles, light and dark, between which ConfigTheme.getList_pageItem chooses by
 * its flag.
 */
package com.calmeren.baoviet.dao;

public class ConfigThemeListPage {
    ConfigThemeListPageItem light = new ConfigThemeListPageItem();
    ConfigThemeListPageItem dark = new ConfigThemeListPageItem();

    public ConfigThemeListPageItem getLight() {
        return light;
    }

    public ConfigThemeListPageItem getDark() {
        return dark;
    }
}
