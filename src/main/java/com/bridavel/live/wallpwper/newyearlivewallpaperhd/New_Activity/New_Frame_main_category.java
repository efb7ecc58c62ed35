/*
 * Shows a two-column grid of categories fetched page by page with the "get_cat_list2" request and,
 * on Android 13 or later, asks for image-reading permission when it is missing. onCreate runs
 * initViews, which creates the lists, fetches page 1 and attaches an endless scroll listener. Each
 * later scroll sets loadingMore and fetches the next page. Replies go from fetchCategories into
 * showRecycler, which builds a shuffled adapter for the first page and only refreshes it for later
 * ones. An empty page sets reachedEnd, and after that scrolling fetches nothing.
 */
package com.bridavel.live.wallpwper.newyearlivewallpaperhd.New_Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.transition.Transition;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavel.live.wallpwper.newyearlivewallpaperhd.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Collections;

import adapters.CategoryAdapter;

import utils.EndlessScrollListener;

import tasks.CategoryTask;

import callbacks.CategoryCallback;

import models.Category;

import helpers.AdHelper;

public class New_Frame_main_category extends AppCompatActivity  {
    private RecyclerView categoryRecycler;
    private AdHelper apiHelper;
    /**
     * categories feeds the adapter; subCategories collects the second list of each reply alongside
     * it.
     */
    private ArrayList<Category> categories, subCategories, extraCategories ;
    int pageNumber = 1;
    CircularProgressBar circularProgress;
    /**
     * loadingMore is false only until the first load-more, so onStart clears the lists just for
     * the opening fetch.
     */
    Boolean reachedEnd = false, loadingMore = false;
    private String catType;

    /**
     * The first fetch's onStart clears both lists and hides the grid; a later page is appended to
     * them. Offline, nothing is requested and the spinner is hidden.
     */
    private void fetchCategories(String methodName) {

        if (apiHelper.isNetworkAvailable()) {
            Log.e("#methodCat", methodName);
            new CategoryTask(new CategoryCallback() {
                @Override
                public void onStart() {
                    circularProgress.setVisibility(View.VISIBLE);
                    if (!loadingMore) {
                        categoryRecycler.setVisibility(View.GONE);
                        categories.clear();
                        subCategories.clear();
                    }
                }

                @Override
                public void onResult(String status, String code, String msg, ArrayList<Category> categoryResult, ArrayList<Category> subCategoryResult) {
                    // The reply is handled only while an application context is available.
                    if (getApplicationContext() != null) {
                        if (status.equals("1")) {
                            if (code.equals("-1")) {
                                //unauthorized access
                                apiHelper.showErrorDialog(getString(R.string.error_unauth_access), msg);
                            } else {
                                // pageNumber advances only on success, so the next scroll asks for
                                // the following page. An empty page ends the list.
                                reachedEnd = categoryResult.isEmpty();
                                categories.addAll(categoryResult);
                                subCategories.addAll(subCategoryResult);
                                circularProgress.setVisibility(View.INVISIBLE);
                                pageNumber++;
                                showRecycler(true);
                            }
                        } else {
                            // A failed reply hides the grid but leaves pageNumber and reachedEnd
                            // as they were, so the same page can be requested again.
                            showRecycler(false);
                            apiHelper.showMessage("Error connecting server");
                        }
                        circularProgress.setVisibility(View.GONE);
                    }
                }
            }, apiHelper.buildRequestBody(methodName, pageNumber, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();

        } else {
            circularProgress.setVisibility(View.GONE);
        }
    }

    private ImageView backImage;

    private void checkPermission() {
        int SDK_INT = Build.VERSION.SDK_INT;
        // Below Android 13 nothing is requested here, even when hasStoragePermission returns
        // false.
        if (!hasStoragePermission() && SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermission();
        }
    }

    /**
     * Android 13 and later need READ_MEDIA_IMAGES. Older versions need both the write and the read
     * storage permission, and one without the other counts as not granted.
     */
    private boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 or higher
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } else {
            // Android 12 or lower
            int writeExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (writeExternalStoragePermission == PackageManager.PERMISSION_GRANTED && readExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 or higher
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);
        } else {
            // Android 12 or lower
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * The first page is shuffled into a new adapter; a later page is added below it, so the grid
     * keeps its place. setHasStableIds must be called before setAdapter, because RecyclerView
     * rejects the change once the adapter has observers.
     */
    private void showRecycler(Boolean status) {

        if (status) {
            categoryRecycler.setVisibility(View.VISIBLE);
            if (loadingMore) {
                categoryRecycler.getAdapter().notifyDataSetChanged();
                return;
            }
            // Only the first page is shuffled. Later pages follow it in the order the server sent
            // them.
            Collections.shuffle(categories);
            CategoryAdapter adapter = new CategoryAdapter(this, categories, catType);
            Log.e("#arraylistss", String.valueOf(categories));
            categoryRecycler.smoothScrollToPosition(categoryRecycler.getBottom());
            categoryRecycler.setItemAnimator(new DefaultItemAnimator());
            categoryRecycler.setHasFixedSize(true);
            adapter.setHasStableIds(true);
            categoryRecycler.setAdapter(adapter);
        } else {
            categoryRecycler.setVisibility(View.GONE);
        }
    }

    private void setupTransition() {
        Transition fade = new Fade();
        fade.setDuration(800);
        getWindow().setEnterTransition(fade);
    }

    /**
     * The lists are created before fetchCategories, because its onStart clears them. Once an empty
     * page sets reachedEnd, load-more fetches nothing.
     */
    void initViews() {
        // The grid and spinner must be found before fetchCategories, whose onStart changes their
        // visibility.
        categoryRecycler = findViewById(R.id.bg_cat_recycler);
        circularProgress = findViewById(R.id.pb_quote_by_cat);
        apiHelper = new AdHelper(this);
        categories = new ArrayList<>();
        subCategories = new ArrayList<>();
        extraCategories = new ArrayList<>();
        fetchCategories("get_cat_list2");

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        categoryRecycler.setLayoutManager(gridLayoutManager);
        categoryRecycler.addOnScrollListener(new EndlessScrollListener(gridLayoutManager
        ) {
            @Override
            public void onLoadMore(int page, int totalItemCount, RecyclerView view) {
                Log.e("#load_scroll", page + "-" + totalItemCount);

                if (!reachedEnd) {
                    Handler handler = new Handler();
                    // A zero delay posts the fetch to the main thread's queue, so it runs after
                    // the scroll callback returns.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Setting this before the fetch keeps onStart from clearing the lists
                            // and makes showRecycler refresh the existing adapter.
                            loadingMore = true;
                            circularProgress.setVisibility(View.VISIBLE);
                            fetchCategories("get_cat_list2");


                        }
                    }, 0);


                } else {
                    // Once the end is reached, a scroll only hides the spinner.
                    circularProgress.setVisibility(View.GONE);

                }
            }
        });

    }


    /**
     * Back just finishes this screen without calling super, which is why the lint warning is
     * suppressed.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {


        try{
            finish();
        }catch(Exception e){

        }catch(OutOfMemoryError er){

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_frame_main_category);
        setupTransition();
        // The permission request starts before the categories load and does not delay them.
        checkPermission();

        backImage=findViewById(R.id.imgback);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image opens the home screen but does not finish this one.
                Intent i = new Intent(New_Frame_main_category.this, New_Home_Screen1.class);
                startActivity(i);
            }
        });

        try {
            initViews();
        }catch (ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }

    }
}
