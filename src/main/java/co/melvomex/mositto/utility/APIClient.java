package co.melvomex.mositto.utility;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the backend. The system property server.url, when set, takes the
 * place of the address that the caller passes. Callbacks run on the main thread.
 */
public class APIClient {

    public static Retrofit getAPIclient(String url) {
        // Retrofit callbacks are posted here, so they run on the UI thread.
        Handler mainThread = new Handler(Looper.getMainLooper());
        // Retrofit requires the base URL to end in "/".
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("server.url", url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build();
    }
}
