/*
 * Plays a video full-screen with standard media controls, taking the video location from the "uri"
 * intent extra.
 */
package co.melvomex.mositto;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class VideoClass extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoclass);

        VideoView vidView = findViewById(R.id.videoview);
        String vidAddress = getIntent().getStringExtra("uri");
        // The caller must supply the "uri" extra, because it is parsed as given without any check.
        Uri vidUri = Uri.parse(vidAddress);
        vidView.setVideoURI(vidUri);
        // The controller provides play, pause and seek controls bound to the VideoView.
        MediaController vidControl = new MediaController(this);
        vidView.setMediaController(vidControl);
        vidView.start();
    }
}
