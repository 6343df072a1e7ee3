/*
 * Shows a three-column grid of wallpapers and handles taps on the image, like and download
 * controls that the adapter forwards through OnItemDetailListener. The first page comes either
 * from a list passed in the launching Intent or, in wallpaper mode, from a network call. Later
 * pages are requested through the category endpoint with Volley and appended to the shared
 * wallPapers model. Both response paths either rebuild the adapter (first page) or notify it of
 * inserted rows (load more), and both hide the progress indicator on any outcome. Login results
 * from Google sign-in come back through onActivityResult and the OnLoginListener callbacks.
 */
package com.welrato.drama.controllers.wallpaper;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.wang.avi.AVLoadingIndicatorView;
import com.welrato.drama.R;
import com.welrato.drama.base.BaseActivity;
import com.welrato.drama.controllers.home.MainActivity;
import com.welrato.drama.interfaces.OnItemDetailListener;
import com.welrato.drama.interfaces.OnLoginListener;
import com.welrato.drama.interfaces.OnRecycleViewListener;
import com.welrato.drama.interfaces.RecycleViewListener;
import com.welrato.drama.models.wallpaper.WallPaper;
import com.welrato.drama.models.wallpaper.WallPaperModel;
import com.welrato.drama.utils.AppSingleton;
import com.welrato.drama.utils.EndPoints;
import com.welrato.drama.utils.Helper;
import com.welrato.drama.utils.MyApplication;
import com.welrato.drama.utils.SharedPreferenceHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class WallpaperActivity extends BaseActivity implements RecycleViewListener, OnItemDetailListener, GoogleApiClient.OnConnectionFailedListener, OnLoginListener {
    private AVLoadingIndicatorView progressBar;
    private TextView title;
    /**
     * Page index sent to the server; the first fetch uses 0 and onLoadMore increments before
     * requesting, so the second request asks for page 1.
     */
    private int pageNo=0;
    /**
     * Model shared by the grid and the slideshow; replaced wholesale on a first-page response and
     * appended to on load more.
     */
    private WallPaperModel wallPapers;
    /**
     * Only read from the Intent when not in wallpaper mode; otherwise it stays 0 and is sent as
     * "0" in every request.
     */
    private int categoryid;
    /**
     * Chooses the data source: true means fetch from the wallpapers endpoint, false means use the
     * list carried in the Intent.
     */
    private boolean isWallpaper;
    private int AppTypeId;
    WallpaperAdapter adapter;
    private OnItemDetailListener itemDetailListener;
    /**
     * Opens the slideshow at the tapped position with the whole model; unlike onItemClick it does
     * no ad counting.
     */
    OnRecycleViewListener touchListener=new OnRecycleViewListener() {
        @Override
        public void onClick(View view, int position) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("images", wallPapers);
            bundle.putInt("position", position);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance(activity);
            newFragment.setArguments(bundle);
            newFragment.show(ft, "slideshow");
        }

        @Override
        public void onLongClick(View view, int position) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_activity);
        itemDetailListener=this;
        initComponents();
        reciveIntentData();
        setstatusBarColor();
        loadAdd();
        loadGoogleClient(this);
    }

    /**
     * Non-wallpaper mode fills the grid straight from the Intent's "list" extra and hides the
     * progress indicator because no request is made; wallpaper mode fetches page 0 instead.
     */
    private void reciveIntentData() {
        Intent intent = getIntent();
        isWallpaper = intent.getBooleanExtra("isWallpaper", false);
        if (!isWallpaper) {
            categoryid = intent.getIntExtra("Categoryid",0);
            AppTypeId = intent.getIntExtra("AppTypeId",0);
            // Assumes the caller put a serializable ArrayList of WallPaper under "list"; a missing
            // extras bundle would throw here.
            ArrayList<WallPaper> wallpaperData = (ArrayList<WallPaper>) getIntent().getExtras().getSerializable(
                    "list");

            wallPapers.setWallPapers(wallpaperData);
            setUpWallpaper(wallPapers.getWallPapers());
            progressBar.setVisibility(View.GONE);

        } else {
            getWallPapersData(false,pageNo);

        }
    }

    private void initComponents() {
        wallPapers = new WallPaperModel();
        title = findViewById(R.id.wallpaper_title);

        progressBar = findViewById(R.id.progressWallpaper);
        // The same "title" extra feeds both the toolbar and the title TextView.
        setupToolbar(false, getIntent().getStringExtra("title"));
        title.setText(getIntent().getStringExtra("title"));
    }

    /**
     * First-page loader for wallpaper mode, sending the stored credentials, package name, saved
     * USER_ID (empty string if none), page, category and app type as query parameters.
     */
    private void getWallPapersData(final boolean isLoadMore, int pageNo) {
        progressBar.setVisibility(View.VISIBLE);
        AndroidNetworking.get(EndPoints.wallpapers)
                .addQueryParameter("UserName", Helper.getUserName(context))
                .addQueryParameter("Password", Helper.getPassword(context))
                .addQueryParameter("AppName", Helper.getPackageName(context))
                .addQueryParameter("UserID", SharedPreferenceHelper.getSharedPreferenceString(context, "USER_ID", ""))
                .addQueryParameter("page", pageNo+"")
                .addQueryParameter("CategoryID", categoryid + "")
                .addQueryParameter("AppTypeID", AppTypeId + "")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // A null response skips parsing but still hides the loaders below.
                        if (response != null) {
                            WallPaperModel feedData = new GsonBuilder().create().fromJson(response.toString(), WallPaperModel.class);
                            // An error flag or an empty list ends paging with a toast; the
                            // existing grid is left untouched.
                            if (!feedData.isError() && !feedData.getWallPapers().isEmpty()) {

                                if (isLoadMore) {
                                    // Appends after the current items, e.g. 30 existing plus 15
                                    // new notifies an insert at positions 30 through 44.
                                    int oldSize = wallPapers.getWallPapers().size();
                                    wallPapers.getWallPapers().addAll(feedData.getWallPapers());
                                    adapter.notifyItemRangeInserted(oldSize, feedData.getWallPapers().size());
                                    adapter.loading = true;
                                } else {
                                    // First page: the parsed model replaces the old one and a new
                                    // adapter is built over its list.
                                    wallPapers = feedData;
                                    setUpWallpaper(wallPapers.getWallPapers());
                                }
                            } else {
                                showToast("No data Found.");
                            }
                        }
                        hideLoadingDialog();
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The toast is guarded so a failure there cannot skip hiding the
                        // indicators.
                        try {
                            showToast(anError.getErrorDetail());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        hideLoadingDialog();
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        getCategoriesData(true,pageNo);
    }

    private void getCategoriesData(final boolean isLoadMore,int pageNo) {
        progressBar.setVisibility(View.VISIBLE);
        // Credentials, ids and page are concatenated directly into the query string of the
        // category endpoint.
        volleyJsonObjectRequest(EndPoints.categoryInfo + "?UserName=" + "YOUR_SERVICE_USER" + "&Password=" + "YOUR_SERVICE_PASSWORD"
                + "&CategoryID="+categoryid
                + "&AppTypeID="+AppTypeId
                + "&UserID=" + SharedPreferenceHelper.getSharedPreferenceString(context, "USER_ID", "")
                +"&page="+pageNo,isLoadMore);
    }

    /**
     * With a null body, JsonObjectRequest issues a GET; the response handling mirrors
     * getWallPapersData, including replacing the model when isLoadMore is false.
     */
    public void volleyJsonObjectRequest(String url,boolean isLoadMore) {

        JsonObjectRequest _request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (response != null) {
                    WallPaperModel feedData = new GsonBuilder().create().fromJson(response.toString(), WallPaperModel.class);
                    if (!feedData.isError() && !feedData.getWallPapers().isEmpty()){


                    if (isLoadMore) {
                        int oldSize = wallPapers.getWallPapers().size();
                        wallPapers.getWallPapers().addAll(feedData.getWallPapers());
                        adapter.notifyItemRangeInserted(oldSize, feedData.getWallPapers().size());
                        adapter.loading = true;
                    } else {
                        wallPapers = feedData;
                        setUpWallpaper(wallPapers.getWallPapers());
                    }
                }else {
                        showToast("No data Found.");
                    }
                }
                hideLoadingDialog();
                progressBar.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    showToast(error.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideLoadingDialog();
                progressBar.setVisibility(View.GONE);
            }
        });
        // Adding request to request queue
        AppSingleton.getInstance(getApplicationContext()).addToRequestQueue(_request, "loadMore");
    }

    void ShowError(View v, String message) {
        // Snackbar hides the action button when its listener is null, so only the message is
        // shown.
        Snackbar snackbar = Snackbar.make(v, message, Snackbar.LENGTH_LONG)
                .setAction("Action", null);
        snackbar.show();
    }

    /**
     * Builds a fresh adapter each call; the three grid columns match the adapter's tile width of a
     * third of the screen.
     */
    private void setUpWallpaper(ArrayList<WallPaper> wallPaperArrayList) {
        RecyclerView recyclerView = findViewById(R.id.wallpaper_recycler_view);
        recyclerView.setHasFixedSize(true);
        adapter = new WallpaperAdapter(wallPaperArrayList,this,recyclerView,context,itemDetailListener);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Returns true without inflating anything, so no menu items are added here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Settings is consumed without any action; other items go to the base class.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder view, Object itemModel, int position) {
        progressBar.setVisibility(View.GONE);
        MyApplication.countClick++;
        if (MyApplication.appAds.getCount()<=MyApplication.countClick){
            showInterstitialAdd();
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("images", wallPapers);
        bundle.putInt("position", position);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance(activity);
        newFragment.setArguments(bundle);
        newFragment.show(ft, "slideshow");
    }

    @Override
    public void onDownloadClick(RecyclerView.ViewHolder view, Object itemModel, int position) {
        if (MyApplication.IsLogedIn){
            Dexter.withActivity(this)
                    .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new PermissionListener() {
                        @Override public void onPermissionGranted(PermissionGrantedResponse response) {
                            final WallPaper item = (WallPaper) itemModel;
                            // itemModel must be a WallPaper whose image field is the full-size URL
                            // to download.
                            DownloadManager.Request request=new DownloadManager.Request(Uri.parse(item.getImage()));
                            // Downloads are allowed over mobile data or Wi-Fi but not while
                            // roaming.
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                                    |DownloadManager.Request.NETWORK_WIFI);
                            request.setAllowedOverRoaming(false);
                            request.setTitle("Downloading  Image_"+ System.currentTimeMillis()+".png");
                            request.setVisibleInDownloadsUi(true);
                            // Saves to Downloads/<app name>/Image_<millis>.png; the title and file
                            // name each read the clock separately.
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/"
                                    +context.getString(R.string.app_name)+"/Image_"+System.currentTimeMillis()+ ".png");
                            DownloadManager manager= (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                            manager.enqueue(request);
                        }

                        @Override public void onPermissionDenied(PermissionDeniedResponse response) {
                            showToast("You don't have permission for this action");
                        }

                        @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {}
                    }).check();

        }else {
            ShowLoginDialog(context);
        }

    }

    @Override
    public void onLikeClick(RecyclerView.ViewHolder view, Context context, Object itemModel, int position) {
        if (MyApplication.IsLogedIn){
            final WallPaper item = (WallPaper) itemModel;
            WallpaperAdapter.SingleItemRowHolder holder = (WallpaperAdapter.SingleItemRowHolder) view;
            if (item.isLike()) {
                item.setLike(false);
                // Icon rule: liked shows the filled red heart, otherwise the Light theme shows a
                // black heart and any other theme (default "Dark") shows an empty white heart.
                holder.itemLike.setImageResource(item.isLike() ? R.drawable.heart_fill_red : SharedPreferenceHelper.getSharedPreferenceString(context, "Theme", "Dark").equalsIgnoreCase("Light") ? R.drawable.heart_black : R.drawable.heart_empty_white);
                // On unlike the last argument is null in wallpaper mode and 2 otherwise; on like
                // it is always 2.
                favotiteItem(context,true,false, item.getID(),item.getID(),isWallpaper?null:2);
            } else {
                item.setLike(true);
                holder.itemLike.setImageResource(item.isLike() ? R.drawable.heart_fill_red : SharedPreferenceHelper.getSharedPreferenceString(context, "Theme", "Dark").equalsIgnoreCase("Light") ? R.drawable.heart_black : R.drawable.heart_empty_white);
                favotiteItem(context,true,true, item.getID(),item.getID(),2);
            }

        }else {
            ShowLoginDialog(context);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // callbackManager gets every result before the Google sign-in check.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode,resultCode,data);
        // Result of the Google sign-in request
        if (requestCode == 1122) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

    }
    /**
     * On success the account's email and id are passed to SignupUser with login type 2 and this
     * activity as the OnLoginListener; on failure the status message is shown.
     */
    private void handleSignInResult(GoogleSignInResult result) {

        if (result.isSuccess()) {
            // Signed in successfully, register the account.
            acct = result.getSignInAccount();
            SignupUser(acct.getEmail(),acct.getId(),2,this);
        } else {

            showToast(result.getStatus().getStatusMessage());
        }
    }
    /**
     * Last Google account signed in through handleSignInResult.
     */
    GoogleSignInAccount acct;
    @Override
    public void onLoginRespose(Object object, int loginType) {
        try {
            JSONObject jsonObject = (JSONObject)object;
            saveUser(jsonObject.getString("UserID"),jsonObject.getString("Email")
                    ,"",  "",  jsonObject.getString("Password"),  Helper.getUserNameFromEmail(jsonObject.getString("Email")),loginType);

            // Set only after saveUser returns without throwing.
            MainActivity.shouldRefresh=true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginFailed(Object object, int loginType) {
        if (object instanceof ANError){
            ANError error=                    (ANError) object;
            showToast(error.getErrorDetail());
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onItemClicked(Object object, int position) {

    }
}
