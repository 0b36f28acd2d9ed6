/*
 * Hosts an augmented-reality camera screen. onCreate reads the company, location, user and token
 * extras and initializes the AR engine. It then checks that the camera, image tracker and video
 * player are available, and builds a GLView from those extras. The view is added to the preview
 * container only once camera permission is granted. Permission requests pair a serial request code
 * with a callback in a map, and onRequestPermissionsResult later resolves that code. onResume and
 * onPause forward to the GLView when it exists.
 */
package co.melvomex.mositto.ar;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import cn.easyar.CameraDevice;
import cn.easyar.Engine;
import cn.easyar.ImageTracker;
import cn.easyar.VideoPlayer;

import co.melvomex.mositto.R;

import java.util.HashMap;

public class ARActivity extends Activity {


    private GLView glView;

    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_activity_ar);

        back = findViewById(R.id.back_arrow);
        // Keeps the display awake for the whole session, so the camera feed is not interrupted by
        // the screen timing out.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the on-screen arrow through onBackPressed, so it behaves exactly like the
                // system back button.
                onBackPressed();
            }
        });


        // Any missing extra is null, and these values are passed unchanged into the GLView
        // constructor.
        String company_name=getIntent().getStringExtra("company_name");
        String lat=getIntent().getStringExtra("lat");
        String lng=getIntent().getStringExtra("lng");
        String company_id=getIntent().getStringExtra("company_id");
        String user_id=getIntent().getStringExtra("user_id");
        String token=getIntent().getStringExtra("token");

        // Initialization must succeed before the camera, tracker and player checks. Each failed
        // check shows a message and returns early, which leaves glView null.
        if (!Engine.initialize(this, "hulq4oL6cv6anAPVLzbaAIjVk5UJdd5swHpCmbbbXMmCy1rUtsZNmfmKUdquyUveq4ZT3q/eWImDwFbPrslQ1+3LVtbhhBvWottN3rHjXMKKzBuB8oQb16rLXNWwzUqZ+fNCmaHdV9+vzXDfsIoD4J6EG82i2lDardxKmfnzG9isxVTOrcFNwuH1FZmzxFjPpcdL1rCKA+Dh31DVp8dOyOGEG9aiyxvm74pU1KfdVd6wigPg4dtc1bDNF/KuyV7el9pY2KjBV9zhhBvIpsZK3u3rVdS2zGveoMde1arcUNStihWZsM1XyKaGa96gx0vfqsZeme+KSt6t21yVjMpT3qDcbcmiy1LSrc8bl+HbXNWwzRfottpf2qDNbcmiy1LSrc8bl+HbXNWwzRfos8lLyKb7Sdq3wVjXjslJme+KSt6t21yVjsdN0qzGbcmiy1LSrc8bl+HbXNWwzRf/psZK3pDYWM+qyVX2otgbl+HbXNWwzRf4guxtyaLLUtKtzxvm74pcw7PBS96XwVTekNxY1rOKA9W2xFWX4cFK96zLWNfhkl/ar9tcxu/TG9m2xl3XpuFdyOGSYpmgxxfTosVYyabAF9as21DPt8cb5u+KT9qxwVjVt9sbgZiKWtSuxUzVqtxAmZ6EG8uvyU3drNpUyOGSYpmixl3JrMFdmZ6EG9aszEzXptsbgZiKSt6t21yVisVY3Kb8S9qgw1DVpIoVmbDNV8imhnrXrN1d6abLVtytwU3SrMYbl+HbXNWwzRfppstWyafBV9zhhBvIpsZK3u3nW9Gmy03vscla0KrGXpnvikrerdtclZDdS92iy1zvscla0KrGXpnvikrerdtclZDYWMmwzWrLotxQ2q/lWMvhhBvIpsZK3u3lVs+qx1fvscla0KrGXpnvikrerdtclYfNV8im+0nat8FY147JSZnvikrerdtclYDpfe+xyVrQqsZemZ6EG9672FDJpvxQ1qb7Tdqu2BuBrd1V1++KUMiPx1rar4oD3aLESt6+hEKZod1X36/NcN+wigPg4Ypkl+HeWMmqyVfPsIoD4OHLVtau3VfSt9Eb5u+KSdei3F/UscVKmfnzG9Ks2xvm74pU1KfdVd6wigPg4dtc1bDNF/KuyV7el9pY2KjBV9zhhBvIpsZK3u3rVdS2zGveoMde1arcUNStihWZsM1XyKaGa96gx0vfqsZeme+KSt6t21yVjMpT3qDcbcmiy1LSrc8bl+HbXNWwzRfottpf2qDNbcmiy1LSrc8bl+HbXNWwzRfos8lLyKb7Sdq3wVjXjslJme+KSt6t21yVjsdN0qzGbcmiy1LSrc8bl+HbXNWwzRf/psZK3pDYWM+qyVX2otgbl+HbXNWwzRf4guxtyaLLUtKtzxvm74pcw7PBS96XwVTekNxY1rOKA9W2xFWX4cFK96zLWNfhkl/ar9tcxp7VuBuieoaWonSU0711x5K/VvPBjjAquXD0eBdzYplxv2tHnd4M27aKw8Gxvs6NjPTTzv67VUE3Iux/rsus3+4Xbh6hRaDorgEAvfQ5O3lu5qNr3wP0WAso0ZbAaUoTHtYEXqhesiuDat34qY0Kgg/+RMHk/JdoPA5kq/njtM7eAmSmQA/Ey8IFIt2p9U7kik3op/e82cLQ3pH9NJH24kMCNAar9OBvgtb0G1qcw+nzNo7Y4kwZphWNczcseA3E/+qaDhtAOUUgO1udTzI1XAH1lDrNO4jAPlhf0SAdGTZFGg86iKyoOxQ/AXrw1vIq7UUXHxEXbEoDTF6QBQe6w6g5uw==")) {
            Log.e("HelloAR", "Initialization Failed.");
            Toast.makeText(ARActivity.this, Engine.errorMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        if (!CameraDevice.isAvailable()) {
            Toast.makeText(ARActivity.this, getString(R.string.camera_device), Toast.LENGTH_LONG).show();
            return;
        }
        if (!ImageTracker.isAvailable()) {
            Toast.makeText(ARActivity.this, "دنبال کننده تصویر رد یابی نشد.", Toast.LENGTH_LONG).show();
            return;
        }
        if (!VideoPlayer.isAvailable()) {
            Toast.makeText(ARActivity.this, "پخش کننده پشتیبانی نمی شود.", Toast.LENGTH_LONG).show();
            return;
        }
        // The activity is passed twice, as the view's context and as an explicit activity
        // argument, followed by the intent extras.
        glView = new GLView(this,ARActivity.this,company_name,lat,lng,company_id,user_id,token);

        // If permission is denied, onFailure does nothing, so the screen stays without a camera
        // view.
        requestCameraPermission(new PermissionCallback() {
            @Override
            public void onSuccess() {
                ((ViewGroup) findViewById(R.id.preview)).addView(glView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            @Override
            public void onFailure() {
            }
        });
    }

    private interface PermissionCallback
    {
        void onSuccess();
        void onFailure();
    }
    /**
     * Links each outstanding permission request code to its callback. An entry is removed as soon
     * as its result arrives.
     */
    private final HashMap<Integer, PermissionCallback> permissionCallbacks = new HashMap<Integer, PermissionCallback>();
    /**
     * Supplies unique request codes, for example 0 for the first request and 1 for the next.
     */
    private int permissionRequestCodeSerial = 0;
    @TargetApi(23)
    private void requestCameraPermission(PermissionCallback callback)
    {
        // Before API 23, permissions are granted at install time, so success is reported
        // immediately.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                int requestCode = permissionRequestCodeSerial;
                permissionRequestCodeSerial += 1;
                permissionCallbacks.put(requestCode, callback);
                requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
            } else {
                callback.onSuccess();
            }
        }
        else {
            callback.onSuccess();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Codes not in the map are ignored here and only passed on to super.
        if (permissionCallbacks.containsKey(requestCode)) {
            PermissionCallback callback = permissionCallbacks.get(requestCode);
            // The entry is removed before a callback runs, so a repeated result for the same code
            // is ignored.
            permissionCallbacks.remove(requestCode);
            boolean executed = false;
            // A denied result calls onFailure and marks the request as handled. If grantResults is
            // empty, the loop never runs, so onSuccess is called.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    callback.onFailure();
                    executed = true;
                }
            }
            if (!executed) {
                callback.onSuccess();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // glView stays null when onCreate returned early, so the null check keeps lifecycle
        // forwarding from throwing.
        if (glView != null) { glView.onResume(); }
    }

    @Override
    protected void onPause()
    {
        // The GL view is paused before the activity's own pause handling runs, mirroring onResume,
        // where it resumes afterwards.
        if (glView != null) { glView.onPause(); }
        super.onPause();
    }
}
