/*
 * Drives the article screen the way a user would, with Phone running the app against the backend.
 * It opens the first article of Home's list and checks its rows through the view-type string, then
 * the history and saved tables and the scrolling. It also checks the related boxes, offline
 * reading, a failed load with reload, theme and font settings, the share popup, the image gallery
 * with its downloads and the inline and full-screen video players. MediaPlayer shadows are
 * collected so that video states can be read.
 */
package com.calmeren.baoviet;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.calmeren.baoviet.activity.Detail;
import com.calmeren.baoviet.activity.Image;
import com.calmeren.baoviet.activity.VideoFull;
import com.calmeren.baoviet.activity.WebViewActionbar;
import com.calmeren.baoviet.customview.VideoViewOnListNew;
import com.calmeren.baoviet.dao.BoxBody;
import com.calmeren.baoviet.dao.DAONew;
import com.calmeren.baoviet.utils.Constant;
import com.calmeren.docbao.baomoi24h.new2017.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article screen and what it opens, used as a phone user would. */
public class DetailTest extends AppCase {
    /**
     * FIRST is the title of the first item on Home's first tab, and URL is that article's address,
     * which the share, copy and original-article checks expect.
     */
    private static final String FIRST = "Thời sự: bản tin số 1";
    private static final String URL = "http://news.example/thoi-su/thoi-su-1.html";
    /** Whether the news site is down once the list has loaded. */
    private boolean down;

    /**
     * Holds the shadow of each MediaPlayer made during the test in creation order, so the last
     * element is the most recently created player, whether it is the inline one or the full-screen
     * one.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void media() {
        // Every clip reports a length of 60000 ms with no preparation delay. This is why the seek
        // bar's maximum is 60000 and why a started clip plays as soon as the looper settles.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void serverBack() {
        // The backend is static and shared by all tests, so a site taken down here must be brought
        // back up, or later tests would find news.example unreachable.
        backend.setDown("news.example", false);
    }

    @Test
    public void anArticleFromTheListShowsItsBlocksAndGoesToTheHistory() {
        open(FIRST);
        // Once Detail is shown, the spinner must already be gone.
        assertFalse(shows("detail_single_pb"));
        assertEquals(FIRST, title());
        phone.find("Tóm tắt bản tin số 1 của mục Thời sự.");
        // title, lead, then the article: image, highlight, text, image, text, text with the
        // YouTube link and its player, text, video, text; then the ad row and five related boxes
        assertEquals("5 1 2 1 0 2 0 0 4 0 3 0 7 6 6 6 6 6", types());
        // Exactly one history row is written. It keeps the article's id and the function name that
        // saved entries use.
        List<DAONew> history = app().dbHelper.getListHistory();
        assertEquals(1, history.size());
        assertEquals("thoi-su-1", history.get(0).getNews_id());
        assertEquals(Constant.functionNameSave, history.get(0).getFunctionName());

        // the help overlay shows once; opening the article again adds no second history row
        phone.tap("detail_single_rlHelp");
        assertFalse(shows("detail_single_rlHelp"));
        phone.back();
        phone.tap(FIRST);
        // Tapping the title again needs Home's list on screen, which is why back comes first.
        assertTrue(phone.current() instanceof Detail);
        assertFalse(shows("detail_single_rlHelp"));
        assertEquals(1, app().dbHelper.getListHistory().size());
    }

    @Test
    public void swipesMoveTheArticleAScreenAtATimeAndBackToTopReturnsToItsTitle() {
        open(FIRST);
        // The help overlay covers the article on its first open, so it is dismissed before any
        // swipe.
        phone.tap("detail_single_rlHelp");
        phone.swipe("up");
        // One swipe moves a whole screen: the title has left, and the related boxes near the end,
        // where article 6 is listed, are not reached yet.
        assertFalse(shows(FIRST) || shows("Thời sự: bản tin số 6"));
        phone.swipe("up");
        // The back-to-top button stays hidden while the reader moves down the article.
        assertFalse(shows("detail_single_btTop"));
        phone.swipe("down"); // back up: the button shows
        phone.tap("detail_single_btTop");
        assertTrue(shows(FIRST));
        // After the jump to the top, the button hides again.
        assertFalse(shows("detail_single_btTop"));
    }

    @Test
    public void aRelatedArticleOpensInPlace() {
        open(FIRST);
        // types() writes one digit per row with a space between them, so a row's index is the
        // character index halved. The first "6" sits at character 26, so row 13 is scrolled to the
        // top. This holds only while every type is a single digit.
        scrollTo(types().indexOf("6") / 2);
        phone.tap("Thời sự: bản tin số 3");
        // The related article replaces the content inside the same Detail, so the test waits up to
        // 10 s for the title to change instead of for a new screen.
        assertTrue(phone.waitFor(() -> title().equals("Thời sự: bản tin số 3"), 10000));
        phone.find("Tóm tắt bản tin số 3 của mục Thời sự.");
        // The article opened last heads the history list.
        assertEquals("thoi-su-3", app().dbHelper.getListHistory().get(0).getNews_id());
        // the boxes now offer the other five, the first article among them
        scrollTo(types().indexOf("6") / 2);
        phone.find(FIRST);
    }

    @Test
    public void saveStoresTheArticleOnceAndItOpensWithNoNetwork() {
        open(FIRST);
        phone.tap("detail_single_footer_rlDownload");
        // The first tap stores the article and shows a toast. The second tap finds it already
        // stored, and the table still holds one row.
        assertTrue(phone.waitFor(() -> "Đã lưu tin để đọc offline".equals(toast()), 10000));
        phone.tap("detail_single_footer_rlDownload");
        assertTrue(phone.waitFor(() -> "Tin này đã được lưu".equals(toast()), 10000));
        assertEquals(1, app().dbHelper.getListSaveTin().size());

        phone.back();
        // The site goes down before the article is opened from the saved list, so its blocks can
        // only come from the stored copy.
        backend.setDown("news.example", true);
        phone.tap("base_actionbar_rlLeft");
        phone.tap("slider_menu_left_setting_rlSave");
        phone.tap(FIRST);
        assertTrue(phone.current() instanceof Detail);
        assertEquals(FIRST, title());
        // The stored copy brings back the same leading blocks as the live article.
        assertTrue(types().startsWith("5 1 2 1 0 2"));
    }

    @Test
    public void aFailedLoadToastsAndReloadBringsTheArticle() {
        // The flag makes open() take the site down after Home's list has loaded but before the
        // tap, so the list appears and the article fails.
        down = true;
        open(FIRST);
        assertEquals("Không tải được bài viết", toast());
        // An empty string means the list has no adapter or no rows, so no block was shown.
        assertEquals("", types());
        backend.setDown("news.example", false);
        // Reload fetches the article again, now that the site answers.
        phone.tap("detail_single_footer_rlReload");
        assertTrue(phone.waitFor(() -> types().startsWith("5 1 2"), 10000));
    }

    @Test
    public void lightDarkAndFontSizeChangeTheRowsAndAreKept() {
        open(FIRST);
        TextView title = (TextView) phone.find("fragment_detail_item_textView#1");
        int lightColour = title.getCurrentTextColor();
        float size = title.getTextSize();

        // The theme button switches the rows to dark and stores false under the light-or-dark key.
        phone.tap("detail_single_footer_rlTheme");
        title = (TextView) phone.find("fragment_detail_item_textView#1");
        assertTrue(lightColour != title.getCurrentTextColor());
        assertFalse(app().pref.getBoolean(Constant.PREF_KEY_LIGHT_OR_DARK, true));

        phone.tap("detail_single_footer_rlFont");
        title = (TextView) phone.find("fragment_detail_item_textView#1");
        // One tap on the font button stores step 2 and grows the title by 2 × scaledDensity
        // pixels. With a scaledDensity of 2, that is 4 px larger.
        assertEquals(size + 2 * title.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.1);
        assertEquals(2, app().pref.getInt(Constant.PREF_FONT_SIZE, 0));

        // Home takes the dark theme on return, and the article keeps both when opened again
        phone.back();
        // On return, Home's tab strip takes the dark colour #444343.
        assertEquals(Color.parseColor("#444343"),
                ((ColorDrawable) phone.find("activity_home_screen_header_tabs").getBackground()).getColor());
        // Opening the article again must apply both stored settings from the start.
        phone.tap(FIRST);
        title = (TextView) phone.find("fragment_detail_item_textView#1");
        assertTrue(lightColour != title.getCurrentTextColor());
        assertEquals(size + 2 * title.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.1);
    }

    @Test
    public void shareOriginalAndCopyLink() {
        open(FIRST);
        // Share opens a popup. Back then closes only the popup and leaves Detail open.
        phone.tap("detail_single_footer_rlShare");
        assertTrue(shows("rlPopupMore"));
        phone.back();
        assertFalse(shows("rlPopupMore"));
        assertTrue(phone.current() instanceof Detail);

        phone.tap("detail_single_footer_rlShare");
        phone.tap("Chia sẻ");
        // The app's last outgoing intent wraps the send intent in EXTRA_INTENT. Its text is the
        // title, a newline, then the address.
        Intent send = phone.outside.get(phone.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(FIRST + "\n" + URL, send.getStringExtra(Intent.EXTRA_TEXT));

        phone.tap("detail_single_footer_rlShare");
        phone.tap("Sao chép liên kết");
        assertEquals("Đã sao chép liên kết", toast());
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the bare address, without the title, as the clipboard's first item.
        assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        phone.tap("detail_single_footer_rlShare");
        phone.tap("Xem bài gốc");
        // "Xem bài gốc" opens the in-app web screen and passes the address as the "url" extra.
        assertTrue(phone.current() instanceof WebViewActionbar);
        assertEquals(URL, phone.current().getIntent().getStringExtra("url"));
    }

    @Test
    public void anImageOpensTheGalleryWhichPagesAndDownloads() {
        open(FIRST);
        // the article's second image
        scrollTo(types().lastIndexOf("2") / 2);
        // lastIndexOf("2") is character 10 in the type string, so row 5, the article's second
        // image, is at the top and is the image tapped.
        phone.tap("fragment_detail_item_imageView");
        assertTrue(phone.current() instanceof Image);
        // The gallery opens on the image that was tapped. A swipe to the right moves back to the
        // first image.
        assertEquals("2 of 2", text("activity_image_screen_tv"));
        phone.swipe("right");
        assertEquals("1 of 2", text("activity_image_screen_tv"));

        phone.tap("activity_image_screen_btDownload");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE));
        // Downloading the current (first) image queues one request for its address. The file goes
        // into a folder named after the news id and is numbered from 0.
        assertEquals(1, downloads.getRequestCount());
        assertEquals("http://news.example/img/thoi-su-1-1.png", shadowOf(downloads.getRequest(0)).getUri().toString());
        assertTrue(shadowOf(downloads.getRequest(0)).getDestination().getPath().endsWith("/BaoViet/Image/thoi-su-1/0.png"));
        assertEquals("Đã lưu ảnh", toast());
        // The destination file must already hold bytes, not just be queued as a request.
        assertTrue(new File(shadowOf(downloads.getRequest(0)).getDestination().getPath()).length() > 0);
        phone.tap("activity_image_screen_btDownloadAlbum");
        // The album button adds one request for each of the two images, so the count goes from 1
        // to 3. The third request writes 1.png.
        assertEquals(3, downloads.getRequestCount());
        assertTrue(shadowOf(downloads.getRequest(2)).getDestination().getPath().endsWith("/thoi-su-1/1.png"));

        phone.tap("activity_image_screen_btDone");
        // Done closes the gallery and returns to the article.
        assertTrue(phone.current() instanceof Detail);
    }

    @Test
    public void anInlineVideoPlaysAndFullScreenReturnsToItsPosition() throws Exception {
        open(FIRST);
        // The first "3" is at character 20, so row 10, the video block, is scrolled to the top.
        scrollTo(types().indexOf("3") / 2);
        // The player view can only be found once its row has been laid out and is visible, so the
        // test waits up to 5 s for it.
        assertTrue(phone.waitFor(() -> playerOf("http://news.example/media/thoi-su-1.mp4") != null, 5000));
        View row = playerOf("http://news.example/media/thoi-su-1.mp4");
        VideoView video = row.findViewById(R.id.fragment_detail_item_video_vv_news_vv);
        ShadowVideoView shadow = shadowOf(video);
        // Tapping the thumbnail starts the clip. Settling lets the zero-delay preparation finish.
        row.findViewById(R.id.fragment_detail_item_video_vv_news_ivTemp).performClick();
        phone.settle();
        assertEquals("http://news.example/media/thoi-su-1.mp4", shadow.getVideoURIString());
        // the phone's player has the clip ready: it plays, with no spinner
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        assertEquals(View.GONE, row.findViewById(R.id.fragment_detail_item_video_vv_news_ivTemp).getVisibility());
        assertFalse(row.findViewById(R.id.fragment_detail_item_video_vv_news_pb).isShown());

        // The full-screen button opens VideoFull with the same address, which creates a new
        // player. That player becomes the last entry in players.
        row.findViewById(R.id.fragment_detail_item_video_vv_news_controller_full).performClick();
        phone.settle();
        assertTrue(phone.current() instanceof VideoFull);
        assertEquals("http://news.example/media/thoi-su-1.mp4", phone.current().getIntent().getStringExtra("url"));
        // it plays; paused, it is moved on to 12 s
        ShadowMediaPlayer full = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, full.getState());
        phone.tap("videofullscreen_controller_pause");
        // The position is set on the paused full-screen player. Back must hand 12000 ms to the
        // inline VideoView and leave it in the START state.
        full.setCurrentPosition(12000);
        phone.back();
        assertTrue(phone.current() instanceof Detail);
        assertEquals(12000, video.getCurrentPosition());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        // closed by the system instead of by back, the full-screen player is released too
        row.findViewById(R.id.fragment_detail_item_video_vv_news_controller_full).performClick();
        phone.settle();
        // This is the newest full-screen player. finish() closes the screen without back, and the
        // END state shows that the player was released.
        ShadowMediaPlayer again = players.get(players.size() - 1);
        phone.current().finish();
        phone.settle();
        assertTrue(phone.current() instanceof Detail);
        assertEquals(ShadowMediaPlayer.State.END, again.getState());
    }

    @Test
    public void anInlineVideoPausedWhileItPreparesSeeksOverItsLengthAndStopsTickingWhenLeft() {
        open(FIRST);
        scrollTo(types().indexOf("3") / 2);
        assertTrue(phone.waitFor(() -> playerOf("http://news.example/media/thoi-su-1.mp4") != null, 5000));
        VideoViewOnListNew row = (VideoViewOnListNew) playerOf("http://news.example/media/thoi-su-1.mp4");
        row.findViewById(R.id.fragment_detail_item_video_vv_news_ivTemp).performClick();
        // The pause comes between the tap and settle, so it lands while the clip is still
        // preparing.
        row.onPause(); // the screen pauses before the clip is ready
        phone.settle();
        row.findViewById(R.id.fragment_detail_item_video_vv_news_ivTemp).performClick();
        // After the second tap, the seek bar's maximum is the 60000 ms length reported by the
        // media info.
        assertEquals(60000, ((SeekBar) row.findViewById(R.id.fragment_detail_item_video_vv_news_controller_sb)).getMax());

        // ticks is true while the row is on Detail's screen and false once back has left Detail.
        assertTrue(VideoTest.ticks(row));
        phone.back();
        assertFalse(phone.current() instanceof Detail);
        assertFalse(VideoTest.ticks(row));
    }

    @Test
    public void videoRowsKeepTheirOwnVideoWhenTheirRowsAreRecycled() {
        open(FIRST);
        ListView list = (ListView) phone.find("detail_single_lv");
        ArrayList<BoxBody> blocks = new ArrayList<>();
        for (String clip : new String[] {"a", "b"}) {
            BoxBody video = new BoxBody();
            video.setType("video");
            video.setContent("http://news.example/media/" + clip + ".mp4");
            blocks.add(video);
        }
        // The adapter is built directly on the running Detail with two video blocks, so getView
        // can be driven by hand.
        com.calmeren.baoviet.adapter.Detail adapter =
                new com.calmeren.baoviet.adapter.Detail((Detail) phone.current(), blocks, "");
        // the first row scrolls off and its view comes back for the second, then the other way
        View first = adapter.getView(0, null, list);
        // Passing the previous row's view as the convert view copies how ListView recycles rows,
        // so each reuse must bind its own address again.
        View second = adapter.getView(1, first, list);
        View again = adapter.getView(0, second, list);
        // Settle runs any posted work before the addresses are read, so a late bind would show up
        // here.
        phone.settle();
        assertEquals("http://news.example/media/a.mp4", urlOf(again));
        assertEquals("http://news.example/media/b.mp4", urlOf(adapter.getView(1, again, list)));
    }

    // ---- helpers ---------------------------------------------------------------------------

    private void open(String title) {
        // Each open starts the app from scratch on Home.
        phone.start();
        // The site is taken down only after start, so Home's list has already loaded.
        if (down) {
            backend.setDown("news.example", true);
        }
        phone.tap(title);
        assertTrue(phone.current() instanceof Detail);
    }

    /** The view types of the article's rows, in order (see adapter.Detail.getItemViewType). */
    private String types() {
        ListView list = (ListView) phone.find("detail_single_lv");
        StringBuilder out = new StringBuilder();
        // The adapter is null until the article loads, and in that case the empty string is
        // returned.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.append(i == 0 ? "" : " ").append(list.getAdapter().getItemViewType(i));
        }
        return out.toString();
    }

    /** Scrolls the article so that this row is at the top. */
    private void scrollTo(int row) {
        ((ListView) phone.find("detail_single_lv")).setSelection(row);
        // Settle lets the list lay out after setSelection before anything is read from it.
        phone.settle();
    }

    /** The shown inline player whose address is url. */
    private View playerOf(String url) {
        // Only views on screen are searched, so a player in a row that has scrolled off is not
        // found, and the result is then null.
        for (View view : phone.visibleViews()) {
            if (view instanceof com.calmeren.baoviet.customview.VideoViewOnListNew
                    && url.equals(((com.calmeren.baoviet.customview.VideoViewOnListNew) view).getUrl())) {
                return view;
            }
        }
        return null;
    }

    /** The address the inline player in this article row was given. */
    private static String urlOf(View row) {
        // The inline player is looked up by its id inside the given row.
        return ((com.calmeren.baoviet.customview.VideoViewOnListNew) row.findViewById(R.id.fragment_detail_item_video_vv)).getUrl();
    }

    /** The article's title: the first text row. */
    private String title() {
        return ((TextView) phone.find("fragment_detail_item_textView#1")).getText().toString();
    }

}
