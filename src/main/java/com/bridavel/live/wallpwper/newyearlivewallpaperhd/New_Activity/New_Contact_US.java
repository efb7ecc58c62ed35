/*
 * Shows a contact screen in fullscreen whose email row opens a mail app addressed to the
 * RemoteConfig contact address. onCreate sets the layout before any ad code, since loadNativeAd
 * and the banner code find their slots in it. Ads are set up only when AdUtils reports a network,
 * but the email and back listeners are attached in either case. Ad objects are static AdManager
 * fields shared across screens and are destroyed in onDestroy.
 */
package com.bridavel.live.wallpwper.newyearlivewallpaperhd.New_Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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

public class New_Contact_US extends AppCompatActivity {

    ImageView backButton;
    RelativeLayout emailLayout;

    /**
     * Chooses the native loader from AdManager.nativePlatform, "1" to "4", after resetting the
     * shared load and retry counters. An unknown value loads nothing but still colours
     * rlay_native, and a null value skips both. When ads are off the native slot is hidden. Any
     * exception is logged and swallowed so the screen still opens.
     */
    public static void loadNativeAd(Activity context) {
        try {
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
        setContentView(R.layout.new_activity_contact_us);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Without a network the ad containers keep their layout-file visibility, and only the
        // email and back buttons are wired below.
        if (AdUtils.isNetworkConnected(this)) {

            AdManager.initAds(this);

            loadNativeAd(this);
            RelativeLayout topQue = findViewById(R.id.rel_topque);
            ImageView top_qureka = findViewById(R.id.top_qureka);

            // The top banner container is shown and filled only when RemoteConfig returns 1; any
            // other value hides it.
            if (RemoteConfig.getQurekaEnabled() == 1) {
                topQue.setVisibility(View.VISIBLE);

                AdUtils.showTopQurekaBanner(this, top_qureka);
            } else {
                topQue.setVisibility(View.GONE);
            }
        }

        emailLayout =  findViewById(R.id.email_rel);
        backButton =  findViewById(R.id.back);

        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_VIEW on a mailto Uri lets a mail app open a draft to the configured
                    // address. The app name is the subject, and the body is a share line ending in
                    // this package name. If no app can handle the Uri, startActivity throws, and
                    // the catch below keeps the tap from crashing the screen.
                    Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + RemoteConfig.getContactEmail()));
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Share it :https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Goes through onBackPressed, so the arrow and the system back both finish this screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onDestroy() {
        // Releases the shared banner and native ad objects; the null checks cover ads that were
        // never loaded.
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
