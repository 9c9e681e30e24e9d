/*
 * Tests Home's side menus through Phone and the printed screen, whose lines read as id, class and
 * quoted text. It covers the left menu's rows and grids, the list-style choice kept across a
 * restart, the light/dark switch and the right menu's groups and search. It also checks the menu
 * locks that revStatus 1 brings. startHome waits for the first tab's first article before each
 * test goes on.
 */
package com.calmeren.baoviet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calmeren.baoviet.activity.Home;
import com.calmeren.baoviet.customview.SliderMenuRight;
import com.calmeren.docbao.baomoi24h.new2017.R;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Home's side menus, the style choice and the light/dark switch. */
public class MenuTest extends AppCase {
    @After
    public void reset() {
        // revStatus lives on the shared backend, so it is reset to -1 after each test. Otherwise a
        // test that sets 1 would leave the menus locked for the next one.
        backend.setRevStatus(-1);
    }

    /** Starts the app (or starts it again) and waits for the first tab of the category shown. */
    private Home startHome(String firstNews) {
        phone.start();
        // Waits up to 20 s for the first tab's first article to appear.
        assertTrue(phone.waitFor(() -> onScreen(firstNews), 20000));
        return (Home) phone.current();
    }

    private View page() {
        Home home = (Home) phone.current();
        // Gets the fragment for the pager's current page, whose view holds either the list layout
        // or the page layout.
        return ((com.calmeren.baoviet.adapter.ViewPagerHome) home.viewPager.getAdapter())
                .getItemAt(home.viewPager.getCurrentItem()).getView();
    }

    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static String title(Home home) {
        return ((TextView) home.actionbar.findViewById(R.id.base_actionbar_title_tv)).getText().toString();
    }

    @Test
    public void leftMenuRowsOpenTheirScreens() {
        // The trailing quote matches the closing quote of the printed text, so "số 1" is not also
        // matched by "số 10".
        startHome("Thời sự: bản tin số 1\"");
        String[][] rows = {{"Tin đã đọc", "History"}, {"Tin đã lưu", "Save"}, {"Báo yêu thích", "SelectCategory"},
                {"Thời tiết", "Weather"}, {"Xổ số", "WebViewActionbar"}, {"Góp ý", "FeedBack"}, {"Ứng dụng khác", "OtherApp"}};
        phone.tap("base_actionbar_rlLeft");
        for (String[] row : rows) {
            // The FeedBack row and the rows after it lie below the drawer's first screen, so the
            // menu is swiped up once before FeedBack is tapped.
            if (row[1].equals("FeedBack")) {
                phone.swipe("up"); // the menu's lower rows
            }
            phone.tap(row[0]);
            Activity opened = phone.current();
            assertEquals(row[0], row[1], opened.getClass().getSimpleName());
            if (row[1].equals("SelectCategory")) {
                assertTrue(opened.getIntent().getBooleanExtra("isFavorite", false));
            }
            if (row[1].equals("WebViewActionbar")) {
                assertEquals("Kết Quả Xổ Số", opened.getIntent().getStringExtra("title"));
            }
            phone.back();
            assertTrue(phone.current() instanceof Home);
        }
        phone.tap("Fanpage");
        // Fanpage leaves the app. The last outgoing intent is a VIEW of the page address.
        Intent fanPage = phone.outside.get(phone.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, fanPage.getAction());
        assertEquals("http://news.example/fanpage", fanPage.getDataString());
    }

    @Test
    public void styleFromMenuOrPopupIsStoredAndUsedAfterTheRestart() {
        Home home = startHome("Thời sự: bản tin số 1\"");
        phone.tap("base_actionbar_rlLeft");
        phone.tap("Kiểu danh sách");
        // "Kiểu danh sách" stores style 0. The default of 2 is read only when the key is absent.
        assertEquals(0, app().pref.getInt("baoviet_style_list", 2));
        // "Ngay bây giờ" restarts Home at once: the old instance finishes and a new one loads the
        // list again.
        phone.tap("Ngay bây giờ");
        assertTrue(home.isFinishing());
        assertTrue(phone.waitFor(() -> phone.current() instanceof Home && phone.current() != home
                && onScreen("Thời sự: bản tin số 1\""), 20000));
        ListView list = page().findViewById(R.id.fragment_listview_new_lv);
        // Style 0 shows the list view with rows in it.
        assertTrue(list.isShown() && list.getCount() > 0);

        phone.tap("base_actionbar_rlRight_second");
        phone.tap("Kiểu trang");
        phone.tap("Đồng ý");
        // The right-second button's popup stores page style 1 once the choice is confirmed.
        assertEquals(1, app().pref.getInt("baoviet_style_list", 2));
        // the left menu marks the new style
        assertEquals(0x33000000, background(phone.current().findViewById(R.id.activity_home_screen_menuleft).findViewById(R.id.rlStyle1)));
        // "Để sau" keeps the current Home. The new style shows only after a quit and a fresh
        // start, where root1 is shown and the list is hidden.
        phone.tap("Để sau");
        assertTrue(phone.current() instanceof Home);
        phone.quit();
        startHome("Thời sự: bản tin số 1\"");
        assertTrue(page().findViewById(R.id.root1).isShown());
        assertFalse(page().findViewById(R.id.fragment_listview_new_lv).isShown());
    }

    @Test
    public void lightDarkSwitchIsStoredAndRethemesThePageAndTabStrip() {
        startHome("Thời sự: bản tin số 1\"");
        assertEquals(0xFFFFFFFF, background(page().findViewById(R.id.fragment_listview_rl)));
        phone.tap("base_actionbar_rlLeft");
        // The switch is below the first screen of the menu, so the menu is swiped up first.
        phone.swipe("up");
        phone.tap("swLightDark");
        assertFalse(app().pref.getBoolean("baoviet_theme_light_or_dark", true));
        // In dark mode, both the page and the tab strip turn to 0xFF444343. Switching back writes
        // true and returns the strip to white.
        assertEquals(0xFF444343, background(page().findViewById(R.id.fragment_listview_rl)));
        assertEquals(0xFF444343, background(phone.find("activity_home_screen_header_tabs")));
        phone.tap("swLightDark");
        assertTrue(app().pref.getBoolean("baoviet_theme_light_or_dark", false));
        assertEquals(0xFFFFFFFF, background(phone.find("activity_home_screen_header_tabs")));
    }

    @Test
    public void favouriteGridShowsPapersOfOpenedArticlesAndOpensTheirTabs() {
        app().pref.edit().putInt("baoviet_style_list", 0).commit();
        startHome("Thời sự: bản tin số 1\"");
        phone.tap("base_actionbar_rlLeft");
        // Before any article has been opened, the grid has no "Tin tức" cell.
        assertFalse(onScreen("favorite_table_line_rl1_tv TextView \"Tin tức\""));
        phone.tap("Thời sự: bản tin số 1");
        assertEquals("Detail", phone.current().getClass().getSimpleName());
        phone.back();
        // another paper, from the right menu
        phone.tap("base_actionbar_rlRight");
        phone.tap("Thể thao");
        Home home = (Home) phone.current();
        assertTrue(phone.waitFor(() -> onScreen("Bóng đá: bản tin số 1\""), 20000));
        phone.tap("base_actionbar_rlLeft");
        assertTrue(onScreen("favorite_table_line_rl1_tv TextView \"Tin tức\""));
        phone.tap("Tin tức");
        assertTrue(phone.waitFor(() -> onScreen("Thời sự: bản tin số 1\""), 20000));
        assertEquals("Tin tức", title(home));
        // The printed screen puts each tab on its own line, so one joined string checks both the
        // tabs and their order.
        assertTrue(onScreen("text1 TextView \"Thời sự\"\ntext1 TextView \"Video\"\ntext1 TextView \"Thế giới\""));
    }

    @Test
    public void moreAppsGridComesFromTheBaseConfigAndOpensTheStore() {
        startHome("Thời sự: bản tin số 1\"");
        // the base config arrives after the menu is built: the next start shows it
        assertTrue(phone.waitFor(() -> app().baseConfig.getMore_apps().size() == 2, 10000));
        // The base config arrives after the first menu is built, so the app is restarted to show
        // it.
        phone.quit();
        startHome("Thời sự: bản tin số 1\"");
        phone.tap("base_actionbar_rlLeft");
        phone.swipe("up");
        assertTrue(onScreen("favorite_table_line_rl2_tv TextView \"Truyện Hay\""));
        phone.tap("Lịch Vạn Niên");
        // Tapping a more-apps cell sends a market address with that app's id.
        assertEquals("market://details?id=example.lich", phone.outside.get(phone.outside.size() - 1).getDataString());
    }

    @Test
    public void rightMenuListsGroupsSearchesWithoutAccentsAndShowsThePick() {
        Home home = startHome("Thời sự: bản tin số 1\"");
        phone.tap("base_actionbar_rlRight");
        assertTrue(onScreen("group_tvTitle TextView \"Báo tổng hợp\""));
        assertTrue(onScreen("group_tvTitle TextView \"Thể thao\""));
        phone.tap("rlRight");
        // A query that matches nothing hides every group title.
        phone.type("etSearch", "khong co");
        assertFalse(onScreen("group_tvTitle"));
        // The query has no accents, yet it still finds "Thể thao" and hides the other groups.
        phone.type("etSearch", "the thao");
        assertFalse(onScreen("Báo tổng hợp"));
        assertTrue(onScreen("row_item_tv1 TextView \"Thể thao\""));
        phone.tap("activity_select_category_screen_row_item_tv1");
        assertTrue(phone.waitFor(() -> onScreen("Bóng đá: bản tin số 1\""), 20000));
        // Picking the row loads that paper: the action-bar title and its two tabs change.
        assertEquals("Thể thao", title(home));
        assertTrue(onScreen("text1 TextView \"Bóng đá\"\ntext1 TextView \"Quần vợt\""));
    }

    @Test
    public void rightMenuBuiltBeforeTheCategoryDataCameStaysEmpty() {
        // The menu is built directly on the app before any category data has loaded. initData then
        // leaves the list with no adapter.
        SliderMenuRight menu = new SliderMenuRight(app());
        menu.initData();
        assertNull(((ExpandableListView) menu.findViewById(R.id.exlv)).getExpandableListAdapter());
    }

    @Test
    public void revStatusOneLocksTheRightMenuAndHidesTheLeftMenusExtras() {
        // The status is set before the app starts, so it applies from the first load.
        backend.setRevStatus(1);
        startHome("Thời sự: bản tin số 1\"");
        DrawerLayout drawer = (DrawerLayout) phone.find("activity_home_screen_drawer");
        // The right drawer is locked closed, and its action-bar icon is not printed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.END));
        assertFalse(onScreen("base_actionbar_rlRight_iv"));
        phone.tap("base_actionbar_rlLeft");
        assertTrue(onScreen("Tin đã lưu") && onScreen("Góp ý"));
        // Saved articles and Góp ý stay in the left menu, while each of these five rows is absent.
        for (String hidden : new String[]{"Báo yêu thích", "Thời tiết", "Xổ số", "Fanpage", "Ứng dụng khác"}) {
            assertFalse(hidden, onScreen(hidden));
        }
    }
}
