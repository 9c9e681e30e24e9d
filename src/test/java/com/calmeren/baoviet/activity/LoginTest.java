/*
 * Tests the launch path through Login. The fake backend decides whether a Facebook sign-in is
 * asked; a sign-in registers the user with the backend once, and the app opens Home when no
 * sign-in is asked or the check cannot be reached. Before each test the Facebook token and profile
 * are cleared so the run starts signed out; after it the backend asks for no sign-in and its API
 * host is up again.
 */
package com.calmeren.baoviet.activity;

import com.calmeren.baoviet.AppCase;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppCase {
    @Before
    public void signedOut() {
        // The current token and profile are held statically and outlive a test, so they are
        // cleared here.
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    @After
    public void noSignIn() {
        backend.setSignIn(false);
        backend.setDown("api.service.example", false);
    }

    @Test
    public void firstRunWithSignInAskedSignsInRegistersAndOpensHome() {
        backend.setSignIn(true);
        // Registrations are counted from here, so earlier tests' registrations do not change the
        // result.
        int before = backend.registrations().size();
        phone.start();
        assertTrue(phone.current() instanceof Login);
        assertTrue(onScreen("tvDieuKhoan TextView \"Đăng nhập để sử dụng Báo Việt\""));

        phone.tap("login_button");
        assertTrue(phone.waitFor(() -> phone.current() instanceof Home, 10000));
        assertEquals(before + 1, backend.registrations().size());
        Map<String, String> form = backend.registrations().get(before);
        // The registration form carries the local user id as fbID, a friend count of "0", the app
        // code and the OS name.
        assertEquals(LoginManager.LOCAL_USER_ID, form.get("fbID"));
        assertEquals("0", form.get("numberFriends"));
        assertEquals("baoviet", form.get("code"));
        assertEquals("android", form.get("os"));

        // the next start goes straight to Home: signed in and registered
        phone.quit();
        phone.start();
        assertTrue(phone.current() instanceof Home);
        // No second registration: a signed-in, registered user is not posted again.
        assertEquals(before + 1, backend.registrations().size());
    }

    @Test
    public void firstRunWithoutSignInOpensHome() {
        int before = backend.registrations().size();
        phone.start();
        assertTrue(phone.current() instanceof Home);
        assertEquals(before, backend.registrations().size());
    }

    @Test
    public void aLaterRunAsksTheSignInAgainWhileSignedOut() {
        backend.setSignIn(true);
        phone.start();
        assertTrue(onScreen("login_button"));
        phone.quit();
        phone.start();
        // Without a token a later start still shows Login; being asked once does not skip it.
        assertTrue(phone.current() instanceof Login);
        assertTrue(onScreen("login_button"));
    }

    @Test
    public void anUnreachableSignInCheckOpensHome() {
        backend.setSignIn(true);
        // With the API host down the sign-in check fails, and the app opens Home instead of Login.
        backend.setDown("api.service.example", true);
        phone.start();
        assertTrue(phone.current() instanceof Home);
        assertFalse(onScreen("login_button"));
    }

    @Test
    public void theFirstRunsChecksRunOffTheMainThreadWhileLoginShows() {
        // A paused executor queues the AsyncTask work without running it, so Login must already be
        // showing while the checks wait.
        PausedExecutorService slowNetwork = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(slowNetwork);
        phone.start();
        assertTrue(phone.current() instanceof Login);
        slowNetwork.runAll();
        // reset puts back the default AsyncTask executor before waiting for Home, so later work
        // runs normally.
        ShadowPausedAsyncTask.reset();
        assertTrue(phone.waitFor(() -> phone.current() instanceof Home, 10000));
    }
}
