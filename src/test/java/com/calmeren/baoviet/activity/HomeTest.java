/*
 * Drives the news home screen through the app's own launch under Robolectric. Each test stores a
 * list style (0, 1 or 2) under baoviet_style_list in the default shared preferences, starts the
 * app, waits for the first tab's first title, then checks the selected tab's page, which it
 * reaches through the pager adapter's fragment for the current item. The tests cover the tab strip
 * and its bar colour, row and card contents, turning pages and loading more, pull to refresh, view
 * recycling in the list adapter, a tab whose first source fails, the error views and retry, and
 * the double-back exit.
 */
package com.calmeren.baoviet.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calmeren.baoviet.AppCase;
import com.calmeren.baoviet.adapter.FragmentList;
import com.calmeren.baoviet.custom.OnTouchLayoutListener2;
import com.calmeren.baoviet.dao.DAONew;
import com.calmeren.docbao.baomoi24h.new2017.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppCase {
    @After
    public void siteBack() {
        // The error-view test marks this host down; marking it up after every test keeps the next
        // test's loads answered.
        backend.setDown("news.example", false);
    }

    /** Starts the app with this list style stored, and waits for the first tab's news. */
    private Home start(int style) {
        // commit writes at once, unlike apply, so the style is stored before the app starts and
        // reads its preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("baoviet_style_list", style).commit();
        phone.start();
        // The closing quote after the title ends the match at the end of the shown text, so titles
        // 10 to 19 do not satisfy the wait for title 1.
        assertTrue(phone.waitFor(() -> onScreen("Thời sự: bản tin số 1\""), 20000));
        return (Home) phone.current();
    }

    /** The page of the selected tab. */
    private View page() {
        Home home = (Home) phone.current();
        // getItemAt with the pager's current index gives the selected tab's fragment; its root
        // view is the page the tests search for row and card ids.
        return ((com.calmeren.baoviet.adapter.ViewPagerHome) home.viewPager.getAdapter())
                .getItemAt(home.viewPager.getCurrentItem()).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean hasPicture(View root, int id) {
        return ((ImageView) root.findViewById(id)).getDrawable() != null;
    }

    /** The colours the tab strip paints its selected bar in. */
    private List<Integer> barColours() {
        // The header's first child is the strip that paints the selected tab's bar.
        View tabs = ((ViewGroup) phone.find("activity_home_screen_header_tabs")).getChildAt(0); // the strip
        List<Integer> colours = new ArrayList<>();
        // The Canvas subclass records the colour of each rectangle the strip paints instead of
        // filling it. The tests expect exactly one colour back, the selected bar. The strip must
        // already have a width and height, because createBitmap rejects a zero size.
        tabs.draw(new Canvas(Bitmap.createBitmap(tabs.getWidth(), tabs.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                colours.add(paint.getColor());
            }
        });
        return colours;
    }

    @Test
    public void startShowsTheFirstCategorysTabsInTheirColoursWithTheFirstTabsNews() {
        Home home = start(2);
        assertFalse(onScreen("ivSplash"));
        assertEquals("Tin tức", text(home.actionbar, R.id.base_actionbar_title_tv));
        assertTrue(phone.screen().contains("text1 TextView \"Thời sự\"\ntext1 TextView \"Video\"\ntext1 TextView \"Thế giới\""));
        // Exactly one recorded rectangle: the bar under the selected first tab, drawn in that
        // category's colour.
        assertEquals(List.of(0xFFD0021B), barColours());
        // style 2: one card a screen, the next one ready beneath it
        View card = page().findViewById(R.id.view2);
        assertEquals("Thời sự: bản tin số 1", text(card, R.id.tvTitle));
        // The header line joins the source name, the category and the age of the item.
        assertEquals("Tin Mẫu - Thời sự | 1 giờ trước", text(card, R.id.ll_tobao_tv));
        assertEquals("Tóm tắt bản tin số 1 của mục Thời sự.", text(card, R.id.tvContent));
        // Pictures load in the background, so the test waits up to 5 s before the image view has a
        // drawable.
        assertTrue(phone.waitFor(() -> hasPicture(card, R.id.iv), 5000));
        // view1 lies beneath view2 and is already bound to the next item, number 2.
        assertEquals("Thời sự: bản tin số 2", text(page().findViewById(R.id.view1), R.id.tvTitle));
    }

    @Test
    public void styleZeroListsRowsPullsToRefreshAndLoadsMore() {
        start(0);
        ListView list = page().findViewById(R.id.fragment_listview_new_lv);
        View row = (View) phone.find("Thời sự: bản tin số 1").getParent();
        assertEquals("Tin Mẫu - Thời sự | 1 giờ trước", text(row, R.id.fragment_listview_row_ll_header_tv));
        assertTrue(phone.waitFor(() -> hasPicture(row, R.id.fragment_listview_row_iv), 5000));
        // The row count after the first load, compared after loading more and after refreshing.
        int firstPage = list.getCount();

        // Title 15 lies past the first page, so reaching it means the list's end asked for the
        // next page.
        swipeUpTo("Thời sự: bản tin số 15");
        assertTrue(list.getCount() > firstPage);

        swipeBackToTop(list);
        // At the list's top a swipe down pulls to refresh, which reloads page 1 only, so the count
        // drops back to firstPage.
        phone.swipe("down"); // pull to refresh: page 1 again
        assertEquals(firstPage, list.getCount());
        assertTrue(onScreen("Thời sự: bản tin số 1\""));
    }

    @Test
    public void styleOneShowsPagesOfFiveRows() {
        start(1);
        ListView rows = page().findViewById(R.id.view2_1).findViewById(R.id.lv);
        // In style 1 each page shows exactly five rows.
        assertEquals(5, rows.getChildCount());
        for (int i = 0; i < 5; i++) {
            View row = rows.getChildAt(i);
            assertEquals("Thời sự: bản tin số " + (i + 1), text(row, R.id.rl_row_tv));
            // Item i + 1 is i + 1 hours old; for example, i = 0 reads "1 giờ trước" and i = 4
            // reads "5 giờ trước".
            assertEquals("Tin Mẫu - Thời sự | " + (i + 1) + " giờ trước", text(row, R.id.ll_tobao_tv));
            assertTrue(phone.waitFor(() -> hasPicture(row, R.id.rl_row_iv), 5000));
        }
        // view1_1 holds the next page, already bound from item 6 onward.
        ListView next = page().findViewById(R.id.view1_1).findViewById(R.id.lv);
        assertEquals("Thời sự: bản tin số 6", text(next.getChildAt(0), R.id.rl_row_tv));

        // a swipe up turns the page; at the last one loaded the source's next page comes
        phone.swipe("up");
        // Item 11 lies past the first ten items, so it appears only once the next page has loaded.
        assertTrue(phone.waitFor(() -> onScreen("Thời sự: bản tin số 11"), 10000));
        phone.tap("Thời sự: bản tin số 8");
        assertEquals("thoi-su-8", opened());
    }

    @Test
    public void styleTwoTurnsACardASwipeAndLoadsTheNextPageNearItsEnd() {
        start(2);
        // Swiping up until title 11 shows makes style 2 load its next page before the last loaded
        // card.
        swipeUpTo("Thời sự: bản tin số 11");
        phone.swipe("down");
        phone.tap("root");
        // The expected id shows that one swipe down turned back a card from where title 11 came
        // into view.
        assertEquals("thoi-su-9", opened());
    }

    @Test
    public void styleTwoShowsTheOnlyItemOfARefreshedOneItemList() {
        Home home = start(2);
        Fragment tab = ((com.calmeren.baoviet.adapter.ViewPagerHome) home.viewPager.getAdapter())
                .getItemAt(home.viewPager.getCurrentItem());
        // The private list is read by reflection; clearing part of it changes the data the
        // listener rebinds from.
        List<DAONew> list = ReflectionHelpers.getField(tab, "list");
        // subList(0, size - 1).clear() keeps only the last item; for example, with 10 items
        // indices 0 to 8 go and item 10 moves to index 0.
        list.subList(0, list.size() - 1).clear(); // the refreshed list holds its last item alone
        ((OnTouchLayoutListener2) ReflectionHelpers.getField(tab, "onTouchLayoutListener2")).notifyData(false);
        // After notifyData(false), the shown card must carry that lone item's title.
        assertEquals(list.get(0).getTitle(), text(page().findViewById(R.id.view2), R.id.tvTitle));
    }

    @Test
    public void aRecycledRowDropsTheOldPictureAndAnAdRowTakesItsBannerFromItsOldRow() {
        Home home = start(0);
        ListView list = page().findViewById(R.id.fragment_listview_new_lv);
        DAONew pictured = new DAONew("a", "A", "", "", "http://news.example/img/thoi-su-1-1.png", "", "", "Tin Mẫu", "", 0, "", "#000000");
        DAONew bare = new DAONew("b", "B", "", "", "", "", "", "Tin Mẫu", "", 0, "", "#000000");
        DAONew ad = new DAONew();
        // This news id is the value the test uses to make an ad row; it carries no title or
        // picture.
        ad.setNews_id("thumbnail");
        FragmentList adapter = new FragmentList(home, new ArrayList<>(List.of(pictured, bare, ad, ad)));
        // A fresh row for the pictured item; its image loads in the background.
        View row = adapter.getView(0, null, list);
        assertTrue(phone.waitFor(() -> hasPicture(row, R.id.fragment_listview_row_iv), 5000));
        // The same view is reused for the bare item, which has an empty image address.
        adapter.getView(1, row, list);
        // settle lets any late image callback run, so the check below also rules out a stale
        // picture arriving after the rebind.
        phone.settle();
        assertFalse(hasPicture(row, R.id.fragment_listview_row_iv));

        // the first ad row is left aside; its position comes back on the second ad row's view
        adapter.getView(2, null, list);
        View other = adapter.getView(3, null, list);
        // Rebinding the second ad row's view to position 2 returns that same view, and its banner
        // holder has exactly one child, not a second banner added beside the first.
        assertEquals(other, adapter.getView(2, other, list));
        assertEquals(1, ((ViewGroup) other.findViewById(com.alnolor.base.R.id.ads_banner_view_ll)).getChildCount());
    }

    /** The news id of the article the shown Detail opened. */
    private String opened() {
        assertTrue(phone.current() instanceof Detail);
        // The Detail intent carries the article as a serialized DAONew under "daoNew"; its news id
        // names what was opened.
        return ((DAONew) phone.current().getIntent().getSerializableExtra("daoNew")).getNews_id();
    }

    @Test
    public void swipingToAnotherTabLoadsItFromTheSourceThatAnswers() {
        start(2);
        phone.swipe("left");
        phone.swipe("left");
        // Two left swipes move the pager from index 0 to 2, the third tab.
        assertEquals(2, ((Home) phone.current()).viewPager.getCurrentItem());
        // its first source's site is unknown; the second one answers
        assertTrue(phone.waitFor(() -> onScreen("Thế giới: bản tin số 1"), 15000));
        // Each category paints its bar in its own colour; this tab's colour differs from the first
        // tab's.
        assertEquals(List.of(0xFF2E7D32), barColours());
    }

    @Test
    public void withNoSourceLeftTheErrorViewsShowAndTryAgainReloads() {
        start(2);
        // The host goes down after the first tab has loaded, so only the tab opened next fails.
        backend.setDown("news.example", true);
        phone.tap("Thế giới");
        assertTrue(phone.waitFor(() -> onScreen("tvTryAgain"), 15000));
        // All three error views show together with the retry button.
        assertTrue(onScreen("fragment_listview_tvError") && onScreen("tvOffline"));
        assertFalse(onScreen("Thế giới: bản tin số 1"));

        backend.setDown("news.example", false);
        phone.tap("tvTryAgain");
        assertTrue(phone.waitFor(() -> onScreen("Thế giới: bản tin số 1"), 15000));
        // A successful reload hides the retry button again.
        assertFalse(onScreen("tvTryAgain"));
    }

    @Test
    public void backOnceShowsTheToastTwiceWithinTwoSecondsLeaves() throws Exception {
        Home home = start(2);
        phone.back();
        // One back only shows this toast and keeps the app open.
        assertEquals("Ấn Back lần nữa để thoát ứng dụng!", toast());
        // Waiting past two seconds makes the next press count as a first press again.
        Thread.sleep(2100);
        home.onBackPressed();
        // The second press also counts as a first press: it shows a second toast and leaves Home
        // open.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
        // Pressed within two seconds of the last one, this press finishes Home; settle then lets
        // the closed activity leave the stack.
        home.onBackPressed();
        phone.settle();
        assertNull(phone.current());
    }
}
