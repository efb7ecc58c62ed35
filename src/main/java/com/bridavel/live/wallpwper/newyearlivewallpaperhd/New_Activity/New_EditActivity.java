/*
 * Lays the photo from SelectedImageState under the frame image, then snapshots the whole edit area
 * into one bitmap for either button. Save writes that bitmap as a PNG into the creations folder
 * and opens New_Save_Activity; set-wallpaper opens New_SetWallpaper. The bitmap and path are
 * passed only through the static fields here, with no intent extras, so each is set before
 * startActivity.
 */
package com.bridavel.live.wallpwper.newyearlivewallpaperhd.New_Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bridavel.live.wallpwper.newyearlivewallpaperhd.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import creation.CreationStore;
import utils.SelectedImageState;

/**
 * Shows the picked photo inside the chosen frame (extra "frame", the frame image's URL). The
 * result is saved as a creation, or set as the wallpaper.
 */
public class New_EditActivity extends AppCompatActivity {

    /**
     * Last snapshot of the edit area; replaced by each button press.
     */
    public static Bitmap editedBitmap;
    /**
     * Absolute path of the last PNG written; keeps its old value when a save fails.
     */
    public static String savedImagePath;

    View editArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_edit);
        editArea = findViewById(R.id.edit_area);
        ((ImageView) findViewById(R.id.edit_photo)).setImageBitmap(SelectedImageState.selectedBitmap);
        Glide.with(this).load(getIntent().getStringExtra("frame")).into((ImageView) findViewById(R.id.edit_frame));

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawEditArea();
                try {
                    // createTempFile puts a random part between prefix and suffix, so two saves
                    // never overwrite each other.
                    File file = File.createTempFile("creation_", ".png", CreationStore.folder(New_EditActivity.this));
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // Quality 100 is ignored for PNG, which is lossless.
                        editedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    savedImagePath = file.getAbsolutePath();
                    startActivity(new Intent(New_EditActivity.this, New_Save_Activity.class));
                } catch (IOException e) {
                    Toast.makeText(New_EditActivity.this, "Could not save the image", Toast.LENGTH_LONG).show();
                }
            }
        });
        findViewById(R.id.btn_set_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawEditArea();
                startActivity(new Intent(New_EditActivity.this, New_SetWallpaper.class));
            }
        });
    }

    private void drawEditArea() {
        // Must run after layout: a width or height of zero makes createBitmap throw.
        editedBitmap = Bitmap.createBitmap(editArea.getWidth(), editArea.getHeight(), Bitmap.Config.ARGB_8888);
        editArea.draw(new Canvas(editedBitmap));
    }
}
