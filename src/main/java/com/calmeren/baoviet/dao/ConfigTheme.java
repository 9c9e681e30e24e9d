/*
 * Holds theme settings as light and dark pairs for the font system, list page and detail page, and
 * uses one flag to pick which page variant the two item getters return.
 */
package com.calmeren.baoviet.dao;

public class ConfigTheme {
    boolean LightOrDark = true;
    ConfigThemeFontSystem font_system = new ConfigThemeFontSystem();
    ConfigThemeListPage list_page = new ConfigThemeListPage();
    ConfigThemeDetailPage detail_page = new ConfigThemeDetailPage();

    public boolean isLightOrDark() {
        return LightOrDark;
    }

    public void setLightOrDark(boolean lightOrDark) {
        LightOrDark = lightOrDark;
    }

    public ConfigThemeFontSystem getFont_system() {
        return font_system;
    }
    /**
     * The variant is picked anew on each call, so an item fetched before setLightOrDark keeps the
     * old variant; getFont_system is not switched and hands back both.
     */
    public ConfigThemeListPageItem getList_pageItem() {
        return LightOrDark ? list_page.getLight() : list_page.getDark();
    }
    public ConfigThemeDetailPageItem getDetail_pageItem() {
        return LightOrDark ? detail_page.getLight() : detail_page.getDark();
    }
}
