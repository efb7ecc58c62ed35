/*
 * Groups one shared OkHttp client for server calls with small UI helpers bound to a screen's
 * activity. A caller builds a form body with buildRequestBody and runs post off the main thread,
 * as ServerTask does in doInBackground; post blocks until the reply and throws IOException on any
 * non-2xx status, which the task turns into a false result. The toast, dialog and window helpers
 * act on the activity or window given.
 */
package helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Talks to the app's server for a screen: builds the request, checks the network, and shows the
 * outcome to the user.
 */
public class AdHelper {

    /**
     * Static so every helper and task reuses one client and its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final Activity activity;

    public AdHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null info means no active network, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * The POST body of one API call. Only the method, page, ids and the user's id are sent: every
     * caller leaves the other arguments empty or null.
     */
    public RequestBody buildRequestBody(String methodName, int page, String id, String arg3, String arg4, String catId,
                                        String arg6, String arg7, String arg8, String arg9, String arg10, String arg11,
                                        String arg12, String arg13, String arg14, String userId, String arg16, Object arg17) {
        return new FormBody.Builder()
                .add("method_name", methodName)
                .add("page", String.valueOf(page))
                .add("id", id)
                .add("cat_id", catId)
                .add("user_id", userId)
                .build();
    }

    /**
     * Sends the body to the server's API and returns its reply. Runs off the main thread.
     */
    public static String post(RequestBody body) throws IOException {
        // serverUrl must end with a slash, since "api" is appended directly.
        Request request = new Request.Builder().url(AppConstants.serverUrl + "api").post(body).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // The status goes into the message: a 500 reply throws "HTTP 500".
                throw new IOException("HTTP " + response.code());
            }
            // string() reads the whole body; the try then closes the response.
            return response.body().string();
        }
    }

    public void showMessage(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public void showErrorDialog(String title, String msg) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void hideStatusBar(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void hideNavigationBar(Window window) {
        // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
