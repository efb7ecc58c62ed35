// Stand-in for the app's ad utilities: the network check is real, the top banner loads nothing.
package ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

public class AdUtils {

    public static boolean splashFinished = false;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showTopQurekaBanner(Activity activity, ImageView imageView) {
    }
}
