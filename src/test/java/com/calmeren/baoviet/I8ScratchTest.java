package com.calmeren.baoviet;

import android.preference.PreferenceManager;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class I8ScratchTest extends AppCase {
    @Test
    public void look() throws Exception {
        phone.start();
        phone.waitFor(() -> phone.screen().contains("bản tin số 1\""), 20000);
        phone.tap("Thời sự: bản tin số 1");
        phone.waitFor(() -> phone.screen().contains("những điểm"), 20000);
        
        phone.tap("detail_single_footer_rlDownload");
        phone.back();
        phone.tap("Thời sự: bản tin số 2");
        phone.waitFor(() -> phone.screen().contains("những điểm"), 20000);
        phone.back();
        phone.tap("base_actionbar_rlLeft");
        phone.tap("Tin đã lưu");
        System.out.println("SCREEN2\n" + phone.screen());
        phone.back();
        phone.tap("base_actionbar_rlLeft");
        phone.tap("Tin đã đọc");
        System.out.println("SCREEN3\n" + phone.screen());
        phone.back();
        phone.tap("base_actionbar_rlLeft");
        phone.tap("Thời tiết");
        System.out.println("SCREEN4\n" + phone.screen());
        phone.waitFor(() -> phone.screen().contains("28°"), 10000);
        System.out.println("SCREEN5\n" + phone.screen());
    }
}
