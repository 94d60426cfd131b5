/*
 * Checks where the splash screen leads: to login when no token is saved, and to the map when one
 * is. If the splash is paused before its delay ends, it opens nothing.
 */
package it.altebex.trackme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import it.altebex.trackme.utils.PrefsProvider;
import it.altebex.trackme.view.login.LoginActivity;
import it.altebex.trackme.view.main.MainActivity;
import it.altebex.trackme.view.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTestBase {

    private Intent launch() throws InterruptedException {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The splash opens the next screen from its own thread after 1.5 s, then finishes.
        idleUntil(splash::isFinishing);
        // The intent the splash started is the one for the next screen.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void opensLoginWithoutToken() throws Exception {
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void opensMapWithSavedToken() throws Exception {
        PrefsProvider.getPrefs(app).putString("token", "17");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void leavingDuringTheSplashOpensNothing() throws Exception {
        ActivityController<SplashActivity> splash =
                Robolectric.buildActivity(SplashActivity.class).setup().pause();
        // 2.5 s is longer than the 1.5 s delay, so the splash's thread has had time to act; idle
        // then runs anything it posted.
        Thread.sleep(2500);
        idle();
        // No activity is started after the pause.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
