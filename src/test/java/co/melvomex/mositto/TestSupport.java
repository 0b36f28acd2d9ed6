package co.melvomex.mositto;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/** The stand-in backend on a free local port, which APIClient is pointed at, and a wait on the main looper. */
public final class TestSupport {
    public static Backend backend;
    public static Path data;

    private TestSupport() {
    }

    /** Starts the backend once for the whole run; its data folder is empty until a test writes into it. */
    public static synchronized Backend startBackend() throws IOException {
        if (backend == null) {
            data = Files.createTempDirectory("backend");
            Files.createDirectories(data.resolve("items"));
            Files.createDirectories(data.resolve("files"));
            backend = new Backend(data);
            // Port 0 lets the system pick a free port. The trailing slash matters because tests
            // append paths such as "api/User/" directly.
            int port = backend.start(0).getAddress().getPort();
            System.setProperty("server.url", "http://127.0.0.1:" + port + "/");
        }
        return backend;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The condition is checked before each pass, so one that already holds returns at
            // once. The sleep gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
