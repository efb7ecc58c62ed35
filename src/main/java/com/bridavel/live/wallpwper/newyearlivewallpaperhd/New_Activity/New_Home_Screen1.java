/*
 * Opens one of three screens from the home buttons: New_Frame_main_category for start,
 * New_MyCreationActivity and New_Setting_Activity. Each tap stacks the new screen on top, so back
 * from there returns here.
 */
package com.bridavel.live.wallpwper.newyearlivewallpaperhd.New_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bridavel.live.wallpwper.newyearlivewallpaperhd.R;

/**
 * Home screen: start (frame categories), My Creations and Settings. Back leaves the app.
 */
public class New_Home_Screen1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_home);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(New_Home_Screen1.this, New_Frame_main_category.class));
            }
        });
        findViewById(R.id.btn_creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(New_Home_Screen1.this, New_MyCreationActivity.class));
            }
        });
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(New_Home_Screen1.this, New_Setting_Activity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this screen and every screen below it in the same task, so back
        // here always ends the stack rather than going to an earlier screen.
        finishAffinity();
    }
}
