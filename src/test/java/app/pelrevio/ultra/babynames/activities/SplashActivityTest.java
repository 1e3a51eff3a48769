/*
 * Checks SplashActivity's start-up paths against a local NamesService. With no stored sequence, it
 * downloads the names, stores them encrypted, opens the main screen, finishes, and records the
 * sequence last. While offline it keeps a connectivity dialog up until a retry finds a network.
 * With a sequence already stored, it opens the main screen without downloading. setUp serves
 * sample data whose sequence list is 1, 2, and tearDown stops the service.
 */
package app.pelrevio.ultra.babynames.activities;

import static app.pelrevio.ultra.babynames.fragments.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.pelrevio.ultra.babynames.database.DatabaseHandler;
import app.pelrevio.ultra.babynames.util.CommonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import namesservice.NamesService;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    NamesService service;
    Application app;

    @Before
    public void setUp() throws Exception {
        freshProcess();
        app = RuntimeEnvironment.getApplication();
        service = serve(sampleData(1, 2));
    }

    @After
    public void tearDown() {
        service.stop();
    }

    /** Waits for the download's last step, recording the sequence, which comes after it opens the main screen and finishes. */
    private Intent waitForMainSelector() throws InterruptedException {
        waitFor(() -> CommonUtil.getUpdateSeqSharedPref(app) == 1);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainSelectorActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void firstRunOnlineDownloadsEncryptedNamesOpensMainAndRecordsSequence() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForMainSelector();
        // The splash finishes after starting the main screen.
        assertTrue(splash.isFinishing());

        // Reads the raw column to check the stored form rather than the decrypted one.
        Cursor cursor = new DatabaseHandler(app).getReadableDatabase()
                .rawQuery("SELECT BAB_NAM_NAME, BAB_NAM_MEANING FROM BAB_NAMES WHERE BAB_NAM_ID = ?", new String[]{"2"});
        assertTrue(cursor.moveToFirst());
        // Encrypting the same text gives the stored value, so encrypt returns the same result for
        // equal input.
        assertEquals(CommonUtil.encrypt("කසුන්"), cursor.getString(0));
        assertEquals(CommonUtil.encrypt("මුදු ස්වභාවය"), cursor.getString(1));
        cursor.close();

        MainSelectorActivity main = Robolectric.buildActivity(MainSelectorActivity.class, next).setup().get();
        // The main screen loads its list in a task, so the test waits for the adapter.
        waitFor(() -> listView(main) != null && listView(main).getAdapter() != null);
        // Shows the male names decrypted and sorted, Sachin included from the sample data.
        assertEquals(List.of("Amila", "Kasun", "Sachin"), englishNames(main));
    }

    @Test
    public void firstRunOfflineKeepsAskingUntilOnlineThenDownloads() throws Exception {
        ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later in the test.
        NetworkInfo online = connectivityManager.getActiveNetworkInfo();
        // No active network makes the app treat the device as offline.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);

        Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connectivity Issue", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A retry while still offline leaves the dialog showing.
        assertTrue(dialog.isShowing());

        shadowOf(connectivityManager).setActiveNetworkInfo(online);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A retry with a network dismisses the dialog and starts the download.
        assertFalse(dialog.isShowing());
        waitForMainSelector();
    }

    @Test
    public void laterRunGoesStraightToMain() throws Exception {
        // A stored sequence marks a run after the first.
        CommonUtil.setUpdateSeqSharedPref(app, 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainSelectorActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // No names were written, so nothing was downloaded.
        assertTrue(new DatabaseHandler(app).getNames(-1, 0).isEmpty());
    }
}
