package it.altebex.trackme;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import io.realm.Realm;

import it.altebex.trackme.data.model.LocationRecord;
import it.altebex.trackme.utils.PrefsProvider;

import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app under Robolectric with the backend answering at the api_base_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected final MockWebServer backend = new MockWebServer();
    protected App app;

    @Before
    public void startBackend() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        Uri baseUrl = Uri.parse(app.getString(R.string.api_base_url));
        backend.start(InetAddress.getByName(baseUrl.getHost()), baseUrl.getPort());
        // The prefs store and the record store outlive one test.
        PrefsProvider.getPrefs(app).clear();
        Realm.getDefaultInstance().delete(LocationRecord.class);
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    protected void answer(String json) {
        backend.enqueue(new MockResponse().setBody(json));
    }

    /** Runs the main looper until the condition holds: answers arrive from OkHttp's thread. */
    protected void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met");
    }
}
