package com.calmeren.baoviet;

import android.widget.AbsListView;
import android.widget.TextView;

import backend.Backend;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.docbao.baomoi24h.new2017.R;
import host.Phone;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

/**
 * Base of the app's tests: the backend stand-in runs in this JVM and is the HTTP proxy, and a
 * Phone runs the app as the start command does, with real text measures (a list is as long as on
 * a phone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppCase {
    protected static Backend backend;
    protected final Phone phone = new Phone();

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = Backend.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    protected static MainApplication app() {
        return (MainApplication) RuntimeEnvironment.getApplication();
    }

    /** Whether a shown view has this id name or text. */
    protected boolean shows(String target) {
        try {
            phone.find(target);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Whether the printed screen holds this text anywhere. */
    protected boolean onScreen(String text) {
        return phone.screen().contains(text);
    }

    /** Swipes up, a screen at a time, until this text shows (a list's end loads more). */
    protected void swipeUpTo(String text) {
        for (int i = 0; i < 20 && !shows(text); i++) {
            phone.swipe("up");
        }
        assertTrue(shows(text));
    }

    /**
     * Swipes down a screen at a time until the list is back at its top: its first row shown (just
     * after a swipe, canScrollVertically alone can answer false while rows are still above).
     */
    protected void swipeBackToTop(AbsListView list) {
        for (int i = 0; i < 20 && (list.getFirstVisiblePosition() > 0 || list.canScrollVertically(-1)); i++) {
            phone.swipe("down");
        }
    }

    protected String text(String target) {
        return ((TextView) phone.find(target)).getText().toString();
    }

    /** The text of the app's last toast (its own layout), or null. */
    protected static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }
}
