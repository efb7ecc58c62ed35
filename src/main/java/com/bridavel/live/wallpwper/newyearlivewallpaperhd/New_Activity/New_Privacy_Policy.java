/*
 * Static screen: its layout carries the policy text, and the back button only finishes it,
 * returning to whichever screen opened it.
 */
package com.bridavel.live.wallpwper.newyearlivewallpaperhd.New_Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bridavel.live.wallpwper.newyearlivewallpaperhd.R;

/**
 * Shows the app's privacy policy text.
 */
public class New_Privacy_Policy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_privacy_policy);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish pops this screen, the same as the system back.
                finish();
            }
        });
    }
}
