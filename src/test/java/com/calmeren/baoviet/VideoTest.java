/*
 * Exercises the video tab, the Video screen and saved videos through Robolectric's media player
 * and download manager shadows. Before each test, every media source reports a 60-second clip and
 * every created player's shadow is added to players, so assertPlays can require that the newest
 * player has a given source and has started. downloads() and saved() read the requests recorded by
 * the download manager shadow, letting tests check the destination files and the database rows
 * together. The helpers at the end find enclosing views and count list rows without headers.
 */
package com.calmeren.baoviet;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.calmeren.baoviet.activity.Video;
import com.calmeren.baoviet.customview.SlidingTabLayout;
import com.calmeren.baoviet.dao.DAOVideo;
import com.calmeren.docbao.baomoi24h.new2017.R;
import com.daimajia.swipe.SwipeLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video tab, the video screen and saved videos, used as a phone user would. */
public class VideoTest extends AppCase {
    private static final String CLIPS = "http://news.example/media/video-tin-";
    /**
     * Shadows in creation order; last() is the player created most recently.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void media() {
        // Any source gets a 60000 ms duration, so every address prepares without registering it
        // first.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void videoTabListsPagesRefreshesAndSwitchesCategory() {
        openVideoTab();
        ListView list = listOf("Video tin tức - clip số 1");
        // rows() leaves out header views, so 10 is the first page's item count.
        assertEquals(10, rows(list));

        swipeUpTo("Video tin tức - clip số 15");
        // Scrolling to item 15 loads the next page and appends to the list, giving 15.
        assertEquals(15, rows(list));

        // another category starts at its first page
        menuButton(list).performClick();
        phone.settle();
        phone.tap("Clip hay");
        // The new category restarts at page one with 10 rows, not the 15 loaded before.
        assertTrue(phone.waitFor(() -> shows("Clip hay - clip số 1"), 10000));
        assertEquals(10, rows(list));
        assertFalse(shows("Video"));
        assertNotNull(up(phone.find("Clip hay"), SlidingTabLayout.class)); // the tab's new name

        swipeUpTo("Clip hay - clip số 12");
        swipeBackToTop(list);
        phone.swipe("down"); // pull to refresh: page 1 again
        // The refresh returns to page one, dropping the 12 rows shown earlier.
        assertTrue(phone.waitFor(() -> rows(list) == 10 && shows("Clip hay - clip số 1"), 10000));
    }

    @Test
    public void videoScreenPlaysFromDetailAndListAndTurnsFullScreen() {
        openVideoTab();
        swipeUpTo("Video tin tức - clip số 2");
        phone.tap("Video tin tức - clip số 2");
        assertTrue(phone.current() instanceof Video);
        assertEquals("Video tin tức - clip số 2", text("activity_video_screen_rl_download_tvTitle"));
        // The player of the opened clip reaches STARTED on the clip's own address.
        assertPlays(CLIPS + "2.mp4");

        // Clip 3, tapped in the Video screen's own list, swaps both the title and the playing
        // source without leaving the screen.
        phone.tap("Video tin tức - clip số 3");
        assertEquals("Video tin tức - clip số 3", text("activity_video_screen_rl_download_tvTitle"));
        assertPlays(CLIPS + "3.mp4");

        // Tapping the video shows its controller, which makes the full-screen button reachable.
        phone.tap("activity_video_screen_videoview_rl");
        phone.tap("activity_video_screen_videoview_controller_full");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, phone.current().getRequestedOrientation());
        phone.back();
        // Back leaves full screen first, restoring portrait while staying on Video.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, phone.current().getRequestedOrientation());
        assertTrue(phone.current() instanceof Video);
    }

    @Test
    public void aPlayerLoadsAStreamGivenBeforeItsSurfaceAndStopsTickingWhenLeft() {
        openVideoTab();
        swipeUpTo("Video tin tức - clip số 2");
        phone.tap("Video tin tức - clip số 2");
        assertPlays(CLIPS + "2.mp4");
        // a player given its stream before its surface comes plays it once the surface does
        com.calmeren.baoviet.customview.VideoView early = new com.calmeren.baoviet.customview.VideoView(phone.current());
        early.playM3u8(CLIPS + "3.mp4");
        ((TextureView) early.findViewById(R.id.activity_video_screen_videoview_tv)).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        assertPlays(CLIPS + "3.mp4");

        View player = phone.find("activity_video_screen_vv");
        assertTrue(ticks(player));
        phone.back();
        assertFalse(phone.current() instanceof Video);
        // Leaving the screen removes the queued progress callback, so the detached player stops
        // updating.
        assertFalse(ticks(player));
    }

    /** Whether the player's once-a-second progress update is still queued. */
    static boolean ticks(View player) {
        // Reads the player's private handler and progressUpdate fields by reflection, so renaming
        // either field breaks this helper.
        Handler handler = ReflectionHelpers.getField(player, "handler");
        return handler.hasCallbacks(ReflectionHelpers.getField(player, "progressUpdate"));
    }

    @Test
    public void downloadedVideosPlayOfflineFromTheirFilesAndDelete() throws Exception {
        openVideoTab();
        download("Video tin tức - clip số 1");
        phone.back();
        download("Video tin tức - clip số 2");
        phone.back();
        // Request indexes follow download order: 0 is clip 1 and 1 is clip 2.
        File one = saved(0), two = saved(1);
        assertEquals(2, downloads().getRequestCount());
        // The file is named after the video id "video-tin-1" plus ".mp4".
        assertEquals("video-tin-1.mp4", one.getName());
        assertEquals(2, app().dbHelper.getListSaveVideo().size());

        openSavedVideos();
        backend.setDown("video.news.example", true);
        // With both hosts down, playback can only come from the saved files.
        backend.setDown("news.example", true);
        try {
            // newest first: clip 2, then clip 1
            phone.tap("Video tin tức - clip số 2");
            assertPlays(two.getPath());
            // A saved video offers "Xóa video" in place of the download button.
            assertEquals("Xóa video", text("activity_video_screen_rl_download_rlDownload_tv").trim());
            phone.tap("Video tin tức - clip số 1");
            assertPlays(one.getPath());
        } finally {
            backend.setDown("video.news.example", false);
            backend.setDown("news.example", false);
        }
        phone.back();

        SwipeLayout row = up(phone.find("Video tin tức - clip số 2"), SwipeLayout.class);
        row.open(); // swiped aside: the delete area shows
        row.findViewById(R.id.bottom_wrapper).performClick();
        phone.settle();
        // Deleting the row removes its file and its database record, and leaves the other video's
        // file in place.
        assertFalse(two.exists());
        assertTrue(one.exists());
        List<DAOVideo> left = app().dbHelper.getListSaveVideo();
        assertEquals(1, left.size());
        assertEquals("video-tin-1", left.get(0).getVod_id());
        // getCount() counts adapter items, so the list itself now holds one video and not just one
        // visible row.
        assertEquals(1, listOf("Video tin tức - clip số 1").getCount());
    }

    @Test
    public void videoTabShowsErrorWhenSiteIsDownAndRefreshRecovers() {
        backend.setDown("video.news.example", true);
        try {
            phone.start();
            phone.swipe("left");
            // The error view shows and no clip is listed while the host is down.
            assertTrue(phone.waitFor(() -> shows("fragment_listview_tvError") && !shows("Video tin tức - clip số 1"), 10000));
        } finally {
            backend.setDown("video.news.example", false);
        }
        // A pull-to-refresh after the host is back loads the first page.
        phone.swipe("down");
        assertTrue(phone.waitFor(() -> shows("Video tin tức - clip số 1"), 10000));
    }

    @Test
    public void downloadTwiceSaysDownloadedAndOfflineDeleteDropsTheRow() throws Exception {
        openVideoTab();
        download("Video tin tức - clip số 1");
        phone.tap("Tải về");
        // A second download of the same video shows this toast and adds no request.
        assertEquals("Video này đã được tải", toast());
        assertEquals(1, downloads().getRequestCount());

        phone.back();
        openSavedVideos();
        phone.tap("Video tin tức - clip số 1");
        // Deleting from the Video screen of an offline video drops its saved record.
        phone.tap("Xóa video");
        assertEquals("Đã xóa video", toast());
        assertEquals(0, app().dbHelper.getListSaveVideo().size());
    }

    @Test
    public void videoShowsTheErrorWhenItsDetailFails() {
        openVideoTab();
        swipeUpTo("Video tin tức - clip số 2");
        backend.setDown("video.news.example", true);
        try {
            phone.tap("Video tin tức - clip số 2");
        } finally {
            backend.setDown("video.news.example", false);
        }
        assertTrue(phone.current() instanceof Video);
        assertEquals("Không phát được video", toast());
        // After a failed detail, the download button of a previously loaded video does not stay on
        // screen.
        assertFalse(shows("activity_video_screen_rl_download_rlDownload"));

        // after a video that loaded, another that fails leaves no download button of the last one
        phone.tap("Video tin tức - clip số 3");
        assertTrue(phone.waitFor(() -> shows("Tải về"), 10000));
        backend.setDown("video.news.example", true);
        try {
            phone.tap("Video tin tức - clip số 4");
        } finally {
            backend.setDown("video.news.example", false);
        }
        assertEquals("Không phát được video", toast());
        assertFalse(shows("activity_video_screen_rl_download_rlDownload"));
    }

    @Test
    public void aVideoWhoseDownloadFailedStillPlaysOnlineFromTheList() {
        openVideoTab();
        backend.setDown("news.example", true); // the file's host: the download fails
        try {
            download("Video tin tức - clip số 1");
        } finally {
            backend.setDown("news.example", false);
        }
        phone.tap("Video tin tức - clip số 2");
        phone.tap("Video tin tức - clip số 1");
        // Clip 1 is picked again from the Video screen's list after the failed download; it must
        // play from its online address, not a file.
        assertPlays(CLIPS + "1.mp4");
    }

    @Test
    public void aRecycledVideoRowForAVideoWithNoImageDropsThePreviousPicture() {
        openVideoTab();
        ListView list = listOf("Video tin tức - clip số 1");
        DAOVideo pictured = app().gson.fromJson("{\"vod_title\":\"a\",\"vod_image\":\"http://news.example/img/thoi-su-1-1.png\"}", DAOVideo.class);
        DAOVideo bare = app().gson.fromJson("{\"vod_title\":\"b\",\"vod_image\":\"\"}", DAOVideo.class);
        com.calmeren.baoviet.adapter.Video adapter =
                new com.calmeren.baoviet.adapter.Video(phone.current(), new ArrayList<>(List.of(pictured, bare)));
        // Building the adapter directly lets the test hand a row from an entry with a picture to
        // an entry with an empty image.
        View row = adapter.getView(0, null, list);
        ImageView picture = row.findViewById(R.id.activity_video_screen_item_iv);
        assertTrue(phone.waitFor(() -> picture.getDrawable() != null, 5000));
        // The row is reused for the entry with an empty image; settle() lets any pending image
        // load finish before the check.
        adapter.getView(1, row, list);
        phone.settle();
        assertNull(picture.getDrawable());
    }

    // ---- helpers ---------------------------------------------------------------------------

    private void openVideoTab() {
        phone.start();
        phone.swipe("left");
        assertTrue(phone.waitFor(() -> shows("Video tin tức - clip số 1"), 10000));
    }

    /** Opens the video and taps download; the phone's download service writes the file. */
    private void download(String title) {
        swipeUpTo(title);
        phone.tap(title);
        // The download button appears only after the video's detail loads, so the test waits for
        // it.
        assertTrue(phone.waitFor(() -> shows("Tải về"), 10000));
        phone.tap("Tải về");
        assertEquals("Bắt đầu tải video", toast());
    }

    private File saved(int index) {
        ShadowDownloadManager manager = downloads();
        // The destination of the recorded request gives the file that the delete checks look for
        // on disk.
        return new File(shadowOf(manager.getRequest(index)).getDestination().getPath());
    }

    private void openSavedVideos() {
        phone.tap("base_actionbar_rlLeft");
        phone.tap("slider_menu_left_setting_rlSave");
        phone.tap("Video đã lưu");
    }

    private void assertPlays(String address) {
        // Requires the newest player to have this source and be STARTED; an older player with the
        // same source does not count.
        assertTrue(phone.waitFor(() -> !players.isEmpty()
                && DataSource.toDataSource(address).equals(last().getDataSource())
                && last().getState() == ShadowMediaPlayer.State.STARTED, 10000));
    }

    private ShadowMediaPlayer last() {
        return players.get(players.size() - 1);
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private ListView listOf(String title) {
        return up(phone.find(title), ListView.class);
    }

    /** The nearest enclosing view of that type, or null. */
    private static <T> T up(View view, Class<T> type) {
        while (view != null && !type.isInstance(view)) {
            // Stops at the root, whose parent is not a View, and returns null there;
            // type.cast(null) also returns null.
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return type.cast(view);
    }

    private static int rows(ListView list) {
        // getCount() includes header views, so they are subtracted to count only items.
        return list.getCount() - list.getHeaderViewsCount();
    }

    /** The tab's menu button: the last child of the page's layout (it has no id or text). */
    private static View menuButton(ListView list) {
        View v = list;
        // Climbs from the list to its page layout; the menu button is that layout's last child.
        while (v.getId() != R.id.fragment_listview_rl) {
            v = (View) v.getParent();
        }
        ViewGroup rl = (ViewGroup) v;
        return rl.getChildAt(rl.getChildCount() - 1);
    }

}
