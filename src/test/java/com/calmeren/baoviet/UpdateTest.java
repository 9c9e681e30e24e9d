/*
 * Checks Home's update dialog by setting the version the backend offers and whether it is forced,
 * then starting the app. reset() puts the backend back to version 1, unforced, after each test.
 * start() waits until Home has replaced the base config, settles, and returns the dialog only
 * while it is showing.
 */
package com.calmeren.baoviet;

import android.app.AlertDialog;
import android.view.View;

import com.alnolor.base.dao.BaseConfig;
import com.calmeren.baoviet.activity.MainApplication;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The update dialog after Home's load: the backend's version against the app's (1). */
public class UpdateTest extends AppCase {
    @After
    public void reset() {
        backend.setUpdate(1, false);
    }

    /** Starts the app and waits until Home has read the base config again. */
    private AlertDialog start() {
        // The current config object is kept so the wait below can detect the new one by identity,
        // not by content.
        BaseConfig before = ((MainApplication) RuntimeEnvironment.getApplication()).baseConfig;
        // Clears recorded dialogs so that a dialog from an earlier start in the same test is not
        // returned.
        ShadowAlertDialog.reset();
        phone.start();
        assertTrue(phone.waitFor(() -> ((MainApplication) RuntimeEnvironment.getApplication()).baseConfig != before, 20000));
        phone.settle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Null means no dialog was shown, or the latest one is already dismissed.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void newerVersionOffersAnOptionalUpdateThatOpensTheStore() {
        backend.setUpdate(2, false);
        AlertDialog dialog = start();
        // A visible negative button makes the update optional.
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertTrue(phone.screen().contains("Có phiên bản mới"));
        phone.tap("Cập nhật");
        // The store address uses the app's own package id.
        assertEquals("market://details?id=com.calmeren.docbao.baomoi24h.new2017",
                phone.outside.get(phone.outside.size() - 1).getDataString());
    }

    @Test
    public void forcedUpdateHasOneButton() {
        backend.setUpdate(2, true);
        AlertDialog dialog = start();
        // A forced update hides the negative button, leaving "Cập nhật" as the only choice.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
    }

    @Test
    public void noDialogForTheSameVersionNorWithinTheOffsetOfTheLastOne() {
        // Version 1 equals the app's own, so no dialog appears.
        assertNull(start());
        phone.quit();
        backend.setUpdate(2, false);
        assertNotNull(start());
        phone.tap("Để sau");
        phone.quit();
        // After "Để sau", a restart soon after stays silent even though version 2 is still
        // offered.
        assertNull(start());
    }
}
