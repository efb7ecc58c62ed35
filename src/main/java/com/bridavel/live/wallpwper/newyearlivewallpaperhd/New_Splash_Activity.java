/*
 * Keeps a fullscreen splash up for about five seconds, then opens New_Home_Screen1 and finishes.
 * With ads enabled in RemoteConfig, the wait is a CountDownTimer whose onFinish asks the
 * application, when it is a MyAppControl, to show an app-open ad, and moves on once that ad
 * finishes. With ads off, a Handler posts the same step after 5000 ms. onDestroy cancels both.
 */
package com.bridavel.live.wallpwper.newyearlivewallpaperhd;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bridavel.live.wallpwper.newyearlivewallpaperhd.New_Activity.New_Home_Screen1;

import ads.AdUtils;
import ads.RemoteConfig;

public class New_Splash_Activity extends AppCompatActivity {

    /**
     * Whole seconds left, rounded up, updated on each tick and zeroed at the end. It is static, so
     * the value is kept across instances.
     */
    private static long remainingSeconds;

    public Activity activity;

    private final Handler handler = new Handler();

    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_activity_splash);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            // Installs a VM policy built with no checks enabled, replacing whatever VM policy was
            // set before.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            activity = this;
            if (RemoteConfig.getAdsEnabled() == 1) {

                startCountdown(5);

            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        openHomeScreen();
                    }
                }, 5000);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("#exx_splash", e.getMessage());
        }

    }

    /**
     * Example: seconds 5 gives a 5000 ms timer ticking every 1000 ms. A tick at 4200 ms left
     * stores 4 + 1 = 5.
     */
    public void startCountdown(long seconds) {
        timer = new CountDownTimer(seconds * 1000, 1000) {
            public void onFinish() {
                remainingSeconds = 0L;
                Application application = getApplication();
                if (application instanceof MyAppControl) {
                    ((MyAppControl) application).showAppOpenAd(New_Splash_Activity.this, new MyAppControl.OnAdFinishedListener() {
                        @Override
                        public void onAdFinished() {
                            Log.e("#AppOpLOG_TAG", "show");

                            // splashFinished is set on both ways out, whether or not an app-open
                            // ad was shown.
                            AdUtils.splashFinished = true;
                            openHomeScreen();
                        }
                    });
                    return;
                }
                // Without MyAppControl no app-open ad is tried, and the home screen opens at once.
                Log.e("#AppOpLOG_TAG", "Failed to cast application to MyApplication.");

                AdUtils.splashFinished = true;
                openHomeScreen();
            }

            public void onTick(long millisUntilFinished) {
                remainingSeconds = (millisUntilFinished / 1000L) + 1L;
            }
        }.start();
    }

    /**
     * Leaving the splash before the wait ends drops the pending home screen and ad.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void openHomeScreen() {
        // Start the new activity and finish this one
        startActivity(new Intent(this, New_Home_Screen1.class));
        finish();
    }
}
