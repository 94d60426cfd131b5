/*
 * Checks that tapping the toolbar logo asks for confirmation and that No only closes the dialog.
 * Yes must clear the token, the tracking flag and the stored records, finish the map and open
 * login.
 */
package it.altebex.trackme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import it.altebex.trackme.utils.PrefsProvider;
import it.altebex.trackme.utils.location.LocationUtils;
import it.altebex.trackme.view.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LogoutTest extends AppTestBase {

    /**
     * tapLogo also checks the dialog's message, so every tap is verified to show the logout
     * question.
     */
    private AlertDialog tapLogo() {
        binding.appBarMain.logoImage.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_logout), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void logoAsksAndOnlyYesLogsOut() throws Exception {
        // One record is stored first, so the final count of zero shows that logout deleted it.
        record(1, 45.0, 9.0);
        startMain(true);

        AlertDialog dialog = tapLogo();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // After No, the login token is still saved.
        assertTrue(PrefsProvider.getPrefs(app).contains("token"));

        tapLogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(PrefsProvider.getPrefs(app).contains("token"));
        assertFalse(LocationUtils.requestingLocationUpdates(app));
        assertEquals(0, storedRecords());
        assertTrue(main.get().isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
