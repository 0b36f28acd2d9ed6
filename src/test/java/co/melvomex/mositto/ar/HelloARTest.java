/*
 * Exercises HelloAR against the local backend and Robolectric's Android. Targets are files named
 * TYPE_ID.jpg under the company's Targets folder, and their content lives under Data. A test picks
 * the picture the camera sees through the easyar.camera property, then calls renderUntil, which
 * renders frames while the main looper runs until a condition holds. setUp registers a fresh user
 * for a token and resets HelloAR's static flags, because the tests wait on those flags changing.
 * Private state such as the video and renderers is read by reflection through field.
 */
package co.melvomex.mositto.ar;

import static co.melvomex.mositto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.webkit.WebView;
import android.widget.ProgressBar;

import co.melvomex.mositto.R;
import co.melvomex.mositto.TestSupport;
import co.melvomex.mositto.VideoClass;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/** HelloAR behind the licence check: created directly, with the stand-in camera seeing one target. */
@RunWith(RobolectricTestRunner.class)
public class HelloARTest {
    /**
     * ARActivity built once per test; every HelloAR in the test uses it as context, so started
     * intents and dialogs are read from its shadow.
     */
    private Activity activity;
    /**
     * Company folder on external storage; its name matches the "acme" company folder passed to
     * HelloAR, and setUp creates its Targets and Data subfolders.
     */
    private File company;
    /**
     * The one live HelloAR: show disposes any earlier instance before making a new one, and
     * tearDown disposes the last one.
     */
    private HelloAR helloAR;
    /**
     * Set by signIn in setUp; one test overwrites it with "wrong" and later signs in again to get
     * a valid one.
     */
    private String token;

    /** The contacts that HelloAR saves through the contacts provider. */
    public static class ContactsProvider extends ContentProvider {
        /**
         * Static because the provider instance is made by Robolectric, so the test reads inserts
         * here; it is not emptied between tests, so the contacts test clears it first.
         */
        static final List<ContentValues> saved = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            saved.add(values);
            // The row id is the list size after adding, so the first insert returns id 1, the
            // second id 2, and so on.
            return ContentUris.withAppendedId(uri, saved.size());
        }

        /**
         * The remaining operations return null or 0; the contacts test only checks what was
         * inserted.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Starts the backend only on the first call and sets server.url, which signIn needs right
        // after.
        TestSupport.startBackend();
        token = signIn();
        // HelloAR's static flags are set true before each test; downloads, browsing and links are
        // then judged by these flags dropping or rising again.
        HelloAR.alowdownload = true;
        HelloAR.browse = HelloAR.ispdf = HelloAR.isLink = HelloAR.iscalender = true;
        // Cleared so the music test sees only a player made by its own target.
        HelloAR.mediaPlayer = null;
        activity = Robolectric.buildActivity(ARActivity.class).setup().get();
        company = new File(Environment.getExternalStorageDirectory(), "DemoOfJelvaPre/acme");
        new File(company, "Targets").mkdirs();
        new File(company, "Data").mkdirs();
    }

    @After
    public void tearDown() {
        // Null when a test never called show.
        if (helloAR != null) {
            helloAR.dispose();
        }
        // Cleared so a camera picture cannot carry into the next test.
        System.clearProperty("easyar.camera");
    }

    /** Registers a user with the backend and gives the token that verifying its code brings. */
    private static String signIn() throws IOException {
        // Fresh username on each call: with nanoTime 98765432101, the remainder is 5432101, which
        // gives "09355432101".
        String mobile = "0935" + System.nanoTime() % 10000000;
        post("api/User/", "username=" + mobile + "&firstName=a&lastName=b&company=acme");
        // The verification code is taken from the backend directly rather than from any message.
        String answer = post("api/User/verify", "username=" + mobile + "&code=" + TestSupport.backend.lastCode(mobile) + "&physicalAddress=x");
        // Takes the hex token out of the JSON answer; if the pattern does not match, replaceAll
        // returns the whole answer unchanged.
        return answer.replaceAll(".*\"token\":\"([0-9a-f]+)\".*", "$1");
    }

    /**
     * setDoOutput makes HttpURLConnection send a POST; getInputStream throws IOException on an
     * error status, which fails the calling test.
     */
    private static String post(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("server.url") + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * For example, target("VIDEO", "2001") writes Targets/VIDEO_2001.jpg holding the text "picture
     * 2001".
     */
    private File target(String type, String id) throws IOException {
        File file = new File(company, "Targets/" + type + "_" + id + ".jpg");
        Files.write(file.toPath(), ("picture " + id).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Writes the content HelloAR reads for a target, e.g. Data/2001.mp4 or Data/2002.txt.
     */
    private File data(String name, String content) throws IOException {
        File file = new File(company, "Data/" + name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** A HelloAR for the company, started with the camera seeing this picture. */
    private void show(File picture) {
        if (helloAR != null) {
            helloAR.dispose();
        }
        // The picture must be set before initialize and start.
        System.setProperty("easyar.camera", picture.getPath());
        // Arguments are company folder, latitude, longitude, company, user id and token; the two
        // coordinates are null here, while GLView's test passes real ones.
        helloAR = new HelloAR(activity, "acme", null, null, "acme", "u1", token);
        helloAR.initialize();
        assertTrue(helloAR.start());
    }

    /** Points the running camera at another picture. */
    private void look(String picture) {
        // The camera is stopped and started again so the new picture takes effect; "/no/picture"
        // names no file, so the camera loses the target.
        helloAR.stop();
        System.setProperty("easyar.camera", picture);
        helloAR.start();
    }

    private void renderUntil(java.util.function.BooleanSupplier condition) {
        waitFor(() -> {
            // Each poll draws one 640x480 frame before checking, so tracking advances while the
            // wait lasts.
            helloAR.render(640, 480, 0);
            return condition.getAsBoolean();
        });
    }

    private Object field(String name) {
        try {
            Field field = HelloAR.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(helloAR);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private boolean videoPlays() {
        ARVideo video = (ARVideo) field("video");
        // A video counts as playing only while its render texture is available.
        return video != null && video.isRenderTextureAvailable();
    }

    private Intent started() {
        // Renders until an activity start is queued, then pops that intent so the next call sees
        // only later ones.
        renderUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void onlyTheSeenTargetsBranchRunsAndItsVideoPlaysWhileFound() throws Exception {
        File video = target("VIDEO", "2001");
        target("WEBSITE", "2002");
        data("2001.mp4", "video");
        // A website target with content exists but is never shown, so it must not trigger.
        data("2002.txt", "https://example.com/site");
        show(video);
        renderUntil(this::videoPlays);
        assertEquals("VIDEO", helloAR.type);
        assertNull(ShadowDialog.getLatestDialog());

        look("/no/picture");
        renderUntil(() -> !videoPlays());
        assertEquals(105, field("active_target"));
        assertEquals("", helloAR.type);
    }

    @Test
    public void transparentVideoAndStreamPlayOnTheFirstRenderer() throws Exception {
        File transparent = target("Transparent", "2003");
        File stream = target("STREAM", "2004");
        data("2003.mp4", "video");
        data("2004.txt", "http://127.0.0.1:1/live.m3u8");
        for (File picture : new File[]{transparent, stream}) {
            show(picture);
            renderUntil(this::videoPlays);
            assertTrue(field("current_video_renderer") == ((List<?>) field("video_renderers")).get(0));
        }
    }

    @Test
    public void musicPlaysWhileFoundAndStopsWhenLost() throws Exception {
        // Every data source gets a 60000 ms media info, so the shadow player can prepare and play
        // the mp3 file.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        File music = target("MUSIC", "2005");
        data("2005.mp3", "music");
        show(music);
        renderUntil(() -> HelloAR.mediaPlayer != null && HelloAR.mediaPlayer.isPlaying());
        look("/no/picture");
        // Losing the target must release the player and set the static back to null.
        renderUntil(() -> HelloAR.mediaPlayer == null);
    }

    @Test
    public void mapCalendarAndPdfOpenTheirScreens() throws Exception {
        // a wifi-only device: no network info for the mobile radio
        ShadowConnectivityManager connectivity = shadowOf(activity.getSystemService(ConnectivityManager.class));
        // The mobile network has no info and wifi is connected, so HelloAR runs on a wifi-only
        // device.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        show(target("MAP", "2006"));
        // The content is written after show; it only has to exist by the time rendering finds the
        // target.
        data("2006.txt", "35.7,51.4");
        Intent map = started();
        // The started intent wraps the map intent as EXTRA_INTENT, and its data is the geo URI
        // built from the "lat,lng" content.
        assertEquals(Uri.parse("geo:35.7,51.4"), ((Intent) map.getParcelableExtra(Intent.EXTRA_INTENT)).getData());

        // Content is begin#end#title with dates as year/month/day hour:minute; here the event runs
        // from 22:30 to 23:30.
        data("2007.txt", "2020/9/25 22:30#2020/9/25 23:30#جلسه");
        show(target("CALENDAR", "2007"));
        Intent event = started();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals("جلسه", event.getStringExtra(CalendarContract.Events.TITLE));
        Calendar begin = Calendar.getInstance();
        begin.setTimeInMillis(event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // Calendar months count from zero, hence the constant instead of 9.
        assertEquals(Calendar.SEPTEMBER, begin.get(Calendar.MONTH));
        assertEquals(25, begin.get(Calendar.DAY_OF_MONTH));
        assertEquals(22, begin.get(Calendar.HOUR_OF_DAY));
        // End minus begin is 3600000 ms; adding 500 and dividing by 1000 rounds it to 3600
        // seconds.
        assertEquals(3600, (event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) - begin.getTimeInMillis() + 500) / 1000);

        data("2008.pdf", "%PDF");
        show(target("PDF", "2008"));
        Intent pdf = started();
        // The PDF goes out through the app's content provider authority with read permission as
        // the only flag.
        assertEquals("co.melvomex.mositto.provider", pdf.getData().getAuthority());
        assertTrue(pdf.getData().getPath().endsWith("/DemoOfJelvaPre/acme/Data/2008.pdf"));
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, pdf.getFlags());
    }

    @Test
    public void contactsAreSavedThroughTheContactsProvider() throws Exception {
        // Registered under the contacts authority, so HelloAR's inserts reach ContactsProvider.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        ContactsProvider.saved.clear();
        // Contacts are split by '@', and name from number by '#'.
        data("2009.txt", "Ali#09121111111@Sara#09122222222");
        show(target("CONTACT", "2009"));
        // Two contacts give six inserts, three each; the name is at index 1 or 4 and the number at
        // index 2 or 5.
        renderUntil(() -> ContactsProvider.saved.size() == 6);
        assertEquals("Ali", ContactsProvider.saved.get(1).getAsString(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
        assertEquals("09121111111", ContactsProvider.saved.get(2).getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
        assertEquals("Sara", ContactsProvider.saved.get(4).getAsString(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
        assertEquals("09122222222", ContactsProvider.saved.get(5).getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
    }

    @Test
    public void galleryAndWebsiteLoadTheirAddressInTheBrowserDialog() throws Exception {
        data("2010.txt", "https://example.com/gallery");
        // The website content has an "@extra" part, and only the part before '@' is expected to
        // load, while the gallery address loads whole.
        data("2011.txt", "https://example.com/site@extra");
        for (String[] item : new String[][]{{"GALLERY", "2010", "https://example.com/gallery"}, {"WEBSITE", "2011", "https://example.com/site"}}) {
            // Set again on each pass so the second target starts from the same flag state as the
            // first.
            HelloAR.browse = true;
            show(target(item[0], item[1]));
            renderUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            WebView page = dialog.findViewById(R.id.help_webview);
            // trim drops surrounding whitespace from the loaded address before comparing.
            assertEquals(item[2], shadowOf(page).getLastLoadedUrl().trim());
            dialog.dismiss();
        }
    }

    @Test
    public void linkDownloadsAVideoIntoFilesThenPlaysItThroughVideoClass() throws Exception {
        // 50000 zero bytes served from the backend's files folder.
        Files.write(TestSupport.data.resolve("files/clip.mp4"), new byte[50000]);
        // Link content is kind@download address@third part; the download is expected under Files
        // as clip.mp4, the address's last path segment.
        data("2012.txt", "VIDEO@" + System.getProperty("server.url") + "files/clip.mp4@uploads/clip");
        File link = target("LINK", "2012");
        show(link);
        File clip = new File(company, "Files/clip.mp4");
        // Done once the whole file is on disk and the download sheet has closed.
        renderUntil(() -> clip.length() == 50000 && !ShadowDialog.getLatestDialog().isShowing());

        look("/no/picture");
        // Losing the target must set isLink again before the same link target is seen a second
        // time.
        renderUntil(() -> HelloAR.isLink);
        look(link.getPath());
        // The second sighting opens VideoClass with the downloaded file's path as the "uri" extra.
        Intent play = started();
        assertEquals(VideoClass.class.getName(), play.getComponent().getClassName());
        assertEquals(clip.getPath(), play.getStringExtra("uri"));
    }

    @Test
    public void missingContentIsFetchedFromTheServer() throws Exception {
        // The backend answers item lookups from items/ID.json; {server} in an address stands for
        // the backend's own address.
        Files.write(TestSupport.data.resolve("items/3001.json"), "{\"type\":\"WEBSITE\",\"url\":\"https://example.com/w\"}".getBytes());
        Files.write(TestSupport.data.resolve("items/3002.json"), "{\"type\":\"MAP\",\"lat\":35.7,\"lng\":51.4}".getBytes());
        Files.write(TestSupport.data.resolve("items/3003.json"), "{\"type\":\"VIDEO\",\"data\":{\"address\":\"{server}/files/v.mp4\"}}".getBytes());
        Files.write(TestSupport.data.resolve("files/v.mp4"), new byte[200000]);

        show(target("WEBSITE", "3001"));
        File website = new File(company, "Data/3001.txt");
        // The fetched website address is stored as Data/3001.txt, the same place hand-written
        // content uses.
        renderUntil(website::exists);
        assertEquals("https://example.com/w", new String(Files.readAllBytes(website.toPath())));

        show(target("MAP", "3002"));
        File map = new File(company, "Data/3002.txt");
        renderUntil(map::exists);
        // A map item's lat and lng are stored as "lat,lng".
        assertEquals("35.7,51.4", new String(Files.readAllBytes(map.toPath())));

        // Only item 3003 exists on the backend, yet the download is expected at Data/3003_2.mp4.
        show(target("VIDEO", "3003_2"));
        renderUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ProgressBar progress = sheet.findViewById(R.id.progressbar);
        File video = new File(company, "Data/3003_2.mp4");
        renderUntil(() -> !sheet.isShowing());
        assertEquals(200000, video.length());
        // The sheet's progress bar must reach 100 when the 200000 bytes are complete.
        assertEquals(100, progress.getProgress());
        renderUntil(this::videoPlays);
    }

    @Test
    public void unknownItemsWrongTokensAndFailingAddressesWriteNothing() throws Exception {
        show(target("WEBSITE", "3999"));
        // alowdownload drops while a request runs and rises when it ends; renderUntil sees the
        // drop, then waitFor sees the rise without drawing more frames.
        renderUntil(() -> !HelloAR.alowdownload);
        waitFor(() -> HelloAR.alowdownload);
        assertFalse(new File(company, "Data/3999.txt").exists());

        Files.write(TestSupport.data.resolve("items/3004.json"), "{\"type\":\"WEBSITE\",\"url\":\"https://example.com/w\"}".getBytes());
        // The item exists, but the token does not match, so nothing may be written.
        token = "wrong";
        show(target("WEBSITE", "3004"));
        renderUntil(() -> !HelloAR.alowdownload);
        waitFor(() -> HelloAR.alowdownload);
        assertFalse(new File(company, "Data/3004.txt").exists());

        Files.write(TestSupport.data.resolve("items/3005.json"), "{\"type\":\"VIDEO\",\"data\":{\"address\":\"{server}/files/none.mp4\"}}".getBytes());
        // A valid token again, but the item's address points at a file the backend lacks.
        token = signIn();
        show(target("VIDEO", "3005"));
        renderUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        renderUntil(() -> !sheet.isShowing());
        look("/no/picture");
        // After the target is lost, the flag must be back and no sheet showing.
        renderUntil(() -> HelloAR.alowdownload && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(company, "Data/3005.mp4").exists());
    }
    @Test
    public void theSheetsCancelButtonStopsTheDownloadAndDeletesTheFile() throws Exception {
        // Sends 1 MiB as 1024 chunks with 20 ms between them, about twenty seconds, so the
        // download is still running when cancel is clicked.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 1 << 20);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 1024; i++) {
                    out.write(new byte[1024]);
                    out.flush();
                    Thread.sleep(20);
                }
            } catch (IOException | InterruptedException e) {
                // the client went away
            }
        });
        slow.start();
        try {
            data("3006.txt", "VIDEO@http://127.0.0.1:" + slow.getAddress().getPort() + "/slow.mp4@slow");
            show(target("LINK", "3006"));
            File slowFile = new File(company, "Files/slow.mp4");
            renderUntil(() -> slowFile.length() > 0);
            Dialog sheet = ShadowDialog.getLatestDialog();
            // Cancel must hide the sheet at once; stopping the transfer and deleting the file are
            // checked after the pause.
            sheet.findViewById(R.id.canceldw_btn).performClick();
            assertFalse(sheet.isShowing());
            // The pause lets the download thread see the cancel; idle then runs whatever it posted
            // to the main thread.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(slowFile.exists());
            assertTrue(HelloAR.alowdownload);
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            slow.stop(0);
        }
    }

    @Test
    public void glViewCreatesHelloARWithItsExtrasAndDrivesItFromItsRenderer() throws Exception {
        data("4001.txt", "https://example.com/site");
        System.setProperty("easyar.camera", target("WEBSITE", "4001").getPath());
        GLView view = new GLView(activity, activity, "acme", "35.7", "51.4", "acme", "u1", token);
        Field field = GLView.class.getDeclaredField("helloAR");
        field.setAccessible(true);
        helloAR = (HelloAR) field.get(view);
        assertEquals("acme", helloAR.companyfolder);
        assertEquals("35.7", helloAR.lat);
        assertEquals("u1", helloAR.user_id);
        assertEquals(token, helloAR.token);

        Field rendererField = GLSurfaceView.class.getDeclaredField("mRenderer");
        rendererField.setAccessible(true);
        // The renderer is read from GLSurfaceView's private mRenderer field, and the test calls
        // its callbacks itself on the test thread.
        GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) rendererField.get(view);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 640, 480);
        // Draws until the website target's browser dialog appears.
        waitFor(() -> {
            renderer.onDrawFrame(null);
            return ShadowDialog.getLatestDialog() != null;
        });
        assertEquals("WEBSITE", helloAR.type);
    }
}
