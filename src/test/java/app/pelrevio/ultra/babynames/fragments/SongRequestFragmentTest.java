/*
 * Exercises the name request form against a local NamesService started on sample data. The
 * activity is built through a controller so that one test can recreate it mid-request. Setup
 * reaches the request screen through the drawer and keeps the three fields. Tests check field
 * errors, what lands in the service's requests file, the reply dialog's message and field
 * clearing. The service is stopped after each test.
 */
package app.pelrevio.ultra.babynames.fragments;

import static app.pelrevio.ultra.babynames.fragments.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.EditText;

import app.pelrevio.ultra.babynames.R;
import app.pelrevio.ultra.babynames.activities.MainSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;

import namesservice.NamesService;

@RunWith(RobolectricTestRunner.class)
public class SongRequestFragmentTest {

    NamesService service;
    ActivityController<MainSelectorActivity> controller;
    MainSelectorActivity activity;
    EditText title, email, description;

    @Before
    public void setUp() throws Exception {
        freshProcess();
        service = serve(sampleData(1, 2));
        controller = openMainController();
        activity = controller.get();
        openFromDrawer(activity, R.id.nav_request);
        title = activity.findViewById(R.id.etSngRequestTitle);
        email = activity.findViewById(R.id.etSngRequestEmail);
        description = activity.findViewById(R.id.etSngRequestDescription);
    }

    @After
    public void tearDown() {
        service.stop();
    }

    private void fill() {
        title.setText("Nethmi");
        email.setText("parent@example.com");
        // The description holds quotes and a newline. The stored JSON escapes the quotes and has
        // no newline, as filledFormReachesServiceAndClearsFields expects.
        description.setText("A \"bright\" name,\nplease");
    }

    /** Sends the form and returns the message of the reply dialog. */
    private String send() throws InterruptedException {
        activity.findViewById(R.id.btnSendRequest).performClick();
        // The progress dialog is shown while sending. Waiting until the latest alert dialog is
        // something else means the reply dialog has replaced it.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void emptyTitleOrDescriptionIsMarkedAndNothingSent() throws Exception {
        title.setText("Nethmi");
        activity.findViewById(R.id.btnSendRequest).performClick();
        // With only the title filled, just the description is marked.
        assertNotNull(description.getError());
        assertNull(title.getError());

        title.setText("");
        description.setText("A name");
        activity.findViewById(R.id.btnSendRequest).performClick();
        assertNotNull(title.getError());
        // The latest alert dialog is still a ProgressDialog, so no reply dialog appeared, and the
        // requests file was never created.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        assertFalse(Files.exists(requestsFile));
    }

    @Test
    public void filledFormReachesServiceAndClearsFields() throws Exception {
        fill();
        assertEquals("Details successfully submitted", send());
        String stored = Files.readString(requestsFile);
        assertTrue(stored, stored.contains("\"MC_REQ_EMAIL\":\"parent@example.com\""));
        assertTrue(stored, stored.contains("\"MC_REQ_TITLE\":\"Nethmi\""));
        assertTrue(stored, stored.contains("\"MC_REQ_DESCRIPTION\":\"A \\\"bright\\\" name,please\""));
        assertEquals("", title.getText().toString());
        assertEquals("", description.getText().toString());
    }

    @Test
    public void serviceDownShowsNotRespondingAndKeepsFields() throws Exception {
        // With the server stopped before sending, the request cannot connect. The reply reports no
        // response and the typed title is kept.
        service.stop();
        fill();
        assertEquals("Server not responding, Please try again later", send());
        assertEquals("Nethmi", title.getText().toString());
    }

    /** The new screen's "Loading..." task runs after the request's, so its list shows only once the reply has arrived. */
    @Test
    public void rotatingWhileSendingStoresTheRequestAndShowsTheNamesList() throws Exception {
        fill();
        activity.findViewById(R.id.btnSendRequest).performClick();
        // The activity is recreated while the request is in flight. The request still reaches the
        // file, and the new activity still shows its list.
        MainSelectorActivity rotated = controller.recreate().get();
        waitFor(() -> listView(rotated) != null && listView(rotated).getAdapter() != null);
        assertTrue(Files.readString(requestsFile).contains("\"MC_REQ_TITLE\":\"Nethmi\""));
    }

    @Test
    public void clearEmptiesFields() {
        fill();
        activity.findViewById(R.id.btnClearRequest).performClick();
        assertEquals("", title.getText().toString());
        assertEquals("", email.getText().toString());
        assertEquals("", description.getText().toString());
    }
}
