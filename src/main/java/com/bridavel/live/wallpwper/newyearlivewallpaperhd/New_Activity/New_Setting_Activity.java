/*
 * Shows the settings screen: when the device is online it starts ads, loads a native ad with
 * showNativeAd and shows or hides the top banner as remote config says, then wires each row and
 * bottom button. Navigation buttons go through AdManager.showInterstitial and start their screen
 * only in the onAdClosed callback, while rate and share open their targets at once. Ad state lives
 * in static AdManager fields that this class resets, reads and finally destroys in onDestroy.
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

public class New_Setting_Activity extends AppCompatActivity {


    /**
     * Bound in onCreate after setContentView, so they are null until then and must not be used
     * earlier.
     */
    RelativeLayout rateLayout, contactLayout, privacyLayout, shareLayout, aboutLayout;

    ImageView homeButton, wallpaperButton, creationButton;

    /**
     * Static, so any activity whose layout has R.id.rlay_native can call it. It zeroes the load
     * and retry counts, then picks one loader by the string in AdManager.nativePlatform. With ads
     * disabled it hides the container instead. Any exception, such as a missing view or a bad
     * colour string, is caught and logged, so onCreate goes on.
     */
    public static void showNativeAd(Activity activity) {
        try {
            AdManager.nativeLoadCount = 0;
            AdManager.nativeRetryCount = 0;
            if (RemoteConfig.getAdsEnabled() == 1) {
                Log.e("#5native_platform", AdManager.nativePlatform);
                // With a null platform no loader runs and the container keeps its layout
                // background. A value outside "1" to "4" loads nothing but still gets the
                // background colour below.
                if (AdManager.nativePlatform != null) {
                    if (AdManager.nativePlatform.equals("1")) {
                        Log.e("#5nativeAdmob_cnt", String.valueOf(AdManager.nativeLoadCount));
                        AdManager.loadAdmobNative(activity);
                    } else if (AdManager.nativePlatform.equals("2")) {
                        String nativeAdId2 = RemoteConfig.getPlatform2NativeId();
                        AdManager.loadPlatform2Native(activity, nativeAdId2);
                    } else if (AdManager.nativePlatform.equals("3")) {
                        String nativeAdId3 = RemoteConfig.getPlatform3NativeId();
                        AdManager.loadPlatform3Native(activity, nativeAdId3);
                    } else if (AdManager.nativePlatform.equals("4")) {
                        // Platform "4" alone sets platform4NativeEnabled before loading.
                        AdManager.platform4NativeEnabled = true;
                        AdManager.loadPlatform4Native(activity);
                    }
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse; the catch below absorbs it, so only the colour step is lost.
                    activity.findViewById(R.id.rlay_native).setBackgroundColor(Color.parseColor(RemoteConfig.getAdBackgroundColor()));
                }
            } else {
                View view = activity.findViewById(R.id.rlay_native);
                view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("#catch_ad10", e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_setting);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Offline, no ad is initialised and the top banner container keeps its layout visibility.
        if (AdUtils.isNetworkConnected(this)) {
            AdManager.initAds(this);

            // Called after initAds so the loaders run on an initialised AdManager.
            showNativeAd(this);
            RelativeLayout relTopQuiz = findViewById(R.id.rel_topque);
            ImageView ivTopQuiz = findViewById(R.id.top_qureka);
            // Only the value 1 shows the top banner; any other value hides its container.
            int status = RemoteConfig.getQurekaEnabled();
            if (status == 1) {
                relTopQuiz.setVisibility(View.VISIBLE);
                AdUtils.showTopQurekaBanner(this, ivTopQuiz);

            } else {
                relTopQuiz.setVisibility(View.GONE);
            }
        }

        rateLayout = findViewById(R.id.rate_rel);
        contactLayout = findViewById(R.id.contact_rel);
        privacyLayout = findViewById(R.id.privacy_rel);
        shareLayout = findViewById(R.id.share_rel);
        aboutLayout = findViewById(R.id.about_rel);
        homeButton = findViewById(R.id.home);
        wallpaperButton = findViewById(R.id.wallpaper);
        creationButton = findViewById(R.id.creation);


        // finish closes this screen and returns to whatever started it.
        findViewById(R.id.settback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The home screen starts only when AdManager calls onAdClosed. This screen is not
                // finished, so it stays under the new one on the back stack.
                AdManager.showInterstitial(New_Setting_Activity.this, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(New_Setting_Activity.this, New_Home_Screen1.class);
                        startActivity(intent);
                    }
                });


            }
        });

        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdManager.showInterstitial(New_Setting_Activity.this, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(New_Setting_Activity.this, New_Frame_Activity.class);
                        // Passes "catid" as the string "0", not an int, so the receiver must read
                        // it with getStringExtra.
                        intent.putExtra("catid", "0");
                        startActivity(intent);
                    }
                });


            }
        });


        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AdManager.showInterstitial(New_Setting_Activity.this, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {

                        Intent intent = new Intent(New_Setting_Activity.this, New_MyCreationActivity.class);
                        startActivity(intent);

                    }
                });


            }
        });

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page for this app's own package id, with no interstitial first.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));

            }
        });

        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AdManager.showInterstitial(New_Setting_Activity.this, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {


                        Intent intent = new Intent(New_Setting_Activity.this, New_Contact_US.class);
                        startActivity(intent);

                    }
                });


            }
        });
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AdManager.showInterstitial(New_Setting_Activity.this, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {


                        Intent intent = new Intent(New_Setting_Activity.this, New_Privacy_Policy.class);
                        startActivity(intent);

                    }
                });


            }
        });


        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out " + getResources().getString(R.string.app_name) + " app at: https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.setType("text/plain");
                // The chooser makes the user pick a target app each time, even if a default is
                // set.
                startActivity(Intent.createChooser(shareIntent, "Share App"));
            }
        });

        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AdManager.showInterstitial(New_Setting_Activity.this, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {

                        Intent intent = new Intent(New_Setting_Activity.this, New_About_us.class);
                        startActivity(intent);

                    }
                });


            }
        });

    }


    @Override
    public void onDestroy() {
        // These views are static in AdManager, so they are released here whichever screen loaded
        // them. The null checks cover ad types that were never loaded.
        if (AdManager.bannerAdView != null) {
            AdManager.bannerAdView.destroy();
        }
        // Avoid dangling Ad resources
        if (AdManager.secondBannerAdView != null) {
            AdManager.secondBannerAdView.destroy();
        }
        if (AdManager.nativeAd != null) {
            AdManager.nativeAd.destroy();
        }
        super.onDestroy();
    }
}
