/*
 * Tests the steps of adding a client that happen before anything is sent: home to client details,
 * the client form saved into shared preferences, and the house-type list leading to
 * FrequencyActivity. No ApiServer runs here. Started activities are read back from the shadow as
 * recorded intents and are never launched.
 */
package net.zentavan.fumigation.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.zentavan.fumigation.R;

@RunWith(RobolectricTestRunner.class)
public class ClientFlowTest {

    @Test
    public void homeLeadsToClientDetails() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.addClient).performClick();

        assertEquals(ClientActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveStoresFieldsAndOpensHouseSelection() {
        ClientActivity activity = Robolectric.buildActivity(ClientActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.client)).setText("Kofi Boateng");
        ((EditText) activity.findViewById(R.id.area)).setText("Tema");
        ((EditText) activity.findViewById(R.id.houseNumber)).setText("7B");
        ((EditText) activity.findViewById(R.id.phoneNumber1)).setText("0201234567");
        activity.findViewById(R.id.saveButton).performClick();

        SharedPreferences preferences = activity.getSharedPreferences("fumigationPref", Context.MODE_PRIVATE);
        assertEquals("Kofi Boateng", preferences.getString("name", null));
        assertEquals("Tema", preferences.getString("area", null));
        assertEquals("7B", preferences.getString("house_number", null));
        assertEquals("0201234567", preferences.getString("phone_number1", null));
        // The second phone field is never filled in, so the test expects an empty string to be
        // stored, not a missing key, which would return the null default.
        assertEquals("", preferences.getString("phone_number2", null));
        assertEquals(HouseSelectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listShowsTypesAndTapOnRowOpensFrequencyWithItsType() {
        HouseSelectionActivity activity = Robolectric.buildActivity(HouseSelectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Runs the pending main-looper tasks so the row views exist before getChildAt is used.
        shadowOf(getMainLooper()).idle();

        assertEquals(5, list.getAdapter().getItemCount());
        // The test expects the third row (index 2), Large House, to be the one that sends
        // house_type "3" below.
        View row = list.getChildAt(2);
        assertEquals("Large House", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("GH¢ 300.00", ((TextView) row.findViewById(R.id.price)).getText().toString());

        // A DOWN followed at once by an UP at the same point forms a single tap for a
        // GestureDetector.
        touch(list, row, MotionEvent.ACTION_DOWN);
        touch(list, row, MotionEvent.ACTION_UP);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrequencyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("house_type"));
    }

    @Test
    public void longPressOnRowOpensNothing() {
        HouseSelectionActivity activity = Robolectric.buildActivity(HouseSelectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        shadowOf(getMainLooper()).idle();
        View row = list.getChildAt(0);

        touch(list, row, MotionEvent.ACTION_DOWN);
        // Moving the clock on two seconds between DOWN and UP passes the long-press timeout, so
        // the gesture counts as a long press rather than a tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch(list, row, MotionEvent.ACTION_UP);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void touch(RecyclerView list, View row, int action) {
        long now = SystemClock.uptimeMillis();
        // The row's centre is computed in the RecyclerView's own coordinate space, because getLeft
        // and getTop are relative to the parent that receives the event.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
