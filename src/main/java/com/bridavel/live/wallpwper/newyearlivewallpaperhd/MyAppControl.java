/*
 * At process start, picks the id that identifies this install to the server and stores it in
 * AppConstants.userInfo, before any screen runs. It also gives the splash an app-open ad hook that
 * calls straight back.
 */
package com.bridavel.live.wallpwper.newyearlivewallpaperhd;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

import helpers.AppConstants;
import models.UserInfo;

public class MyAppControl extends Application {

    public interface OnAdFinishedListener {
        void onAdFinished();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            // No device id: one made for this install and kept.
            SharedPreferences prefs = getSharedPreferences("user", MODE_PRIVATE);
            // A stored id is reused when present; only the first run without a device id draws a
            // new random UUID.
            id = prefs.getString("id", UUID.randomUUID().toString());
            prefs.edit().putString("id", id).apply();
        }
        AppConstants.userInfo = new UserInfo(id);
    }

    /**
     * The ad layer has no app-open ad to show, so the splash goes on at once.
     */
    public void showAppOpenAd(Activity activity, OnAdFinishedListener listener) {
        listener.onAdFinished();
    }
}
