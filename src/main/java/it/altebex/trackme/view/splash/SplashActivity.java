package it.altebex.trackme.view.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import it.altebex.trackme.App;
import it.altebex.trackme.R;
import it.altebex.trackme.utils.PrefsProvider;
import it.altebex.trackme.view.CustomAppActivity;
import it.altebex.trackme.view.login.LoginActivity;
import it.altebex.trackme.view.main.MainActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity that shows a Splash.
 */

public class SplashActivity extends CustomAppActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_splash);
        } catch (OutOfMemoryError | Exception e) {
            openNextScreen();
        }

        // Keeps the splash visible for 1500 ms off the main thread; finally opens the next screen
        // even if the sleep is interrupted, unless the splash was left or already opened it.
        Thread splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // A configuration change finishes it too, in onPause, yet must go on.
                    if (!isFinishing() || isChangingConfigurations()) {
                        openNextScreen();
                    }
                }
            }
        };
        splashThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground ends the splash, so it does not stay on the back stack.
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void openNextScreen(){
        // Only the presence of the "token" key picks the route; its value is not checked.
        if (PrefsProvider.getPrefs(App.getInstance().getContext()).contains("token")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
