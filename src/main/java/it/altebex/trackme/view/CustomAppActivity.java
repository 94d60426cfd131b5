package it.altebex.trackme.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base class for the app's activities; every subclass that calls super.onCreate inherits the
 * portrait lock.
 */
public class CustomAppActivity extends AppCompatActivity {

    /**
     *
     * Locks the screen orientation to portrait.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before a subclass's own onCreate work, so layouts are inflated already in
        // portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
