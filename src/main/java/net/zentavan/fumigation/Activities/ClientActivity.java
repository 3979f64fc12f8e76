/*
 * Collects a client's name, area, house number and two phone numbers from a form, stores them in
 * the "fumigationPref" shared preferences and opens the house selection screen. Nothing is sent to
 * the server here. FrequencyActivity later reads the same five keys and posts them, so the key
 * names must match on both sides.
 */
package net.zentavan.fumigation.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import net.zentavan.fumigation.R;

public class ClientActivity extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    TextView saveButton;
    EditText client, area, houseNumber, phoneNumber1, phoneNumber2;
ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client);

        // Same preferences file as the login and frequency screens, so values written here are
        // visible to them.
        sharedPreferences = getApplicationContext().getSharedPreferences("fumigationPref", MODE_PRIVATE);

        sharedPreferences.getString("token","");

        saveButton = findViewById(R.id.saveButton);
        progressDialog = new ProgressDialog(ClientActivity.this);

        client =findViewById(R.id.client);
        area = findViewById(R.id.area);
        houseNumber = findViewById(R.id.houseNumber);
        phoneNumber1 = findViewById(R.id.phoneNumber1);
        phoneNumber2 = findViewById(R.id.phoneNumber2);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClientActivity.this,HouseSelectionActivity.class);

                // Fields are stored as typed, with no checks, so an empty field is saved as an
                // empty string and sent that way later.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("name",client.getText().toString());
                editor.putString("area",area.getText().toString());
                editor.putString("house_number",houseNumber.getText().toString());
                editor.putString("phone_number1",phoneNumber1.getText().toString());
                editor.putString("phone_number2",phoneNumber2.getText().toString());
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the next screen already sees these values.
                editor.apply();

                startActivity(intent);

            }
        });

    }
}
