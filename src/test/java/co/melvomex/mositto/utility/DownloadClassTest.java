/*
 * Starts the test backend, writes a 5000-byte file for it to serve, and runs DownloadClass from a
 * Login activity. A good address must save identical bytes under the given folder and name, close
 * the progress dialog and pass true to the delegate. A missing address must pass false.
 */
package co.melvomex.mositto.utility;

import static co.melvomex.mositto.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.ProgressDialog;

import co.melvomex.mositto.TestSupport;
import co.melvomex.mositto.login.Login;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadClassTest {

    @Test
    public void downloadsIntoPathAndNameThenTellsItsDelegateAndTellsAFailureToo() throws Exception {
        TestSupport.startBackend();
        byte[] content = new byte[5000];
        // A nonzero last byte makes a cut-short or zero-filled file fail the byte comparison.
        content[4999] = 7;
        Files.write(TestSupport.data.resolve("files/song.mp3"), content);
        Login activity = Robolectric.buildActivity(Login.class).setup().get();
        File folder = Files.createTempDirectory("download").toFile();
        List<Boolean> finished = new ArrayList<>();

        ProgressDialog bar = new ProgressDialog(activity);
        DownloadClass download = new DownloadClass();
        String url = System.getProperty("server.url") + "files/song.mp3";
        download.setContext(activity, bar, url, folder.getPath() + "/", "song.mp3", "film");
        download.delegate = finished::add;
        download.execute(url);
        // The download finishes off the test thread, so the test polls until the delegate has
        // added its result.
        waitFor(() -> !finished.isEmpty());

        assertEquals(Boolean.TRUE, finished.get(0));
        assertArrayEquals(content, Files.readAllBytes(new File(folder, "song.mp3").toPath()));
        assertFalse(bar.isShowing());

        DownloadClass missing = new DownloadClass();
        missing.setContext(activity, new ProgressDialog(activity), url + ".none", folder.getPath() + "/", "none.mp3", "film");
        missing.delegate = finished::add;
        missing.execute(url + ".none");
        // Waits for a second entry, because the first run's true is still in the list.
        waitFor(() -> finished.size() == 2);
        assertEquals(Boolean.FALSE, finished.get(1));
    }
}
