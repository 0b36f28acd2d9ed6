package co.melvomex.mositto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its launcher, Splash, in Robolectric, follows the screens it opens and
 * prints the one it lands on. With -Dmobile=NUMBER it then logs in with that number on the
 * Login screen (the backend stand-in prints the code it sends) and prints the next screen.
 * Not part of the test run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Activity screen = follow(Robolectric.buildActivity(Splash.class).setup().get());
        String mobile = System.getProperty("mobile");
        // The login step runs only when the landing screen has the mobile field.
        if (mobile != null && screen.findViewById(R.id.edtxmobile) != null) {
            ((EditText) screen.findViewById(R.id.edtxmobile)).setText(mobile);
            screen.findViewById(R.id.btnlogin).performClick();
            // A final copy, since the lambda cannot capture screen, which is reassigned.
            Activity login = screen;
            // peek leaves the intent queued, so follow still reads it.
            TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            screen = follow(screen);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    private static Activity follow(Activity screen) throws ClassNotFoundException {
        // Runs delayed main-looper tasks for 2 s before looking for a started screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next;
        // Each started activity is built and becomes the screen; the loop ends at one that starts
        // nothing.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    private static void print(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            TextView text = (TextView) view;
            String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            System.out.println("  " + view.getClass().getSimpleName() + " " + name + ": "
                    + (text.getText().length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
