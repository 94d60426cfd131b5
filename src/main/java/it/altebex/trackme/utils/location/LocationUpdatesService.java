/*
 * Tracks the device as a service that is both bound and started. Fused location fixes arrive on
 * locationCallback, each fix is uploaded through its own LocationRepository, and the result is
 * broadcast locally with action "it.altebex.trackme.broadcast". While a client is bound the
 * service stays in the background. When the last client unbinds with updates on, it moves to the
 * foreground with an ongoing notification. That notification's cancel action restarts the service
 * with an extra that stops tracking, clears preferences and deletes stored LocationRecord rows.
 * onCreate must run before startLocationUpdates, because it builds the client, callback and
 * request.
 */
package it.altebex.trackme.utils.location;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import io.realm.Realm;

import it.altebex.trackme.App;
import it.altebex.trackme.R;
import it.altebex.trackme.data.model.LocationRecord;
import it.altebex.trackme.data.model.LocationResponse;
import it.altebex.trackme.data.model.Resource;
import it.altebex.trackme.data.repository.LocationRepository;
import it.altebex.trackme.utils.PrefsProvider;
import it.altebex.trackme.utils.prefs.PrefsStore;
import it.altebex.trackme.utils.prefs.TrackingPrefs;
import it.altebex.trackme.view.splash.SplashActivity;

public class LocationUpdatesService extends Service {

    private static final String TAG = "LocationUpdatesService";

    /**
     * Returned from onBind; a local client calls LocalBinder.getService to reach this instance
     * directly.
     */
    private final IBinder binder = new LocalBinder();
    private FusedLocationProviderClient locationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private Handler handler;
    private NotificationManager notificationManager;
    /**
     * Both the repository and its LiveData are replaced on every posted fix.
     */
    private LocationRepository repository;
    private LiveData<Resource<LocationResponse>> locationLiveData;
    /**
     * Set when getLastLocation completes and again on each new fix.
     */
    private Location lastLocation;
    /**
     * Set on a configuration change and cleared on bind or rebind. While it is true, onUnbind
     * skips going to the foreground.
     */
    private boolean changedConfig = false;

    @Override
    public void onCreate() {
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // getLastLocation on the result picks the newest fix when several arrive in one
                // batch.
                super.onLocationResult(locationResult);
                onNewLocation(locationResult.getLastLocation());
            }
        };

        // The request must exist before startLocationUpdates passes it to requestLocationUpdates.
        createLocationRequest();
        fetchLastLocation();

        // Pending messages on this handler are dropped, and its thread quit, in onDestroy.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From API 26 on, a notification needs a channel; the id "channel_01" must match the one
        // used in buildNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel("channel_01", name,
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "Service started");
        // The key is split across two literals but joins to the same extra name that
        // buildNotification puts on the cancel intent.
        boolean startedFromNotification = intent.getBooleanExtra("it.altebex.trackme"
                + ".started_from_notification", false);

        // Reached when the cancel action of the notification starts the service. It stops updates,
        // ends the service, wipes all preferences including the token, then removes every stored
        // LocationRecord.
        if (startedFromNotification) {
            stopLocationUpdates();
            stopSelf();
            // clear commits synchronously, so the token is gone before this method returns.
            PrefsProvider.getPrefs(App.getInstance().getContext()).clear();
            Realm realm = Realm.getDefaultInstance();
            // The delete runs inside a transaction as Realm requires, and the instance is closed
            // afterwards to release it.
            realm.executeTransaction(realm1 -> realm1.delete(LocationRecord.class));
            realm.close();
        }
        // Tells the system to not try to recreate the service after it has been killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changedConfig = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "in onBind()");
        // With a bound client the service drops its foreground state, and true also removes the
        // notification.
        stopForeground(true);
        changedConfig = false;
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        Log.i(TAG, "in onRebind()");
        stopForeground(true);
        changedConfig = false;
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "Last client unbound from service");
        // Goes to the foreground only when updates are recorded as on in LocationUtils and no
        // configuration change happened since the last bind.
        if (!changedConfig && LocationUtils.requestingLocationUpdates(this)) {
            Log.i(TAG, "Starting foreground service");
            // Id 1 is the same one postLocation uses with notify, so refreshed text replaces this
            // notification.
            startForeground(1, buildNotification());
        }

        // Returning true makes later binds arrive through onRebind rather than onBind.
        return true;
    }

    @Override
    public void onDestroy() {
        // Drops any pending messages, then quits the looper so the handler thread ends.
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
    }

    /**
     * Starting the service as well as binding it keeps it alive after the last client unbinds,
     * until stopSelf runs. Fixes are delivered on the looper of the thread that calls this method.
     */
    public void startLocationUpdates() {
        Log.i(TAG, "Requesting location updates");
        LocationUtils.setRequestingLocationUpdates(this, true);
        startService(new Intent(getApplicationContext(), LocationUpdatesService.class));

        try {
            locationClient
                    .requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        } catch (SecurityException unlikely) {
            // The flag was set to true before the request, so it is reset to false when permission
            // is missing.
            LocationUtils.setRequestingLocationUpdates(this, false);
            Log.e(TAG, "Lost location permission. Could not request updates. " + unlikely);
        }
    }

    public void stopLocationUpdates() {
        Log.i(TAG, "Removing location updates");
        try {
            locationClient.removeLocationUpdates(locationCallback);
            LocationUtils.setRequestingLocationUpdates(this, false);
            stopSelf();
        } catch (SecurityException unlikely) {
            // If removal fails, updates may still be active, so the flag goes back to true.
            LocationUtils.setRequestingLocationUpdates(this, true);
            Log.e(TAG, "Lost location permission. Could not remove updates. " + unlikely);
        }
    }

    /**
     * Builds the ongoing tracking notification. It has two actions: one opens SplashActivity, and
     * one sends the service an intent with the started_from_notification extra, which
     * onStartCommand turns into a full shutdown.
     */
    private Notification buildNotification() {
        Intent intent = new Intent(this, LocationUpdatesService.class);
        String notificationText = App.getInstance().getContext().getString(R.string.location_tracking_enabled);

        intent.putExtra("it.altebex.trackme.started_from_notification", true);

        PendingIntent servicePendingIntent = PendingIntent
                .getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent activityPendingIntent = PendingIntent
                .getActivity(this, 0, new Intent(this, SplashActivity.class), 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_01")

                .addAction(R.drawable.ic_launch, getString(R.string.launch_activity),
                        activityPendingIntent)

                .addAction(R.drawable.ic_cancel, getString(R.string.exit_activity), servicePendingIntent)

                .setContentText(notificationText)

                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText))

                .setOngoing(true)

                .setPriority(NotificationCompat.PRIORITY_HIGH)

                .setSmallIcon(getNotificationIcon())

                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))

                .setTicker(notificationText)

                .setWhen(System.currentTimeMillis());

        // On API 26 and later the channel, created with low importance in onCreate, decides how
        // the notification is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("channel_01");
        }

        return builder.build();
    }

    private int getNotificationIcon() {
        // The small icon is chosen by TrackingPrefs.isLollipop().
        return (TrackingPrefs.isLollipop())
                ? R.mipmap.ic_lollipop
                : R.mipmap.ic_launcher;
    }

    /**
     * Runs asynchronously: lastLocation is filled only when the task completes. A null result,
     * such as when no cached fix exists, is logged and leaves the field unchanged.
     */
    private void fetchLastLocation() {
        try {
            locationClient.getLastLocation()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful() && task.getResult() != null) {
                            lastLocation = task.getResult();
                        } else {
                            Log.w(TAG, "Failed to get location.");
                        }
                    });
        } catch (SecurityException unlikely) {
            Log.e(TAG, "Lost location permission." + unlikely);
        }
    }

    private void onNewLocation(Location location) {
        Log.i(TAG, "New location: " + location);
        lastLocation = location;
        postLocation(lastLocation);
    }

    /**
     * Uploads one fix with the stored token, which defaults to "" when absent, and the current
     * time string from LocationUtils. A new forever-observer is registered for each fix's
     * LiveData. Errors and null data send no broadcast.
     */
    private void postLocation(Location location) {
        PrefsStore prefs = PrefsProvider.getPrefs(App.getInstance().getContext());
        repository = new LocationRepository(location.getLatitude(), location.getLongitude(),
                prefs.getString("token", ""), LocationUtils.currentTime());
        locationLiveData = repository.asLiveData();
        locationLiveData
                .observeForever(resource -> {
                    if (resource != null && resource.getError() == null) {
                        if (resource.getData() != null) {
                            // A result of 0 broadcasts an empty string under the location extra.
                            // Any other value, for example {"res":1}, broadcasts the Location
                            // itself and refreshes notification 1 while the service runs in the
                            // foreground.
                            if (resource.getData().result == 0) {
                                Intent intent = new Intent("it.altebex.trackme.broadcast");
                                intent.putExtra("it.altebex.trackme.location", "");
                                LocalBroadcastManager.getInstance(getApplicationContext())
                                        .sendBroadcast(intent);
                            } else {
                                Intent intent = new Intent("it.altebex.trackme.broadcast");
                                intent.putExtra("it.altebex.trackme.location", location);
                                LocalBroadcastManager.getInstance(getApplicationContext())
                                        .sendBroadcast(intent);
                                if (isServiceRunningForeground(this)) {
                                    notificationManager.notify(1, buildNotification());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Asks for high-accuracy fixes about every 60 s, accepting them as often as every 30 s, and
     * only after the device has moved at least 10 m.
     */
    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(60000);
        locationRequest.setFastestInterval(30000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setSmallestDisplacement(10);
    }

    /**
     * Scans running services for an entry whose class name matches this one; it returns true only
     * if such an entry is in the foreground.
     */
    public boolean isServiceRunningForeground(Context context) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (getClass().getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lets a client in the same process get this service from the IBinder returned by onBind.
     */
    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }
}
