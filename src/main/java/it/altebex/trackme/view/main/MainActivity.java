/*
 * Shows the device position on a Mapbox map, draws a marker for each stored location record, and
 * saves each location that LocationUpdatesService broadcasts as a new Realm record. onCreate sets
 * up the receiver, Mapbox, the data bindings, the toolbar and the MapView. The map arrives later
 * in onMapReady, which draws the saved markers and creates the location engine, so mapboxMap and
 * locationEngine stay null until then and the lifecycle callbacks check them. The activity binds
 * to the service between onStart and onStop and takes broadcasts only between onResume and
 * onPause. Logout clears the preferences and all location records, then opens the login screen.
 */
package it.altebex.trackme.view.main;

import android.Manifest;
import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineListener;
import com.mapbox.android.core.location.LocationEnginePriority;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.plugins.locationlayer.LocationLayerPlugin;
import com.mapbox.mapboxsdk.plugins.locationlayer.LocationLayerOptions;
import com.mapbox.mapboxsdk.plugins.locationlayer.modes.CameraMode;
import com.mapbox.mapboxsdk.plugins.locationlayer.modes.RenderMode;

import io.realm.Realm;
import io.realm.RealmResults;

import it.altebex.trackme.App;
import it.altebex.trackme.R;
import it.altebex.trackme.databinding.MainActivityBinding;
import it.altebex.trackme.data.model.LocationRecord;
import it.altebex.trackme.utils.ConsumableValue;
import it.altebex.trackme.utils.PrefsProvider;
import it.altebex.trackme.utils.location.LocationUpdatesService;
import it.altebex.trackme.utils.prefs.ArrayUtils;
import it.altebex.trackme.utils.prefs.TrackingPrefs;
import it.altebex.trackme.view.CustomAppActivity;
import it.altebex.trackme.view.login.LoginActivity;
import it.altebex.trackme.viewmodel.MainViewModel;
import it.altebex.trackme.viewmodel.ToolbarFactory;
import it.altebex.trackme.viewmodel.ToolbarViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The three interfaces supply callbacks for the preference listener registered in onStart, the
 * engine listener added in initLocationEngine and onStart, and the map-ready callback passed to
 * getMapAsync.
 */
public class MainActivity extends CustomAppActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        LocationEngineListener,
        OnMapReadyCallback{

    /**
     * Tag for logs.
     */
    private static final String TAG = "MainActivity";

    /**
     * The Map View.
     */
    private MapView mapView;

    /**
     * The Mapbox plugin for location.
     */
    private LocationLayerPlugin locationLayerPlugin;

    /**
     * The Map device's location engine.
     */
    private LocationEngine locationEngine;

    /**
     * The last location received by the device.
     */
    protected Location lastLocation;

    /**
     * The Mapbox Map instance.
     */
    private MapboxMap mapboxMap;

    /**
     * The Custom ViewModel for the Toolbar.
     */
    private ToolbarViewModel toolbarViewModel;

    /**
     * The ViewModel for the MainActivity.
     */
    private MainViewModel mainViewModel;

    /**
     * The binding responsible for the databinding of the ViewModel record
     * on the view layer.
     *
     */
    private MainActivityBinding binding;

    /**
     * The service used for location updates.
     */
    private LocationUpdatesService locationService = null;

    /**
     * Tells us whether or not the activity is bound to the service.
     */
    private boolean bound = false;

    /**
     * The BroadCast Receiver for the location broadcasts.
     */
    private LocationReceiver locationReceiver;

    /**
     * The permissions requested at runtime.
     *
     */
    private static String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initReceiver();
        // Mapbox must be set up before initBindings inflates the layout that contains the MapView,
        // as the Mapbox SDK requires.
        initMapbox();
        initBindings();
        setupToolbar();
        // This step reads the MapView from the binding, so it must follow initBindings.
        initMapView(savedInstanceState);
        // The observer is attached to toolbarViewModel, which only exists once initBindings has
        // run.
        observeLogout(toolbarViewModel);
    }

    /**
     *
     * Initializing the location receiver.
     *
     */
    private void initReceiver() {
        // One receiver is created for the activity's life and is reused by each registration in
        // onResume and removal in onPause.
        locationReceiver = new LocationReceiver();
    }

    /**
     *
     * Initializing Mapbox.
     *
     */
    private void initMapbox() {
        // Passes the access token from the string resources; Mapbox needs it before any map can
        // load.
        Mapbox.getInstance(this,
                getString(R.string.mapbox_token));
    }

    /**
     *
     * The method initializes the binding while also assigning the ViewModels.
     *
     */
    private void initBindings() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // The factory gives the toolbar model its color and title; ViewModelProviders keeps the
        // same model instance for this activity across recreation.
        toolbarViewModel = ViewModelProviders.of(this, ToolbarFactory.create(R.color.colorPrimary,
                getString(R.string.app_name))).get(ToolbarViewModel.class);
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        binding.setToolbarViewModel(toolbarViewModel);
        binding.setViewModel(mainViewModel);
        // Setting the lifecycle owner lets LiveData used in the layout update the views while the
        // activity is active.
        binding.setLifecycleOwner(this);
    }

    /**
     *
     * The Toolbar setup.
     *
     */
    private void setupToolbar() {
        // getSupportActionBar returns the toolbar only after this call, so the next two lines
        // depend on this order.
        setSupportActionBar(binding.appBarMain.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     *
     * Initializing the MapView.
     *
     */
    private void initMapView(Bundle savedInstanceState) {
        mapView = binding.mapView;
        // MapView needs every activity lifecycle event forwarded to it; this is the first, with
        // the saved state that onSaveInstanceState stored.
        mapView.onCreate(savedInstanceState);
        // onMapReady runs later, once the map is loaded, not during this call.
        mapView.getMapAsync(this);
    }

    /**
     *
     * This method observes whether the logout was clicked on the ToolBar or not.
     *
     */
    private void observeLogout(final ToolbarViewModel viewModel) {
        Observer<ConsumableValue<Boolean>> observer = new Observer<ConsumableValue<Boolean>>() {
            @Override
            public void onChanged(ConsumableValue<Boolean> consumable) {
                if (consumable != null) {
                    // The event is read through consume, and only a non-null true opens the
                    // confirmation dialog.
                    Boolean ok = consumable.consume();
                    if (ok != null && ok) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.MyAlertDialogStyle);
                        builder.setTitle(getString(R.string.dialog_warning));
                        builder.setMessage(getString(R.string.dialog_logout));
                        // Only the positive button leads to logout; the negative one just closes
                        // the dialog.
                        builder.setPositiveButton(R.string.dialog_yes, (dialog, which) -> {
                            dialog.dismiss();
                            logout();
                        });
                        builder.setNegativeButton(R.string.dialog_no, ((dialog, which) -> dialog.dismiss()));
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
            }
        };
        // With this activity as owner the observer gets events only while the activity is started.
        viewModel.getCloseEvent().observe(this, observer);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so preference changes are heard only while the
        // activity is started.
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
        Intent intent = new Intent(this, LocationUpdatesService.class);
        // bound takes bindService's result at once; the service reference itself arrives later in
        // onServiceConnected. BIND_AUTO_CREATE creates the service if it is not already running.
        bound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        mapView.onStart();
        // onStop removed the listener; before onMapReady there is no engine yet.
        if (locationEngine != null) {
            locationEngine.addLocationEngineListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onPause; the action string must match the action of the
        // broadcasts the service sends.
        LocalBroadcastManager.getInstance(this).registerReceiver(locationReceiver,new IntentFilter(
                "it.altebex.trackme.broadcast"));
        mapView.onResume();
        if (mapboxMap != null) {
            // Redraws the markers that onPause cleared; on the first resume the map is still null
            // and onMapReady draws them instead.
            showSavedLocations();
        }
        // Restarts tracking that onPause stopped, but only once the engine has connected.
        if (locationEngine != null && locationEngine.isConnected()) {
            startLocation();
        }
    }

    @Override
    protected void onPause() {
        // The receiver is removed first, so no broadcast is stored or drawn while the activity is
        // paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
        super.onPause();
        mapView.onPause();
        if (mapboxMap != null) {
            // Clearing all markers here keeps showSavedLocations in onResume from drawing each
            // record twice.
            mapboxMap.clear();
        }
        if (locationEngine != null && locationEngine.isConnected()) {
            stopLocation();
        }
    }

    @Override
    protected void onStop() {
        // The bound flag guards unbindService, which throws IllegalArgumentException for a
        // connection that is not bound. It is set by bindService in onStart, before the
        // connection arrives. Resetting it lets the next onStart bind again.
        if (bound) {
            unbindService(serviceConnection);
            bound = false;
        }
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
        mapView.onStop();
        // Both the listener and the updates are removed; onStart adds the listener back, and
        // updates restart through onResume or onConnected.
        if (locationEngine != null) {
            locationEngine.removeLocationEngineListener(this);
            locationEngine.removeLocationUpdates();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (locationEngine != null) {
            // Deactivating releases the engine; it is created again only in a new onMapReady.
            locationEngine.deactivate();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView adds its own state, such as the camera, to the bundle that mapView.onCreate
        // receives on recreation.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onConnected() {
        // With no location yet, the last known one is read first, so the camera can move before
        // live updates arrive. Example: lastLocation null, runtime permissions needed and granted
        // gives mode 1, which runs fetchLastLocation, then mode 0, which runs enableLocationLayer.
        if (lastLocation == null) {
            if (TrackingPrefs.needsRuntimePermissions()) {
                handleLocationMode(1);
            } else {
                fetchLastLocation();
            }
        }
        // Tracking always starts here, whether or not a last location existed; with runtime
        // permissions it goes through the permission check.
        if (TrackingPrefs.needsRuntimePermissions()) {
            handleLocationMode(0);
        } else {
            startLocation();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        // Each new fix animates the camera, so the map follows the device.
        moveCameraToLocation();
    }

    /**
     *
     * This method is responsible for starting the location tracking.
     *
     */
    protected void startLocation() {
        // Any exception from the permission check or the plugin setup is logged and does not reach
        // the caller.
        try {
            if (TrackingPrefs.needsRuntimePermissions()) {
                handleLocationMode(0);
            } else {
                enableLocationLayer();
            }
        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage());
        }
    }

    /**
     *
     * This method is responsible for stopping the location tracking
     * through the Location Engine.
     *
     */
    protected void stopLocation() {
        // Only the updates are removed; the listener stays attached until onStop.
        locationEngine.removeLocationUpdates();
    }

    /**
     *
     * This method moves the camera to the location of the device.
     *
     */
    private void moveCameraToLocation() {
        // lastLocation is null when the engine has no known location, and then the camera stays
        // where it is.
        if (lastLocation != null) {
            LatLng latLng = new LatLng(
                    lastLocation.getLatitude(), lastLocation.getLongitude());
            // The camera is centred on the fix at a fixed zoom of 18.0, and the move is animated.
            CameraPosition position = new CameraPosition.Builder()
                    .target(latLng)
                    .zoom(18.0)
                    .build();
            mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(position));
        }
    }

    /**
     *
     * This method manages the actual tracking on the map.
     *
     */
    private void enableLocationLayer() {
        // Updates are requested on every call, while the plugin below is built only once.
        locationEngine.requestLocationUpdates();
        if (mapView != null && mapboxMap != null && locationEngine != null) {
            int[] padding = (
                    getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_PORTRAIT) ?
                    new int[]{0, 0, 0, 0} : new int[]{0, 0, 0, 0};
            LocationLayerOptions options = LocationLayerOptions.builder(this)
                    .padding(padding)
                    .build();
            // The plugin is created once and kept; later calls reuse it with the engine it was
            // built with.
            if (locationLayerPlugin == null) {
                locationLayerPlugin = new LocationLayerPlugin(
                        mapView, mapboxMap, locationEngine, options);
                // TRACKING keeps the camera on the device position and COMPASS draws the position
                // with its bearing.
                locationLayerPlugin.setCameraMode(CameraMode.TRACKING);
                locationLayerPlugin.setRenderMode(RenderMode.COMPASS);
                // As a lifecycle observer the plugin follows this activity's start and stop by
                // itself.
                getLifecycle().addObserver(locationLayerPlugin);
            }
        }
    }

    /**
     *
     * This method fetches the last location known by the device.
     *
     */
    private void fetchLastLocation() {
        // getLastLocation can return null, in which case moveCameraToLocation does nothing.
        lastLocation = locationEngine.getLastLocation();
        moveCameraToLocation();
    }

    /**
     *
     * The method responsible for loading and displaying the saved locations.
     *
     */
    private void showSavedLocations() {
        List<LocationRecord> locations;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<LocationRecord> results = realm.where(LocationRecord.class)
                .findAll();
        // The records are copied out of Realm so the list can still be read after the instance is
        // closed two lines down.
        locations = new ArrayList<>(realm.copyFromRealm(results));
        realm.commitTransaction();
        realm.close();
        for (int i = 0; i < locations.size(); i++) {
            LocationRecord record = locations.get(i);
            // Records with a null latitude or longitude get no marker; for example, latitude 45.0
            // with a null longitude is skipped.
            if (record.getLatitude() != null && record.getLongitude() != null) {
                mapboxMap.addMarker(new MarkerOptions()
                        .position(new LatLng(
                                record.getLatitude(),
                                record.getLongitude())));
            }
        }
    }


    /**
     *
     * The switch to choose the correct action based on the location mode's value.
     *
     * @param mode the action to run once the permission is granted
     */
    public void handleLocationMode(int mode) {
        // Mode codes follow the switch below: 0 enables the location layer, 1 reads the last
        // location, 2 starts the service updates, and any other value does nothing.
        Log.i(TAG, "Checking permission.");
        int permissionState = ActivityCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // Without the permission only the request is made, and the chosen action does not run in
        // this call.
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
        } else {
            Log.i(TAG, "LOCATION permission has already been granted.");
            switch (mode) {
                case 0:
                    enableLocationLayer();
                    break;
                case 1:
                    fetchLastLocation();
                    break;
                case 2:
                    startLocationService();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     *
     * The method responsible for requesting the location permission.
     *
     */
    private void requestLocationPermission() {
        Log.i(TAG, "LOCATION permission has NOT been granted. Requesting permission.");
        boolean shouldProvideRationale =
                ActivityCompat
                        .shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying location permission rationale to provide additional context.");
            // Request code 1 here is the code that onRequestPermissionsResult matches.
            ActivityCompat
                    .requestPermissions(this, PERMISSIONS,
                            1);
        } else {
            ActivityCompat
                    .requestPermissions(this, PERMISSIONS,
                            1);
        }
    }

    /**
     *
     * The method responsible for handling the Permissions' outcome.
     *
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 1) {
            Log.i(TAG, "Received response for Location permission request.");
            // PERMISSION_GRANTED is 0 on Android, so an array of zeros means every requested
            // permission was granted.
            if (ArrayUtils.isAllZero(grantResults)) {
                // The result is only logged here; no location action runs from this callback.
                Log.i(TAG, "LOCATION permission has now been granted.");
            } else {
                Log.i(TAG, "LOCATION permission was NOT granted.");
            }
        }
    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        // The map is stored first, because showSavedLocations and the engine's callbacks both draw
        // on it.
        this.mapboxMap = mapboxMap;
        showSavedLocations();
        initLocationEngine();
        // The button gets its listener only here, so a click always finds the map and the engine
        // set.
        binding.fabLocation.setOnClickListener(view -> onLocationButtonClick());
    }


    /**
     *
     * Connection to the service handling the location updates.
     *
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's LocalBinder to reach the service object
            // directly, which works for a service running in this process.
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            locationService = binder.getService();
            bound = true;
            if (TrackingPrefs.needsRuntimePermissions()) {
                // Mode 2 starts the service updates once the location permission is confirmed.
                handleLocationMode(2);
            } else {
                startLocationService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
            // Clearing bound here means onStop skips unbindService for this connection.
            bound = false;
        }
    };

    /**
     *
     * The call to start the location updates through the service.
     *
     */
    private void startLocationService() {
        // locationService is set in onServiceConnected; both callers run only after that point.
        locationService.startLocationUpdates();
    }

    /**
     *
     * Initializing the Location Engine provided by Mapbox.
     *
     */
    private void initLocationEngine() {
        locationEngine = new LocationEngineProvider(this)
                .obtainBestLocationEngineAvailable();
        locationEngine.setPriority(LocationEnginePriority.HIGH_ACCURACY);
        // The fastest interval is in milliseconds, so updates come no more often than once per
        // second.
        locationEngine.setFastestInterval(1000);
        // This activity receives onConnected and onLocationChanged through the LocationEngineListener interface.
        locationEngine.addLocationEngineListener(this);
        // Activation connects the engine, and the engine then calls onConnected on this listener.
        locationEngine.activate();
        // Starts tracking right away as well; if the permission is missing, the check inside asks
        // for it.
        startLocation();
    }

    /**
     *
     * The global method responsible for the correct operation of the location Floating Button.
     *
     */
    private void onLocationButtonClick() {
        // Same steps as onConnected: read the last location if none is known, then start tracking.
        if (lastLocation == null) {
            if (TrackingPrefs.needsRuntimePermissions()) {
                handleLocationMode(1);
            } else {
                fetchLastLocation();
            }
        }
        if (TrackingPrefs.needsRuntimePermissions()) {
            handleLocationMode(0);
        } else {
            startLocation();
        }

    }

    /**
     *
     * The method responsible for closing the activity and logout from the app.
     *
     */
    private void logout() {
        // Clearing the stored preferences removes the session data held there.
        PrefsProvider.getPrefs(App.getInstance().getContext()).clear();
        // The service reference is null when no connection has arrived, so updates are stopped
        // only on a live service.
        if (locationService != null) {
            locationService.stopLocationUpdates();
        }
        Realm realm = Realm.getDefaultInstance();
        // Deletes every LocationRecord, so the next user starts with an empty map.
        realm.executeTransaction(realm1 -> realm1.delete(LocationRecord.class));
        realm.close();
        // finishAffinity closes all activities of this task, so Back cannot return to the map
        // after logout.
        finishAffinity();
        startActivity(new Intent(App.getInstance().getContext(), LoginActivity.class));
    }

    /**
     *
     * Computes the ID for a new location record.
     *
     */
    private int nextLocationId() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // An empty table gives id 1; otherwise the id is one above the highest stored id, so
        // stored ids 1, 2 and 5 give 6.
        int id = 1;
        try {
            Number value =realm.where(LocationRecord.class).max("id");
            if (value != null) {
                // If the max query throws ArrayIndexOutOfBoundsException, the id stays 1.
                id = 1 + value.intValue();
            }
        }
        catch(ArrayIndexOutOfBoundsException e) {
            //Do nothing
        }
        realm.commitTransaction();
        realm.close();
        return id;
    }

    /**
     *
     * The inner class LocationReceiver receives the location broadcasts
     * from LocationUpdatesService. We query the realm for the next ID for the record
     * and then store the location inside a transaction. A broadcast without
     * a location shows a warning and logs out.
     *
     */
    private class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The location is read from the extra the service puts on the broadcast.
            Location location = intent.getParcelableExtra("it.altebex.trackme.location");
            // A broadcast with no location shows a dialog whose only button logs out.
            if (location == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.MyAlertDialogStyle);
                builder.setTitle(getString(R.string.dialog_warning));
                builder.setMessage(getString(R.string.dialog_no_distribution));
                builder.setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
                    dialog.dismiss();
                    logout();
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                Realm realm = Realm.getDefaultInstance();
                // The id is computed before the write transaction, through its own Realm instance.
                int id = nextLocationId();
                realm.executeTransaction((realm1) -> {
                    LocationRecord record = new LocationRecord();
                    record.setId(id);
                    record.setLatitude(location.getLatitude());
                    record.setLongitude(location.getLongitude());
                    // copyToRealm stores the detached record built above inside the transaction.
                    realm1.copyToRealm(record);
                    // Before the map is ready no marker is drawn here; onMapReady later draws this
                    // record through showSavedLocations.
                    if (mapboxMap != null) {
                        mapboxMap.addMarker(new MarkerOptions()
                                .position(new LatLng(
                                        location.getLatitude(),
                                        location.getLongitude())));
                    }
                });
                // The instance is closed after the transaction, balancing getDefaultInstance at
                // the start of this branch.
                realm.close();
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        "requesting_locaction_updates".equals(key);
    }
}
