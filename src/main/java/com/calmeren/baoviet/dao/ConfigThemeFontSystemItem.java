/*
 * Base font settings: family, size and three colour strings. Size is kept as text, so a caller
 * needing a number has to parse it.
 */
package com.calmeren.baoviet.dao;

public class ConfigThemeFontSystemItem {
    String font_family = "Roboto-Regular";
    String font_size = "15";
    String color = "#ffffff";
    String background = "#ffffff";
    String foreground = "#ebebf4";

    public String getFont_family() {
        return font_family;
    }

    public String getFont_size() {
        return font_size;
    }

    public String getColor() {
        return color;
    }

    public String getBackground() {
        return background;
    }

    public String getForeground() {
        return foreground;
    }
}
