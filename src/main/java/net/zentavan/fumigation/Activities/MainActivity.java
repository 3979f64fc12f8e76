package net.zentavan.fumigation.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import net.zentavan.fumigation.R;

/**
 * Home screen after sign-in and after a client is submitted; leads on to a new client's details.
 */
public class MainActivity extends AppCompatActivity {

    TextView addClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        addClient = findViewById(R.id.addClient);

        // Each tap starts a new ClientActivity; this screen is never finished here, so it stays
        // underneath and is what the back button returns to.
        addClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ClientActivity.class));
            }
        });
    }
}
