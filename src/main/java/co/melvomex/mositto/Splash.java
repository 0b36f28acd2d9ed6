/*
 * Shows the splash layout, then after a two-second delay opens MainActivity with the scale and
 * fade-in transitions and finishes itself. The preferences read happens inside the delayed task,
 * so it runs on the main thread once the delay has passed.
 */
package co.melvomex.mositto;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {
    boolean status,registred;
    SharedPreferences shp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // A no-argument Handler posts to the looper of the thread running onCreate, which is the
        // main thread, so the Runnable can safely start activities.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                shp = getSharedPreferences("rgister", MODE_PRIVATE);
                registred = shp.getBoolean("rgistered", false);
                Intent intent;
                intent = new Intent(Splash.this, MainActivity.class);

                startActivity(intent);
                // The scale and fadein transitions are set right after startActivity.
                overridePendingTransition(R.transition.scale,R.transition.fadein);
                // Finishing removes the splash from the back stack, so pressing back in
                // MainActivity does not return here.
                finish();

            }
        }, 2000);
    }
}
