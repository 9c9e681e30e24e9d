/*
 * Text style for one piece of text: font family, style, weight, size, colour, alignment, line
 * height, white space, letter spacing and box space, all held as strings with fixed defaults.
 */
package com.calmeren.baoviet.dao;

public class ConfigThemeItem {
    String font_family = "Roboto-Regular";
    String font_style = "normal";
    String font_weight = "normal";
    /**
     * Size, line height, letter spacing and box space are numbers stored as strings; letter
     * spacing holds a decimal, so Integer.parseInt would throw on it where Double.parseDouble
     * would not.
     */
    String font_size = "16";
    String color = "#000000";
    String text_align = "left";
    String line_height = "22";
    String white_space = "normal";
    String letter_spacing = "0.4";
    String box_space = "15";

    public String getFont_family() {
        return font_family;
    }

    public String getFont_style() {
        return font_style;
    }

    public String getFont_weight() {
        return font_weight;
    }

    public String getFont_size() {
        return font_size;
    }

    public String getColor() {
        return color;
    }

    public String getText_align() {
        return text_align;
    }

    public String getLine_height() {
        return line_height;
    }

    public String getWhite_space() {
        return white_space;
    }

    public String getLetter_spacing() {
        return letter_spacing;
    }

    public String getBox_space() {
        return box_space;
    }
}
