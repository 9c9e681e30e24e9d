/*
 * Style for the detail page: background and foreground strings plus six text styles, for title,
 * content, source and bold, normal and italic content, each its own ConfigThemeItem.
 */
package com.calmeren.baoviet.dao;

public class ConfigThemeDetailPageItem {
    String background = "#ffffff";
    String foreground = "#ebebf4";
    ConfigThemeItem title = new ConfigThemeItem();
    ConfigThemeItem content = new ConfigThemeItem();
    ConfigThemeItem source = new ConfigThemeItem();
    /**
     * The bold, normal and italic content styles start with the same defaults as content; they are
     * separate objects, so changing one leaves the others as they were.
     */
    ConfigThemeItem content_bold = new ConfigThemeItem();
    ConfigThemeItem content_normal = new ConfigThemeItem();
    ConfigThemeItem content_italic = new ConfigThemeItem();

    public String getBackground() {
        return background;
    }

    public String getForeground() {
        return foreground;
    }

    public ConfigThemeItem getTitle() {
        return title;
    }

    public ConfigThemeItem getContent() {
        return content;
    }

    public ConfigThemeItem getSource() {
        return source;
    }

    public ConfigThemeItem getContent_bold() {
        return content_bold;
    }

    public ConfigThemeItem getContent_normal() {
        return content_normal;
    }

    public ConfigThemeItem getContent_italic() {
        return content_italic;
    }
}
