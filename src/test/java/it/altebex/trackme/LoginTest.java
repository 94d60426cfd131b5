/*
 * Drives the login screen against the mock backend. login fills the form's first two fields and
 * taps its third child. Each test first queues the backend's answer, then waits on the main
 * looper, and finally checks the request sent, the saved token, and whether the map opens or a
 * dialog shows.
 */
package it.altebex.trackme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import it.altebex.trackme.utils.PrefsProvider;
import it.altebex.trackme.view.login.LoginActivity;
import it.altebex.trackme.view.main.MainActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginTest extends AppTestBase {

    /** Types the credentials into the login form and taps its button, as a user would. */
    private LoginActivity login(String username, String pin) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The form is found by position: the content's root, then its first child, with fields at
        // 0 and 1 and the button at 2. Reordering the layout breaks these tests.
        ViewGroup form = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(username);
        ((EditText) form.getChildAt(1)).setText(pin);
        // The click starts the request, so each test queues its answer before calling login.
        form.getChildAt(2).performClick();
        return activity;
    }

    @Test
    public void knownCollaboratorIsSavedAndOpensTheMap() throws Exception {
        answer("{\"obj\":{\"idCollaboratore\":\"17\"}}");
        LoginActivity activity = login("mario.rossi", "1234");

        // The login screen finishing is the sign that the answer was handled on the main thread.
        idleUntil(activity::isFinishing);
        RecordedRequest request = backend.takeRequest();
        assertEquals("/api.php?action=loginV2", request.getPath());
        // The body is form-encoded, with username first and then pin.
        assertEquals("username=mario.rossi&pin=1234", request.getBody().readUtf8());
        assertEquals("17", PrefsProvider.getPrefs(app).getString("token", null));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownCollaboratorShowsNoUserFound() throws Exception {
        // A null obj is the answer for no matching collaborator.
        answer("{\"obj\":null}");
        LoginActivity activity = login("mario.rossi", "9999");

        idleUntil(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_no_user_found),
                shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        // With no token saved, a later launch still leads to login (see StartTest).
        assertFalse(PrefsProvider.getPrefs(app).contains("token"));
    }
}
