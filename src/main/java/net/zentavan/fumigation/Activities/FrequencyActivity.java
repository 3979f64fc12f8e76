/*
 * Sends the client saved by ClientActivity, plus the house type chosen in HouseSelectionActivity,
 * to the server's "add-user" endpoint and opens MainActivity when the server reports success. The
 * client fields, bearer token and API base URL come from the "fumigationPref" preferences, and the
 * house type comes from the launching intent. The answer must be JSON whose "hostHeaderInfo" holds
 * a "responseCode" and a "responseMessage". Any other outcome shows a red snackbar through
 * showError and keeps the user on this screen.
 */
package net.zentavan.fumigation.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import net.zentavan.fumigation.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FrequencyActivity extends AppCompatActivity {

    TextView continueButton;
    /**
     * House type id, "1" to "5", taken from the intent extra; getStringExtra gives null if the
     * activity is started without it.
     */
    String houseType = "";
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_frequency);
        sharedPreferences = getApplicationContext().getSharedPreferences("fumigationPref", MODE_PRIVATE);

        houseType = getIntent().getStringExtra("house_type");

        progressDialog = new ProgressDialog(this);

        // Token saved by LoginActivity. It is read once here and captured by the click listener,
        // so a token stored later is not picked up until the screen is created again.
        final String token = sharedPreferences.getString("token","");


        continueButton = findViewById(R.id.continueButton);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                progressDialog.show();
                progressDialog.setMessage("Loading");

                // "add-user" is appended directly to the stored base URL, so a custom "api_url"
                // must end with a slash. Frequency is always sent as "One-Time".
                Ion.with(FrequencyActivity.this)
                        .load(sharedPreferences.getString("api_url", "https://fumigation.example/api/") + "add-user")
                        .addHeader("Authorization", "Bearer " + token)
                        .setLogging("MyLogs", Log.DEBUG)
                        .setBodyParameter("name",sharedPreferences.getString("name",""))
                        .setBodyParameter("area",sharedPreferences.getString("area",""))
                        .setBodyParameter("house_number",sharedPreferences.getString("house_number",""))
                        .setBodyParameter("phone_number1",sharedPreferences.getString("phone_number1",""))
                        .setBodyParameter("phone_number2",sharedPreferences.getString("phone_number2",""))
                        .setBodyParameter("house_id",houseType)
                        .setBodyParameter("frequency","One-Time")
                        .asString()
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {

                                // Dismissed before any branch, so the dialog is hidden on every
                                // outcome.
                                progressDialog.dismiss();

                                // No response body when the request failed
                                if (result == null) {
                                    showError("Client not saved: no answer from the server");
                                    return;
                                }

                                try {
                                    JSONObject json = new JSONObject(result);
                                    // hostHeaderInfo is read as text and parsed again, which works
                                    // whether the server sends it as a nested object or as a
                                    // string containing JSON.
                                    JSONObject hostHeaderInfo = new JSONObject(json.getString("hostHeaderInfo"));
                                    String code = hostHeaderInfo.getString("responseCode");
                                    String message = hostHeaderInfo.getString("responseMessage");

                                    // "000" is the success code; any other code shows the server's
                                    // own message.
                                    if(code.equalsIgnoreCase("000")) {

                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);

                                        startActivity(intent);
                                        // Closing this screen keeps Back from returning to it
                                        // after a successful save.
                                        finish();
                                    }else{

                                       showError(message);

                                    }
                                } catch (JSONException exception) {
                                    // A malformed response is logged and shown as an error; the
                                    // user stays on this screen.
                                    exception.printStackTrace();
                                    showError("Unexpected answer from the server");
                                }

                            }
                        });

            }
        });

    }

    /** Shows the message in a red snackbar; the user stays on this screen. */
    private void showError(String message) {
        // The activity's content root is the snackbar anchor, so this works with any layout.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(Color.RED);
        snackbar.show();
    }
}
