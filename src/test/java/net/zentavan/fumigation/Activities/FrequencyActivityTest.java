/*
 * Tests the last step of adding a client. FrequencyActivity is built with house_type 3 and client
 * details already in shared preferences, continue is pressed, and the test checks what the
 * ApiServer received. It covers a signed-in agent, a token the server never issued, and a server
 * that has stopped.
 */
package net.zentavan.fumigation.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.zentavan.fumigation.R;

@RunWith(RobolectricTestRunner.class)
public class FrequencyActivityTest extends ApiTestBase {

    FrequencyActivity submitClient() {
        // These are the same keys that ClientFlowTest expects ClientActivity to save, so this
        // builds that state without going through the form. phone_number2 is left empty, as when
        // the field is blank.
        preferences.edit().putString("name", "Ama Mensah").putString("area", "Osu").putString("house_number", "12")
                .putString("phone_number1", "0244000000").putString("phone_number2", "").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrequencyActivity.class).putExtra("house_type", "3");
        FrequencyActivity activity = Robolectric.buildActivity(FrequencyActivity.class, intent).setup().get();
        activity.findViewById(R.id.continueButton).performClick();
        return activity;
    }

    @Test
    public void signedInAgentSubmitsClientAndReturnsHome() throws Exception {
        LoginActivity login = submitLogin(EMAIL, PASSWORD);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Started activities are recorded per application: take sign-in's home screen off first.
        shadowOf(login).getNextStartedActivity();

        FrequencyActivity activity = submitClient();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // addUser stores one map per accepted request, with every field in CLIENT_FIELDS present
        // and any absent ones as empty strings. So exactly one entry means exactly one submit was
        // accepted.
        assertEquals(1, api.clients.size());
        Map<String, String> client = api.clients.get(0);
        assertEquals("Ama Mensah", client.get("name"));
        assertEquals("Osu", client.get("area"));
        assertEquals("12", client.get("house_number"));
        assertEquals("0244000000", client.get("phone_number1"));
        assertEquals("", client.get("phone_number2"));
        assertEquals("3", client.get("house_id"));
        // The test makes no frequency choice before continue and expects One-Time to be sent.
        assertEquals("One-Time", client.get("frequency"));
    }

    @Test
    public void tokenNeverIssuedShowsServerMessage() throws Exception {
        // The server never handed out this token, so addUser rejects it with code 401 and this
        // message. The test expects that message to be shown as it is in a snackbar.
        preferences.edit().putString("token", "not-issued").commit();
        FrequencyActivity activity = submitClient();
        waitFor(() -> snackbarText(activity) != null);

        assertEquals("Not signed in: unknown or missing token", snackbarText(activity).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(api.clients.isEmpty());
    }

    @Test
    public void noAnswerSaysClientNotSaved() throws Exception {
        // Stopping the server before the submit makes the connection fail, which tests the
        // no-answer path rather than an error code returned by the server.
        api.stop();
        FrequencyActivity activity = submitClient();
        waitFor(() -> snackbarText(activity) != null);

        assertEquals("Client not saved: no answer from the server", snackbarText(activity).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
