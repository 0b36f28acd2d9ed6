/*
 * Robolectric checks of the screen flow. They cover Splash through MainActivity to Login on a new
 * install, the extras MainActivity passes to ARActivity once registered, ARActivity's licence
 * toast and back arrow, and VideoClass playing its uri extra. Main-looper time is advanced by
 * hand. Started activities are read from each activity's shadow rather than launched, so each next
 * screen is built explicitly.
 */
package co.melvomex.mositto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import co.melvomex.mositto.ar.ARActivity;
import co.melvomex.mositto.login.Login;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    @Test
    public void splashOpensMainActivityWhichSendsANewInstallToLogin() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Nothing is started after 1500 ms, but MainActivity is after 600 more (2100 in all),
        // which pins Splash's delay to that interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Reuses the intent Splash sent; with no stored rgister preferences, MainActivity goes
        // straight to Login.
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(Login.class.getName(), shadowOf(mainActivity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mainActivity.isFinishing());
    }

    @Test
    public void registeredUserOpensArWithTheStoredRegistration() {
        // Seeds the preferences MainActivity reads; apply updates the in-memory copy at once, so
        // setup below sees them.
        RuntimeEnvironment.getApplication().getSharedPreferences("rgister", Context.MODE_PRIVATE).edit()
                .putBoolean("rgistered", true).putString("company", "c1").putString("id", "u1")
                .putString("barear", "t1").apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.isFinishing());

        assertEquals(main.getString(R.string.title_ar), ((TextView) main.findViewById(R.id.ar)).getText().toString());
        assertEquals("activity_main", main.getResources().getResourceEntryName(R.layout.activity_main));
        main.findViewById(R.id.ar).performClick();
        Intent ar = shadowOf(main).getNextStartedActivity();
        assertEquals(ARActivity.class.getName(), ar.getComponent().getClassName());
        // company_name and company_id both come from the one company key, so both expect c1.
        assertEquals("c1", ar.getStringExtra("company_name"));
        assertEquals("c1", ar.getStringExtra("company_id"));
        assertEquals("u1", ar.getStringExtra("user_id"));
        assertEquals("t1", ar.getStringExtra("token"));
    }

    @Test
    public void arScreenShowsTheEngineRefusalAndItsBackArrowCloses() {
        ARActivity ar = Robolectric.buildActivity(ARActivity.class, new Intent().putExtra("company_name", "c1")).setup().get();
        // Only checks that the latest toast mentions licence and that the screen stays open until
        // the back arrow finishes it.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("licence"));
        assertFalse(ar.isFinishing());

        ar.findViewById(R.id.back_arrow).performClick();
        assertTrue(ar.isFinishing());
    }

    @Test
    public void videoClassPlaysItsUri() {
        VideoClass video = Robolectric.buildActivity(VideoClass.class,
                new Intent().putExtra("uri", "/sdcard/clip.mp4")).setup().get();
        VideoView view = video.findViewById(R.id.videoview);
        assertEquals("/sdcard/clip.mp4", shadowOf(view).getVideoURIString());
        assertTrue(view.isPlaying());
    }
}
