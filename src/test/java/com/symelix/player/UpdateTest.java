/*
 * Tests the manual update check started from settings row 12, with UpdateStub.published naming the
 * release the server offers. A newer release opens an offer dialog; accepting it leads to an
 * install intent, or to the unknown-sources settings when package installs are not allowed. A
 * release that is not newer, or one that cannot be read, gives only a toast, and the 3.5.1 offer
 * cannot be dismissed.
 */
package com.symelix.player;

import static com.symelix.player.SettingsActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.Supplier;

import stubs.UpdateStub;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class UpdateTest {
    @After
    public void published() { UpdateStub.published = null; }

    // The manual check from the settings row with that release published, then its outcome.
    static <T> T check(String release, boolean installs, Supplier<T> outcome) throws Exception {
        Fixtures.seedActive();
        UpdateStub.published = release;
        // Decides whether accepting the offer leads to the install intent or the settings intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(installs);
        click(Robolectric.buildActivity(SettingsActivity.class).setup().get(), 12);
        return waitFor(outcome);
    }

    static <T> T waitFor(Supplier<T> outcome) throws InterruptedException {
        T result;
        // Up to 150 rounds of 20 ms sleep plus 100 ms of looper time; returns the first non-null
        // outcome, or null if none came.
        for (int i = 0; (result = outcome.get()) == null && i < 150; i++) { Thread.sleep(20); idle(); }
        return result;
    }

    static Intent install(String release, boolean installs) throws Exception {
        AlertDialog offer = check(release, installs, SettingsActivityTest::dialog);
        assertEquals("Nouvelle version 3.5.0 disponible", shadowOf(offer).getTitle().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The intent is taken from the application, the first activity started after the offer is
        // accepted.
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void newerReleaseIsDownloadedAndInstalled() throws Exception {
        Intent intent = install("3.5.0", true);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        String name = intent.getData().getLastPathSegment();
        // The content URI sits under the com.symelix.player.files authority and updates/, and the
        // cached file has the same length as the served package.
        assertEquals("content://com.symelix.player.files/updates/" + name, intent.getData().toString());
        assertEquals(new File("stubs/data/symelix-update.apk").length(), new File(RuntimeEnvironment.getApplication().getCacheDir(), "updates/" + name).length());
    }

    @Test
    public void installNotAllowedOpensItsSettings() throws Exception {
        Intent intent = install("3.5.0", false);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, intent.getAction());
        assertEquals("package:com.symelix.player", intent.getDataString());
    }

    @Test
    public void notNewerAndFailureOnlyToast() throws Exception {
        // 3.4.0 gives only the up-to-date toast naming it, and no dialog.
        assertEquals("L'application est à jour (v3.4.0)", check("3.4.0", true, ShadowToast::getTextOfLatestToast));
        assertNull(dialog());
        // Resetting makes the next latest toast come from the second check only.
        ShadowToast.reset();
        // "aucune" cannot be read as a version, so the check ends in the failure toast.
        assertEquals("Impossible de vérifier les mises à jour", check("aucune", true, ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void forcedReleaseCannotBeCancelled() throws Exception {
        AlertDialog offer = check("3.5.1", true, SettingsActivityTest::dialog);
        // The 3.5.1 offer cannot be cancelled and its negative button is gone.
        assertFalse(shadowOf(offer).isCancelable());
        assertEquals(View.GONE, offer.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }
}
