/*
 * Shows an about screen in fullscreen and, when the device is online, fills its ad slots. onCreate
 * sets the layout first, because loadNativeAd and the top banner code look up views such as
 * rlay_native and rel_topque in it. Ad state lives in static AdManager fields shared with the
 * app's other screens. So loadNativeAd resets its counters before each load, and onDestroy
 * releases the shared banner and native ad objects.
 */
package com.bridavel.live.wallpwper.newyearlivewallpaperhd.New_Activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bridavel.live.wallpwper.newyearlivewallpaperhd.R;

import ads.AdManager;
import ads.AdUtils;
import ads.RemoteConfig;

public class New_About_us extends AppCompatActivity {

    ImageView backButton;

    /**
     * Picks the native ad loader from AdManager.nativePlatform: "1" calls loadAdmobNative, "2" and
     * "3" pass their RemoteConfig ids, and "4" sets platform4NativeEnabled before loading. Any
     * other value loads nothing but still colours the slot, and a null platform does neither. With
     * ads switched off the slot is hidden. Exceptions, such as a colour string that
     * Color.parseColor rejects, are logged so the screen still opens.
     */
    public static void loadNativeAd(Activity context) {
        try {
            // Both counters are zeroed before every load, so values left by another screen's load
            // do not carry over into this one.
            AdManager.nativeLoadCount = 0;
            AdManager.nativeRetryCount = 0;
            if (RemoteConfig.getAdsEnabled() == 1) {
                Log.e("#5native_platform", AdManager.nativePlatform);

                if (AdManager.nativePlatform != null) {

                    if (AdManager.nativePlatform.equals("1")) {
                        Log.e("#5nativeAdmob_cnt", String.valueOf(AdManager.nativeLoadCount));
                        AdManager.loadAdmobNative(context);
                    } else if (AdManager.nativePlatform.equals("2")) {
                        AdManager.loadPlatform2Native(context, RemoteConfig.getPlatform2NativeId());
                    } else if (AdManager.nativePlatform.equals("3")) {
                        AdManager.loadPlatform3Native(context, RemoteConfig.getPlatform3NativeId());
                    } else if (AdManager.nativePlatform.equals("4")) {
                        AdManager.platform4NativeEnabled = true;
                        AdManager.loadPlatform4Native(context);
                    }

                    context.findViewById(R.id.rlay_native).setBackgroundColor(Color.parseColor(RemoteConfig.getAdBackgroundColor()));

                }


            } else {
                context.findViewById(R.id.rlay_native).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("#catch_ad10", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_about_us);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        backButton = findViewById(R.id.back);
        // Routes the on-screen back arrow through onBackPressed, so both ways out close the screen
        // the same way.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Offline, no ad code runs, and the ad and banner containers keep whatever visibility the
        // layout file gives them.
        if (AdUtils.isNetworkConnected(this)) {

            AdManager.initAds(this);

            loadNativeAd(this);

            RelativeLayout topQue = findViewById(R.id.rel_topque);
            ImageView top_qureka = findViewById(R.id.top_qureka);

            if (RemoteConfig.getQurekaEnabled() == 1) {
                topQue.setVisibility(View.VISIBLE);

                AdUtils.showTopQurekaBanner(this, top_qureka);
            } else {
                topQue.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The ad objects are static and shared between screens, so they are released when this
        // screen goes away. Each is null-checked because it may never have been loaded.
        if (AdManager.bannerAdView != null) {
            AdManager.bannerAdView.destroy();
        }
        if (AdManager.secondBannerAdView != null) {
            AdManager.secondBannerAdView.destroy();
        }
        if (AdManager.nativeAd != null) {
            AdManager.nativeAd.destroy();
        }
        super.onDestroy();
    }
}
