/*
 * List page style: background and foreground strings and separate text styles for title, content
 * and source. Unlike the detail page item it has no bold, normal or italic content styles.
 */
package com.calmeren.baoviet.dao;

public class ConfigThemeListPageItem {
    String background = "#FFFFFF";
    String foreground = "#FFFFFF";
    ConfigThemeItem title = new ConfigThemeItem();
    ConfigThemeItem content = new ConfigThemeItem();
    ConfigThemeItem source = new ConfigThemeItem();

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
}
