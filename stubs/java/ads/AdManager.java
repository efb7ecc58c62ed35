// Stand-in for the app's ad manager: no ad network can be reached here, so the loaders load
// nothing and the interstitial closes at once.
package ads;

import android.app.Activity;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdManager {

    public static int nativeLoadCount, nativeRetryCount, bannerLoadCount, bannerRetryCount;
    public static String bannerPlatform, nativePlatform;
    public static boolean platform4NativeEnabled, platform4BannerEnabled;
    public static BaseAdView bannerAdView, secondBannerAdView;
    public static NativeAd nativeAd;

    public interface AdCallback {
        void onAdClosed();
    }

    public static void initAds(Activity activity) {
    }

    public static void loadAdmobNative(Activity activity) {
    }

    public static void loadPlatform2Native(Activity activity, String adId) {
    }

    public static void loadPlatform3Native(Activity activity, String adId) {
    }

    public static void loadPlatform4Native(Activity activity) {
    }

    public static void loadAdmobBanner(Activity activity, String size) {
    }

    public static void loadPlatform2Banner(Activity activity, String adId, String size) {
    }

    public static void loadPlatform3Banner(Activity activity, String adId, String size) {
    }

    public static void loadPlatform4Banner(Activity activity, String size) {
    }

    /**
     * There is no interstitial to show, so the callback runs at once.
     */
    public static void showInterstitial(Activity activity, AdCallback callback) {
        callback.onAdClosed();
    }
}
