/*
 * Pair of detail page styles, one light and one dark, both created with their defaults when this
 * object is built.
 */
package com.calmeren.baoviet.dao;

public class ConfigThemeDetailPage {
    ConfigThemeDetailPageItem light = new ConfigThemeDetailPageItem();
    ConfigThemeDetailPageItem dark = new ConfigThemeDetailPageItem();

    public ConfigThemeDetailPageItem getLight() {
        return light;
    }

    public ConfigThemeDetailPageItem getDark() {
        return dark;
    }
}
