/*
 * Shows a scrolling list of video or audio entries. The entries come from a YouTube or Dailymotion
 * search, by playlist code or by keywords, or from a MultilevelModel passed in the launching
 * Intent. onCreate builds the views first, then reciveIntentData reads the flags and picks one
 * source. Each result is converted to VideoCategory items and handed to setUpTrending, which
 * builds a new RecyclerView adapter. onLoadMore, called through RecycleViewListener, fetches
 * further pages for YouTube and Dailymotion playlists and appends them to videoCategories with
 * range notifications. Item clicks open a video screen, a web page or the embedded audio player,
 * and the class also handles audio downloads and the Google sign-in result.
 */
package com.welrato.drama.controllers.multilevel;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.wang.avi.AVLoadingIndicatorView;
import com.welrato.drama.R;
import com.welrato.drama.base.BaseActivity;
import com.welrato.drama.controllers.redirect.WebActivity;
import com.welrato.drama.controllers.video.dailymotion.DailymotionActivity;
import com.welrato.drama.controllers.video.youtube.VideoActivity;
import com.welrato.drama.controllers.video.youtube.VideoInfo;
import com.welrato.drama.controllers.video.youtube.YouTubeDataEndpoint;
import com.welrato.drama.interfaces.OnLoginListener;
import com.welrato.drama.interfaces.OnYoutubePlaylistListener;
import com.welrato.drama.interfaces.RecycleViewListener;
import com.welrato.drama.models.Dailymotion.DailyMotionList;
import com.welrato.drama.models.Dailymotion.DailyMotionModel;
import com.welrato.drama.models.multilevel.MultilevelModel;
import com.welrato.drama.models.multilevel.VideoCategory;
import com.welrato.drama.models.video.Item;
import com.welrato.drama.models.video.YouTubeListModel;
import com.welrato.drama.utils.Helper;
import com.welrato.drama.utils.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONObject;

public class MultilevelResultListActivity extends BaseActivity implements RecycleViewListener {


    /**
     * Replaced by the "VideoList" extra in reciveIntentData, so the instance created in
     * initComponents is overwritten there. Its categories feed both the local-list case and the
     * audio playlist built on click.
     */
    private MultilevelModel multilevelModel;
    RecyclerView recyclerView;
    /**
     * When true, LoadTopImage stretches the header image to full width with centre crop and hides
     * the title text.
     */
    public boolean IsAudio;
    private ArrayList<VideoInfo> videoInfoArrayList;
    /**
     * Source flags read from the Intent. isYoutube is tested before isDailyMotion, so if both are
     * set the YouTube path wins; isIsplaylist chooses the playlist code over the keywords.
     */
    public boolean isDailyMotion;
    public boolean isYoutube;
    public boolean isType6;
    public boolean isIsplaylist;
    private String title;
    private ImageView top_image;
    private TextView top_title;
    private String playListCode;
    private String keywords;
    private int categoryid;
    private int AppTypeId;
    /**
     * Read from the "Hitcount" extra (default 0) and passed unchanged to every search call.
     */
    public int Hitcount = 0;
    private AVLoadingIndicatorView progressBar;
    /**
     * YouTube paging cursor. It is empty for the first request and replaced by each YouTube
     * playlist response. It is also passed to the Dailymotion calls, which never update it.
     */
    private String nextPageToken = "";
    /**
     * Dailymotion page number. The first playlist request sends 1, and onLoadMore increments it
     * before each request, so the first load-more asks for page 2.
     */
    private int page = 1;
    /**
     * The list currently on screen: setUpTrending replaces it and load-more appends to it.
     */
    private ArrayList<VideoCategory> videoCategories = new ArrayList<>();
    MultilevelType6Adapter adapter;
    /**
     * Cleared once the YouTube item count reaches the reported total; nothing in this class sets
     * it back to true.
     */
    boolean enableLoadMore = true;
    public JcPlayerView jcplayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multilevel_list_activity);

        // Must run before reciveIntentData, which writes to top_title, top_image, jcplayerView and
        // progressBar; those views are only looked up here.
        initComponents();
        reciveIntentData();
        setstatusBarColor();
        // Connection failures from the Google API client are ignored.
        loadGoogleClient(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

            }
        });
        loadAdd();

    }


    /**
     * Loads the header image with Glide in both modes. Only audio mode also changes the layout
     * params and scale type and hides the title.
     */
    private void LoadTopImage(String url, ImageView imageView) {

        if (IsAudio) {
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(url).into(imageView);
            top_title.setVisibility(View.GONE);


            // The player stays hidden in both branches until an audio item is clicked in
            // onItemClicked.
            jcplayerView.setVisibility(View.GONE);

        } else {
            Glide.with(context).load(url).into(imageView);
            jcplayerView.setVisibility(View.GONE);

        }
    }

    private void initComponents() {
        videoInfoArrayList = new ArrayList<>();
        multilevelModel = new MultilevelModel();
        progressBar = (AVLoadingIndicatorView) findViewById(R.id.trending_progressbar);
        // The indicator is visible from the start, and each loading path below hides it when its
        // request finishes or fails.
        progressBar.setVisibility(View.VISIBLE);
        frameLayout = (FrameLayout) findViewById(R.id.adView);
        top_image = (ImageView) findViewById(R.id.image);
        top_title = (TextView) findViewById(R.id.title);
        jcplayerView = (JcPlayerView) findViewById(R.id.jcplayer);
    }

    /**
     * Reads every extra, fills the header and toolbar, then starts exactly one of five loads:
     * YouTube playlist, YouTube keywords, Dailymotion playlist, Dailymotion keywords, or the
     * passed-in model.
     */
    private void reciveIntentData() {
        IsAudio = getIntent().getBooleanExtra("isAudio", false);
        isDailyMotion = getIntent().getBooleanExtra("isDailyMotion", false);
        isYoutube = getIntent().getBooleanExtra("isYoutube", false);
        isType6 = getIntent().getBooleanExtra("isType6", false);
        isIsplaylist = getIntent().getBooleanExtra("isIsplaylist", false);
        title = getIntent().getStringExtra("title");
        playListCode = getIntent().getStringExtra("Playlistcode");
        keywords = getIntent().getStringExtra("Keyword");
        categoryid = getIntent().getIntExtra("Categoryid", 0);
        AppTypeId = getIntent().getIntExtra("AppTypeId", 0);
        Hitcount = getIntent().getIntExtra("Hitcount", 0);
        String image = getIntent().getStringExtra("thumb");
        // The result can be null; only the local-data branch below checks for that.
        multilevelModel = (MultilevelModel) getIntent().getExtras().getSerializable("VideoList");

        top_title.setText(title);
        setupToolbar(false, title);
        LoadTopImage(image, top_image);

        if (isYoutube) {
            if (isIsplaylist) {
                // With an empty playlist code no request is made.
                if (!playListCode.isEmpty()) {
                    progressBar.setVisibility(View.VISIBLE);
                    searchOnYoutube(playListCode, "" + Hitcount, nextPageToken, false, new OnYoutubePlaylistListener() {
                        @Override
                        public void onYoutubeRespose(Object response, int loadMore) {

                            YouTubeListModel model = (YouTubeListModel) response;
                            // Stored so that onLoadMore continues from where this first page
                            // ended.
                            nextPageToken = model.getPageToken();
                            setUpTrending(getListFromYoutube(model), 1);
                            progressBar.setVisibility(View.GONE);

                            hideLoadingDialog();
                        }

                        @Override
                        public void onYoutubeFailure(Object response, int loadMore) {
                            showToast("Something went wrong...");
                            hideLoadingDialog();
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            } else {
                if (!keywords.isEmpty()) {
                    progressBar.setVisibility(View.VISIBLE);
                    // The request runs on the io scheduler and results are delivered on the main
                    // thread, so setUpTrending can touch views in the callback.
                    YouTubeDataEndpoint.getVideoforkeywordFromYouTubeDataAPIs(context, keywords, Hitcount, nextPageToken, false).
                            subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(videoCategories -> {
                                setUpTrending(videoCategories, 1);
                                hideLoadingDialog();
                                progressBar.setVisibility(View.GONE);

                            }, throwable -> {
                                showToast("Something went wrong...");
                                hideLoadingDialog();
                                progressBar.setVisibility(View.GONE);

                            });
                }
            }


        } else if (isDailyMotion) {

            if (isIsplaylist) {
                // Starts at page 1. The progress bar needs no setVisibility call here because
                // initComponents already showed it.
                searchOnDailymotionPlayList(playListCode, "" + Hitcount, nextPageToken, false, page, new OnYoutubePlaylistListener() {
                    @Override
                    public void onYoutubeRespose(Object response, int loadMore) {
                        DailyMotionModel model = (DailyMotionModel) response;
                        hideLoadingDialog();
                        setUpTrending(getListFromDailyMotion(model), 1);
                        progressBar.setVisibility(View.GONE);

                    }

                    @Override
                    public void onYoutubeFailure(Object response, int loadMore) {
                        showToast("Something went wrong...");
                        hideLoadingDialog();
                        progressBar.setVisibility(View.GONE);
                    }
                });
            } else {
                progressBar.setVisibility(View.VISIBLE);
                searchOnDailymotionKeywords(keywords, "" + Hitcount, nextPageToken, false, new OnYoutubePlaylistListener() {
                    @Override
                    public void onYoutubeRespose(Object response, int loadMore) {
                        DailyMotionModel model = (DailyMotionModel) response;
                        hideLoadingDialog();
                        setUpTrending(getListFromDailyMotion(model), 1);
                        progressBar.setVisibility(View.GONE);

                    }

                    @Override
                    public void onYoutubeFailure(Object response, int loadMore) {

                        showToast("Something went wrong...");
                        hideLoadingDialog();
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            // Local data: an empty category list leaves the RecyclerView without an adapter, but
            // the progress bar is still hidden.
            if (multilevelModel != null) {

                if (!multilevelModel.getVideoCategories().isEmpty()) {

                    setUpTrending(multilevelModel.getVideoCategories(), 1);

                }
            }
            progressBar.setVisibility(View.GONE);

        }
    }

    /**
     * Each call creates a new MultilevelType6Adapter and LinearLayoutManager over the given list,
     * so the list is redrawn from the top. It is used for the first page and whenever a response
     * is not flagged as load-more.
     */
    private void setUpTrending(ArrayList<VideoCategory> categories, int type) {

        videoCategories = categories;
        recyclerView = (RecyclerView) findViewById(R.id.multilevel_recycler_view);

        recyclerView.setHasFixedSize(true);

        adapter = new MultilevelType6Adapter(videoCategories, this, recyclerView, context);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Maps each Dailymotion entry to title, id and thumbnail. An entry whose conversion throws is
     * logged and skipped, and the remaining entries are still returned.
     */
    private ArrayList<VideoCategory> getListFromDailyMotion(DailyMotionModel model) {

        ArrayList<VideoCategory> itemList = new ArrayList<>();

        for (DailyMotionList item : model.getList()) {
            try {
                VideoCategory videoCategory = new VideoCategory();
                videoCategory.setName(item.getTitle());
                videoCategory.setId(item.getId());
                videoCategory.setImage(item.getThumbnail_url());
                itemList.add(videoCategory);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return itemList;
    }

    /**
     * Takes the video id from snippet.resourceId and the default thumbnail URL. A null anywhere in
     * that chain throws, so the item is skipped, and the result can be shorter than getItems().
     */
    private ArrayList<VideoCategory> getListFromYoutube(YouTubeListModel youTubeListModel) {

        ArrayList<VideoCategory> itemList = new ArrayList<>();

        for (Item item : youTubeListModel.getItems()) {
            try {
                VideoCategory videoCategory = new VideoCategory();
                videoCategory.setName(item.getSnippet().getTitle());
                videoCategory.setId(item.getSnippet().getResourceId().getVideoId());
                videoCategory.setImage(item.getSnippet().getThumbnails().getDefault().getUrl());
                itemList.add(videoCategory);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return itemList;
    }

    /**
     * Only the YouTube playlist and Dailymotion playlist paths fetch more data. For keyword
     * searches nothing is requested, though page is still incremented.
     */
    @Override
    public void onLoadMore() {
        if (enableLoadMore) {

            page++;

            if (isYoutube) {
                if (isIsplaylist) {
                    if (!playListCode.isEmpty()) {
                        progressBar.setVisibility(View.VISIBLE);
                        searchOnYoutube(playListCode, "" + Hitcount, nextPageToken, true, new OnYoutubePlaylistListener() {
                            @Override
                            public void onYoutubeRespose(Object response, int loadMore) {
                                YouTubeListModel model = (YouTubeListModel) response;
                                nextPageToken = model.getPageToken();
                                // loadMore is the flag echoed back by the search call; 1 means
                                // append to the current list, anything else rebuilds it.
                                if (loadMore == 1) {

                                    if (adapter != null) {

                                        // Trims the page so the list never exceeds totalResults.
                                        // Example: 40 shown, 20 returned, total 50; 60 > 50, so
                                        // remaining = 10, the first 10 converted items are
                                        // appended and positions 40 to 49 are announced.
                                        if ((videoCategories.size() + model.getItems().size()) > model.getPageInfo().getTotalResults()) {
                                            int curSize = adapter.getItemCount();
                                            int remaining = model.getPageInfo().getTotalResults() - videoCategories.size();
                                            videoCategories.addAll(getListFromYoutube(model).subList(0, remaining));
                                            adapter.notifyItemRangeInserted(curSize, remaining);
                                            adapter.loading = true;
                                        } else {
                                            int curSize = adapter.getItemCount();
                                            videoCategories.addAll(getListFromYoutube(model));
                                            // The page is converted a second time only to count
                                            // how many rows were inserted.
                                            adapter.notifyItemRangeInserted(curSize, getListFromYoutube(model).size());
                                            adapter.loading = true;
                                        }

                                    }
                                } else {

                                    setUpTrending(getListFromYoutube(model), 1);
                                }

                                // Checked after either branch. Example: total 50 and 50 items in
                                // the adapter gives 50 >= 50, so no further pages are requested.
                                int totalResults = model.getPageInfo().getTotalResults();
                                if (adapter.getItemCount() >= totalResults) {
                                    enableLoadMore = false;
                                }
                                progressBar.setVisibility(View.GONE);

                                hideLoadingDialog();
                            }

                            @Override
                            public void onYoutubeFailure(Object response, int loadMore) {
                                showToast("Something went wrong...");
                                hideLoadingDialog();
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                }

            } else {
                if (isDailyMotion) {
                    if (isIsplaylist) {
                        searchOnDailymotionPlayList(playListCode, "" + Hitcount, nextPageToken, true, page, new OnYoutubePlaylistListener() {
                            @Override
                            public void onYoutubeRespose(Object response, int loadMore) {
                                DailyMotionModel model = (DailyMotionModel) response;
                                // There is no total check here, so enableLoadMore stays true and
                                // Dailymotion paging continues on every onLoadMore call.
                                if (loadMore == 1) {
                                    if (adapter != null) {
                                        int curSize = adapter.getItemCount();
                                        videoCategories.addAll(getListFromDailyMotion(model));
                                        adapter.notifyItemRangeInserted(curSize, getListFromDailyMotion(model).size());
                                        adapter.loading = true;
                                    }
                                } else {

                                    setUpTrending(getListFromDailyMotion(model), 1);
                                }

                                hideLoadingDialog();
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onYoutubeFailure(Object response, int loadMore) {
                                showToast("Something went wrong...");
                                hideLoadingDialog();
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the audio player so playback does not outlive the screen.
        if (jcplayerView != null)
            jcplayerView.kill();
    }

    @Override
    public void onItemClicked(Object object, int pos) {

        // The counter lives in MyApplication, so clicks on other screens count too. The
        // interstitial is shown on every click once the counter reaches appAds.getCount(), because
        // nothing here resets it.
        MyApplication.countClick++;

        if (MyApplication.appAds.getCount() <= MyApplication.countClick) {
            showInterstitialAdd();
        }

        VideoCategory item = (VideoCategory) object;

        // Branch order matters. An audio item comes first, then the screen's source flags, where
        // the item id is the video id, and then the item's own type, where the keyword carries the
        // URL or video id.
        if (item.isAudio()) {
            jcplayerView.setVisibility(View.VISIBLE);
            // The playlist is built from the passed-in model's categories, not from the list
            // currently shown.
            AudioSetup(jcplayerView, getListOfAudios(multilevelModel.getVideoCategories()));

        } else if (isYoutube) {
            Intent intent = new Intent(context, VideoActivity.class);
            intent.putExtra("title", item.getName());
            intent.putExtra("VideoId", item.getId());
            startActivity(intent);
        } else if (isDailyMotion) {
            Intent intent = new Intent(context, DailymotionActivity.class);
            intent.putExtra("title", item.getName());
            intent.putExtra("VideoId", item.getId());
            startActivity(intent);
            // The toast is shown after the DailymotionActivity start request.
            showToast("Loading video please wait...");

        } else if (item.isWebUrl()) {
            Intent intent = new Intent(context,
                    WebActivity.class);
            intent.putExtra("title",
                    item.getName());
            intent.putExtra("AppTypeId",
                    item.getAppTypeID());
            intent.putExtra("Categoryid",
                    item.getId());
            intent.putExtra("link",
                    item.getKeyword());
            startActivity(intent);
        } else if (item.isYouTube()) {

            Intent intent = new Intent(context, VideoActivity.class);
            intent.putExtra("title", item.getName());
            intent.putExtra("VideoId", item.getKeyword());
            startActivity(intent);

        } else if (item.isDailyMotion()) {

            Intent intent = new Intent(context, DailymotionActivity.class);
            intent.putExtra("title", item.getName());
            intent.putExtra("VideoId", item.getKeyword());
            startActivity(intent);
            showToast("Loading video please wait...");
        } else if (item.isWebUrl()) {

            Intent intent = new Intent(context,
                    WebActivity.class);
            intent.putExtra("title",
                    item.getName());
            intent.putExtra("AppTypeId",
                    item.getAppTypeID());
            intent.putExtra("Categoryid",
                    item.getId());
            intent.putExtra("link",
                    item.getKeyword());
            startActivity(intent);
        }
    }

    /**
     * One keyword per category, in list order, with no filtering of null or empty values.
     */
    private ArrayList<String> getListOfAudios(ArrayList<VideoCategory> videoCategories) {
        ArrayList<String> audios = new ArrayList<>();
        for (VideoCategory item : videoCategories) {
            audios.add(item.getKeyword());
        }
        return audios;
    }

    /**
     * Downloading requires a logged-in user; otherwise the login dialog is shown instead.
     * Write-storage permission is requested through Dexter before the download is queued.
     */
    public void onDownloadClick(final String url) {
        if (MyApplication.IsLogedIn) {
            Dexter.withActivity(this)
                    .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                            // The download may use mobile data or Wi-Fi but not roaming.
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                            request.setAllowedOverRoaming(false);
                            request.setTitle("Downloading  Audio_" + System.currentTimeMillis() + ".mp3");
                            request.setVisibleInDownloadsUi(true);
                            // The file goes under Downloads in a folder named after app_name.
                            // currentTimeMillis is read separately for the title and the file
                            // name, so the two numbers can differ.
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/" + context.getString(R.string.app_name) + "/" + "Audio_" + System.currentTimeMillis() + ".mp3");
                            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                            manager.enqueue(request);
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                            showToast("You don't have permission for this action");
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {}
                    }).check();

        } else {
            ShowLoginDialog(context);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // callbackManager receives every result before the superclass does.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1122 is read as a Google sign-in result and handled here, and
        // the method returns.
        if (requestCode == 1122) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
            return;
        }
    }

    /**
     * On success, registers the Google account's email and id with login type 2. User fields from
     * the JSON response are then stored through saveUser, with a user name derived from the email.
     */
    private void handleSignInResult(GoogleSignInResult result) {

        if (result.isSuccess()) {

            GoogleSignInAccount account = result.getSignInAccount();
            SignupUser(account.getEmail(), account.getId(), 2, new OnLoginListener() {
                @Override
                public void onLoginRespose(Object response, int loginType) {
                    try {
                        JSONObject object = (JSONObject) response;
                        // Only login types 1, 2 and 3 are saved. For any other type, or when a
                        // JSON key is missing and the exception is caught, the success toast below
                        // is still shown.
                        if (loginType == 2 || loginType == 1 || loginType == 3) {
                            saveUser(object.getString("UserID"), object.getString("Email"), "", "", object.getString("Password"), Helper.getUserNameFromEmail(object.getString("Email")), loginType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showToast("Login Successfully");
                }

                @Override
                public void onLoginFailed(Object response, int loginType) {
                    showToast("Login failed");
                }
            });
        } else {
            // On failure the status message from the sign-in result is shown as the toast text.
            showToast(result.getStatus().getStatusMessage());
        }
    }


}
