/*
 * Shows the finished image from New_EditActivity, sets up ads, and offers sharing and navigation.
 * When a network is present, onCreate starts AdManager and loads a banner. It then shows the
 * static editedBitmap as a preview and builds one content URI for the static savedImagePath, which
 * every share action sends. Three share buttons each target a single app by package through one
 * shared intent, the more button opens a chooser, and the home and my-creation actions go through
 * AdManager.showInterstitial before navigating. The banner and native ad objects sit in static
 * AdManager fields, which the lifecycle methods pause, resume and destroy.
 */
package com.bridavel.live.wallpwper.newyearlivewallpaperhd.New_Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.bridavel.live.wallpwper.newyearlivewallpaperhd.R;

import java.io.File;

import ads.AdManager;
import ads.AdUtils;
import ads.RemoteConfig;

public class New_Save_Activity extends AppCompatActivity {
    /**
     * These views are bound once in onCreate, and the anonymous listeners reach them through
     * New_Save_Activity.this.
     */
    RelativeLayout myCreation;
    ImageView back, home, moreButton, facebook, instagram, whatsApp, nextVector, showImage;

    /**
     * Loads one banner through the loader that AdManager.bannerPlatform selects: "1" calls
     * loadAdmobBanner, "2" and "3" pass their RemoteConfig ids, and "4" first sets
     * platform4BannerEnabled. The string s is handed unchanged to whichever loader runs. Any other
     * value, or null, loads nothing but still colours rlay_ad.
     */
    public static void showBannerAd(Activity context, String s) {
        try {
            if (RemoteConfig.getAdsEnabled() == 1) {
                // Both counters go back to zero on every call, so AdManager's load and retry
                // counting starts fresh for this screen.
                AdManager.bannerLoadCount = 0;
                AdManager.bannerRetryCount = 0;
                if (AdManager.bannerPlatform != null) {
                    if (AdManager.bannerPlatform.equals("1")) {
                        AdManager.loadAdmobBanner(context, s);
                    } else if (AdManager.bannerPlatform.equals("2")) {
                        AdManager.loadPlatform2Banner(context, RemoteConfig.getPlatform2BannerId(), s);
                    } else if (AdManager.bannerPlatform.equals("3")) {
                        AdManager.loadPlatform3Banner(context, RemoteConfig.getPlatform3BannerId(), s);
                    } else if (AdManager.bannerPlatform.equals("4")) {
                        Log.e("#1ban_4_pltactt", String.valueOf(AdManager.bannerPlatform));
                        AdManager.platform4BannerEnabled = true;
                        AdManager.loadPlatform4Banner(context, s);
                    }
                    context.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(RemoteConfig.getAdBackgroundColor()));
                }
                // This runs whether or not a platform matched, so rlay_ad takes the configured
                // colour even when no banner loads. A colour string that Color.parseColor cannot
                // read throws, and the catch below handles it.
                context.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(RemoteConfig.getAdBackgroundColor()));
                return;
            }
            // With ads disabled the ad container takes no space at all.
            context.findViewById(R.id.rlay_ad).setVisibility(View.GONE);
        } catch (Exception e) {
            // Any failure, such as a missing rlay_ad view or an unreadable colour, is logged, and
            // the screen carries on without the banner.
            Log.e("#1bancatch_ban", e.getMessage());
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
        setContentView(R.layout.new_activity_save);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Without a network no ad setup runs, so rel_topque keeps its layout visibility and the
        // AdManager ad fields may stay null; the lifecycle methods check for that.
        if (AdUtils.isNetworkConnected(this)) {
            AdManager.initAds(this);
            showBannerAd(this, "50");

            RelativeLayout rel_topque = findViewById(R.id.rel_topque);
            ImageView top_Image = findViewById(R.id.top_qureka);
            // The rel_topque container is shown only when RemoteConfig returns 1, and any other
            // value hides it.
            if (RemoteConfig.getQurekaEnabled() == 1) {
                rel_topque.setVisibility(View.VISIBLE);
                AdUtils.showTopQurekaBanner(this, top_Image);
            } else {
                rel_topque.setVisibility(View.GONE);
            }
        }

        this.showImage = (ImageView) findViewById(R.id.show_image);
        this.home = (ImageView) findViewById(R.id.home);
        this.nextVector = (ImageView) findViewById(R.id.next_vector);
        this.facebook = (ImageView) findViewById(R.id.face);
        this.instagram = (ImageView) findViewById(R.id.insta);
        this.whatsApp = (ImageView) findViewById(R.id.wh);
        this.moreButton = (ImageView) findViewById(R.id.more);
        this.myCreation = (RelativeLayout) findViewById(R.id.my_creation);
        this.back = (ImageView) findViewById(R.id.back);
        // animation plays on nextVector for the my-creation action, and animation2 is attached to
        // each button when it is tapped.
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        final Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.set_wall_animation_btn);
        // The URI is built once, in onCreate. A null savedImagePath makes new File throw, and
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for the "<package>.provider" authority; either one stops onCreate.
        final Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(New_EditActivity.savedImagePath));
        // The three app-specific share buttons share this one intent. Each sets its own package
        // just before starting it, overwriting whatever target the last tap left.
        final Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.TEXT", getString(R.string.app_name) + " Created By : https://play.google.com/store/apps/details?id=" + getPackageName());
        intent.putExtra("android.intent.extra.STREAM", uri);
        // The preview shows the static editedBitmap from New_EditActivity, not the file behind
        // uri, so the two can differ if the edit screen changed one without the other.
        this.showImage.setImageBitmap(New_EditActivity.editedBitmap);
        this.instagram.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                New_Save_Activity.this.instagram.setAnimation(animation2);
                try {
                    // If no installed app with that package handles the intent, startActivity
                    // throws ActivityNotFoundException, and the catch turns it into a toast.
                    intent.setPackage("com.instagram.android");
                    New_Save_Activity.this.startActivity(intent);
                } catch (Exception unused) {
                    Toast.makeText(New_Save_Activity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        this.moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                New_Save_Activity.this.moreButton.setAnimation(animation2);
                // This listener builds a fresh intent with no package, so the chooser lists every
                // app that accepts an image share and the shared intent is left untouched.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                StringBuilder sb = new StringBuilder();
                sb.append(New_Save_Activity.this.getString(R.string.app_name));
                sb.append(" Created By : https://play.google.com/store/apps/details?id=");
                sb.append(New_Save_Activity.this.getPackageName());
                intent.putExtra("android.intent.extra.TEXT", sb.toString());
                intent.putExtra("android.intent.extra.STREAM", uri);
                New_Save_Activity.this.startActivity(Intent.createChooser(intent, "Share Image using"));
            }
        });

        this.whatsApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                New_Save_Activity.this.whatsApp.setAnimation(animation2);
                try {
                    intent.setPackage("com.whatsapp");
                    New_Save_Activity.this.startActivity(intent);
                } catch (Exception unused) {
                    Toast.makeText(New_Save_Activity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        this.facebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                New_Save_Activity.this.facebook.setAnimation(animation2);
                try {
                    intent.setPackage("com.facebook.katana");
                    New_Save_Activity.this.startActivity(intent);
                } catch (Exception unused) {
                    Toast.makeText(New_Save_Activity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        this.home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                New_Save_Activity.this.home.setAnimation(animation2);

                // Navigation happens only in onAdClosed, so the next screen opens after the
                // interstitial step finishes.
                AdManager.showInterstitial(New_Save_Activity.this, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        // This activity is not finished here, so pressing back on the home screen
                        // can return to it.
                        Intent intent = new Intent(New_Save_Activity.this, New_Home_Screen1.class);
                        New_Save_Activity.this.startActivity(intent);
                    }
                });

            }
        });

        this.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                New_Save_Activity.this.back.setAnimation(animation2);
                // Goes through onBackPressed, which also finishes this activity.
                New_Save_Activity.this.onBackPressed();
            }
        });

        this.myCreation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                New_Save_Activity.this.nextVector.startAnimation(animation);
                // The new Handler binds to the main looper because onClick runs there. The
                // interstitial step starts 650 ms after the tap, once the slide animation has
                // started on nextVector.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        AdManager.showInterstitial(New_Save_Activity.this, new AdManager.AdCallback() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(New_Save_Activity.this, New_MyCreationActivity.class);
                                New_Save_Activity.this.startActivity(intent);
                            }
                        });

                    }
                }, 650);
            }
        });

    }

    /**
     * Destroys whichever ad objects AdManager holds, and each may be null when nothing was loaded.
     * The fields are static, and New_SetWallpaper's onDestroy reads the same ones.
     */
    @Override
    public void onDestroy() {
        BaseAdView banner = AdManager.bannerAdView;
        if (banner != null) {
            banner.destroy();
        }
        BaseAdView mrecBanner = AdManager.secondBannerAdView;
        if (mrecBanner != null) {
            mrecBanner.destroy();
        }
        NativeAd nativead = AdManager.nativeAd;
        if (nativead != null) {
            nativead.destroy();
        }
        super.onDestroy();
    }


    /**
     * Pauses both banners before super.onPause; the native ad gets no pause call here.
     */
    @Override
    public void onPause() {
        BaseAdView banner = AdManager.bannerAdView;
        if (banner != null) {
            banner.pause();
        }
        BaseAdView mrecBanner = AdManager.secondBannerAdView;
        if (mrecBanner != null) {
            mrecBanner.pause();
        }
        super.onPause();
    }


    /**
     * Resumes the same two banners that onPause paused, before super.onResume.
     */
    @Override
    public void onResume() {
        BaseAdView banner = AdManager.bannerAdView;
        if (banner != null) {
            banner.resume();
        }
        BaseAdView mrecBanner = AdManager.secondBannerAdView;
        if (mrecBanner != null) {
            mrecBanner.resume();
        }
        super.onResume();
    }
}
