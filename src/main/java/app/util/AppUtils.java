/*
 * Static helpers shared across screens. The API client is one lazily built instance held in a
 * static field, so every caller shares the same Retrofit service.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import app.api.ApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's own helpers: the API client, the network check and the short toast.
 */
public class AppUtils {

    private static ApiService apiService;

    /**
     * Built once, on the base URL of the setting api.base.url.
     */
    public static synchronized ApiService getApiService() {
        // synchronized makes the null check and the build one step, so concurrent first callers
        // still create only one client. The base URL comes from the api.base.url system property
        // or falls back to the localhost default, and Retrofit requires it to end in "/".
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", "http://localhost:8080/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /**
     * Tells whether a network connection is up.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
