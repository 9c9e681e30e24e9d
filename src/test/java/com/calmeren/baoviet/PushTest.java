/*
 * Delivers push payloads through phone.push and checks which screen the app ends on, both before
 * launch and while Home shows. A payload carries either url_info, the address the app fetches the
 * article from, or a screenType naming a screen to open. assertArticle waits for Detail, checks
 * the article id and popup flag in its intent, then waits for the body text.
 */
package com.calmeren.baoviet;

import android.app.Activity;

import com.calmeren.baoviet.activity.Detail;
import com.calmeren.baoviet.activity.Home;
import com.calmeren.baoviet.dao.DAONew;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A tapped push notification, delivered to the push stand-in. */
public class PushTest extends AppCase {
    /**
     * The article id is appended to this info address in each payload.
     */
    private static final String INFO = "http://api.news.example/content/info.php?id=";

    private String opened() {
        Activity current = phone.current();
        // Returns an empty name when no activity exists, so waits keep polling instead of
        // throwing.
        return current == null ? "" : current.getClass().getSimpleName();
    }

    private void assertArticle(String newsId) {
        assertTrue(phone.waitFor(() -> opened().equals("Detail"), 20000));
        Detail detail = (Detail) phone.current();
        assertEquals(newsId, ((DAONew) detail.getIntent().getSerializableExtra("daoNew")).getNews_id());
        assertTrue(detail.getIntent().getBooleanExtra("popup", false));
        // substring(8) drops the eight-character "thoi-su-" prefix: "thoi-su-2" gives "2", so the
        // screen must show "Thời sự: bản tin số 2".
        assertTrue(phone.waitFor(() -> phone.screen().contains("Thời sự: bản tin số " + newsId.substring(8)), 20000));
    }

    @Test
    public void beforeTheAppRunsHomeOpensTheArticleAfterItsLoad() throws Exception {
        phone.push("{\"url_info\":\"" + INFO + "thoi-su-2\"}");
        // The push alone starts no activity; the article opens only after phone.start().
        assertNull(phone.current());
        phone.start();
        assertArticle("thoi-su-2");
        phone.back();
        // Back from the article returns to Home, so Home opens the article on top of itself after
        // its own load.
        assertTrue(phone.current() instanceof Home);
    }

    @Test
    public void beforeTheAppRunsHomeOpensWeather() throws Exception {
        phone.push("{\"screenType\":\"weather_screen\"}");
        phone.start();
        assertTrue(phone.waitFor(() -> opened().equals("Weather"), 20000));
    }

    @Test
    public void whileTheAppRunsTheArticleIsFetchedAndOpenedAndTheLotteryPageToo() throws Exception {
        phone.start();
        // The closing quote matches the end of the text in the screen dump, so a longer number
        // such as "số 10" cannot satisfy the wait.
        assertTrue(phone.waitFor(() -> phone.screen().contains("Thời sự: bản tin số 1\""), 20000));
        phone.push("{\"url_info\":\"" + INFO + "khong-co-1\"}"); // no such article: nothing opens
        assertTrue(phone.current() instanceof Home);
        phone.push("{\"url_info\":\"" + INFO + "thoi-su-3\"}");
        assertArticle("thoi-su-3");
        phone.push("{\"url_info\":\"" + INFO + "thoi-su-2\"}"); // over the open article: the new one shows
        assertArticle("thoi-su-2");
        // The earlier article is gone from the screen, so the new push replaced it and did not
        // just stack behind it.
        assertFalse(onScreen("bản tin số 3"));
        phone.push("{\"screenType\":\"xoso_screen\"}");
        assertTrue(phone.waitFor(() -> opened().equals("WebViewActionbar"), 20000));
    }
}
