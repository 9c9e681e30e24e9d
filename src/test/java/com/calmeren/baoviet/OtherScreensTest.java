/*
 * Drives the app's secondary screens through AppCase's phone and backend helpers. Each test starts
 * on Home and waits for the first Thời sự headline, then reaches its screen through the left menu,
 * a failed list's offline link or an article's share sheet. Shared helpers open and save articles
 * and read a list's visible rows back as titles, so assertions compare whole lists in order. Some
 * tests mark a backend host down to reach error paths, and the After method brings both hosts
 * back. Checks cover both what is on screen and what the app's database helper, preferences or
 * base config hold afterwards.
 */
package com.calmeren.baoviet;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.calmeren.baoviet.activity.Detail;
import com.calmeren.baoviet.activity.FeedBack;
import com.calmeren.baoviet.activity.History;
import com.calmeren.baoviet.activity.Home;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.baoviet.activity.Offline;
import com.calmeren.baoviet.activity.OtherApp;
import com.calmeren.baoviet.activity.Save;
import com.calmeren.baoviet.activity.SelectCategory;
import com.calmeren.baoviet.activity.Weather;
import com.calmeren.baoviet.activity.WebViewActionbar;
import com.calmeren.baoviet.utils.Constant;
import com.calmeren.docbao.baomoi24h.new2017.R;
import com.daimajia.swipe.SwipeLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens Home's menu and lists open: saved news, history, offline, category choice, feedback,
 * other apps, weather and the web page, used as a phone user would. */
public class OtherScreensTest extends AppCase {
    /**
     * Home lists this headline first, so start() waits for it as the sign that the feed has
     * loaded.
     */
    private static final String FIRST = "Thời sự: bản tin số 1";
    /**
     * readTwo reaches this headline by scrolling down FIRST's article, so it is read and saved
     * after FIRST, and newest-first lists show it above FIRST.
     */
    private static final String THIRD = "Thời sự: bản tin số 3";
    /**
     * Gives the tests direct access to the app's database helper, preferences and base config, so
     * they can check stored state and not only the screen.
     */
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    @After
    public void serversBack() {
        // Runs after every test, including one that failed while a host was down, so the next test
        // starts with both hosts reachable.
        backend.setDown("news.example", false);
        backend.setDown("api.news.example", false);
    }

    private void start() {
        phone.start();
        // The 20-second wait covers Home's first network load; every helper below assumes the feed
        // is already on screen.
        assertTrue(phone.waitFor(() -> shows(FIRST), 20000));
    }

    /** Opens the left menu, scrolls down to the row if needed, and taps it. */
    private void menu(String row) {
        phone.tap("base_actionbar_rlLeft");
        // Only one swipe up is tried, so the row must be reachable within one scroll of the
        // drawer's top.
        if (!shows(row)) {
            phone.swipe("up");
        }
        phone.tap(row);
    }

    /** Opens an article of the shown list and waits for its body. */
    private void open(String title) {
        phone.tap(title);
        // The wait needs both the Detail screen and the article body, which is the title with its
        // colon expanded plus a period: FIRST becomes "Thời sự: những điểm chính của bản tin số
        // 1." A matching title alone would pass before the body has loaded.
        assertTrue(phone.waitFor(() -> phone.current() instanceof Detail && shows(title.replace(":", ": những điểm chính của") + "."), 20000));
        // The help overlay is tapped away only when it shows, so the footer buttons that save()
        // and later taps use are not covered.
        if (shows("detail_single_rlHelp")) {
            phone.tap("detail_single_rlHelp");
        }
    }

    /** Reads Home's first article, then a related one from its boxes, saving each if asked. */
    private void readTwo(boolean save) {
        open(FIRST);
        if (save) {
            save();
        }
        swipeUpTo(THIRD);
        open(THIRD);
        if (save) {
            save();
        }
        phone.back();
    }

    private void save() {
        // Counts toasts before the tap so the wait ends only on a new toast and not on one left
        // over from an earlier save.
        int toasts = ShadowToast.shownToastCount();
        phone.tap("detail_single_footer_rlDownload");
        assertTrue(phone.waitFor(() -> ShadowToast.shownToastCount() > toasts, 10000));
        // toast() is compared against the save confirmation, so a tap that showed some other
        // message fails here.
        assertEquals("Đã lưu tin để đọc offline", toast());
    }

    /** The texts shown under a view, in drawing order. */
    private static List<String> texts(View root) {
        List<String> out = new java.util.ArrayList<>();
        // isShown also checks every ancestor, so text inside a hidden group is skipped even though
        // the loop below still visits it; empty text views are left out.
        if (root.isShown() && root instanceof TextView && ((TextView) root).length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        // Leaf views fail the instanceof test and loop zero times, so the recursion needs no
        // separate base case.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** The titles of a list's rows, top down. */
    private List<String> titles(String list) {
        ListView lv = (ListView) phone.find(list);
        List<String> out = new java.util.ArrayList<>();
        // getChildCount counts only the rows laid out on screen, not all of the adapter's items,
        // so the result lists the visible rows only.
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            TextView tv = row.findViewById(R.id.fragment_listview_save_row_savetin_tvTitle);
            // Saved-news rows use their own title id; when it is absent the plain list-row id is
            // used, so one helper serves both the Save and the History lists.
            out.add((tv != null ? tv : (TextView) row.findViewById(R.id.fragment_listview_row_tv)).getText().toString());
        }
        return out;
    }

    /** The swipe row showing this title. */
    private SwipeLayout row(String title) {
        View view = phone.find(title);
        // Climbs from the title's text view through its parents until it reaches the swipe row
        // that encloses it.
        while (!(view instanceof SwipeLayout)) {
            view = (View) view.getParent();
        }
        return (SwipeLayout) view;
    }

    private static boolean revealed(SwipeLayout row) {
        // A leftward shift of the row's second child counts as the delete area being exposed; a
        // closed row has a translation of 0.
        return row.getChildAt(1).getTranslationX() < 0;
    }

    private void deleteRow(SwipeLayout row) {
        // The click is made on the row object the caller holds, and settle() lets the list redraw
        // before titles() reads it.
        row.findViewById(R.id.bottom_wrapper).performClick();
        phone.settle();
    }

    @Test
    public void savedNewsAndVideoTabsOpenAnArticleAndDeleteByModeOrSwipe() {
        start();
        readTwo(true);
        menu("Tin đã lưu");
        assertTrue(phone.current() instanceof Save);
        // The screen dump lists both tab labels on consecutive lines in this order, so the test
        // checks that the two tabs exist and that news comes first.
        assertTrue(phone.screen().contains("text1 TextView \"Tin đã lưu\"\ntext1 TextView \"Video đã lưu\""));
        // THIRD was saved last and is listed first: saved news shows newest first.
        assertEquals(List.of(THIRD, FIRST), titles("fragment_listview_save"));
        ViewPager pager = (ViewPager) phone.find("activity_save_screen_viewpager");
        phone.tap("Video đã lưu");
        assertEquals(1, pager.getCurrentItem());
        phone.tap("Tin đã lưu");
        assertEquals(0, pager.getCurrentItem());

        // An article opened from the saved list lands on Detail with its title, and back returns
        // to the list for the swipe checks.
        phone.tap(FIRST);
        assertTrue(phone.current() instanceof Detail);
        assertTrue(shows(FIRST));
        phone.back();

        SwipeLayout third = row(THIRD);
        assertFalse(revealed(third));
        // Only a swipe reveals the row's delete area; the check before it confirms that the row
        // starts closed.
        phone.swipe("left " + THIRD);
        assertTrue(revealed(third));
        deleteRow(third);
        assertEquals(List.of(FIRST), titles("fragment_listview_save"));

        // The right action-bar button turns on delete mode, which reveals FIRST's row without any
        // swipe.
        phone.tap("base_actionbar_rlRight");
        SwipeLayout first = row(FIRST);
        assertTrue(revealed(first));
        deleteRow(first);
        assertEquals(List.of(), titles("fragment_listview_save"));
        // The database is checked as well as the list, so deleting a row also removes the stored
        // record.
        assertEquals(0, app.dbHelper.getListSaveTin().size());
    }

    @Test
    public void historyListsNewestFirstOpensFromItsStoredBodyAndDeletesARowOrAllAfterAsking() {
        start();
        readTwo(false);
        menu("Tin đã đọc");
        assertTrue(phone.current() instanceof History);
        // History also lists the last-read article first, even though neither article was saved.
        assertEquals(List.of(THIRD, FIRST), titles("lv_history"));
        // Each row shows its source and age; two rows with different ages must both appear.
        assertTrue(shows("Tin Mẫu - 1 giờ trước") && shows("Tin Mẫu - 3 giờ trước"));

        // With the news host down, FIRST still opens with its body, so History reads the stored
        // copy and does not fetch it again.
        backend.setDown("news.example", true);
        open(FIRST);
        phone.back();
        assertTrue(phone.current() instanceof History);
        // a row swiped aside shows its delete area, which deletes that row alone
        phone.swipe("left " + FIRST);
        // Swiping one row leaves the other closed, so reveal state is kept per row.
        assertTrue(revealed(row(FIRST)) && !revealed(row(THIRD)));
        // With THIRD listed above FIRST, the second delete area belongs to FIRST's row, which the
        // remaining THIRD row confirms.
        phone.tap("bottom_wrapper#2");
        assertEquals(List.of(THIRD), titles("lv_history"));

        phone.tap("Xóa toàn bộ lịch sử");
        assertTrue(shows("Bạn có chắc chắn muốn xóa TOÀN BỘ lịch sử đọc tin?"));
        // Cancelling the confirmation dialog leaves the single row untouched; only "Đồng ý" clears
        // everything.
        phone.tap("Hủy Bỏ");
        assertEquals(1, titles("lv_history").size());
        phone.tap("Xóa toàn bộ lịch sử");
        phone.tap("Đồng ý");
        assertEquals(List.of(), titles("lv_history"));
        assertEquals(0, app.dbHelper.getListHistory().size());
    }

    @Test
    public void offlineFromAFailedListShowsTheHistoryOrTheEmptyText() {
        start();
        backend.setDown("news.example", true);
        // A pull-to-refresh while the host is down makes the list fail and show its offline link.
        phone.swipe("down");
        assertTrue(phone.waitFor(() -> shows("tvOffline"), 20000));
        phone.tap("tvOffline");
        assertTrue(phone.current() instanceof Offline);
        // Before any article has been read, the Offline screen shows its empty text and no rows.
        assertTrue(shows("Chưa có tin nào đã đọc"));
        phone.back();

        backend.setDown("news.example", false);
        // Retrying with the host back reloads Home so that FIRST can be read, which adds it to the
        // read history.
        phone.tap("tvTryAgain");
        open(FIRST);
        phone.back();
        backend.setDown("news.example", true);
        phone.swipe("down");
        assertTrue(phone.waitFor(() -> shows("tvOffline"), 20000));
        phone.tap("tvOffline");
        // The Offline screen lists the read history, so the single article read above is its only
        // row.
        assertEquals(List.of(FIRST), titles("lv_history"));
        assertFalse(shows("Chưa có tin nào đã đọc"));
    }

    @Test
    public void favouritePapersAreTickedStoredAndShownInTheLeftMenu() {
        start();
        menu("Báo yêu thích");
        assertTrue(phone.current() instanceof SelectCategory);
        // The category list loads asynchronously; the test waits for the progress bar "pb" to
        // disappear before reading the cells.
        assertTrue(phone.waitFor(() -> phone.current() instanceof SelectCategory && !shows("pb"), 5000));
        assertEquals("Lựa chọn đầu báo yêu thích", text("base_actionbar_title_tv"));
        assertTrue(shows("Báo tổng hợp") && shows("Tin tức") && shows("Thể thao"));

        View cell = (View) phone.find("Thể thao").getParent();
        // The checkbox is the cell's third child, beside the category's name text.
        CheckBox tick = (CheckBox) ((ViewGroup) cell).getChildAt(2);
        tick.performClick();
        // Ticking stores the category's code "thethao" at once, before the screen is left.
        assertEquals(List.of("thethao"), app.dbHelper.getListFavorite(true));
        phone.back();
        assertTrue(phone.current() instanceof Home);
        phone.tap("base_actionbar_rlLeft");
        View favourites = phone.find("slider_menu_left_setting_rlWeather_favoriteTable");
        // The left menu's favourites table shows the ticked category by name, read from its first
        // cell.
        assertEquals("Thể thao", ((TextView) favourites.findViewById(R.id.favorite_table_line_rl1_tv)).getText().toString());
    }

    @Test
    public void aPickFoundByAnAccentFreeSearchReturnsToHomeOnThatCategory() {
        start();
        // the app opens the choice only in favourites mode; the plain pick is started as Home would
        Home home = (Home) phone.current();
        // Uses the same request code that Home checks, so the result returns to Home as a normal
        // pick would.
        home.startActivityForResult(new Intent(home, SelectCategory.class), Constant.REQUEST_CODE_SELECT_CATEGORY_SCREEN);
        assertTrue(phone.waitFor(() -> phone.current() instanceof SelectCategory && !shows("pb"), 5000));
        phone.tap("base_actionbar_rlRight");
        // Typing the query upper-case and without accents must still match "Thể thao".
        phone.type("base_actionbar_title_etSearch", "THE THAO");
        // texts() skips hidden views, so these two entries are the only visible texts left in the
        // expandable list after filtering.
        assertEquals(List.of("Thể thao", "Thể thao"), texts(phone.find("activity_select_category_screen_exlv")));

        phone.tap("Thể thao");
        assertTrue(phone.current() instanceof Home);
        // Home's title switches to the picked category, and its feed then shows that category's
        // first article.
        assertEquals("Thể thao", text("base_actionbar_title_tv"));
        assertTrue(phone.waitFor(() -> shows("Bóng đá: bản tin số 1"), 20000));
    }

    @Test
    public void feedbackAsksForTextThenPostsTheChosenTopicAndThanks() {
        start();
        menu("Góp ý");
        assertTrue(phone.current() instanceof FeedBack);
        phone.tap("Gửi");
        // Sending with an empty field shows only this toast; the later size-1 check shows that
        // nothing was posted here.
        assertEquals("Vui lòng nhập nội dung", toast());

        // Choosing "Báo lỗi" makes the posted topic "1", as the map check below shows.
        phone.tap("Báo lỗi");
        phone.type("activity_feedback_screen_et", "Ảnh không hiện & chữ nhỏ");
        phone.tap("Gửi");
        assertEquals("Cảm ơn bạn đã gửi góp ý", toast());
        // The field is cleared on send, while the post itself completes later, hence the wait
        // below.
        assertEquals("", text("activity_feedback_screen_et"));
        assertTrue(phone.waitFor(() -> backend.feedbacks().size() == 1, 10000));
        Map<String, String> sent = backend.feedbacks().get(0);
        assertEquals("Ảnh không hiện & chữ nhỏ", sent.get("message"));
        assertEquals("1", sent.get("topic"));
        // The post also carries the app's code from its string resources, so the backend can tell
        // which app sent it.
        assertEquals(app.getString(R.string.code_app), sent.get("code"));
    }

    @Test
    public void otherAppsListTheBaseConfigsAppsAndOpenTheirStorePage() {
        start();
        // the base config comes after Home's data
        assertTrue(phone.waitFor(() -> app.baseConfig.getMore_apps().size() == 2, 10000));
        menu("Ứng dụng khác");
        assertTrue(phone.current() instanceof OtherApp);
        // One list row for each of the base config's two apps.
        assertEquals(2, ((ListView) phone.find("activity_otherapp_screen_lv")).getChildCount());
        phone.tap("Truyện Hay");
        // phone.outside keeps the intents that left the app; the last one is the store page of the
        // tapped app.
        Intent store = phone.outside.get(phone.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=example.truyen", store.getDataString());
    }

    @Test
    public void weatherShowsTodayAndNextDaysForTheStoredCityAnotherCityAndTheVideo() {
        start();
        menu("Thời tiết");
        assertTrue(phone.current() instanceof Weather);
        // The wait ends once today's temperature range for the stored city, Hà Nội, has loaded.
        assertTrue(phone.waitFor(() -> shows("20° - 28°"), 10000));
        assertEquals("Hà Nội", text("tvCityName"));
        assertEquals("Nhiều mây", text("tvToDayStatus"));
        LinearLayout days = (LinearLayout) phone.find("llThoiTiet10");
        // The next-days strip has six rows, and its first row shows data that differs from
        // today's.
        assertEquals(6, days.getChildCount());
        assertEquals("Mưa nhỏ", ((TextView) days.getChildAt(0).findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("21° - 29°", ((TextView) days.getChildAt(0).findViewById(R.id.tvTemp)).getText().toString());

        phone.tap("tvCityName");
        phone.tap("Đà Nẵng");
        // Picking a city stores its code in preferences before the new forecast loads.
        assertEquals("2347729", app.pref.getString(Constant.KEY_PREF_CITY_CODE, ""));
        assertTrue(phone.waitFor(() -> shows("22° - 30°"), 10000));
        assertEquals("Đà Nẵng", text("tvCityName"));
        assertEquals("22° - 30°", text("tvToDayTemp"));

        // The clip address ends in the chosen city's code, which later lets a reload be told apart
        // from the old clip.
        String video = "http://news.example/media/weather-2347729.mp4";
        phone.swipe("up");
        VideoView player = (VideoView) phone.find("videoView");
        // The clip's media info, 30000 ms long, is registered before play, so the player can
        // prepare it and the seek bar's maximum takes that duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(30000, 0));
        phone.tap("ivPlay");
        // the phone's player has the clip ready: it plays, with no spinner
        assertEquals(video, shadowOf(player).getVideoURIString());
        assertEquals(30000, ((SeekBar) phone.current().findViewById(R.id.sb)).getMax());
        // Neither the spinner nor the cover image stays on screen once the clip plays.
        assertFalse(shows("pbVV") || shows("rlVV_iv"));

        // Tapping the video first shows its controls, which makes the full-screen button tappable.
        phone.tap("rlVV");
        phone.tap("ivFull");
        Intent full = phone.outside.get(phone.outside.size() - 1);
        // Full screen hands the clip to another app as an outside intent with a video MIME type.
        assertEquals(Uri.parse(video), full.getData());
        assertEquals("video/*", full.getType());

        // with no player app on the phone, full screen says so and the screen stays
        shadowOf(app).checkActivities(true);
        phone.tap("rlVV");
        phone.tap("ivFull");
        assertEquals("Không thể phát video!", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.current() instanceof Weather);
        // Turns checking back off so that later outside intents are recorded again.
        shadowOf(app).checkActivities(false);

        // another city's clip is loaded by the next play
        phone.swipe("down");
        phone.tap("tvCityName");
        phone.tap("Hà Nội");
        assertTrue(phone.waitFor(() -> shows("20° - 28°"), 10000));
        phone.swipe("up");
        phone.tap("rlVV");
        phone.tap("ivPlay");
        // The new city's code, 2347727, appears in the address, so the next play used the reloaded
        // clip and not the cached one.
        assertEquals("http://news.example/media/weather-2347727.mp4", shadowOf(player).getVideoURIString());
    }

    @Test
    public void weatherReloadsAfterAnError() {
        start();
        backend.setDown("api.news.example", true);
        menu("Thời tiết");
        assertTrue(phone.waitFor(() -> shows("Không lấy được dữ liệu thời tiết"), 10000));
        // The city name is absent too, so no partial forecast is shown next to the error.
        assertFalse(shows("Hà Nội"));
        backend.setDown("api.news.example", false);
        // "Tải lại" refetches at once, now with the host back, and the error text goes away.
        phone.tap("Tải lại");
        assertTrue(phone.waitFor(() -> shows("20° - 28°"), 10000));
        assertFalse(shows("Không lấy được dữ liệu thời tiết"));
    }

    /** The page the phone's web engine fetched for the screen, or null on a failure. */
    private String load() {
        WebView web = phone.current().findViewById(R.id.activity_webview_screen_wv);
        // Waits for the phone helper to record a fetch for this WebView; the result of the wait is
        // ignored, so load() returns null either way.
        phone.waitFor(() -> phone.pages.containsKey(web), 10000);
        // remove() clears the entry, so the next load() waits for a fresh fetch and not the page
        // fetched before.
        return phone.pages.remove(web);
    }

    @Test
    public void theLotteryPageLoadsReloadsAndShowsAnError() {
        start();
        menu("Xổ số");
        assertTrue(phone.current() instanceof WebViewActionbar);
        assertEquals("Kết quả Sổ Xố", text("base_actionbar_title_tv"));
        assertTrue(load().contains("Giải đặc biệt"));
        assertFalse(shows("activity_webview_screen_pb"));

        backend.setDown("api.news.example", true);
        // The right action-bar button calls reload on the WebView, counted here as exactly one
        // invocation.
        phone.tap("base_actionbar_rlRight");
        assertEquals(1, shadowOf((WebView) phone.current().findViewById(R.id.activity_webview_screen_wv)).getReloadInvocations());
        assertNull(load());
        // After a failed load the progress bar stays visible next to the error message.
        assertTrue(shows("activity_webview_screen_pb"));
        assertTrue(shows("Không tải được trang. Bấm tải lại để thử lại."));

        backend.setDown("api.news.example", false);
        phone.tap("base_actionbar_rlRight");
        // A reload with the host back replaces the error with the page content.
        assertTrue(load().contains("Giải đặc biệt"));
        assertFalse(shows("Không tải được trang. Bấm tải lại để thử lại."));
    }

    @Test
    public void anArticlesOriginalPageLoads() {
        start();
        phone.tap(FIRST);
        phone.tap("detail_single_footer_rlShare");
        // The share sheet's "Xem bài gốc" opens the article's source page, whose heading is the
        // article title.
        phone.tap("Xem bài gốc");
        assertTrue(phone.current() instanceof WebViewActionbar);
        assertEquals("Bài báo gốc", text("base_actionbar_title_tv"));
        assertTrue(load().contains("<h1>" + FIRST + "</h1>"));
        assertFalse(shows("activity_webview_screen_pb"));
    }
}
