/*
 * Pair of font system settings, one light and one dark; ConfigTheme returns this pair whole and
 * leaves the choice to the caller.
 */
package com.calmeren.baoviet.dao;

public class ConfigThemeFontSystem {
    ConfigThemeFontSystemItem light = new ConfigThemeFontSystemItem();
    ConfigThemeFontSystemItem dark = new ConfigThemeFontSystemItem();

    public ConfigThemeFontSystemItem getLight() {
        return light;
    }

    public ConfigThemeFontSystemItem getDark() {
        return dark;
    }
}
