/*
 * Previews one saved creation, picked by the "pos" index into CreationStore.creations, and offers
 * to share or delete it. The file path becomes a content URI through FileProvider so other apps
 * may read it, and one shared ACTION_SEND intent serves the app-specific buttons. Delete removes
 * the file and clears back to the creation list. A banner is loaded with showBannerAd, and the
 * lifecycle methods pass resume, pause and destroy on to AdManager's static banner views.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bridavel.live.wallpwper.newyearlivewallpaperhd.R;

import java.io.File;

import ads.AdManager;
import ads.AdUtils;
import ads.RemoteConfig;
import creation.CreationStore;

public class New_Show_my_Creation extends AppCompatActivity {

    /**
     * Set when the instance is built; it refers to this same activity.
     */
    Activity activity = New_Show_my_Creation.this;

    ImageView showImage, moreButton, whatsappButton, instaButton, faceButton, deleteButton, backButton;

    /**
     * Index into CreationStore.creations. It is read once in onCreate and used again on each
     * delete click.
     */
    int position;

    /**
     * Static banner loader. The caller's id is passed to every loader branch after the load and
     * retry counts are zeroed, and the branch is picked by AdManager.bannerPlatform. With ads
     * disabled the R.id.rlay_ad container is hidden. Exceptions from missing views or colour
     * parsing are logged and do not stop onCreate.
     */
    public static void showBannerAd(Activity activity, String id) {
        try {
            if (RemoteConfig.getAdsEnabled() == 1) {

                AdManager.bannerLoadCount = 0;
                AdManager.bannerRetryCount = 0;
                // A null platform skips every loader, yet the background is still set by the
                // statement after this block.
                if (AdManager.bannerPlatform != null) {
                    if (AdManager.bannerPlatform.equals("1")) {
                        AdManager.loadAdmobBanner(activity, id);
                    } else if (AdManager.bannerPlatform.equals("2")) {
                        String bannerAdId2 = RemoteConfig.getPlatform2BannerId();
                        AdManager.loadPlatform2Banner(activity, bannerAdId2, id);
                    } else if (AdManager.bannerPlatform.equals("3")) {
                        String bannerAdId3 = RemoteConfig.getPlatform3BannerId();
                        AdManager.loadPlatform3Banner(activity, bannerAdId3, id);
                    } else if (AdManager.bannerPlatform.equals("4")) {

                        Log.e("#1ban_4_pltactt", String.valueOf(AdManager.bannerPlatform));

                        AdManager.platform4BannerEnabled = true;

                        AdManager.loadPlatform4Banner(activity, id);
                    }

                    activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(RemoteConfig.getAdBackgroundColor()));

                }
                activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(RemoteConfig.getAdBackgroundColor()));
            } else {
                View view = activity.findViewById(R.id.rlay_ad);
                view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("#1bancatch_ban", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_preview_screen);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (AdUtils.isNetworkConnected(this)) {
            AdManager.initAds(this);
            // Passes the string "100" as the id argument.
            showBannerAd(this, String.valueOf(100));
            RelativeLayout relTopQuiz = findViewById(R.id.rel_topque);
            ImageView ivTopQuiz = findViewById(R.id.top_qureka);
            int status = RemoteConfig.getQurekaEnabled();
            if (status == 1) {
                relTopQuiz.setVisibility(View.VISIBLE);
                AdUtils.showTopQurekaBanner(this, ivTopQuiz);

            } else {
                relTopQuiz.setVisibility(View.GONE);
            }
        }


        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing. CreationStore.creations must hold an entry at
        // this index, or the get calls below throw IndexOutOfBoundsException.
        position = intent.getIntExtra("pos", 0);


        showImage = findViewById(R.id.show_image);

        whatsappButton = findViewById(R.id.wh);
        instaButton = findViewById(R.id.insta);
        faceButton = findViewById(R.id.face);
        backButton = findViewById(R.id.back);
        moreButton = findViewById(R.id.more);
        deleteButton = findViewById(R.id.delete);


        showImage.setImageURI(Uri.parse(CreationStore.creations.get(position)));
        // FileProvider needs a provider whose authority is the package name plus ".provider" and
        // whose paths cover this file. Otherwise it throws IllegalArgumentException and onCreate
        // fails.
        Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(CreationStore.creations.get(position)));

        // Shared by the Instagram, WhatsApp and Facebook buttons, each setting its own target package
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Created By : https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the button and the system back key leave the same
                // way.
                onBackPressed();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the path stored at position when the button is clicked.
                File file = new File(CreationStore.creations.get(position));
                if (file.exists()) {
                    // The path is not removed from CreationStore.creations here: the reopened list
                    // reads the folder again.
                    file.getAbsoluteFile().delete();
                }
                // The toast shows only if the file is gone after the attempt. If deletion fails
                // there is no message, but the screen still returns to the list.
                if (!file.exists()) {
                    Toast.makeText(getApplicationContext(), "Delete Image Successfully ..", Toast.LENGTH_LONG).show();
                }

                Intent intent = new Intent(New_Show_my_Creation.this, New_MyCreationActivity.class);
                // Clearing to the list that opened this preview closes the preview and recreates
                // the list, so neither shows the deleted creation again.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        instaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // setPackage limits delivery to one app. If that app is missing, startActivity
                    // throws ActivityNotFoundException and the catch shows a toast. Each share
                    // button sets its own package before starting, so the package from an earlier
                    // click does not carry over.
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);

                } catch (Exception e) {
                    Toast.makeText(New_Show_my_Creation.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new intent with no package, so the chooser lists every app that handles
                // images. Reusing shareIntent would keep the last package set by another button.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Created By : https://play.google.com/store/apps/details?id=" + getPackageName());
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(share, "Share Image using"));
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);

                } catch (Exception e) {
                    Toast.makeText(New_Show_my_Creation.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        faceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    shareIntent.setPackage("com.facebook.katana");


                    startActivity(shareIntent);

                } catch (Exception e) {
                    Toast.makeText(New_Show_my_Creation.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });


    }


    @Override
    public void onDestroy() {
        // Releases AdManager's static ad views for any screen that loaded them. The null checks
        // skip types never created.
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

    @Override
    public void onResume() {
        // Resumes the static banners paused in onPause before the activity itself resumes.
        if (AdManager.bannerAdView != null) {
            AdManager.bannerAdView.resume();
        }
        if (AdManager.secondBannerAdView != null) {
            AdManager.secondBannerAdView.resume();
        }
        super.onResume();
    }

    // Do the PAUSED step of the ad lifecycle
    @Override
    public void onPause() {
        if (AdManager.bannerAdView != null) {
            AdManager.bannerAdView.pause();
        }
        if (AdManager.secondBannerAdView != null) {
            AdManager.secondBannerAdView.pause();
        }
        super.onPause();
    }
}
