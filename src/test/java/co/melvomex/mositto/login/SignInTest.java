/*
 * Tests the Login and VerficationCode screens against the local backend, whose address TestSupport
 * places in server.url. signIn fills either the login or the register form, waits for the
 * asynchronous request, and returns the intent that opens verification. Later tests build
 * VerficationCode from that intent and read the codes the backend sent with lastCode. One test
 * points server.url at a server that always fails and restores the address afterwards.
 */
package co.melvomex.mositto.login;

import static co.melvomex.mositto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import co.melvomex.mositto.MainActivity;
import co.melvomex.mositto.R;
import co.melvomex.mositto.TestSupport;

import backend.Backend;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The shared backend, kept so tests can read the last code sent to a number.
     */
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Starts the backend on the first test only; later calls return the same one.
        backend = TestSupport.startBackend();
    }

    /** Logs in (or registers, with names) through the Login screen and gives the VerficationCode intent it opens. */
    private Intent signIn(String mobile, String first, String last) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // A null first name means logging in with the mobile number alone; otherwise the register
        // form is opened and filled.
        if (first == null) {
            ((EditText) login.findViewById(R.id.edtxmobile)).setText(mobile);
            login.findViewById(R.id.btnlogin).performClick();
        } else {
            login.findViewById(R.id.btnregister).performClick();
            ((EditText) login.findViewById(R.id.edtxusername)).setText(first);
            ((EditText) login.findViewById(R.id.edtxlastname)).setText(last);
            ((EditText) login.findViewById(R.id.edtxmobregister)).setText(mobile);
            login.findViewById(R.id.regbtn).performClick();
        }
        // The request is asynchronous, so the test waits for the next screen; Login must also
        // finish.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(login.isFinishing());
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void loginAndRegisterOpenVerificationWithTheirExtras() {
        Intent login = signIn("09120000001", null, null);
        assertEquals(VerficationCode.class.getName(), login.getComponent().getClassName());
        assertEquals("L", login.getStringExtra("state"));
        assertEquals("09120000001", login.getStringExtra("mobile"));
        assertEquals("661511a3b6e4d6ef7a13d347", login.getStringExtra("company"));
        // A 24-character id is expected, plus a code recorded on the backend for the number.
        assertEquals(24, login.getStringExtra("id").length());
        assertNotNull(backend.lastCode("09120000001"));

        Intent register = signIn("09120000002", "علی", "رضایی");
        assertEquals("R", register.getStringExtra("state"));
        assertEquals("علی", register.getStringExtra("name"));
        assertEquals("رضایی", register.getStringExtra("last"));
        // Two different users must get different ids.
        assertNotEquals(login.getStringExtra("id"), register.getStringExtra("id"));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.btnlogin).performClick();
        // Clicking login with no mobile number must only show this toast.
        assertEquals("شماره موبایل را وارد کنید", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.btnregister).performClick();
        ((EditText) login.findViewById(R.id.edtxmobregister)).setText("0912");
        login.findViewById(R.id.regbtn).performClick();
        // A register form holding only a number is refused with this toast.
        assertEquals("همه موارد را وارد کنید", ShadowToast.getTextOfLatestToast());
        // Neither refusal may start another screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theCodeThatTheServerSentSignsInAndIsStored() {
        Intent intent = signIn("09120000003", "Sara", "Ahmadi");
        VerficationCode verification = Robolectric.buildActivity(VerficationCode.class, intent).setup().get();
        assertEquals("09120000003", ((TextView) verification.findViewById(R.id.phonenumber)).getText().toString());

        ((EditText) verification.findViewById(R.id.lineField)).setText(backend.lastCode("09120000003"));
        verification.findViewById(R.id.btnverifycode).performClick();
        waitFor(verification::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(verification).getNextStartedActivity().getComponent().getClassName());
        // Verification stores its results in the "rgister" preferences: the registered flag, a
        // 48-character "barear" value, id, company and mobile.
        SharedPreferences prefs = verification.getSharedPreferences("rgister", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("rgistered", false));
        assertEquals(48, prefs.getString("barear", "").length());
        assertEquals(intent.getStringExtra("id"), prefs.getString("id", ""));
        assertEquals("661511a3b6e4d6ef7a13d347", prefs.getString("company", ""));
        assertEquals("09120000003", prefs.getString("mobile", ""));
    }

    @Test
    public void wrongOrEmptyCodesAreRefusedAndTheTimerResendsAfterFifteenMinutes() {
        Intent intent = signIn("09120000004", null, null);
        VerficationCode verification = Robolectric.buildActivity(VerficationCode.class, intent).setup().get();
        TextView timer = verification.findViewById(R.id.counter);
        // Just after opening, the countdown shows 14 or 15 minutes and some seconds.
        assertTrue(timer.getText().toString().matches("1[45]:[0-5][0-9]"));

        verification.findViewById(R.id.btnverifycode).performClick();
        assertEquals("کد فعالسازی را وارد کنید", ShadowToast.getTextOfLatestToast());

        String sent = backend.lastCode("09120000004");
        // Picks a five-digit code that differs from the one sent.
        String wrong = sent.equals("11111") ? "22222" : "11111";
        ((EditText) verification.findViewById(R.id.lineField)).setText(wrong);
        verification.findViewById(R.id.btnverifycode).performClick();
        waitFor(() -> "کد فعالسازی درست نیست".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!verification.isFinishing());

        timer.performClick();
        // Clicking the timer before it runs out must not send a new code.
        assertEquals(sent, backend.lastCode("09120000004"));
        // Advancing the main looper's clock by fifteen minutes ends the countdown, so the timer
        // becomes a resend button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertTrue(timer.isEnabled());
        assertEquals("ارسال مجدد", timer.getText().toString());
        timer.performClick();
        waitFor(() -> "کد فعالسازی ارسال شد".equals(ShadowToast.getTextOfLatestToast()));
        // A resend must replace the stored code and disable the timer again.
        assertNotEquals(sent, backend.lastCode("09120000004"));
        assertTrue(!timer.isEnabled());
    }

    @Test
    public void aFailingVerifyAnswerIsShownAndStopsTheIndicator() throws Exception {
        VerficationCode verification = Robolectric.buildActivity(VerficationCode.class, signIn("09120000006", null, null)).setup().get();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // Answers every request with status 500 and no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        String server = System.getProperty("server.url");
        // The address is changed after VerficationCode is built, so the test relies on server.url
        // being read when the verify request is sent.
        System.setProperty("server.url", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        try {
            ((EditText) verification.findViewById(R.id.lineField)).setText("12345");
            verification.findViewById(R.id.btnverifycode).performClick();
            waitFor(() -> "-خطای کد فعالسازی-خطایی در ارتباط با سرور رخ داده است".equals(ShadowToast.getTextOfLatestToast()));
            // After the error toast, the loading indicator must be hidden.
            assertEquals(View.GONE, verification.findViewById(R.id.avi).getVisibility());
        } finally {
            // Restored in finally so later tests reach the real backend.
            System.setProperty("server.url", server);
            failing.stop(0);
        }
    }

    @Test
    public void rephoneReturnsToLogin() {
        VerficationCode verification = Robolectric.buildActivity(VerficationCode.class, signIn("09120000005", null, null)).setup().get();
        // The rephone control opens Login and finishes verification.
        verification.findViewById(R.id.rephone).performClick();
        assertEquals(Login.class.getName(), shadowOf(verification).getNextStartedActivity().getComponent().getClassName());
        assertTrue(verification.isFinishing());
    }
}
