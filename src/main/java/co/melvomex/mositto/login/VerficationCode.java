/*
 * Runs the screen where a user enters the activation code sent for a phone number, reading the
 * phone, id, company and, outside the "L" state, first and last names from the launching intent. A
 * 15-minute countdown is shown on the resend button, which stays disabled until it expires; after
 * that, one tap re-requests a code through the login/register endpoint and restarts the countdown.
 * The verify button sends the phone, the entered code and the wlan0 hardware address to the
 * verification endpoint. On success the token and identity are stored in the "rgister" preferences
 * and MainActivity replaces this screen. The flags activeverify and mTimerRunning, shared between
 * the click handlers and the network or timer callbacks, gate repeated requests.
 */
package co.melvomex.mositto.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import co.melvomex.mositto.MainActivity;
import co.melvomex.mositto.R;
import co.melvomex.mositto.utility.APIClient;
import co.melvomex.mositto.utility.APIinterface;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.poovam.pinedittextfield.LinePinField;
import com.poovam.pinedittextfield.PinField;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class VerficationCode extends AppCompatActivity {
    TextView phonenumber;
    String success;
    String firstname;
    String lastname;
    String username;
    String role;
    String token;
    String refreshToken;
    MaterialButton timer, remobile, verifycodebtn;
    AVLoadingIndicatorView avi;
    SharedPreferences shp;
    APIinterface request;
    String mobile, state, first, last, _id, company;
    String url;

    LinePinField linePinField;
    /**
     * Holds the last complete code from the pin field; the empty string means no code is
     * available, and the timer's onFinish resets it to empty.
     */
    String verifycode = "";

    /**
     * Countdown length in milliseconds: 900000 / 1000 = 900 seconds, shown as "15:00".
     */
    private static final long START_TIME_IN_MILLIS = 900000;
    private CountDownTimer mCountDownTimer;
    /**
     * Becomes true only when the countdown finishes, so it means "resend allowed" rather than
     * "timer ticking"; the resend handler sets it back to false before restarting.
     */
    private boolean mTimerRunning = false;
    private long mTimeLeftInMillis = START_TIME_IN_MILLIS;
    /**
     * True while no verification request is in flight; the verify button clears it before sending
     * and both verification callbacks set it back.
     */
    boolean activeverify = true;

    public VerficationCode() {
        url = "http://203.0.113.10:6060/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pincode);

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(VerficationCode.this, R.color.background_color));

        avi = findViewById(R.id.avi);
        avi.setVisibility(View.INVISIBLE);
        state = getIntent().getStringExtra("state");
        // State "L" carries no names; any other state also reads the first and last names, which
        // the resend request passes to the server.
        if (state.equals("L")) {
            mobile = getIntent().getStringExtra("mobile");
            _id = getIntent().getStringExtra("id");
            company = getIntent().getStringExtra("company");
        } else {
            state = getIntent().getStringExtra("state");
            mobile = getIntent().getStringExtra("mobile");
            first = getIntent().getStringExtra("name");
            last = getIntent().getStringExtra("last");
            _id = getIntent().getStringExtra("id");
            company = getIntent().getStringExtra("company");
        }
        linePinField = findViewById(R.id.lineField);
        phonenumber = findViewById(R.id.phonenumber);
        phonenumber.setText(mobile);
        timer = findViewById(R.id.counter);
        // The resend button starts disabled and is enabled only by the countdown's onFinish.
        timer.setEnabled(false);
        remobile = findViewById(R.id.rephone);
        verifycodebtn = findViewById(R.id.btnverifycode);

        // ResetTimer must run first so the new CountDownTimer starts from the full 900000 ms
        // instead of a leftover value.
        ResetTimer();
        StartTimer();

        remobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Completing the pin entry only records the code and checks input and connectivity; the
        // request itself is sent from the verify button.
        linePinField.setOnTextCompleteListener(new PinField.OnTextCompleteListener() {
            @Override
            public boolean onTextComplete(String enteredText) {
                verifycode = enteredText;
                if (!verifycode.equals("")) {
                    if (isConnected()) {
                        GetMacAddress();
                    } else {
                        Toast.makeText(VerficationCode.this, "ارتباط با اینترنت برقرار نیست", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(VerficationCode.this, "کد فعالسازی را وارد کنید", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

        verifycodebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks a second submission until the pending verifyRequest reports back through
                // onResponse or onFailure.
                if (activeverify) {
                    if (!verifycode.equals("")) {
                        if (isConnected()) {
                            String macAddress = GetMacAddress();
                            avi.setVisibility(View.VISIBLE);
                            avi.smoothToShow();
                            // Cleared before the call is queued so a fast second tap already sees
                            // the request as pending.
                            activeverify = false;
                            verifyRequest(mobile, verifycode, macAddress);
                        } else {
                            Toast.makeText(VerficationCode.this, "ارتباط با اینترنت برقرار نیست", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(VerficationCode.this, "کد فعالسازی را وارد کنید", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(VerficationCode.this, "درخواست قبلا ارسال شده است", Toast.LENGTH_SHORT).show();
                }
            }
        });

        timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both conditions must hold, the button enabled and the countdown finished, before
                // a new code is requested.
                if (timer.isEnabled()) {
                    if (isConnected()) {
                        if (mTimerRunning) {
                            avi.setVisibility(View.VISIBLE);
                            avi.smoothToShow();
                            if (state.equals("L")) {
                                // In state "L" the same endpoint is called with empty first and
                                // last names.
                                loginRegisterRequest(mobile, "", "");
                            } else {
                                loginRegisterRequest(mobile, first, last);
                            }
                            // Order matters: the flag is cleared, the remaining time goes back to
                            // 15 minutes, and a fresh countdown starts, so the button stays locked
                            // until that countdown finishes again.
                            mTimerRunning = false;
                            ResetTimer();
                            StartTimer();
                            timer.setEnabled(false);
                        } else {
                            Toast.makeText(VerficationCode.this, "درخواست مجدد کد ارسال شده است", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(VerficationCode.this, "ارتباط با اینترنت برقرار نیست", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void StartTimer() {
        // Only the reference is replaced; a previously started timer is not cancelled here.
        mCountDownTimer = null;
        // Starts from mTimeLeftInMillis and ticks once per second, storing each remaining value so
        // the label can be redrawn.
        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeftInMillis = millisUntilFinished;
                UpdateCountDownText();
            }

            @Override
            public void onFinish() {
                // On expiry the resend button becomes usable, and the pin field and stored code
                // are cleared, so a code entered before expiry must be typed again.
                timer.setEnabled(true);
                timer.setText("ارسال مجدد");
                mTimerRunning = true;
                linePinField.setText("");
                verifycode = "";
            }
        }.start();
    }

    private void ResetTimer() {
        mTimeLeftInMillis = START_TIME_IN_MILLIS;
        UpdateCountDownText();
    }

    private void UpdateCountDownText() {
        // Integer division turns milliseconds into whole minutes and seconds, for example 754000
        // ms gives 754 s, which is 12 minutes and 34 seconds, shown as "12:34".
        int minutes = (int) (mTimeLeftInMillis / 1000) / 60;
        int seconds = (int) (mTimeLeftInMillis / 1000) % 60;
        String timerLeftformated = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        timer.setText(timerLeftformated);
    }

    /**
     * Scans network interfaces for the one named wlan0, case-insensitively. It returns that
     * interface's address as uppercase hex pairs separated by colons, or an empty string if the
     * address is null. It returns the fixed fallback if no such interface exists or any exception
     * is thrown.
     */
    private String GetMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte gets a trailing colon, for example bytes 0x0A and 0x1B build
                    // "0A:1B:", and the colon after the last pair is then removed to give "0A:1B".
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Sends the resend request with the company from the intent and hides the loading indicator on
     * either outcome; only the HTTP success flag decides which toast is shown, and the body is not
     * read.
     */
    private void loginRegisterRequest(String phoneNum, String fName, String lName) {
        request = APIClient.getAPIclient(url).create(APIinterface.class);
        Call loginCall = request.getUserLoginRegister(phoneNum, fName, lName, company);
        loginCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> loginCall, Response<JsonObject> response) {
                Toast.makeText(VerficationCode.this, response.isSuccessful() ? "کد فعالسازی ارسال شد" : "خطایی در ارتباط با سرور رخ داده است", Toast.LENGTH_SHORT).show();
                avi.smoothToHide();
            }

            @Override
            public void onFailure(Call<JsonObject> loginCall, Throwable t) {
                Toast.makeText(VerficationCode.this, "خطایی در ارتباط با سرور رخ داده است", Toast.LENGTH_SHORT).show();
                avi.smoothToHide();
            }
        });
    }

    /**
     * Sends phone, code and hardware address, then interprets the JSON body's "success" field as
     * the strings "false" or "true"; any other value leaves the indicator visible and shows
     * nothing.
     */
    private void verifyRequest(String phoneNum, String vcode, String macAddress) {
        request = APIClient.getAPIclient(url).create(APIinterface.class);
        Call loginCall = request.getVerificationCode(phoneNum, vcode, macAddress);
        loginCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> loginCall, Response<JsonObject> response) {
                // Re-enabled first so every response path, including the error paths below, allows
                // another attempt.
                activeverify = true;
                if (response.isSuccessful()) {
                    try {
                        // The Gson tree is serialized and reparsed so it can be read with org.json
                        // getters; a missing key throws JSONException.
                        JSONObject jsonRESULTS = new JSONObject(new Gson().toJson(response.body()));
                        String res = jsonRESULTS.getString("success");
                        // On "false" the server's "result" is read as a message string and shown
                        // to the user.
                        if (res.equals("false")) {
                            Toast.makeText(VerficationCode.this, "" + jsonRESULTS.getString("result"),
                                    Toast.LENGTH_SHORT).show();
                            avi.smoothToHide();
                        } else if (res.equals("true")) {
                            success = jsonRESULTS.getString("success");
                            // On "true" "result" must instead be an object containing all six
                            // fields read below, or the JSONException path runs.
                            JSONObject temobj = jsonRESULTS.getJSONObject("result");
                            firstname = temobj.getString("firstName");
                            lastname = temobj.getString("lastName");
                            username = temobj.getString("username");
                            role = temobj.getString("role");
                            token = temobj.getString("token");
                            refreshToken = temobj.getString("refreshToken");
                            // The preference file and key names, including their spelling, must
                            // match whatever code reads them back.
                            shp = getSharedPreferences("rgister", Context.MODE_PRIVATE);
                            SharedPreferences.Editor ed = shp.edit();
                            ed.putBoolean("rgistered", true);
                            ed.putString("barear", token);
                            ed.putString("mobile", phoneNum);
                            ed.putString("id", _id);
                            ed.putString("company", company);
                            // Written before MainActivity starts, and apply() updates the
                            // in-memory values at once, so the next screen sees them.
                            ed.putBoolean("FirstEntry", true);
                            ed.apply();

                            Intent mainIntent = new Intent(VerficationCode.this, MainActivity.class);
                            VerficationCode.this.startActivity(mainIntent);
                            overridePendingTransition(R.transition.scale, R.transition.fadein);
                            VerficationCode.this.finish();
                            avi.smoothToHide();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse errors and non-2xx responses below both reach this callback's own
                        // onFailure, so they share one toast and reset path.
                        onFailure(loginCall, e);
                    }
                } else {
                    onFailure(loginCall, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> loginCall, Throwable t) {
                Toast.makeText(VerficationCode.this, "-خطای کد فعالسازی-خطایی در ارتباط با سرور رخ داده است",
                        Toast.LENGTH_SHORT).show();
                avi.smoothToHide();
                activeverify = true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled so its callbacks do not touch views after the activity is
        // gone.
        mCountDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Going back, also used by the change-phone button, starts a new Login screen and closes
        // this one, so no stale countdown screen stays in the back stack.
        Intent completeIntent = new Intent(this, Login.class);
        startActivity(completeIntent);
        overridePendingTransition(R.transition.scale, R.transition.fadein);
        finish();
        super.onBackPressed();
    }

    /**
     * Reports true only when an active network exists and is both available and connected; any
     * exception is logged and treated as offline.
     */
    public boolean isConnected() {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
            return false;
        }
    }
}
