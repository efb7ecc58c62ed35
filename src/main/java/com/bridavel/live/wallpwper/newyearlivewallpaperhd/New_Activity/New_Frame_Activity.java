/*
 * Shows one category's frame images in a three-column grid, loaded page by page from the server,
 * and lets the user put a gallery photo in a tapped frame. onCreate reads the category id,
 * initViews creates the helper and fresh lists, and fetchQuotes requests page 1. The scroll
 * listener then fetches later pages until a page is empty or a request fails. A tap records the
 * position, reports a view and opens the picker. onActivityResult decodes the chosen photo into
 * SelectedImageState and opens New_EditActivity with that frame.
 */
package com.bridavel.live.wallpwper.newyearlivewallpaperhd.New_Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.transition.Transition;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavel.live.wallpwper.newyearlivewallpaperhd.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import ads.AdManager;
import ads.AdUtils;
import ads.RemoteConfig;

import adapters.QuoteAdapter;

import okhttp3.RequestBody;

import utils.EndlessScrollListener;
import utils.RecyclerItemClickListener;
import utils.SelectedImageState;

import tasks.QuoteTask;

import callbacks.QuoteCallback;

import models.Quote;

import helpers.AdHelper;
import helpers.AppConstants;

public class New_Frame_Activity extends Activity {

    public AdHelper apiHelper;
    /**
     * Static, so the lists are visible to other classes and outlive this instance until initViews
     * replaces them. Each non-empty page is appended to both in fetchQuotes, and both are handed
     * to QuoteAdapter.
     */
    public static ArrayList<Quote> displayedQuotes;
    public static ArrayList<Quote> allQuotes;
    public static String categoryId;
    /**
     * Grid position of the last tapped item. onActivityResult uses it to choose the frame image
     * after the picker returns.
     */
    public static int selectedPosition;
    public String sourceType;
    ImageView backButton, homeButton, settingButton, creationButton;
    String categoryType, categoryName;
    RecyclerView recyclerView;
    QuoteAdapter adapter;
    ProgressBar progressBar;
    CircularProgressBar circularProgress;
    LinearLayout emptyLayout;
    /**
     * Once true, the scroll listener stops fetching. It is set by an empty page or a failed
     * request and is never reset in this class.
     */
    Boolean endReached = false;
    /**
     * Set by the scroll listener before a fetch. After that, setupAdapter only refreshes the
     * existing adapter instead of building a new one.
     */
    Boolean loadingMore = false;
    /**
     * Next page to request. It starts at 1 and grows by one only after a page that brought items.
     */
    int pageNumber = 1;
    int pageOffset = 0;
    int itemCount = 0;

    /**
     * Resets the shared banner counters, then picks a loader from AdManager.bannerPlatform ("1" to
     * "4"), passing strAdType through to it. rlay_ad gets the configured background colour
     * whenever ads are on, even for a null or unknown platform. With ads off, rlay_ad is hidden.
     * Exceptions, including a colour string that Color.parseColor rejects, are logged and
     * swallowed.
     */
    public static void loadBannerAd(Activity context, String strAdType) {
        try {
            if (RemoteConfig.getAdsEnabled() == 1) {

                AdManager.bannerLoadCount = 0;
                AdManager.bannerRetryCount = 0;
                if (AdManager.bannerPlatform != null) {
                    if (AdManager.bannerPlatform.equals("1")) {
                        AdManager.loadAdmobBanner(context, strAdType);
                    } else if (AdManager.bannerPlatform.equals("2")) {
                        AdManager.loadPlatform2Banner(context, RemoteConfig.getPlatform2BannerId(), strAdType);
                    } else if (AdManager.bannerPlatform.equals("3")) {
                        AdManager.loadPlatform3Banner(context, RemoteConfig.getPlatform3BannerId(), strAdType);
                    } else if (AdManager.bannerPlatform.equals("4")) {
                        Log.e("#1ban_4_pltactt", String.valueOf(AdManager.bannerPlatform));
                        AdManager.platform4BannerEnabled = true;
                        // Platform "4" needs the platform4BannerEnabled flag set before its loader
                        // runs, as with the native ad on other screens.
                        AdManager.loadPlatform4Banner(context, strAdType);
                    }
                    context.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(RemoteConfig.getAdBackgroundColor()));
                }
                context.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(RemoteConfig.getAdBackgroundColor()));
            } else {
                context.findViewById(R.id.rlay_ad).setVisibility(View.GONE);

            }
        } catch (Exception e) {
            Log.e("#1bancatch_ban", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Resolves a content Uri to a file path through the "_data" column. It returns null when the
     * cursor is null or has no rows. getColumnIndexOrThrow throws IllegalArgumentException if the
     * column is absent; the cursor is closed either way.
     */
    private String getImagePath(Uri selectedImageUri) {
        String[] projection = new String[]{"_data"};
        String selectedImagePath = null;
        Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    selectedImagePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                }
            } finally {
                cursor.close();
            }
        } else {
            Toast.makeText(this, "Cursor null" + projection, Toast.LENGTH_SHORT).show();
        }

        return selectedImagePath;
    }

    /**
     * Sends one page request and merges the reply into the lists. Example: page 1 returns 12
     * items, so both lists hold 12, pageNumber becomes 2 and the adapter is built; the next scroll
     * asks for page 2, and a page with no items sets endReached. Offline, nothing is sent and
     * endReached stays false, so a later scroll tries the same page again. The callbacks run after
     * this method returns, so its catch does not cover them.
     */
    private void fetchQuotes() {

        try {
            if (apiHelper.isNetworkAvailable()) {
                Log.e("#pass102", String.valueOf(SelectedImageState.passCode));
                // Carries the action name, the current page, the category id and the user's unique
                // id; the other string slots are empty and the last is null.
                RequestBody requestBody = apiHelper.buildRequestBody("get_image_quotes_cat_id_2", pageNumber, "", "", "", categoryId, "", "", "", "", "", "", "", "", "", AppConstants.userInfo.getUniqueId(), "", null);
                QuoteTask requestTask = new QuoteTask(new QuoteCallback() {
                    @Override
                    public void onStart() {
                        // The large spinner appears only while the list is still empty, that is
                        // for the first load. Later pages use the small progressBar that the
                        // scroll listener shows.
                        if (displayedQuotes.size() == 0) {
                            displayedQuotes.clear();
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                            circularProgress.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResult(String result, String error, String msg, ArrayList<Quote> Quotes, int count) {
                        // Any result other than "1" takes the failure branch below. With "1", the
                        // error field chooses between page data, a plain message ("-2") and an
                        // unauthorised-access dialog ("-1").
                        if (result.equals("1")) {

                            if (!error.equals("-1") && !error.equals("-2")) {
                                // An empty page marks the end, so no further pages are requested.
                                if (Quotes.size() == 0) {
                                    endReached = true;
                                    updateEmptyState(endReached, "Internet not connected");
                                } else {
                                    allQuotes.addAll(Quotes);
                                    Log.e("#arrayListQuotes1", String.valueOf(Quotes));

                                    for (int i = 0; i < Quotes.size(); i++) {

                                        displayedQuotes.add(Quotes.get(i));
                                    }

                                    // A message or error reply leaves pageNumber unchanged, so the
                                    // next fetch sends the same page number again.
                                    pageNumber += 1;

                                    // Either builds the adapter for the first page or refreshes it
                                    // for later ones, depending on loadingMore.
                                    setupAdapter();
                                }
                            } else if (error.equals("-2")) {
                                apiHelper.showMessage(msg);
                            } else {
                                apiHelper.showErrorDialog(getString(R.string.error_unauth_access), msg);
                            }

                            circularProgress.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);

                        } else {
                            // A failed request also sets endReached, so paging stops instead of
                            // retrying the page that failed.
                            endReached = true;
                            updateEmptyState(false, "Error connecting server");
                            progressBar.setVisibility(View.GONE);
                        }
                        circularProgress.setVisibility(View.GONE);
                    }
                }, requestBody);

                requestTask.execute();
            } else {
                updateEmptyState(false, "Internet not connected");
                circularProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a view of the tapped quote to the server. Only after a successful reply is the local
     * count raised by one. When offline, nothing is sent, the count is unchanged and the user is
     * told.
     */
    private void incrementViewCount(int position) {
        try {
            if ((!displayedQuotes.isEmpty())) {
                if (displayedQuotes.get(position).getId() != null) {
                    Log.e("#loadview", displayedQuotes.get(position).getId());
                    if (apiHelper.isNetworkAvailable()) {
                        QuoteTask quoteTask = new QuoteTask(new QuoteCallback() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onResult(String result, String error, String msg, ArrayList<Quote> quotes, int count) {
                                if (result.equals("1")) {
                                    // Error "-2" shows the server's message and "-1" an
                                    // unauthorised-access dialog; both return before the local
                                    // count changes.
                                    if (error.equals("-1") || error.equals("-2")) {
                                        if (error.equals("-2")) {
                                            apiHelper.showMessage(msg);
                                            return;
                                        } else {
                                            apiHelper.showErrorDialog(getString(R.string.error_unauth_access), msg);
                                            return;
                                        }
                                    }
                                    // The view count is kept as a string, so it is parsed, raised
                                    // by one and written back: "41" becomes "42".
                                    displayedQuotes.get(position).setViewCount(String.valueOf(Integer.parseInt(displayedQuotes.get(position).getViewCount()) + 1));
                                    Log.e("#loadview1", displayedQuotes.get(position).getViewCount());
                                    Log.e("#loadview14", displayedQuotes.get(position).getId());
                                    Log.e("#loadview3", displayedQuotes.get(position).getImage());
                                    Log.e("#loadview2", String.valueOf(Integer.parseInt(displayedQuotes.get(position).getViewCount()) + 1));
                                    return;
                                }
                            }
                        }, apiHelper.buildRequestBody("get_image_single_quotes_id2", 0, displayedQuotes.get(position).getId(), "", "", "", "", "", "", "", "", "", "", "", "", AppConstants.userInfo.getUniqueId(), "", null));
                        quoteTask.execute();
                    } else {
                        apiHelper.showMessage("Internet not connected");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * While loadingMore is false, each call builds a new QuoteAdapter over both lists, sets it on
     * the grid and adds a tap listener. After the scroll listener has set loadingMore, later pages
     * only call notifyDataSetChanged on the existing adapter. In both cases updateEmptyState then
     * swaps the list and the empty layout.
     */
    private void setupAdapter() {

        if (!loadingMore) {
            adapter = new QuoteAdapter(this, false, displayedQuotes, allQuotes);

            recyclerView.setAdapter(adapter);

            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {
                    try {
                        // Tapped items come from the server list, so the source is recorded as
                        // "online".
                        sourceType = "online";

                        selectedPosition = position;

                        SelectedImageState.categoryId = categoryId;

                        // Stores the tapped quote's id and its category in shared static fields
                        // before leaving this screen.
                        AppConstants.selectedQuoteId = displayedQuotes.get(position).getId();


                        Log.e("#Position", String.valueOf(position));

                        // The view report runs on its own, so the picker opens without waiting for
                        // the server's reply.
                        incrementViewCount(position);
                        // Request code 111 is the one onActivityResult handles by decoding the
                        // chosen image.
                        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 111);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            })

            );
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        updateEmptyState(true, "Not Found");
    }

    /**
     * Shows the empty layout in place of the list while no quote has arrived, whatever the
     * arguments. msg is never displayed: the empty layout has its own text.
     */
    private void updateEmptyState(Boolean endReached, String msg) {
        emptyLayout.setVisibility(displayedQuotes.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(displayedQuotes.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Must run before fetchQuotes, which uses apiHelper and both lists, including in its
     * callbacks. Replacing the static lists here drops any quotes left by an earlier instance.
     */
    private void initViews() {
        circularProgress = findViewById(R.id.pb_quote_by_cat);
        emptyLayout = findViewById(R.id.ll_empty);
        progressBar = findViewById(R.id.progressBar);
        apiHelper = new AdHelper(this);

        apiHelper.hideStatusBar(this.getWindow());
        apiHelper.hideNavigationBar(this.getWindow());

        displayedQuotes = new ArrayList<>();
        allQuotes = new ArrayList<>();
    }

    /**
     * Fades the window in over 800 ms when the activity enters.
     */
    private void setupTransition() {
        Transition fade = new Fade();
        fade.setDuration(800);
        getWindow().setEnterTransition(fade);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored.
        if (resultCode == RESULT_OK) {
            // Only code 111 decodes a picture. Cancelled or failed picks fail the RESULT_OK check
            // and do nothing.
            if (requestCode == 111) {
                Log.e("#actt", String.valueOf(requestCode));
                try {

                    if (data.getData() != null) {
                        Uri selectedImageUri = data.getData();

                        if (selectedImageUri != null) {
                            // The Uri is resolved to a file path and the file is decoded at full
                            // size. OutOfMemoryError is caught along with exceptions, so a photo
                            // too large to decode leaves the user on this screen.
                            SelectedImageState.selectedBitmap = BitmapFactory.decodeFile(getImagePath(selectedImageUri));
                            SelectedImageState.imageSource = 100;
                            // selectedPosition, saved at tap time, chooses which frame image goes
                            // to the editor as the "frame" extra.
                            startActivity(new Intent(this, New_EditActivity.class).putExtra("frame", displayedQuotes.get(selectedPosition).getImage()));
                        }
                    }
                } catch (Exception | OutOfMemoryError e) {
                    Log.e("#exx", e.getMessage());

                }


            } else if (requestCode == 122) {
                // Code 122 only reopens the picker under code 111, so its result then takes the
                // decoding path above.
                Intent intent2 = new Intent(Intent.ACTION_PICK);
                intent2.setType("image/*");
                startActivityForResult(intent2, 111);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // System back always leads to the home screen and finishes this activity.
        startActivity(new Intent(this, New_Home_Screen1.class));
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.new_activity_frame);
        setupTransition();

        // Ads are set up only with a network, before the views are wired.
        if (AdUtils.isNetworkConnected(this)) {

            AdManager.initAds(this);
            // "100" is passed unchanged as strAdType to whichever banner loader is chosen.
            loadBannerAd(this, "100");

            RelativeLayout topQue = findViewById(R.id.rel_topque);
            ImageView top_qureka = findViewById(R.id.top_qureka);

            if (RemoteConfig.getQurekaEnabled() == 1) {
                topQue.setVisibility(View.VISIBLE);

                AdUtils.showTopQurekaBanner(this, top_qureka);
            } else {
                topQue.setVisibility(View.GONE);
            }
        }

        backButton = findViewById(R.id.back);
        homeButton = findViewById(R.id.home);
        settingButton = findViewById(R.id.setting);
        creationButton = findViewById(R.id.creation);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(New_Frame_Activity.this, New_Setting_Activity.class);
                startActivity(intent);

            }
        });

        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(New_Frame_Activity.this, New_MyCreationActivity.class);
                startActivity(intent);

            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(New_Frame_Activity.this, New_Home_Screen1.class);
                startActivity(intent);

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike system back, the back arrow opens the home screen without finishing this
                // activity.
                Intent intent = new Intent(New_Frame_Activity.this, New_Home_Screen1.class);
                startActivity(intent);

            }
        });
        try {
            // Runs first because fetchQuotes below depends on what it creates.
            initViews();

            recyclerView = findViewById(R.id.recycleview);
            // Three columns; the same manager is given to the scroll listener so it can track the
            // grid's position.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(gridLayoutManager);

            // The extras are read without a null check. A missing bundle throws, and the catch
            // below then skips the first fetch and the scroll listener.
            categoryId = getIntent().getExtras().getString("catid");
            categoryType = getIntent().getExtras().getString("cattype");
            categoryName = getIntent().getExtras().getString("catName");

            fetchQuotes();

            recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    Log.e("#load_scroll", page + "-" + totalItemsCount);
                    // Once endReached is set, scrolling only hides the progress bar.
                    if (!endReached) {
                        // A zero delay posts the load to the current thread's queue, so it runs
                        // after this scroll callback has returned.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingMore = true;
                                // Shown before the fetch, which hides it again when offline or
                                // once the reply has arrived.
                                progressBar.setVisibility(View.VISIBLE);
                                fetchQuotes();
                            }
                        }, 0L);

                    } else {
                        progressBar.setVisibility(View.GONE);
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // Releases the shared ad objects, which are static and may have been created by another
        // screen.
        if (AdManager.bannerAdView != null) {
            AdManager.bannerAdView.destroy();
        }
        if (AdManager.secondBannerAdView != null) {
            AdManager.secondBannerAdView.destroy();
        }
        if (AdManager.nativeAd != null) {
            AdManager.nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the shared banners while this screen is hidden; onResume below restarts them.
        if (AdManager.bannerAdView != null) {
            AdManager.bannerAdView.pause();
        }
        if (AdManager.secondBannerAdView != null) {
            AdManager.secondBannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resumes the banners paused in onPause; null checks cover banners that were never loaded.
        if (AdManager.bannerAdView != null) {
            AdManager.bannerAdView.resume();
        }
        if (AdManager.secondBannerAdView != null) {
            AdManager.secondBannerAdView.resume();
        }
        super.onResume();
    }

}
