/*
 * Signs the user in by posting the typed email and password to the server's "login" endpoint. On
 * success the returned token is saved under "token" in the "fumigationPref" preferences, where
 * FrequencyActivity reads it for its Authorization header, and MainActivity is opened in place of
 * this screen. A missing response, a response code other than "000", or JSON without the expected
 * keys each leave the user on the form with a red snackbar from showError.
 */
package net.zentavan.fumigation.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import net.zentavan.fumigation.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    TextView login;
    EditText email, password;
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        progressDialog = new ProgressDialog(LoginActivity.this);

        login = findViewById(R.id.login);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);

        // Shared with the client and frequency screens; this is where the token they rely on is
        // written.
        sharedPreferences = getApplicationContext().getSharedPreferences("fumigationPref", MODE_PRIVATE);


        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shown before the request starts; the callback dismisses it on every path.
                progressDialog.show();
                progressDialog.setMessage("Loading...");

                // No Authorization header is sent, since the token only exists after this call.
                // "login" is appended directly to the stored base URL, so a custom "api_url" must
                // end with a slash.
                Ion.with(LoginActivity.this)
                        .load(sharedPreferences.getString("api_url", "https://fumigation.example/api/") + "login")
                        .setLogging("MyLogs", Log.DEBUG)
                        .setBodyParameter("email", email.getText().toString())
                        .setBodyParameter("password", password.getText().toString())
                        .asString()
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {

                                // No response body when the request failed
                                if (result == null) {
                                    // When the request fails, the dialog is dismissed and the user
                                    // stays on the form with a red message.
                                    progressDialog.dismiss();
                                    showError("Sign-in failed: no answer from the server");
                                    return;
                                }

                                try {
                                    JSONObject json = new JSONObject(result);
                                    JSONObject hostHeaderInfo = new JSONObject(json.getString("hostHeaderInfo"));

                                    // Both keys are required; if either is missing, the
                                    // JSONException goes to the catch below.
                                    String code = hostHeaderInfo.getString("responseCode");
                                    String message = hostHeaderInfo.getString("responseMessage");

                                    // Only "000" counts as success, compared without regard to
                                    // case.
                                    if(code.equalsIgnoreCase("000")){

                                        // The token sits at the top level of the response, next to
                                        // "hostHeaderInfo", not inside it. If it is absent, the
                                        // JSONException skips saving and navigation and shows an error.
                                        String token = json.getString("token");

                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("token",token);

                                        // apply() updates memory at once, so MainActivity and
                                        // later screens see the token even before it reaches disk.
                                        editor.apply();

                                        Intent intent = new Intent(getApplicationContext(),MainActivity.class);

                                        startActivity(intent);
                                        finish();
                                    }else{

                                        showError(message);
                                    }
                                } catch (JSONException err){
                                    // Parse failures are logged and shown to the user, and no
                                    // token is saved.
                                    err.printStackTrace();
                                    showError("Sign-in failed: unexpected answer from the server");
                                }
                                // Runs after success, server error and parse error alike; the null
                                // branch above dismisses the dialog itself because it returns
                                // early.
                                progressDialog.dismiss();
                            }
                        });
            }
        });
    }

    /** Shows the message in a red snackbar; the user stays on this screen. */
    private void showError(String message) {
        // Anchored on the activity's content root so it appears over any layout.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(Color.RED);
        snackbar.show();
    }
}
