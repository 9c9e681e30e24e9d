package com.calmeren.baoviet;

import java.io.File;
import org.junit.Test;

@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ShotScratchTest extends AppCase {
    @Test
    public void look() throws Exception {
        phone.start();
        phone.waitFor(() -> phone.screen().contains("bản tin số 1"), 20000);
        phone.quit();
        phone.start();
        phone.waitFor(() -> phone.screen().contains("bản tin số 1"), 20000);
        phone.tap("base_actionbar_rlLeft");
        phone.shot(new File("/tmp/i5-left.png"));
        phone.swipe("up");
        phone.shot(new File("/tmp/i5-left2.png"));
        phone.tap("base_actionbar_rlRight");
        phone.shot(new File("/tmp/i5-right.png"));
        phone.tap("base_actionbar_rlRight_second");
        phone.shot(new File("/tmp/i5-popup.png"));
    }
}
