/*
 * Drives the main screen through the drawer, back presses and the names update flow. Update tests
 * use a local NamesService to which AppTestSupport.serve points the app's service URLs. Each test
 * starts from freshProcess, which turns the update check off, and four seeded names with Kasun and
 * Sanduni as favorites. An update test turns the check back on, sets the stored sequence and waits
 * for the dialog. tearDown stops the service whenever a test has started one.
 */
package app.pelrevio.ultra.babynames.activities;

import static app.pelrevio.ultra.babynames.fragments.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.pelrevio.ultra.babynames.R;
import app.pelrevio.ultra.babynames.database.DatabaseHandler;
import app.pelrevio.ultra.babynames.dto.ListDTO;
import app.pelrevio.ultra.babynames.fragments.MainCategoryFragment;
import app.pelrevio.ultra.babynames.fragments.SongRequestFragment;
import app.pelrevio.ultra.babynames.util.CommonUtil;
import app.pelrevio.ultra.babynames.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import namesservice.NamesService;

@RunWith(RobolectricTestRunner.class)
public class MainSelectorActivityTest {

    Application app;
    NamesService service;

    @Before
    public void setUp() throws Exception {
        freshProcess();
        app = RuntimeEnvironment.getApplication();
        seedNames(app);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.stop();
        }
    }

    /** Runs the drawer's slide to its end; Robolectric draws no frames, so its scroll is stepped here. */
    private static void settle(DrawerLayout drawer) {
        // 60 steps of 16 ms give about 960 ms of drawer motion.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Moves the drawer to its position for the time that has passed, since no frame would
            // do that here.
            drawer.computeScroll();
        }
    }

    @Test
    public void opensNamesListWithNoLoadingDialogLeft() throws Exception {
        MainSelectorActivity activity = openMain();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MainCategoryFragment);
        // The loading dialog from startMainNavProgressBar must exist and must be dismissed once
        // the list is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // freshProcess sets gender 0, so only the two male names are listed.
        assertEquals(List.of("Amila", "Kasun"), englishNames(activity));
    }

    @Test
    public void homeOpensDrawerBackClosesItThenReturnsFromFilterToFullList() throws Exception {
        MainSelectorActivity activity = openMain();
        // The K button narrows the list; the later checks show Kasun alone.
        activity.findViewById(R.id.btnSearchK).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // The first back press only closes the drawer and keeps the filter.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(List.of("Kasun"), englishNames(activity));

        // The second back press reaches the fragment, which restores the full list and enables the
        // K button again.
        activity.onBackPressed();
        assertEquals(List.of("Amila", "Kasun"), englishNames(activity));
        assertTrue(activity.findViewById(R.id.btnSearchK).isEnabled());
    }

    @Test
    public void requestItemOpensFormClosesDrawerAndLeavesNoDialog() throws Exception {
        MainSelectorActivity activity = openMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        openFromDrawer(activity, R.id.nav_request);
        settle(drawer);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SongRequestFragment);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private AlertDialog openMainAndWaitForUpdateQuestion() throws Exception {
        // Turns the check on and stores sequence 1, below the served sequence, so the app asks
        // before downloading.
        CommonUtil.isAppUpdateChecked = false;
        CommonUtil.setUpdateSeqSharedPref(app, 1);
        openMain();
        // The loading dialog shows first; the wait ends once the latest alert is the question.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New names available", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private List<String> storedNames(int gender) {
        List<String> names = new ArrayList<>();
        DatabaseHandler databaseHandler = new DatabaseHandler(app);
        // -1 reads every id for the gender; a * marks a favorite in the returned strings.
        for (ListDTO name : databaseHandler.getNames(-1, gender)) {
            names.add(name.getSinglishName() + (name.getIsFavorite() == 1 ? "*" : ""));
        }
        databaseHandler.close();
        return names;
    }

    @Test
    public void updateDownloadReplacesAllKeepingFavoritesAndReopensMain() throws Exception {
        // Serves sequence 2 and adds Dilan to the sample names.
        service = serve(sampleData(2, 2, name(7, "දිලාන්", "Dilan", "ආලෝකය", 0, 0)));
        AlertDialog dialog = openMainAndWaitForUpdateQuestion();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The stored sequence becomes 2 once the download has finished.
        waitFor(() -> CommonUtil.getUpdateSeqSharedPref(app) == 2);

        // Dilan and Sachin come from the served data, and Kasun and Sanduni stay favorites after
        // the replacement.
        assertEquals(List.of("Amila", "Dilan", "Kasun*", "Sachin"), storedNames(0));
        assertEquals(List.of("Ayesha", "Nilooka", "Sanduni*"), storedNames(1));
        // After the download the main screen is started again.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainSelectorActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void updateLaterChangesNothingAndNoSecondCheckInTheProcess() throws Exception {
        service = serve(sampleData(2, 2));
        AlertDialog dialog = openMainAndWaitForUpdateQuestion();
        // Later leaves the stored sequence and the names unchanged.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, CommonUtil.getUpdateSeqSharedPref(app));
        assertEquals(List.of("Amila", "Kasun*"), storedNames(0));

        // Opening the main screen again in the same process must not ask again. The sleep gives a
        // stray check time to show its dialog.
        openMain();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Counts only question dialogs and leaves loading dialogs out, so exactly one question
        // appeared in the test.
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(shown -> shown instanceof AlertDialog && !(shown instanceof ProgressDialog)).count());
    }

    @Test
    public void sequenceOneDownloadsWithoutAskingAndChordEndpointAddsOnlyNewNames() throws Exception {
        CommonUtil.isAppUpdateChecked = false;
        // The service reports sequence 1 while the app stores 5.
        service = serve(sampleData(1, 1, name(7, "දිලාන්", "Dilan", "ආලෝකය", 0, 0)));
        // The names endpoint is dead, so the names can only come from the chord endpoint.
        Constants.MAIN_SERVICE_URL = CommonUtil.encrypt(service.url("/missing"));
        CommonUtil.setUpdateSeqSharedPref(app, 5);
        // On this path the download starts without a question.
        openMain();
        // The toast comes last, once the task has recorded the sequence and ended.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(1, CommonUtil.getUpdateSeqSharedPref(app));

        // The latest dialog is the download's own, not the question.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("New names update download completed", ShadowToast.getTextOfLatestToast());
        // Dilan and Sachin are added and Kasun keeps its favorite mark.
        assertEquals(List.of("Amila", "Dilan", "Kasun*", "Sachin"), storedNames(0));
        // Unlike the download after the question, this path does not restart the main screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
