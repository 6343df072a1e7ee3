/*
 * Home screen that loads a banner carousel and a paged list of category panels from two endpoints,
 * and hosts a navigation drawer menu. onCreate binds the views and then starts the banner request
 * and the first panel request; each response is parsed with Gson and pushed into the carousel or a
 * vertical RecyclerView. The pageNo field is shared: pull-to-refresh resets it to 0 and onLoadMore
 * increments it, and the isLoadMore flag decides whether a response replaces the list or appends
 * to it. Banner and panel clicks both go through onItemClicked, which counts clicks toward
 * interstitial ads before navigating. Logout sets the static shouldRefresh flag, which onResume
 * consumes by recreating the activity.
 */
package com.welrato.drama.controllers.home;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ImageListener;
import com.synnapps.carouselview.ViewListener;
import com.wang.avi.AVLoadingIndicatorView;
import com.welrato.drama.R;
import com.welrato.drama.base.BaseActivity;
import com.welrato.drama.controllers.audio.AudioActivity;
import com.welrato.drama.controllers.change.ChangePassActivity;
import com.welrato.drama.controllers.favorite.FavoritesActivity;
import com.welrato.drama.controllers.login.LogInActivity;
import com.welrato.drama.controllers.trending.TrendingActivity;
import com.welrato.drama.googleScroller.RecyclerViewDataAdapter;
import com.welrato.drama.googleScroller.SectionListDataAdapter;
import com.welrato.drama.interfaces.OnItemDetailListener;
import com.welrato.drama.interfaces.OnLoginListener;
import com.welrato.drama.interfaces.RecycleViewListener;
import com.welrato.drama.models.banners.ListAppBanner;
import com.welrato.drama.models.banners.TopBanners;
import com.welrato.drama.models.categories.Categories;
import com.welrato.drama.models.categories.CategoriesModel;
import com.welrato.drama.models.categories.ListPanelCategories;
import com.welrato.drama.utils.EndPoints;
import com.welrato.drama.utils.Helper;
import com.welrato.drama.utils.MyApplication;
import com.welrato.drama.utils.SharedPreferenceHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements the adapter, click, item-detail, Google connection and login callbacks so that the
 * activity itself can be handed to the list adapter and to the sign-up helper as their listener.
 */
public class MainActivity extends BaseActivity implements RecycleViewListener, View.OnClickListener, OnItemDetailListener, GoogleApiClient.OnConnectionFailedListener, OnLoginListener {
    private ListView listView;
    private MenuAdaptor menuAdaptor;
    private RecyclerViewDataAdapter adapter;
    private NavigationView navigationView;
    private RecycleViewListener recycleViewListener;
    private RecyclerView recyclerView;
    private TextView changePassword, UserName;
    private RelativeLayout loginSecion;
    private DrawerLayout drawer;
    private CarouselView carouselView;

    /**
     * Static, so it lives beyond any one instance; onResume reads it and clears it before
     * recreating.
     */
    public static boolean shouldRefresh;
    /**
     * Holds every loaded panel. The first page replaces this list and gives it to a new adapter;
     * later pages call addAll on the same list object the adapter holds, which is why notifying
     * inserted ranges is enough.
     */
    private ArrayList<Categories> categories;
    /**
     * Read by position in both carousel listeners, so it must still hold the banner list that set
     * the page count.
     */
    private TopBanners topBanners;
    private SwipeRefreshLayout pullToRefresh;
    private RequestOptions requestOptions;
    /**
     * Zero-based page index sent as the page query parameter of the panel request.
     */
    private int pageNo = 0;
    private AVLoadingIndicatorView listProgress, bannerProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // context and activity must be set before initComponents, because the MenuAdaptor is built
        // from them.
        context = this;
        activity = this;
        recycleViewListener = this;
        // Must run before the requests below, since getCategoriesData reads pullToRefresh and
        // listProgress.
        initComponents();

        setupToolbar(true, getString(R.string.app_name));
        setupDrawer();

        getBannersData();
        // First page (pageNo is 0) with isLoadMore false, so the response builds a new adapter.
        getCategoriesData(MyApplication.IsLogedIn, false, pageNo);
        loadGoogleClient(this);
        // The disclaimer is shown only while the application-wide flag reports it has not been
        // shown yet.
        if (!MyApplication.IsDisclaimerShown)
            showDisclaimerDialog(context);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume so the drawer header reflects a login that finished in another
        // screen.
        userSection();

        if (shouldRefresh) {
            // The flag is cleared before recreate(), so the recreated instance's onResume does not
            // recreate again.
            shouldRefresh = false;
            recreate();
        }
        if (menuAdaptor != null)
            menuAdaptor.notifyDataSetChanged();
    }

    private void userSection() {
        loginSecion = (RelativeLayout) findViewById(R.id.navigation_header_user);
        // The header section is visible only when logged in, and the change-password link appears
        // only when serverLogin is also true.
        if (MyApplication.IsLogedIn) {
            UserName = (TextView) findViewById(R.id.username);
            changePassword = (TextView) findViewById(R.id.change_password);

            loginSecion.setVisibility(View.VISIBLE);
            // Shows the stored first name, or an empty string if none was saved.
            UserName.setText(SharedPreferenceHelper.getSharedPreferenceString(context, "USER_FIRST_NAME", ""));
            if (MyApplication.serverLogin) {
                changePassword.setVisibility(View.VISIBLE);
                changePassword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent changePass = new Intent(context, ChangePassActivity.class);
                        // The extra tells ChangePassActivity that it was opened to change the
                        // password.
                        changePass.putExtra("changePassword", true);
                        MainActivity.this.startActivity(changePass);

                    }
                });
            } else {
                changePassword.setVisibility(View.GONE);
            }
        } else
            loginSecion.setVisibility(View.GONE);
    }


    private void initComponents() {
        topBanners = new TopBanners();
        categories = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        listProgress = (AVLoadingIndicatorView) findViewById(R.id.list_progressbar);
        bannerProgress = (AVLoadingIndicatorView) findViewById(R.id.banner_progressbar);
        listView = (ListView) findViewById(R.id.lst_menu_items);
        // Menu rows use clickListener, which branches on each row's tag.
        menuAdaptor = new MenuAdaptor(context, activity, clickListener);
        listView.setAdapter(menuAdaptor);
        requestOptions = new RequestOptions();
        // The app icon serves as both the loading placeholder and the error image for this shared
        // request option.
        requestOptions.placeholder(R.mipmap.app_icon_large);
        requestOptions.error(R.mipmap.app_icon_large);

        pullToRefresh = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
        pullToRefresh.setColorSchemeResources(R.color.appColor, R.color.appColor, R.color.appColor);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging and asks for page 0 with isLoadMore false, so the response
                // replaces the list instead of appending to it.
                pageNo = 0;
                getCategoriesData(MyApplication.IsLogedIn, false, pageNo);
            }
        });
    }

    private void getBannersData() {
        bannerProgress.setVisibility(View.VISIBLE);
        // Banners are always fetched as page 0 with caching off; the "home" tag labels the request
        // in the networking library.
        AndroidNetworking.get(EndPoints.banners)
                .doNotCacheResponse()
                .addQueryParameter("UserName", Helper.getUserName(context))
                .addQueryParameter("Password", Helper.getPassword(context))

                .addQueryParameter("AppName", Helper.getPackageName(context))
                .addQueryParameter("page", "0")
                .setTag("home")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Gson gson = new GsonBuilder().create();
                            // Replaces the empty TopBanners from initComponents, which the
                            // carousel listeners then read.
                            topBanners = gson.fromJson(response.toString(), TopBanners.class);

                            // The banner, ads, app-info and ad-loading steps all run only when
                            // isSuccess() returns false.
                            if (!topBanners.isSuccess()) {
                                // The carousel is set up, and the ad settings stored, only if the
                                // banner list is non-empty.
                                if (!topBanners.getAppBanner().isEmpty()) {
                                    setUpBannerSection(topBanners.getAppBanner());
                                    MyApplication.appAds = topBanners.getAppAds();
                                }
                                // A suspended app shows the redirect dialog built from the app
                                // info.
                                if (topBanners.getAppInfo() != null && topBanners.getAppInfo().isSuspend())
                                    ShowAppRedirectDialog(topBanners.getAppInfo());
                                if (topBanners.getAppInfo() != null)
                                    MyApplication.appInfo = topBanners.getAppInfo();
                                loadAdd();
                                loadFullScreenAdd();
                            }
                        }
                        // The spinner is hidden on every response path, including a null response.
                        bannerProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ANError error) {
                        // The toast is wrapped in try so that a failure while reporting the error
                        // still lets the spinner below be hidden.
                        try {
                            showToast(error.getErrorDetail());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bannerProgress.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Builds each carousel page from the custom layout, loading that position's banner image
     * resized to 1440 by 720; thumbnail(0.1f) first shows a tenth-size preview.
     */
    ViewListener viewListener = new ViewListener() {

        @Override
        public View setViewForPosition(int position) {
            View customView = getLayoutInflater().inflate(R.layout.coustom_image, null);
            ImageView imgView = (ImageView) customView.findViewById(R.id.myimage);
            RequestOptions options = new RequestOptions();
            options.override(1440, 720);
            options.placeholder(R.drawable.wallpaper_placeholder);
            options.error(R.drawable.wallpaper_placeholder);
            Glide.with(activity)
                    .load(topBanners.getAppBanner().get(position).getImage())
                    .apply(options)
                    .thumbnail(0.1f)
                    .into(imgView);
            return customView;
        }
    };
    /**
     * Loads the banner image at this position straight into the carousel's own ImageView, using
     * the same placeholder and error image as the custom view.
     */
    ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.wallpaper_placeholder);
            options.error(R.drawable.wallpaper_placeholder);
            Glide.with(activity)
                    .load(topBanners.getAppBanner().get(position).getImage())
                    .apply(options)
                    .thumbnail(0.1f)
                    .into(imageView);
        }
    };


    /**
     * Called only with topBanners' banner list, so the carousel positions line up with the indexes
     * the listeners read from topBanners.
     */
    private void setUpBannerSection(final ArrayList<ListAppBanner> appBanner) {
        carouselView = (CarouselView) findViewById(R.id.carouselView);
        carouselView.setImageListener(imageListener);
        // One page per banner; for example, three banners give positions 0 to 2.
        carouselView.setPageCount(appBanner.size());
        carouselView.setImageClickListener(new ImageClickListener() {
            @Override
            public void onClick(int position) {
                // Goes through the listener field, which holds this activity, so banner taps reach
                // onItemClicked together with the banner's category ID.
                recycleViewListener.onItemClicked(appBanner.get(position), appBanner.get(position).getCategoryID());
            }
        });
        carouselView.setViewListener(viewListener);
    }

    /**
     * Builds a new adapter each time the first page loads, passing this activity as both of its
     * listeners.
     */
    private void setUpCategories(ArrayList<Categories> Categories) {
        recyclerView.setHasFixedSize(true);
        adapter = new RecyclerViewDataAdapter(Categories, this, this, recyclerView, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each menu row's tag must be a non-null String; a switch on a null String throws
            // NullPointerException.
            switch ((String) v.getTag()) {
                case "Home":
                    // Home only marks the drawer item, since this screen is already the home
                    // screen.
                    navigationView.setCheckedItem(R.id.nav_home);
                    break;
                case "Favorites":
                    // Favorites need a logged-in user; otherwise the login dialog is shown.
                    if (MyApplication.IsLogedIn) {
                        Intent favorites = new Intent(context, FavoritesActivity.class);
                        startActivity(favorites);
                    } else
                        ShowLoginDialog(context);
                    break;
                case "Audio":
                    Intent audio = new Intent(context, AudioActivity.class);
                    audio.putExtra("title", "Audio");
                    // An empty panelID opens the audio screen without a specific panel.
                    audio.putExtra("panelID", "");
                    startActivity(audio);
                    break;
                case "Wallpaper":
                    Intent Wallpapers = new Intent(context, TrendingActivity.class);
                    Wallpapers.putExtra("title", "Wallpapers");
                    Wallpapers.putExtra("panelID", "");
                    // The trending screen is reused for wallpapers, with this flag set.
                    Wallpapers.putExtra("isWallpaper", true);
                    startActivity(Wallpapers);
                    break;
                case "History":
                    break;
                case "Rating":
                    showRateUsDailog();
                    break;
                case "Night Mode":

                    break;
                case "Share":
                    ShareApp(context.getPackageName());
                    break;
                case "Logout":
                    // Drops the in-memory banners and panels before logging out.
                    topBanners = new TopBanners();
                    categories = new ArrayList<>();

                    LogoutUser();
                    // The activity is recreated the next time onResume runs, so it reloads for the
                    // logged-out state.
                    shouldRefresh = true;
                    break;
                case "Sign In / Register":
                    Intent login = new Intent(context, LogInActivity.class);
                    context.startActivity(login);
                    break;
                case "Exit":
                    // The same exit confirmation as the back button, offering rating as the other
                    // choice.
                    new AlertDialog.Builder(context)
                            .setTitle(null)
                            .setMessage("Are you sure you want to exit?")
                            .setNegativeButton("Rate us", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    showRateUsDailog();
                                }
                            })
                            .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    MainActivity.super.onBackPressed();
                                    MainActivity.this.finish();
                                    finishAffinity();
                                }
                            }).create().show();
                    break;
            }

            // Runs after every case, including unmatched tags, so any menu tap closes the drawer.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        }
    };

    private void setupDrawer() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the inherited toolbar to the drawer; syncState matches its icon to the
        // drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Posting delays the icon swap until after the current work, so the custom menu icon
        // replaces the one the toggle just set.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                Drawable infoIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.menu_bar, null);
                toolbar.setNavigationIcon(infoIcon);
            }
        });
    }

    private void showRateUsDailog() {
        // Tries the store app's market URI first; if no activity handles it,
        // ActivityNotFoundException leads to the web page for the same package.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent openPlay = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a task of its own.
        openPlay.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(openPlay);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Shares a text link to this package through a chooser; any exception is caught and ignored,
     * so sharing fails silently.
     */
    private void ShareApp(String s) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String subject = "My application name";
            String body = "\nLet me recommend you this application\n\n";
            body = body + "https://play.google.com/store/apps/details?id=" + s + " \n\n";
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, body);
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception e) {

        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, Object item, int position) {

    }

    @Override
    public void onLoadMore() {
        // Advances to the next page and requests it in append mode; for example, after pages 0 and
        // 1 this asks for page 2.
        pageNo += 1;
        getCategoriesData(MyApplication.IsLogedIn, true, pageNo);
    }

    private void getCategoriesData(boolean isLogedIn, final boolean isLoadMore, int pageNo) {
        // The inline spinner is shown only when the pull-to-refresh spinner is not already
        // running, so two indicators never show at once.
        if (!pullToRefresh.isRefreshing())
            listProgress.setVisibility(View.VISIBLE);
        AndroidNetworking.get(EndPoints.panels)
                .doNotCacheResponse()
                .addQueryParameter("UserName", Helper.getUserName(context))
                .addQueryParameter("Password", Helper.getPassword(context))

                .addQueryParameter("AppName", Helper.getPackageName(context))
                .addQueryParameter("UserID", SharedPreferenceHelper.getSharedPreferenceString(context, "USER_ID", ""))
                .addQueryParameter("page", "" + pageNo)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Gson gson = new GsonBuilder().create();
                            CategoriesModel categoriesModel = gson.fromJson(response.toString(), CategoriesModel.class);
                            // Only a response without an error and with at least one panel changes
                            // the list; an empty page leaves the list and adapter untouched.
                            if (!categoriesModel.isError() && !categoriesModel.getPanelList().isEmpty()) {
                                if (isLoadMore) {
                                    int oldSize = categories.size();
                                    categories.addAll(categoriesModel.getPanelList());
                                    // Announces only the new rows: with 10 panels loaded and 5
                                    // arriving, this inserts range start 10 with count 5.
                                    adapter.notifyItemRangeInserted(oldSize, categories.size() - oldSize);
                                    adapter.loading = true;
                                } else {
                                    // A first-page or refresh response replaces the list reference
                                    // and rebuilds the adapter around it.
                                    categories = categoriesModel.getPanelList();
                                    setUpCategories(categories);
                                }
                            }
                        }
                        // Both indicators are cleared whether or not the list changed.
                        pullToRefresh.setRefreshing(false);
                        hideLoadingDialog();
                        listProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ANError error) {
                        try {
                            showToast(error.getErrorDetail());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // On failure the error detail is toasted and both indicators are stopped,
                        // and pageNo keeps the value onLoadMore gave it.
                        pullToRefresh.setRefreshing(false);
                        listProgress.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Likes need a login. The item and holder are cast to the panel model and its row holder, so
     * this must only be called from that adapter's rows.
     */
    @Override
    public void onLikeClick(RecyclerView.ViewHolder holder, Context activity, Object item, int position) {
        if (MyApplication.IsLogedIn) {
            ListPanelCategories singleItem = (ListPanelCategories) item;
            SectionListDataAdapter.SingleItemRowHolder viewHolder = (SectionListDataAdapter.SingleItemRowHolder) holder;
            if (singleItem.isLike()) {
                singleItem.setLike(false);
                // After unliking, the icon is the black heart in the Light theme and the white
                // empty heart in any other theme; the theme defaults to "Dark" when unset.
                viewHolder.itemLike.setImageResource(singleItem.isLike() ? R.drawable.heart_fill_red : SharedPreferenceHelper.getSharedPreferenceString(activity, "Theme", "Dark").equalsIgnoreCase("Light") ? R.drawable.heart_black : R.drawable.heart_empty_white);
                // The false third argument marks a removal, and the item ID is passed for two of
                // the arguments.
                favotiteItem(activity, false, false, singleItem.getID(), singleItem.getID(), singleItem.getAppTypeID());
            } else {
                singleItem.setLike(true);
                viewHolder.itemLike.setImageResource(singleItem.isLike() ? R.drawable.heart_fill_red : SharedPreferenceHelper.getSharedPreferenceString(activity, "Theme", "Dark").equalsIgnoreCase("Light") ? R.drawable.heart_black : R.drawable.heart_empty_white);
                // Same call with true, marking the item as added; the icon has already switched to
                // the filled red heart.
                favotiteItem(activity, false, true, singleItem.getID(), singleItem.getID(), singleItem.getAppTypeID());

            }
        } else
            ShowLoginDialog(activity);
    }

    @Override
    public void onDownloadClick(RecyclerView.ViewHolder holder, Object item, int position) {
    }

    @Override
    public void onItemClicked(Object item, int panelID) {
        // Each click raises the app-wide counter; with an ad count of 3, the third click is the
        // first to reach it. This method never resets countClick.
        MyApplication.countClick += 1;
        if (MyApplication.appAds.getCount() <= MyApplication.countClick)
            showInterstitialAdd();

        if (item instanceof ListAppBanner) {
            ListAppBanner singleItem = (ListAppBanner) item;
            // A banner with no redirect path opens its category through a panel model built from
            // the category's IDs; otherwise the path is opened as a URI with ACTION_VIEW.
            if (singleItem.getRedirectPath() == null) {
                ListPanelCategories panelCategory = new ListPanelCategories();
                panelCategory.setAppTypeID(singleItem.getCategory().getAppTypeID());
                panelCategory.setID(singleItem.getCategory().getID());
                getInfoData(panelCategory, 0);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(singleItem.getRedirectPath())));
            }
        } else {
            // Any other item must be a String title, or the cast throws ClassCastException; it
            // opens the trending screen for that panel.
            String mTitle = (String) item;
            Intent trendings = new Intent(context, TrendingActivity.class);
            trendings.putExtra("title", mTitle);
            trendings.putExtra("panelID", panelID);
            startActivity(trendings);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class's callback manager gets the result first, before the Google check below.
        super.callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the Google sign-in flow
        if (requestCode == 1122) {
            // Extracts the sign-in outcome from the returned intent and passes it to
            // handleSignInResult.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            // Registers with the account's email and ID under sign-in method 2, one of the ids
            // onLoginRespose accepts; this activity receives the result.
            SignupUser(acct.getEmail(), acct.getId(), 2, this);
        } else {
            // A failed sign-in shows the status message that came with the result.
            showToast(result.getStatus().getStatusMessage());
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLoginFailed(Object response, int signinMethodId) {
        // Only network errors are reported; any other failure object is ignored.
        if (response instanceof ANError) {
            ANError error = (ANError) response;
            showToast(error.getErrorDetail());
        }
    }

    @Override
    public void onLoginRespose(Object response, int signinMethodId) {
        try {
            // The response must be a JSONObject; a failed cast or a missing key lands in the
            // catch, and nothing is saved.
            JSONObject responseResult = (JSONObject) response;
            if (signinMethodId == 2 || signinMethodId == 1 || signinMethodId == 3) {
                // Saves the user ID, email and password from the response, with two empty fields
                // and a username derived from the email, then opens home.
                saveUser(responseResult.getString("UserID"), responseResult.getString("Email"), "", "", responseResult.getString("Password"), Helper.getUserNameFromEmail(responseResult.getString("Email")), signinMethodId);
                OpenHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it ask for
        // confirmation to exit.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(null)
                    .setMessage("Are you sure you want to exit?")
                    .setNegativeButton("Rate us", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            showRateUsDailog();
                        }
                    })
                    .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // super.onBackPressed() skips this override so the dialog is not shown
                            // again, and finishAffinity also finishes the task's other activities
                            // with this affinity.
                            MainActivity.super.onBackPressed();
                            MainActivity.this.finish();
                            finishAffinity();
                        }
                    }).create().show();
        }
    }

}
