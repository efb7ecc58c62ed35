/*
 * Lets the user pick a quote frame from one category and then a gallery photo, and passes both to
 * the editing screen. onCreate sets up the full-screen window, the banner and the navigation
 * buttons, then resets the shared lists in initViews, reads the category id and asks for page 1.
 * The scroll listener asks for further pages until a page comes back empty or the request fails. A
 * tap stores the position in the static selectedPosition, sends the single-quote request and opens
 * the image picker with request code 111. onActivityResult decodes the picked file into
 * SelectedImageState.selectedBitmap and starts New_EditActivity with the tapped quote's image as
 * the "frame" extra.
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
import android.provider.MediaStore;
import android.transition.Fade;
import android.transition.Transition;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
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

/**
 * Shows the quotes of one category, taken from the "catid" extra, in a two-column grid and
 * requests further pages as the grid scrolls. The lists, category id and selected position are
 * static, so every instance shares them.
 */
public class New_Frame_Activity1 extends Activity {

    /**
     * Both lists receive every loaded page in arrival order and both go to the adapter. initViews
     * replaces them with new empty lists, so opening the screen again drops what an earlier
     * instance loaded.
     */
    public static ArrayList<Quote> quotes, pageQuotes;
    public AdHelper apiHelper;
    public static String catId;
    /**
     * Index into quotes of the last tapped item, read back in onActivityResult to choose the frame
     * image.
     */
    public static int selectedPosition;
    RecyclerView recyclerView;
    CircularProgressBar circularProgress;
    LinearLayout emptyLayout;
    QuoteAdapter adapter;
    /**
     * reachedEnd stops load-more requests after an empty or failed page. loadingMore, once set by
     * the scroll listener, makes bindAdapter notify the existing adapter instead of building a new
     * one.
     */
    Boolean reachedEnd = false, loadingMore = false;
    /**
     * Next page to request. It starts at 1 and grows by one after each non-empty page.
     */
    int pageNumber = 1;
    ProgressBar progressBar;
    int extraCount = 0;
    int extraIndex = 0;
    public String quoteSource;
    ImageView backButton;
    String catType, catName;
    ImageView homeButton, creationButton, settingButton;

    // Loads the banner from the ad source selected by AdManager.bannerPlatform
    public static void showBanner(Activity activity, String _id) {
        try {
            if (RemoteConfig.getAdsEnabled() == 1) {
                // Both counters are zeroed before each load.
                AdManager.bannerLoadCount = 0;
                AdManager.bannerRetryCount = 0;

                // bannerPlatform "1" to "4" picks the loader. A null or unknown type loads nothing,
                // and the container colour is still set below.
                if (AdManager.bannerPlatform != null) {
                    if (AdManager.bannerPlatform.equals("1")) {

                        AdManager.loadAdmobBanner(activity, _id);

                    } else if (AdManager.bannerPlatform.equals("2")) {

                        AdManager.loadPlatform2Banner(activity, RemoteConfig.getPlatform2BannerId(), _id);

                    } else if (AdManager.bannerPlatform.equals("3")) {

                        AdManager.loadPlatform3Banner(activity, RemoteConfig.getPlatform3BannerId(), _id);
                    } else if (AdManager.bannerPlatform.equals("4")) {

                        // Only platform "4" sets the platform4BannerEnabled flag before its loader
                        // runs.
                        Log.e("#1ban_4_pltactt", String.valueOf(AdManager.bannerPlatform));
                        AdManager.platform4BannerEnabled = true;
                        AdManager.loadPlatform4Banner(activity, _id);
                    }
                    activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(RemoteConfig.getAdBackgroundColor()));
                }
                activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(RemoteConfig.getAdBackgroundColor()));
            } else {
                // With ads disabled the banner container is removed from the layout, so it takes
                // no space.
                activity.findViewById(R.id.rlay_ad).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any failure while choosing or loading the banner is logged here and the screen
            // carries on without it.
            Log.e("#1bancatch_ban", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns the DATA column of the first row, or null when the query gives no cursor or an empty
     * one. The cursor is closed whenever it exists, even when the DATA column is missing.
     */
    private String getPathFromUri(Uri uri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        String filePath = null;
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    filePath = cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
        } else {
            Toast.makeText(this, "Cursor null" + filePathColumn, Toast.LENGTH_SHORT).show();
        }
        return filePath;
    }

    /**
     * Requests page pageNumber of catId and handles the reply. A reply with state "1" and response
     * "-2" shows errorMsg as a message, and "-1" opens the unauthorized-access dialog. Any other
     * response is a page of quotes.
     */
    private void requestQuotePage() {
        try {
            if (apiHelper.isNetworkAvailable()) {
                Log.e("#pass102", String.valueOf(SelectedImageState.passCode));
                SelectedImageState.screenCode = 102;
                // The request carries the method name, the current page, the category id and the
                // user's unique id; the other slots are empty.
                RequestBody _body = apiHelper.buildRequestBody("get_image_quotes_cat_id2", pageNumber, "", "", "", catId, "", "", "", "", "", "", "", "", "", AppConstants.userInfo.getUniqueId(), "", null);

                new QuoteTask(new QuoteCallback() {
                    @Override
                    public void onStart() {
                        // The full-screen spinner appears only while nothing is loaded yet. Later
                        // pages use progressBar, which the scroll listener shows.
                        if (quotes.size() == 0) {
                            quotes.clear();
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                            circularProgress.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResult(String state, String response, String errorMsg, ArrayList<Quote> _quotes, int total) {
                        if (state.equals("1")) {
                            if (response.equals("-1") || response.equals("-2")) {
                                if (response.equals("-2")) {
                                    apiHelper.showMessage(errorMsg);
                                } else {
                                    apiHelper.showErrorDialog(getString(R.string.error_unauth_access), errorMsg);
                                }
                            } else {
                                // An empty page ends paging. showList then shows the empty layout
                                // only when no quote was loaded before.
                                if (_quotes.size() == 0) {
                                    reachedEnd = true;
                                    showList(true, "Internet not connected");
                                } else {
                                    pageQuotes.addAll(_quotes);

                                    for (int i = 0; i < _quotes.size(); i++) {
                                        quotes.add(_quotes.get(i));
                                    }
                                    // Example: page 1 returns quotes, so pageNumber becomes 2 and
                                    // the next scroll asks for page 2. An empty page leaves the
                                    // number unchanged.
                                    pageNumber++;
                                    bindAdapter();
                                }
                            }
                            circularProgress.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        } else {
                            // A failed request also sets reachedEnd, so scrolling asks for nothing
                            // more on this screen.
                            reachedEnd = true;
                            showList(false, "Error connecting server");
                            progressBar.setVisibility(View.GONE);
                        }
                        circularProgress.setVisibility(View.GONE);
                    }
                }, _body).execute();
            } else {
                // Offline, reachedEnd stays false, so a later scroll can try the same page again.
                showList(false, "Internet not connected");
                circularProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the single-quote request for the tapped item. On success it only bumps the local view
     * count: "41" becomes "42". getViewCount must hold a plain integer string for parseInt.
     * Offline, nothing is sent and the user is told.
     */
    private void loadQuoteDetails(final int position) {

        try {
            // Nothing is sent when the list is empty or the tapped quote has no id.
            if (quotes.size() != 0) {
                if (quotes.get(position).getId() != null) {

                    Log.e("#loadview", quotes.get(position).getId());
                    if (apiHelper.isNetworkAvailable()) {
                        new QuoteTask(new QuoteCallback() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onResult(String state, String response, String errorMsg, ArrayList<Quote> _quotes, int total) {
                                if (state.equals("1")) {
                                    if (response.equals("-1") || response.equals("-2")) {
                                        if (response.equals("-2")) {
                                            apiHelper.showMessage(errorMsg);
                                        } else {
                                            apiHelper.showErrorDialog(getString(R.string.error_unauth_access), errorMsg);
                                        }
                                    } else {

                                        // The count changes only in memory after a successful
                                        // reply; the screen is not redrawn here.
                                        quotes.get(position).setViewCount(String.valueOf(Integer.parseInt(quotes.get(position).getViewCount()) + 1));
                                        Log.e("#loadview1", quotes.get(position).getViewCount());
                                        Log.e("#loadview14", quotes.get(position).getId());
                                        Log.e("#loadview3", quotes.get(position).getImage());
                                        Log.e("#loadview2", String.valueOf(Integer.parseInt(quotes.get(position).getViewCount()) + 1));
                                    }

                                }

                            }
                        }, apiHelper.buildRequestBody("get_image_single_quotes_id2", 0, quotes.get(position).getId(), "", "", "", "", "", "", "", "", "", "", "", "", AppConstants.userInfo.getUniqueId(), "", null)).execute();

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
     * The first call, while loadingMore is still false, creates the adapter and registers the item
     * click listener. loadingMore is set to true by the scroll listener and never reset, so every
     * later page goes through notifyDataSetChanged() on the existing adapter.
     */
    private void bindAdapter() {
        if (!loadingMore) {
            adapter = new QuoteAdapter(this, false, quotes, pageQuotes);
            recyclerView.setAdapter(adapter);
            // This listener is added only on the first bind, so a tap runs one handler however
            // many pages load.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View v, final int position) {
                    try {
                        quoteSource = "online";
                        // Stored before the picker opens, because the picker result reads
                        // selectedPosition to find the frame.
                        selectedPosition = position;
                        SelectedImageState.categoryId = catId;
                        AppConstants.selectedQuoteId = quotes.get(position).getId();
                        Log.e("#Position", String.valueOf(position));
                        loadQuoteDetails(position);
                        // Request code 111 is what onActivityResult answers with the decode and
                        // the move to the editor.
                        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 111);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));

        } else {
            // Later pages were already appended to the same lists the adapter holds, so a refresh
            // is enough.
            adapter.notifyDataSetChanged();
        }
        // Runs after every bind, so the grid becomes visible once the first quotes arrive.
        showList(true, "Not Found");
    }

    /**
     * Whatever the arguments, this shows the empty layout in place of the list while no quote has
     * arrived. The empty layout has its own text, so errorMsg is not displayed.
     */
    private void showList(Boolean success, String errorMsg) {
        emptyLayout.setVisibility(quotes.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(quotes.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Must run before requestQuotePage, because the request callbacks read quotes and the views
     * found here.
     */
    private void initViews() {
        circularProgress = findViewById(R.id.pb_quote_by_cat);
        emptyLayout = findViewById(R.id.ll_empty);
        progressBar = findViewById(R.id.progressBar);
        apiHelper = new AdHelper(this);
        apiHelper.hideStatusBar(getWindow());
        apiHelper.hideNavigationBar(getWindow());
        quotes = new ArrayList<>();
        pageQuotes = new ArrayList<>();
    }

    private void setupTransition() {
        Transition fade = new Fade();
        // An 800 ms fade is used as the window's enter transition.
        fade.setDuration(800);
        getWindow().setEnterTransition(fade);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker returns another result code and is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A 122 result reopens the image picker under code 111, which leads to the same
                // path as a tap.
                case 122:
                    Intent i = new Intent(Intent.ACTION_PICK);
                    i.setType("image/*");
                    startActivityForResult(i, 111);
                    break;

                case 111:
                    Log.e("#actt", String.valueOf(requestCode));
                    try {
                        // A null intent makes this throw, which the catch below logs.
                        if (data.getData() != null) {
                            Uri imageUri = data.getData();
                            if (imageUri != null) {
                                // The picked image is read from the file path in MediaStore's DATA
                                // column and decoded at full size, which is why OutOfMemoryError
                                // is caught along with exceptions.
                                SelectedImageState.selectedBitmap = BitmapFactory.decodeFile(getPathFromUri(imageUri));
                                SelectedImageState.imageSource = 100;
                                // Relies on selectedPosition still pointing into quotes; the
                                // editor gets the tapped quote's image under the "frame" key.
                                startActivity(new Intent(this, New_EditActivity.class).putExtra("frame", quotes.get(selectedPosition).getImage()));
                                break;
                            }
                        }
                        break;
                    } catch (Exception | OutOfMemoryError e) {
                        Log.e("#exx", e.getMessage());
                        break;
                    }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the home screen and closes this one; super is not called.
        Intent intent = new Intent(this, New_Home_Screen1.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.new_activity_frame);
        setupTransition();
        // Ads and the top banner load only with a network connection; otherwise the layout's ad
        // areas stay as inflated.
        if (AdUtils.isNetworkConnected(this)) {
            AdManager.initAds(this);
            // "100" is passed through as the id for whichever banner loader runs.
            New_Frame_Activity1.showBanner(this, "100");
            RelativeLayout relativeLayout = this.findViewById(R.id.rel_topque);
            ImageView imgqureka = findViewById(R.id.top_qureka);
            // The top banner row is shown only when remote config returns 1; any other value hides
            // it.
            if (RemoteConfig.getQurekaEnabled() == 1) {
                relativeLayout.setVisibility(View.VISIBLE);
                AdUtils.showTopQurekaBanner(this, imgqureka);
            } else {
                relativeLayout.setVisibility(View.GONE);
            }
        }
        backButton = findViewById(R.id.back);
        homeButton = findViewById(R.id.home);
        settingButton = findViewById(R.id.setting);
        creationButton = findViewById(R.id.creation);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back and home buttons open the home screen but leave this screen on the
                // stack, unlike the Back key.
                Intent i = new Intent(New_Frame_Activity1.this, New_Home_Screen1.class);
                startActivity(i);
            }
        });
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(New_Frame_Activity1.this, New_Setting_Activity.class);
                startActivity(i);
            }
        });
        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(New_Frame_Activity1.this, New_MyCreationActivity.class);
                startActivity(i);
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(New_Frame_Activity1.this, New_Home_Screen1.class);
                startActivity(i);
            }
        });
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.set_wall_animation_btn);
        try {
            apiHelper = new AdHelper(this);
            apiHelper.hideStatusBar(getWindow());
            apiHelper.hideNavigationBar(getWindow());
            Log.e("#1ONcreate_method", "Duo_PZ__methods");
            initViews();
            recyclerView = findViewById(R.id.recycleview);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Missing extras throw here into the catch below, which skips the first request and
            // the scroll listener, so the grid stays empty.
            catId = getIntent().getExtras().getString("catid");
            Log.e("#CAtiddddd", catId);
            catType = getIntent().getExtras().getString("cattype");
            catName = getIntent().getExtras().getString("catName");

            requestQuotePage();
            // Added after the first request, so load-more calls always come after page 1 was asked
            // for.
            recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemCount, RecyclerView view) {
                    Log.e("#load_scroll", page + "-" + totalItemCount);
                    // Once reachedEnd is set, scrolling only hides the progress bar and makes no
                    // request.
                    if (!reachedEnd) {
                        // A zero delay posts the work to the main thread's queue, so it runs after
                        // the scroll callback returns.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Set before the request, so bindAdapter refreshes the existing
                                // adapter instead of replacing it.
                                loadingMore = true;
                                // Shown before the request, which hides it again when offline or
                                // once the reply has arrived.
                                progressBar.setVisibility(View.VISIBLE);
                                requestQuotePage();
                            }
                        }, 0);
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
        // The banner views and native ad are held statically in AdManager, so they are released
        // here before the activity goes away.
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
        // Both banners are paused while the screen is hidden and resumed in onResume.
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
        if (AdManager.bannerAdView != null) {
            AdManager.bannerAdView.resume();
        }
        if (AdManager.secondBannerAdView != null) {
            AdManager.secondBannerAdView.resume();
        }
        super.onResume();
    }

}
