/*
 * Drives LoginActivity against a running ApiServer and checks three outcomes. Right credentials
 * should store a token and open MainActivity. A wrong password should show the server's message. A
 * stopped server should close the progress dialog and show an error. Each test waits on what the
 * activity shows, not on the network call itself.
 */
package net.zentavan.fumigation.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ApiTestBase {

    @Test
    public void rightCredentialsSaveTokenAndOpenHome() throws Exception {
        LoginActivity activity = submitLogin(EMAIL, PASSWORD);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // login makes a random UUID token on each call, so the test can only check that some token
        // was stored, not its value.
        assertFalse(preferences.getString("token", "").isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessageInRed() throws Exception {
        LoginActivity activity = submitLogin(EMAIL, "wrong");
        waitFor(() -> snackbarText(activity) != null);

        assertEquals("Wrong password", snackbarText(activity).getText().toString());
        // The two getParent calls climb from the snackbar's text view up to the bar whose
        // background holds the colour, so this depends on the Material snackbar's view nesting.
        View bar = (View) snackbarText(activity).getParent().getParent();
        assertEquals(Color.RED, ((ColorDrawable) bar.getBackground()).getColor());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", preferences.getString("token", ""));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noAnswerClosesDialogShowsErrorAndStays() throws Exception {
        api.stop();
        LoginActivity activity = submitLogin(EMAIL, PASSWORD);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is checked right after the click, before waitFor has idled the looper, so it
        // must already be showing when the login request begins.
        assertTrue(dialog.isShowing());
        waitFor(() -> !dialog.isShowing());

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Sign-in failed: no answer from the server", snackbarText(activity).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
