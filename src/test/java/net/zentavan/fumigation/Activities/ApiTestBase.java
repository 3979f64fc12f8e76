/*
 * Before each test, starts an ApiServer with the fixed EMAIL and PASSWORD and stores its address
 * under api_url in the app's shared preferences, then stops the server after the test. Subclasses
 * drive screens through submitLogin and then poll with waitFor until the reply has reached the UI.
 */
package net.zentavan.fumigation.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import net.zentavan.fumigation.R;
import stubs.ApiServer;

/** Starts the API stand-in on a free port and points the app's "api_url" at it. */
public abstract class ApiTestBase {

    static final String EMAIL = "agent@example.com";
    static final String PASSWORD = "secret";

    ApiServer api;
    SharedPreferences preferences;

    @Before
    public void startApi() throws Exception {
        api = new ApiServer(EMAIL, PASSWORD);
        // Port 0 lets the system choose any free port, so the real port must be read through
        // port() after start.
        api.start(0);
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("fumigationPref", Context.MODE_PRIVATE);
        // commit writes synchronously, unlike apply, so the URL is stored before any activity is
        // built.
        preferences.edit().putString("api_url", "http://127.0.0.1:" + api.port() + "/api/").commit();
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /** Types the credentials into a new LoginActivity and taps login. */
    static LoginActivity submitLogin(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    /** Lets Ion's answer reach the main looper, for at most ten seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms make the limit. Each round first runs the tasks queued on the main
        // looper, where network callbacks get posted, and then sleeps so the network thread can
        // progress.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The condition is checked once more after the loop so that one still false at the limit
        // fails here, not in a later assertion.
        assertTrue(done.getAsBoolean());
    }

    static TextView snackbarText(Activity activity) {
        return activity.findViewById(com.google.android.material.R.id.snackbar_text);
    }
}
