package com.calmeren.baoviet;

import backend.Backend;
import host.Phone;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: the backend stand-in runs in this JVM and is the HTTP proxy, and a
 * Phone runs the app as the start command does.
 */
@RunWith(RobolectricTestRunner.class)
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
}
