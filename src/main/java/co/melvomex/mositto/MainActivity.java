/*
 * Routes the launch. A device without the rgistered flag in the rgister preferences goes to Login,
 * and this screen closes. A registered device shows the main layout, whose ar button opens
 * ARActivity with the stored company, id and barear values as extras.
 */
package co.melvomex.mositto;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import co.melvomex.mositto.ar.ARActivity;
import co.melvomex.mositto.login.Login;

public class MainActivity extends AppCompatActivity {
    SharedPreferences shp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // VerficationCode stores the registration; without it the user signs in first.
        shp = getSharedPreferences("rgister", MODE_PRIVATE);
        // A missing key reads as false, so a fresh install always takes this branch; return keeps
        // setContentView from running on a finishing activity.
        if (!shp.getBoolean("rgistered", false)) {
            startActivity(new Intent(MainActivity.this, Login.class));
            overridePendingTransition(R.transition.scale, R.transition.fadein);
            finish();
            return;
        }
        setContentView(R.layout.activity_main);

        findViewById(R.id.ar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ARActivity.class);
                // Both company extras read the same company key.
                intent.putExtra("company_name", shp.getString("company", ""));
                intent.putExtra("company_id", shp.getString("company", ""));
                intent.putExtra("user_id", shp.getString("id", ""));
                intent.putExtra("token", shp.getString("barear", ""));
                startActivity(intent);
            }
        });
    }
}
