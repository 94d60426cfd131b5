/*
 * Application entry point that, when the process starts, registers Crashlytics with Fabric, keeps
 * itself in a static field for getInstance(), and installs the default Realm configuration.
 * getInstance() returns null until onCreate has run.
 */
package it.altebex.trackme;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

public class App extends MultiDexApplication {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        instance = this;
        initRealm();
    }

    private void initRealm(){
        Realm.init(instance);
        // A schema change deletes the stored database instead of requiring a migration.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .name("trackme.realm")
                .build();
        Realm.setDefaultConfiguration(config);
    }

    public static App getInstance(){
        return instance;
    }

    public Context getContext(){
        return this;
    }
}
