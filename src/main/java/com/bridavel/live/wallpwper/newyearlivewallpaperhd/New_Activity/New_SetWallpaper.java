/*
 * Sets the edited image as the home, lock or both wallpapers, and asks for a store review when the
 * screen opens. onCreate loads a native ad when online, creates the ReviewManager and starts the
 * review request, then binds the preview to the static New_EditActivity.editedBitmap. The review
 * path goes requestReviewFlow, then onReviewRequestComplete, which either launches the in-app
 * review or falls back to showRateDialog, and that dialog's positive button leads to
 * openPlayStore. Each of the three choice panels highlights itself, shows the shared
 * non-cancelable progressDialog, calls WallpaperManager.setBitmap with its own flags and then
 * dismisses the dialog.
 */
package com.bridavel.live.wallpwper.newyearlivewallpaperhd.New_Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.bridavel.live.wallpwper.newyearlivewallpaperhd.R;

import java.io.IOException;

import ads.AdManager;
import ads.AdUtils;
import ads.RemoteConfig;

import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class New_SetWallpaper extends AppCompatActivity {
    /**
     * Three choice panels: the tapped one gets the new_swtwallpaper_bg background and the other
     * two get a fixed colour.
     */
    RelativeLayout homeRel, lockRel, lockAndHomeRel;
    ImageView back, homeIcon, lockIcon, homeLockIcon, wallpaperPreview;

    /**
     * Assigned in onCreate before requestReviewFlow, which reads it at once, and the launch step
     * reads it again later.
     */
    private ReviewManager reviewManager;
    /**
     * One dialog is shared by all three wallpaper actions, and the static getProgressDialog reads
     * it from the listeners.
     */
    private ProgressDialog progressDialog;

    /**
     * Picks the native ad loader from AdManager.nativePlatform, "1" to "4", the same way
     * showBannerAd picks a banner loader. Other values load nothing but still colour rlay_native.
     * Unlike the banner helper, the load and retry counters are reset even when ads are disabled.
     */
    public static void showNativeAd(Activity context) {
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
                // With ads disabled, the native container is removed from the layout.
                context.findViewById(R.id.rlay_native).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Failures such as a missing rlay_native view or an unreadable colour are logged, and
            // the screen goes on without the ad.
            Log.e("#catch_ad10", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Takes the launch task only so that addOnCompleteListener has a target; neither success nor
     * failure changes the screen.
     */
    private static void ignoreResult(Task<Void> task) {
        // The result of the review flow is not used.
    }

    /**
     * If the task succeeded, its result goes to launchReviewFlow and the outcome is ignored.
     * Otherwise the app's own rate dialog is shown instead.
     */
    private void onReviewRequestComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();

            // The ReviewInfo from this request is passed straight on. The flow task completes
            // whether or not a review card appears, so nothing here depends on its outcome.
            Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(t -> ignoreResult(t));
        } else {
            showRateDialog();
        }
    }

    /**
     * The which index is not used; any press of the positive button goes straight to the store
     * page.
     */
    private void onRateConfirmed(DialogInterface dialog, int which) {
        openPlayStore();
    }

    /**
     * The negative and neutral buttons both only dismiss the dialog; they are separate methods
     * with the same body.
     */
    private static void dismissRateNegative(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissRateNeutral(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void onRateCancelled(DialogInterface dialog) {
        // Cancelling the dialog needs no action.
    }

    /**
     * Reached only when the review request task fails, so a single request leads either to the
     * in-app review or to this dialog, never both.
     */
    private void showRateDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.rate_app_title)
                .setMessage(R.string.rate_app_message)
                .setPositiveButton(R.string.rate_btn_pos, (dialog, which) -> onRateConfirmed(dialog, which))
                .setNegativeButton(R.string.rate_btn_neg, (dialog, which) -> dismissRateNegative(dialog, which))
                .setNeutralButton(R.string.rate_btn_nut, (dialog, which) -> dismissRateNeutral(dialog, which))
                .setOnCancelListener(dialog -> onRateCancelled(dialog))
                .show();
    }

    public void openPlayStore() {
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Asks the ReviewManager for a ReviewInfo. The answer arrives later through the listener in
     * onReviewRequestComplete, not as a return value.
     */
    public void requestReviewFlow() {
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(t -> onReviewRequestComplete(t));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_set_wallpaper);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Ads and the rel_topque container are set up only when a network is present, but the
        // review request below runs either way.
        if (AdUtils.isNetworkConnected(this)) {
            AdManager.initAds(this);
            showNativeAd(this);

            RelativeLayout rel_topque = findViewById(R.id.rel_topque);
            ImageView top_Image = findViewById(R.id.top_qureka);
            if (RemoteConfig.getQurekaEnabled() == 1) {
                rel_topque.setVisibility(View.VISIBLE);
                AdUtils.showTopQurekaBanner(this, top_Image);
            } else {
                rel_topque.setVisibility(View.GONE);
            }
        }

        // This must come before requestReviewFlow, which calls reviewManager.requestReviewFlow and
        // would throw NullPointerException on a null field.
        reviewManager = ReviewManagerFactory.create(this);
        // start logic to request review.
        requestReviewFlow();

        this.wallpaperPreview = (ImageView) findViewById(R.id.image);
        this.lockIcon = (ImageView) findViewById(R.id.lock_icon);
        this.homeLockIcon = (ImageView) findViewById(R.id.home_lock_icon);
        this.back = (ImageView) findViewById(R.id.back);
        this.homeIcon = (ImageView) findViewById(R.id.home_icon);
        this.homeRel = (RelativeLayout) findViewById(R.id.home_rel);
        this.lockRel = (RelativeLayout) findViewById(R.id.lock_rel);
        this.lockAndHomeRel = (RelativeLayout) findViewById(R.id.lock_and_home_rel);
        // The preview and all three wallpaper actions read the static editedBitmap, and this
        // screen never changes it.
        this.wallpaperPreview.setImageBitmap(New_EditActivity.editedBitmap);

        this.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                New_SetWallpaper.this.onBackPressed();
            }
        });
        // The dialog is built and stored before the panel listeners are set, so getProgressDialog
        // returns it whenever they run. Because setCancelable is false, only the dismiss after
        // setBitmap closes it.
        ProgressDialog progressDialog = new ProgressDialog(this);
        this.progressDialog = progressDialog;
        progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Please wait..");
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setProgress(0);
        // Highlight step: this panel and homeIcon get the selected drawables, and the other panels
        // and icons get fixed colours, so only one choice looks selected at a time.
        this.homeRel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                New_SetWallpaper.this.homeRel.setBackgroundResource(R.drawable.new_swtwallpaper_bg);
                New_SetWallpaper.this.lockRel.setBackgroundColor(Color.parseColor("#831D1F2A"));
                New_SetWallpaper.this.lockAndHomeRel.setBackgroundColor(Color.parseColor("#831D1F2A"));
                New_SetWallpaper.this.homeIcon.setBackgroundResource(R.drawable.new_icon_select);
                New_SetWallpaper.this.homeLockIcon.setBackgroundColor(Color.parseColor("#00FF1717"));
                New_SetWallpaper.this.lockIcon.setBackgroundColor(Color.parseColor("#00FF1717"));
                // The Handler is built on the click's main thread. The new Thread only posts the
                // Runnable back to it, so setBitmap, the toasts and the dismiss all run on the
                // main thread after the click handler returns.
                final Handler handler = new Handler();
                New_SetWallpaper.getProgressDialog(New_SetWallpaper.this).show();
                new Thread(new Runnable() {
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                WallpaperManager instance = WallpaperManager.getInstance(New_SetWallpaper.this.getApplicationContext());
                                // The flag-taking setBitmap overload exists from API 24. Below
                                // that, no wallpaper is set and no toast shows, but the dialog is
                                // still dismissed.
                                if (Build.VERSION.SDK_INT >= 24) {
                                    try {
                                        // A null crop hint uses the whole bitmap, true allows
                                        // backup, and FLAG_SYSTEM sets only the home screen.
                                        instance.setBitmap(New_EditActivity.editedBitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                        Toast.makeText(New_SetWallpaper.this.getApplicationContext(), "set Wallpaper successfully..", Toast.LENGTH_LONG).show();
                                    } catch (IOException e) {
                                        // An IOException is logged and told to the user, and the
                                        // dialog is still dismissed below.
                                        e.printStackTrace();
                                        Toast.makeText(New_SetWallpaper.this.getApplicationContext(), "set Wallpaper failed..", Toast.LENGTH_LONG).show();
                                    }
                                }
                                New_SetWallpaper.getProgressDialog(New_SetWallpaper.this).dismiss();
                            }
                        });
                    }
                }).start();
            }
        });
        // Same highlight and dialog flow as the home panel, with lockRel and lockIcon marked as
        // selected.
        this.lockRel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                New_SetWallpaper.this.lockRel.setBackgroundResource(R.drawable.new_swtwallpaper_bg);
                New_SetWallpaper.this.homeRel.setBackgroundColor(Color.parseColor("#831D1F2A"));
                New_SetWallpaper.this.lockAndHomeRel.setBackgroundColor(Color.parseColor("#831D1F2A"));
                New_SetWallpaper.this.lockIcon.setBackgroundResource(R.drawable.new_icon_select);
                New_SetWallpaper.this.homeLockIcon.setBackgroundColor(Color.parseColor("#00FF1717"));
                New_SetWallpaper.this.homeIcon.setBackgroundColor(Color.parseColor("#00FF1717"));
                final Handler handler = new Handler();
                New_SetWallpaper.getProgressDialog(New_SetWallpaper.this).show();
                new Thread(new Runnable() {
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                WallpaperManager instance = WallpaperManager.getInstance(New_SetWallpaper.this.getApplicationContext());
                                if (Build.VERSION.SDK_INT >= 24) {
                                    try {
                                        // FLAG_LOCK changes only the lock screen and leaves the
                                        // home wallpaper as it was.
                                        instance.setBitmap(New_EditActivity.editedBitmap, null, true, WallpaperManager.FLAG_LOCK);
                                        Toast.makeText(New_SetWallpaper.this.getApplicationContext(), "set Wallpaper successfully..", Toast.LENGTH_LONG).show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Toast.makeText(New_SetWallpaper.this.getApplicationContext(), "set Wallpaper failed..", Toast.LENGTH_LONG).show();
                                    }
                                }
                                New_SetWallpaper.getProgressDialog(New_SetWallpaper.this).dismiss();
                            }
                        });
                    }
                }).start();
            }
        });
        // Same flow again, with lockAndHomeRel and homeLockIcon marked as selected.
        this.lockAndHomeRel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                New_SetWallpaper.this.lockAndHomeRel.setBackgroundResource(R.drawable.new_swtwallpaper_bg);
                New_SetWallpaper.this.homeRel.setBackgroundColor(Color.parseColor("#831D1F2A"));
                New_SetWallpaper.this.lockRel.setBackgroundColor(Color.parseColor("#831D1F2A"));
                New_SetWallpaper.this.homeLockIcon.setBackgroundResource(R.drawable.new_icon_select);
                New_SetWallpaper.this.homeIcon.setBackgroundColor(Color.parseColor("#00FF1717"));
                New_SetWallpaper.this.lockIcon.setBackgroundColor(Color.parseColor("#00FF1717"));
                final Handler handler = new Handler();
                New_SetWallpaper.getProgressDialog(New_SetWallpaper.this).show();
                new Thread(new Runnable() {
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                WallpaperManager instance = WallpaperManager.getInstance(New_SetWallpaper.this.getApplicationContext());
                                if (Build.VERSION.SDK_INT >= 24) {
                                    try {
                                        // FLAG_SYSTEM | FLAG_LOCK sets both screens with one call
                                        // and one bitmap.
                                        instance.setBitmap(New_EditActivity.editedBitmap, null, true, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
                                        Toast.makeText(New_SetWallpaper.this.getApplicationContext(), "set Wallpaper successfully..", Toast.LENGTH_LONG).show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Toast.makeText(New_SetWallpaper.this.getApplicationContext(), "set Wallpaper failed..", Toast.LENGTH_LONG).show();
                                    }
                                }
                                New_SetWallpaper.getProgressDialog(New_SetWallpaper.this).dismiss();
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Static accessor used from the anonymous listeners. It reads the field on the activity it is
     * given, which onCreate sets before any click can happen.
     */
    static ProgressDialog getProgressDialog(New_SetWallpaper wallpaper_SetWallpaper) {
        return wallpaper_SetWallpaper.progressDialog;
    }

    /**
     * Same cleanup as New_Save_Activity: it destroys the static banner, second banner and native
     * ad when they are non-null. This class has no onPause or onResume, so it never pauses or
     * resumes them.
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


}
