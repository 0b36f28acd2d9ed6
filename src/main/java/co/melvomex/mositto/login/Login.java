/*
 * The login button, or the register button after swapping to the register layout, checks the
 * fields and connectivity, then sends the number and names with the fixed company id through
 * Retrofit. When the body's success is "true", the server id from result._id and the entered
 * values go to VerficationCode as extras, and this screen closes. Any other answer, or a network
 * failure, only shows a toast. Callbacks run on the main thread through APIClient's executor.
 */
package co.melvomex.mositto.login;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import co.melvomex.mositto.R;
import co.melvomex.mositto.utility.APIClient;
import co.melvomex.mositto.utility.APIinterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs in with a mobile number, or registers with a name, a last name and a mobile number; the
 * server then sends a code, which VerficationCode checks.
 */
public class Login extends AppCompatActivity {
    EditText edtxmobile, edtxusername, edtxlastname, edtxmobregister;
    APIinterface request;
    String url;
    // The company id that APIinterface's paths carry.
    String company = "661511a3b6e4d6ef7a13d347";

    public Login() {
        // APIClient uses the server.url system property instead of this address when it is set.
        url = "http://203.0.113.10:6060/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        edtxmobile = findViewById(R.id.edtxmobile);
        findViewById(R.id.btnlogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as empty.
                String mobile = edtxmobile.getText().toString().trim();
                if (mobile.equals("")) {
                    Toast.makeText(Login.this, "شماره موبایل را وارد کنید", Toast.LENGTH_SHORT).show();
                } else if (isConnected()) {
                    loginRegisterRequest("L", mobile, "", "");
                } else {
                    Toast.makeText(Login.this, "ارتباط با اینترنت برقرار نیست", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.btnregister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegister();
            }
        });
    }

    private void showRegister() {
        // Replaces the whole content view, so the login views and their listeners are gone and
        // only regbtn acts from now on; the activity stays the same.
        setContentView(R.layout.register);
        edtxusername = findViewById(R.id.edtxusername);
        edtxlastname = findViewById(R.id.edtxlastname);
        edtxmobregister = findViewById(R.id.edtxmobregister);
        findViewById(R.id.regbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String first = edtxusername.getText().toString().trim();
                String last = edtxlastname.getText().toString().trim();
                String mobile = edtxmobregister.getText().toString().trim();
                if (first.equals("") || last.equals("") || mobile.equals("")) {
                    Toast.makeText(Login.this, "همه موارد را وارد کنید", Toast.LENGTH_SHORT).show();
                } else if (isConnected()) {
                    loginRegisterRequest("R", mobile, first, last);
                } else {
                    Toast.makeText(Login.this, "ارتباط با اینترنت برقرار نیست", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** state is "L" for a login and "R" for a registration, as VerficationCode reads it. */
    private void loginRegisterRequest(String state, String phoneNum, String fName, String lName) {
        // A new Retrofit client is built for every request.
        request = APIClient.getAPIclient(url).create(APIinterface.class);
        Call<JsonObject> loginCall = request.getUserLoginRegister(phoneNum, fName, lName, company);
        loginCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> loginCall, Response<JsonObject> response) {
                try {
                    // An unsuccessful response has a null body, which Gson writes as "null"; the
                    // JSONObject constructor throws on that, so such responses reach the catch
                    // instead of the check below.
                    JSONObject jsonRESULTS = new JSONObject(new Gson().toJson(response.body()));
                    // getString coerces a JSON boolean true to "true", so both the string and the
                    // boolean pass; a missing success key throws.
                    if (!response.isSuccessful() || !jsonRESULTS.getString("success").equals("true")) {
                        // Shows the server's result text when present, else a fixed message.
                        Toast.makeText(Login.this, "" + jsonRESULTS.optString("result", "خطایی در ارتباط با سرور رخ داده است"),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(Login.this, VerficationCode.class);
                    intent.putExtra("state", state);
                    intent.putExtra("mobile", phoneNum);
                    intent.putExtra("name", fName);
                    intent.putExtra("last", lName);
                    // A result without _id throws here, before VerficationCode is started.
                    intent.putExtra("id", jsonRESULTS.getJSONObject("result").getString("_id"));
                    intent.putExtra("company", company);
                    startActivity(intent);
                    overridePendingTransition(R.transition.scale, R.transition.fadein);
                    // After finish, Login is no longer in the back stack, so leaving
                    // VerficationCode does not return here.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> loginCall, Throwable t) {
                Toast.makeText(Login.this, "خطایی در ارتباط با سرور رخ داده است", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public boolean isConnected() {
        // getActiveNetworkInfo is null when no network is active, which counts as offline.
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
