/*
 * Checks tracking end to end. Each GPS fix is posted to updatePosV2 with the collaborator id and a
 * timestamp, stored with the next id and shown as a marker, and a res of 0 warns and logs out.
 * While the map is stopped, the unbound service runs in the foreground with a notification whose
 * actions lead to the splash and to exit. Exit stops the service and clears the token, the
 * tracking flag and the records.
 */
package it.altebex.trackme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import io.realm.Realm;

import it.altebex.trackme.data.model.LocationRecord;
import it.altebex.trackme.utils.PrefsProvider;
import it.altebex.trackme.utils.location.LocationUpdatesService;
import it.altebex.trackme.utils.location.LocationUtils;
import it.altebex.trackme.view.login.LoginActivity;
import it.altebex.trackme.view.splash.SplashActivity;

import java.util.Collections;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TrackingTest extends AppTestBase {

    @Test
    public void eachFixIsPostedAndStoredAsTheNextRecord() throws Exception {
        // Each fix takes one queued answer, in order; the test expects stored ids 1 and 2 after
        // the two fixes.
        answer("{\"res\":1}");
        answer("{\"res\":2}");
        startMain(true);
        // Opening the map with the permission granted turns the tracking flag on.
        assertTrue(LocationUtils.requestingLocationUpdates(app));
        // The Realm count is taken before the fix, to check that handling a fix leaves no Realm
        // open.
        int open = openRealms();

        moveTo(45.48, 9.21);
        idleUntil(() -> map.getMarkers().size() == 1);
        assertEquals(open, openRealms());
        RecordedRequest request = backend.takeRequest();
        assertEquals("/api.php?action=updatePosV2", request.getPath());
        String body = request.getBody().readUtf8();
        // The body is form-encoded, so orario's space becomes %20 and its colons %3A; for example,
        // 10:05:30 arrives as 10%3A05%3A30.
        assertTrue(body, body.matches("lat=45\\.48&lng=9\\.21&idCollaboratore=17"
                + "&orario=\\d{4}-\\d\\d-\\d\\d%20\\d\\d%3A\\d\\d%3A\\d\\d"));
        // After the first fix, the highest stored id is 1.
        assertEquals(1, Realm.getDefaultInstance().where(LocationRecord.class).max("id"));

        moveTo(45.49, 9.22);
        idleUntil(() -> map.getMarkers().size() == 2);
        assertEquals(2, Realm.getDefaultInstance().where(LocationRecord.class).max("id"));
    }

    @Test
    public void noDistributionWarnsAndLogsOut() throws Exception {
        // A res of 0 is the answer that leads to the no-distribution dialog checked below.
        answer("{\"res\":0}");
        startMain(true);

        moveTo(45.48, 9.21);
        idleUntil(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_no_distribution),
                shadowOf(dialog).getMessage().toString());
        // A rejected fix is not stored.
        assertEquals(0, storedRecords());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(PrefsProvider.getPrefs(app).contains("token"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tracksInTheForegroundWhileTheMapIsStopped() throws Exception {
        answer("{\"res\":1}");
        startMain(true);
        // Stopping the map and unbinding leaves the service unbound, which is where it should move
        // to the foreground.
        main.pause().stop();
        service.unbind();

        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // The notification must use the channel id channel_01.
        assertEquals("channel_01", notification.getChannelId());
        assertEquals(app.getString(R.string.location_tracking_enabled),
                notification.extras.getString(Notification.EXTRA_TEXT));
        // The first action's PendingIntent targets the splash, which then routes to login or the
        // map.
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.actions[0].actionIntent)
                .getSavedIntent().getComponent().getClassName());

        // While the host reports the service in the foreground, each posted fix refreshes it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        // setServices fills the list of running services that ActivityManager reports, here with
        // this service marked foreground.
        running.service = new ComponentName(app, LocationUpdatesService.class);
        running.foreground = true;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        NotificationManager notifications =
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        moveTo(45.48, 9.21);
        // The wait ends when notification id 1 is a different object from the first one, meaning
        // the fix replaced it.
        idleUntil(() -> shadowOf(notifications).getNotification(1) != null
                && shadowOf(notifications).getNotification(1) != notification);

        // Rebinding, as when the map comes back, should take the service out of the foreground.
        service.rebind();
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void exitFromTheNotificationStopsAndForgets() throws Exception {
        record(1, 45.0, 9.0);
        startMain(true);
        main.pause().stop();
        service.unbind();

        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // The second action holds the exit intent; delivering it through startCommand acts as a
        // tap on that action.
        Intent exit = shadowOf(notification.actions[1].actionIntent).getSavedIntent();
        service.withIntent(exit).startCommand(0, 1);

        // After exit, the service must have stopped itself and cleared the tracking flag, the
        // token and the stored records.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(LocationUtils.requestingLocationUpdates(app));
        assertFalse(PrefsProvider.getPrefs(app).contains("token"));
        assertEquals(0, storedRecords());
    }
}
