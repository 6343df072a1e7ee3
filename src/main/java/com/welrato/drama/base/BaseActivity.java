/*
 * Base Activity that gathers the behaviour many screens share: interstitial and banner ads,
 * toolbar wiring, several dialogs, Google and Facebook sign-in, logout, favorite toggling, routing
 * of category responses, and video-list lookups on YouTube and Dailymotion. onCreate sets the
 * activity and context fields, initializes MyApplication, creates the Facebook callback manager,
 * applies the theme and starts loading interstitials, and the other methods assume that has
 * already run. Network calls go through AndroidNetworking and answer on callbacks. Those callbacks
 * parse JSON, often with Gson, and then either start another screen or pass the result to a
 * listener interface. State that outlives one screen is kept in MyApplication's static fields and
 * in SharedPreferences. saveUser, LogoutUser and the theme dialog write that state, and the
 * request builders read it.
 */
package com.welrato.drama.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.welrato.drama.R;
import com.welrato.drama.controllers.home.MainActivity;
import com.welrato.drama.controllers.login.LogInActivity;
import com.welrato.drama.controllers.multilevel.MultilevelResultListActivity;
import com.welrato.drama.controllers.redirect.WebActivity;
import com.welrato.drama.controllers.search.SearchingActivity;
import com.welrato.drama.controllers.signup.SignUpActivity;
import com.welrato.drama.controllers.wallpaper.WallpaperActivity;
import com.welrato.drama.interfaces.OnLoginListener;
import com.welrato.drama.interfaces.OnYoutubePlaylistListener;
import com.welrato.drama.models.Dailymotion.DailyMotionModel;
import com.welrato.drama.models.banners.AppInfo;
import com.welrato.drama.models.categories.ListPanelCategories;
import com.welrato.drama.models.multilevel.MultilevelModel;
import com.welrato.drama.models.video.VideoModel;
import com.welrato.drama.models.video.YouTubeListModel;
import com.welrato.drama.models.wallpaper.WallPaperModel;
import com.welrato.drama.utils.EndPoints;
import com.welrato.drama.utils.Helper;
import com.welrato.drama.utils.MyApplication;
import com.welrato.drama.utils.SharedPreferenceHelper;
import com.welrato.drama.utils.ThemeUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {
    /**
     * activity and context both point to this instance once onCreate runs and are null before
     * that. Every method that uses them, including the ad and dialog helpers, must run after
     * onCreate.
     */
    public Activity activity;
    public Context context;
    /**
     * gso and mGoogleApiClient are built only by loadGoogleClient. googleLogin and LogoutUser
     * dereference mGoogleApiClient, so a screen must call loadGoogleClient before either of them.
     */
    public GoogleSignInOptions gso;
    public GoogleApiClient mGoogleApiClient;
    /**
     * Built only when an AdMob interstitial ID is configured. Otherwise it stays null, and
     * showInterstitialAdd skips it through its null check.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * frameLayout is assigned by loadAdd and toolbar by setupToolbar, and each stays null until
     * that method runs.
     */
    public FrameLayout frameLayout;
    public Toolbar toolbar;
    public com.facebook.ads.InterstitialAd faceBookInterstitialAd;
    /**
     * Created in onCreate and handed to the Facebook LoginButton in registerFacebookCallback. The
     * Facebook SDK routes login results to the registered callback through this manager.
     */
    public CallbackManager callbackManager;
    /**
     * Holds only the dialog created by the most recent showLoadingDialog call, and
     * hideLoadingDialog dismisses only that one.
     */
    public ProgressDialog pd;
    /**
     * Set as the read permission on the Facebook login button, so the Graph request in
     * registerFacebookCallback is allowed to return the email field it reads.
     */
    public final String EMAIL = "email";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = BaseActivity.this;
        // MyApplication.Init runs before loadFullScreenAdd, which reads the ad unit IDs from
        // MyApplication.appAds.
        MyApplication.Init(context);
        // Created here so it exists before any login dialog registers a Facebook callback on it.
        callbackManager = CallbackManager.Factory.create();
        // The theme is applied after super.onCreate but before a subclass that calls super first
        // goes on to set its content view, so the views it inflates pick the theme up.
        ThemeUtils.onActivityCreateSetTheme(activity);
        loadFullScreenAdd();
        // Logs the signing-certificate hash each time a screen of this type is created; see
        // printHashKey.
        printHashKey(context);
    }

    /**
     * Precondition: the content view must already contain R.id.toolbar with toolbar_title,
     * toolbar_search and toolbar_back inside it. If it does not, findViewById returns null and the
     * first dereference throws. Passing dontShowBack true hides the back arrow but leaves its
     * listener in place.
     */
    public void setupToolbar(boolean dontShowBack, String title) {
        toolbar = findViewById(R.id.toolbar);
        TextView tittle = toolbar.findViewById(R.id.toolbar_title);
        tittle.setText(title);
        // Keeps the title's current typeface family and only forces the bold style.
        tittle.setTypeface(tittle.getTypeface(), Typeface.BOLD);
        ImageView search = toolbar.findViewById(R.id.toolbar_search);
        ImageView back = toolbar.findViewById(R.id.toolbar_back);
        // The search icon opens SearchingActivity on top of the current screen without finishing
        // it.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchingActivity.class);
                startActivity(intent);
            }
        });
        // The back arrow delegates to onBackPressed, so any subclass override of onBackPressed
        // also decides what the arrow does.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (dontShowBack) {
            back.setVisibility(View.GONE);
        }
        setSupportActionBar(toolbar);
    }

    /**
     * Prepares up to three interstitial networks. Each one is set up only when its ID from
     * MyApplication.appAds is non-null and not empty, and showInterstitialAdd later shows
     * whichever is ready. Because onCreate calls this, every new screen creates fresh AdMob and
     * Facebook interstitial objects of its own.
     */
    public void loadFullScreenAdd() {
        if (MyApplication.appAds.getUnityInterstialID() != null && !MyApplication.appAds.getUnityInterstialID().equalsIgnoreCase("")) {
            // UnityAds is process-wide, and the isInitialized check stops later screens from
            // initializing it again. iUnityAdsListener is already non-null here because field
            // initializers run before onCreate.
            if (!UnityAds.isInitialized()) {
                UnityAds.initialize(activity, MyApplication.appAds.getUnityInterstialID(), iUnityAdsListener);
            }
        }
        if (MyApplication.appAds.getAdMobInterstialID() != null && !MyApplication.appAds.getAdMobInterstialID().equalsIgnoreCase("")) {
            // The ID check above means an empty AdMob ID leaves mInterstitialAd null instead of
            // creating an ad with no unit.
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            mInterstitialAd.setAdUnitId(MyApplication.appAds.getAdMobInterstialID());
            // The load is requested right after the ad is created, so one can be ready by the time
            // a screen calls showInterstitialAdd.
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // A shown interstitial cannot be shown again, so requesting a fresh load on
                    // close keeps an ad available for the next showInterstitialAdd on this screen.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }

                // This override and the ones below only call super. A failed load is not retried,
                // so isLoaded stays false for this ad object and showInterstitialAdd passes over
                // it.
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            });
        }
        // Same non-null, non-empty guard as the other networks. An empty Facebook ID leaves
        // faceBookInterstitialAd null, which both showInterstitialAdd and onDestroy check for.
        if (MyApplication.appAds.getFacebookInterstialID() != null && !MyApplication.appAds.getFacebookInterstialID().equalsIgnoreCase("")) {
            faceBookInterstitialAd = new com.facebook.ads.InterstitialAd(context, MyApplication.appAds.getFacebookInterstialID());
            faceBookInterstitialAd.loadAd();
            faceBookInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Same reload-after-dismiss pattern as AdMob, so this screen can display
                    // another Facebook interstitial later.
                    faceBookInterstitialAd.loadAd();
                }

                // Errors are ignored. isAdLoaded stays false, so showInterstitialAdd falls through
                // to Unity or AdMob.
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }

    }

    /**
     * Shows at most one ad, in a fixed order: Facebook when loaded, then Unity when it reports
     * ready, then AdMob when loaded. MyApplication.countClick is reset to 0 only on a branch that
     * shows an ad, so with nothing ready the counter is left unchanged.
     */
    public void showInterstitialAdd() {

        if (faceBookInterstitialAd != null && faceBookInterstitialAd.isAdLoaded()) {
            faceBookInterstitialAd.show();
            MyApplication.countClick = 0;
        } else if (UnityAds.isReady()) {
            UnityAds.show(BaseActivity.this);
            MyApplication.countClick = 0;
        } else {
            // The null check covers screens where no AdMob ID was configured and mInterstitialAd
            // was never built.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                MyApplication.countClick = 0;
            }
        }
    }

    /**
     * Adds an AdMob banner to the R.id.adView FrameLayout when a banner ID is configured; with no
     * ID the frame stays empty. The layout must contain that FrameLayout. Each call adds a new
     * AdView, so calling this twice on one screen adds two banners.
     */
    public void loadAdd() {
        frameLayout = findViewById(R.id.adView);
        if (MyApplication.appAds.getAdMobBannerID() != null && !MyApplication.appAds.getAdMobBannerID().equalsIgnoreCase("")) {
            AdView mAdView = new AdView(context);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(MyApplication.appAds.getAdMobBannerID());
            frameLayout.addView(mAdView);
            mAdView.loadAd(new AdRequest.Builder().build());
            // Every override in this listener only forwards to super, so banner events change
            // nothing in this class.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            });
        }
    }

    /**
     * Builds Google sign-in options that use the default sign-in and also request the email, then
     * an API client for those options. enableAutoManage ties connecting and disconnecting to this
     * activity's lifecycle and reports connection failures to listener. The cast holds because
     * AppCompatActivity extends FragmentActivity.
     */
    public void loadGoogleClient(GoogleApiClient.OnConnectionFailedListener listener) {
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .enableAutoManage((FragmentActivity) activity, listener)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

    }

    /**
     * Starts the Google sign-in screen from the given activity. The result arrives in that
     * activity's onActivityResult with signInCode as the request code. Requires the
     * mGoogleApiClient built by loadGoogleClient.
     */
    public void googleLogin(int signInCode, Activity activity) {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        activity.startActivityForResult(signInIntent, signInCode);
    }

    /**
     * Shows a dialog that cannot be cancelled and that only the R.id.update button closes. That
     * click is where this class sets MyApplication.IsDisclaimerShown to true.
     */
    public void showDisclaimerDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.discalmier_dialog);
        dialog.setCancelable(false);
        // The width is 80% of this activity's visible window frame; for example, a frame 1080
        // pixels wide gives an 864-pixel dialog. The height wraps the content.
        Rect displayRectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager.LayoutParams();
        // The dialog's current attributes are copied first, so fields not set below keep their
        // values instead of taking the defaults of a fresh LayoutParams.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = (int) (displayRectangle.width() * 0.8f);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(layoutParams);
        TextView submit = (TextView) dialog.findViewById(R.id.update);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.IsDisclaimerShown = true;
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a two-button dialog that cannot be cancelled. R.id.update opens appInfo's
     * suspend-redirect URL through ACTION_VIEW, letting the system pick the app that handles it,
     * and R.id.thanks only dismisses the dialog.
     */
    public void ShowAppRedirectDialog(AppInfo appInfo) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.redirect_dialog);
        dialog.setCancelable(false);
        TextView cancel = dialog.findViewById(R.id.thanks);
        TextView download = dialog.findViewById(R.id.update);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.getSuspendRedirect()));
                startActivity(i);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a long toast unless the text is null or equals "No data Found." ignoring case.
     * HandleResponse passes exactly that text, so its empty-result branches show no message.
     */
    public void showToast(String errorDetail) {
        if (errorDetail != null && !errorDetail.equalsIgnoreCase("No data Found.")) {
            Toast.makeText(context, errorDetail, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Creates a new spinner dialog on every call and stores it in pd. Calls should pair one-to-one
     * with hideLoadingDialog, because that method dismisses only the dialog held in pd.
     * setCancelable(true) lets the back key close it as well.
     */
    public void showLoadingDialog(String loading) {
        pd = new ProgressDialog(context);
        pd.setMessage(loading);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.progress);
        pd.setIndeterminateDrawable(drawable);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCancelable(true);
        pd.show();
    }

    /**
     * Does nothing when showLoadingDialog has not run, because pd is still null then. The network
     * callbacks below call this on their success and error paths whether or not a dialog was
     * shown.
     */
    public void hideLoadingDialog() {
        if (pd != null)
            pd.dismiss();
    }

    /**
     * Passed to UnityAds.initialize from loadFullScreenAdd and from its own finish callback. Only
     * onUnityAdsFinish has a body.
     */
    IUnityAdsListener iUnityAdsListener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            // After an ad finishes, Unity is initialized again only if it reports itself
            // uninitialized. In the usual initialized state this does nothing.
            if (MyApplication.appAds.getUnityInterstialID() != null && !MyApplication.appAds.getUnityInterstialID().equalsIgnoreCase("")) {
                if (!UnityAds.isInitialized()) {
                    UnityAds.initialize(activity, MyApplication.appAds.getUnityInterstialID(), iUnityAdsListener);
                }
            }

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }
    };

    /**
     * Runs only on API 21 and above, where Window.setStatusBarColor exists. The
     * system-bar-backgrounds flag is needed for the window to paint the status bar in that color.
     * Older versions keep the theme's default bar.
     */
    public void setstatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.appColortransparent));
        }
    }

    /**
     * Sends a POST to add or remove a favorite. isadd and isImage pick one of four paths; for
     * example, isadd=false with isImage=true gives BaseUrl + "/RemoveFavoriteImage". Image calls
     * use id, and category calls use Categoryid and AppTypeid, so each call reads only the ID
     * arguments that match its kind.
     */
    public void favotiteItem(Context context, boolean isImage, boolean isadd, int id, int Categoryid, int AppTypeid) {
        String baseurl = "";
        if (isadd) {
            if (isImage) {
                baseurl = EndPoints.BaseUrl + "/AddFavoriteImage";
            } else {
                baseurl = EndPoints.BaseUrl + "/AddFavoriteCategory";
            }

        } else {
            if (isImage) {
                baseurl = EndPoints.BaseUrl + "/RemoveFavoriteImage";
            } else {
                baseurl = EndPoints.BaseUrl + "/RemoveFavoriteCategory";
            }
        }
        if (isImage) {
            // UserID comes from the USER_ID preference that saveUser writes. doNotCacheResponse
            // keeps a repeated toggle from being answered out of the response cache.
            AndroidNetworking.post(baseurl)
                    .doNotCacheResponse()

                    .addBodyParameter("UserID", SharedPreferenceHelper.getSharedPreferenceString(context, "USER_ID", ""))
                    .addBodyParameter("AppName", Helper.getPackageName(context))
                    .addBodyParameter("ImageID", "" + id)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        // Both callbacks are empty, so the caller learns of neither success nor
                        // failure.
                        @Override
                        public void onResponse(JSONObject response) {

                        }

                        @Override
                        public void onError(ANError anError) {

                        }
                    });
        } else {
            // This category request falls back to "0" for UserID when no user is stored, while the
            // image request above falls back to an empty string.
            AndroidNetworking.post(baseurl)
                    .doNotCacheResponse()

                    .addBodyParameter("CategoryID", "" + Categoryid)
                    .addBodyParameter("UserID", SharedPreferenceHelper.getSharedPreferenceString(context, "USER_ID", "0"))
                    .addBodyParameter("AppName", Helper.getPackageName(context))
                    .addBodyParameter("AppTypeID", "" + AppTypeid)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {

                        }

                        @Override
                        public void onError(ANError anError) {

                        }
                    });
        }
    }

    /**
     * Shows a bottom-anchored login dialog offering Google, Facebook, sign-up and log-in. mContext
     * launches the sign-up and log-in screens. It is also cast to Activity for Google sign-in when
     * the activity field is null.
     */
    public void ShowLoginDialog(Context mContext) {
        // The theme wrapper gives the dialog the slide style, and windowAnimations below sets its
        // enter and exit animation.
        final Dialog dialog = new Dialog(new ContextThemeWrapper(mContext, R.style.DialogSlideAnim));
        dialog.setContentView(R.layout.login_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // Full width, height set by content, anchored to the bottom edge.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(layoutParams);
        SignInButton googleSignInButton = (SignInButton) dialog.findViewById(R.id.activity_btn_google);
        Helper.setGooglePlusButtonText(googleSignInButton, "LOGIN WITH GOOGLE");
        googleSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activity is normally set by onCreate. In the null branch, mContext is cast
                // instead, and a failed cast or launch is caught and printed. The dialog is
                // dismissed in both branches. 1122 is the request code that the receiving
                // onActivityResult has to match.
                if (activity == null) {
                    try {
                        googleLogin(1122, (Activity) mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                } else {
                    googleLogin(1122, activity);
                    dialog.dismiss();
                }


            }
        });
        // Logging out of Facebook first means the button offers a new login rather than a logout
        // for an earlier session.
        LoginManager.getInstance().logOut();
        LoginButton loginButton = dialog.findViewById(R.id.login_button);
        loginButton.setReadPermissions(Arrays.asList(EMAIL));
        // Wires this button to callbackManager; a successful login continues in
        // registerFacebookCallback.
        registerFacebookCallback(loginButton);
        TextView signup = dialog.findViewById(R.id.signup);
        TextView login = dialog.findViewById(R.id.login);
        // Sign-up and log-in both close the dialog before starting their screen from mContext.
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(mContext, SignUpActivity.class);
                mContext.startActivity(intent);
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(mContext, LogInActivity.class);
                mContext.startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * Reuses the redirect layout as a theme picker: R.id.update becomes LIGHT and R.id.thanks
     * becomes DARK. When no Theme preference is stored, Dark is treated as the current value.
     */
    private void showModeSelectionDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.redirect_dialog);
        dialog.setCancelable(true);
        TextView title = dialog.findViewById(R.id.title);
        title.setText("Select Mode");
        TextView subTitle = dialog.findViewById(R.id.msg);
        subTitle.setText("Switch between app mode.");
        TextView cancel = dialog.findViewById(R.id.thanks);
        cancel.setText("DARK");
        TextView download = dialog.findViewById(R.id.update);
        download.setText("LIGHT");
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Light is written and recreate called only when the stored value differs; for
                // example, stored Dark with a tap on LIGHT. recreate runs onCreate again, where
                // ThemeUtils applies the new value. Picking the mode already in use dismisses the
                // dialog and shows a toast instead.
                if (!(SharedPreferenceHelper.getSharedPreferenceString(activity, "Theme", "Dark").equalsIgnoreCase("Light"))) {
                    SharedPreferenceHelper.setSharedPreferenceString(activity, "Theme", "Light");
                    recreate();
                } else {
                    dialog.dismiss();
                    showToast("Already in selected mode.");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the LIGHT branch. With nothing stored, the default Dark counts as
                // already selected, so tapping DARK only shows the toast.
                if (!(SharedPreferenceHelper.getSharedPreferenceString(activity, "Theme", "Dark").equalsIgnoreCase("Dark"))) {
                    SharedPreferenceHelper.setSharedPreferenceString(activity, "Theme", "Dark");
                    recreate();
                } else {
                    dialog.dismiss();
                    showToast("Already in selected mode.");
                }
            }
        });
        dialog.show();
    }

    /**
     * Posts the credentials to EndPoints.login, with a loading dialog up until either callback
     * finishes. type is handed back to the listener and decides MyApplication.serverLogin, which
     * is true only for type 1. The Facebook flow below calls this with type 3 and the Facebook
     * user id as the password.
     */
    public void SignupUser(String email, String password, int type, OnLoginListener listener) {
        showLoadingDialog("Signing In ....");
        AndroidNetworking.post(EndPoints.login)
                .doNotCacheResponse()
                .addBodyParameter("email", email)
                .addBodyParameter("Password", password)
                .addBodyParameter("AppName", Helper.getPackageName(context))
                .addBodyParameter("type", "" + type)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The listener gets onLoginRespose whether Error is false or true, so
                            // it has to read Error itself; onLoginFailed is used only on the
                            // request's error path. A missing Error key throws JSONException, and
                            // then no listener method is called.
                            if (!response.getBoolean("Error")) {
                                listener.onLoginRespose(response, type);
                                if (type == 1) {
                                    MyApplication.serverLogin = true;
                                } else {
                                    MyApplication.serverLogin = false;
                                }
                                showToast("Login Successfully");
                            } else {
                                // On an error reply the server's msg is shown before the listener
                                // runs.
                                showToast(response.getString("msg"));
                                listener.onLoginRespose(response, type);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the try block, so the dialog closes even when parsing
                        // throws.
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Exceptions from the toast or the listener are caught, so
                        // hideLoadingDialog below still runs.
                        try {
                            showToast(anError.getErrorDetail());
                            listener.onLoginFailed(anError, type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        hideLoadingDialog();

                    }
                });
    }

    /**
     * finish removes this screen, so back from MainActivity does not return to it.
     */
    public void OpenHome() {
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Routes a categoryInfo response by the category's AppTypeID. 1 opens WallpaperActivity, 2
     * opens the multilevel list through openMultilevel, 3 opens an external URL, 4 opens
     * WebActivity, and 6 and 7 open MultilevelResultListActivity with a bundled model. Any other
     * ID, such as 5, matches no case and nothing happens.
     */
    public void HandleResponse(final ListPanelCategories panelCategory, JSONObject object) {
        Gson gson = new GsonBuilder().create();
        Intent intent = null;
        switch (panelCategory.getAppTypeID()) {
            case 1:
                WallPaperModel wallPaperModel = gson.fromJson(object.toString(), WallPaperModel.class);
                // An error flag or an empty wallpaper list both stop navigation here.
                if (wallPaperModel.isError() || wallPaperModel.getWallPapers().isEmpty()) {
                    showToast("No data Found.");
                } else {
                    intent = new Intent(context, WallpaperActivity.class);
                    intent.putExtra("title", wallPaperModel.getCategoryName());
                    intent.putExtra("AppTypeId", panelCategory.getAppTypeID());
                    intent.putExtra("Categoryid", panelCategory.getID());
                    intent.putExtra("list", wallPaperModel.getWallPapers());
                    startActivity(intent);
                }
                break;
            case 2:
                VideoModel videoModel = gson.fromJson(object.toString(), VideoModel.class);
                // Only the error flag is checked in this case; an empty video list still goes on
                // to openMultilevel.
                if (videoModel.isError()) {
                    showToast("No data Found.");
                } else {
                    openMultilevel(panelCategory, videoModel);
                }
                break;
            case 3:
                try {
                    String url;
                    // getBoolean throws when Error is absent. The catch then skips navigation
                    // without showing a message.
                    if (object.getBoolean("Error") || !object.has("Redirect")) {
                        showToast("No data Found.");
                    } else {
                        url = object.getString("Redirect");
                        // ACTION_VIEW hands the Redirect URL to whatever app handles it, for
                        // example a browser.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    if (object.getBoolean("Error") || !object.has("Webviewurl")) {
                        showToast("No data Found.");
                    } else {
                        intent = new Intent(context, WebActivity.class);
                        // The title uses the response's CategoryName when present and falls back
                        // to the panel's own name.
                        intent.putExtra("title", object.has("CategoryName") ? object.getString("CategoryName") : panelCategory.getName());
                        intent.putExtra("AppTypeId", panelCategory.getAppTypeID());
                        intent.putExtra("Categoryid", panelCategory.getID());
                        intent.putExtra("link", object.getString("Webviewurl"));
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                // Case 6 passes the whole parsed model as VideoList, with isType6 set and the
                // DailyMotion, YouTube and playlist flags cleared.
                MultilevelModel multilevelModel = gson.fromJson(object.toString(), MultilevelModel.class);
                if (multilevelModel.isError() || multilevelModel.getVideoCategories().isEmpty()) {
                    showToast("No data Found.");
                } else {
                    intent = new Intent(context, MultilevelResultListActivity.class);
                    intent.putExtra("title", multilevelModel.getCategoryName());
                    intent.putExtra("thumb", multilevelModel.getCategoryImage());
                    intent.putExtra("isType6", true);
                    intent.putExtra("VideoList", multilevelModel);
                    intent.putExtra("isDailyMotion", false);
                    intent.putExtra("isYoutube", false);
                    intent.putExtra("AppTypeId", panelCategory.getAppTypeID());
                    intent.putExtra("isIsplaylist", false);
                    intent.putExtra("Categoryid", panelCategory.getID());
                    intent.putExtra("Playlistcode", false);
                    intent.putExtra("Keyword", "");
                    startActivity(intent);
                }
                break;
            case 7:
                // Same as case 6, but adds isAudio true and omits the source, playlist and keyword
                // extras.
                MultilevelModel multilevelModel2 = gson.fromJson(object.toString(), MultilevelModel.class);
                if (multilevelModel2.isError() || multilevelModel2.getVideoCategories().isEmpty()) {
                    showToast("No data Found.");
                } else {
                    intent = new Intent(context, MultilevelResultListActivity.class);
                    intent.putExtra("title", multilevelModel2.getCategoryName());
                    intent.putExtra("thumb", multilevelModel2.getCategoryImage());
                    intent.putExtra("isType6", true);
                    intent.putExtra("isAudio", true);
                    intent.putExtra("VideoList", multilevelModel2);
                    intent.putExtra("AppTypeId", panelCategory.getAppTypeID());
                    intent.putExtra("Categoryid", panelCategory.getID());
                    startActivity(intent);
                }
                break;
        }

    }

    /**
     * Copies the video model's source flags, playlist code and keyword into extras for
     * MultilevelResultListActivity, together with the panel's IDs.
     */
    private void openMultilevel(ListPanelCategories panelCategory, VideoModel videoModel) {
        Intent intent = new Intent(context, MultilevelResultListActivity.class);
        intent.putExtra("title", videoModel.getCategoryName());
        intent.putExtra("thumb", videoModel.getCategoryImage());
        intent.putExtra("isDailyMotion", videoModel.isDailyMotion());
        intent.putExtra("isYoutube", videoModel.isIsyoutube());
        intent.putExtra("AppTypeId", panelCategory.getAppTypeID());
        intent.putExtra("isIsplaylist", videoModel.isIsplaylist());
        intent.putExtra("Categoryid", panelCategory.getID());
        intent.putExtra("Playlistcode", videoModel.getPlaylistcode());
        intent.putExtra("Keyword", videoModel.getKeyword());
        // A Hitcount below 1 is replaced by 20; for example, 0 becomes 20 while 35 stays 35.
        intent.putExtra("Hitcount", videoModel.getHitcount() < 1 ? 20 : videoModel.getHitcount());
        startActivity(intent);
    }

    /**
     * Fetches a category's details and passes a non-null reply to HandleResponse. The loading
     * dialog is hidden on both paths, so a caller may show one first; if none was shown,
     * hideLoadingDialog does nothing.
     */
    public void getInfoData(final ListPanelCategories panelCategory, int page) {
        // The stored user name and password, the category and app-type IDs, and USER_ID all travel
        // as query parameters.
        AndroidNetworking.get(EndPoints.categoryInfo)
                .addQueryParameter("UserName", Helper.getUserName(context))
                .addQueryParameter("Password", Helper.getPassword(context))
                .addQueryParameter("CategoryID", "" + panelCategory.getID())
                .addQueryParameter("AppTypeID", "" + panelCategory.getAppTypeID())
                .addQueryParameter("UserID", SharedPreferenceHelper.getSharedPreferenceString(context, "USER_ID", ""))
                .addQueryParameter("page", "" + 0)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            HandleResponse(panelCategory, response);
                        }
                        hideLoadingDialog();

                    }

                    @Override
                    public void onError(ANError anError) {
                        try {
                            showToast(anError.getErrorDetail());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Replaces the player's playlist with one entry per URL and starts the first entry. A playing
     * track is paused before the list is swapped. Nothing happens when jcPlayerView is null.
     */
    public void AudioSetup(JcPlayerView jcPlayerView, ArrayList<String> list) {

        if (jcPlayerView != null) {
            if (jcPlayerView.isPlaying()) {
                jcPlayerView.pause();
            }

            ArrayList<JcAudio> list1 = new ArrayList<>();
            for (String urls : list) {
                // Every entry gets the same title text; only the URL differs.
                list1.add(JcAudio.createFromURL("url audio", urls));
            }
            jcPlayerView.initAnonPlaylist(list1);
            // All methods of this listener are empty, so player events are not acted on here.
            jcPlayerView.initPlaylist(list1, new JcPlayerManagerListener() {
                @Override
                public void onPreparedAudio(JcStatus jcStatus) {

                }

                @Override
                public void onCompletedAudio() {

                }

                @Override
                public void onPaused(JcStatus jcStatus) {

                }

                @Override
                public void onContinueAudio(JcStatus jcStatus) {

                }

                @Override
                public void onPlaying(JcStatus jcStatus) {

                }

                @Override
                public void onTimeChanged(JcStatus jcStatus) {

                }

                @Override
                public void onStopped(JcStatus jcStatus) {

                }

                @Override
                public void onJcpError(Throwable throwable) {

                }
            });
            // Plays index 0 of the new playlist, so list must hold at least one URL.
            jcPlayerView.playAudio(jcPlayerView.getMyPlaylist().get(0));
        }
    }

    /**
     * Requests one page of a YouTube playlist's items. search is the playlist ID, limit is the
     * page size, and page is the page token from an earlier reply. The reply is parsed into
     * YouTubeListModel, and the listener receives 1 when loadMore is true, otherwise 0.
     */
    public void searchOnYoutube(String search, String limit, String page, boolean loadMore, OnYoutubePlaylistListener listener) {
        // The API key is read from MyApplication.appInfo, which must already be loaded when this
        // is called.
        AndroidNetworking.get("https://www.googleapis.com/youtube/v3/playlistItems")
                .doNotCacheResponse()
                .addQueryParameter("part", "snippet")
                .addQueryParameter("playlistId", search)
                .addQueryParameter("order", "title")
                .addQueryParameter("type", "video")
                .addQueryParameter("videoDefinition", "any")
                .addQueryParameter("videoEmbeddable", "true")
                .addQueryParameter("videoDefinition", "any")
                .addQueryParameter("key", MyApplication.appInfo.getYouTubeApiKey())
                .addQueryParameter("safeSearch", "strict")
                .addQueryParameter("videoSyndicated", "true")
                .addQueryParameter("maxResults", limit)
                .addQueryParameter("videoLicense", "youtube")
                .addQueryParameter("pageToken", page)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A null reply skips the listener, but the loading dialog is still hidden.
                        if (response != null) {
                            Gson gson = new GsonBuilder().create();
                            YouTubeListModel listModel = gson.fromJson(response.toString(), YouTubeListModel.class);
                            if (listener != null) {
                                listener.onYoutubeRespose(listModel, loadMore ? 1 : 0);
                            }
                        }
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(ANError anError) {
                        try {
                            if (listener != null) {
                                // Failures reach the listener with the same 1 or 0 flag as
                                // successes, and then the error detail is shown as a toast.
                                listener.onYoutubeFailure(anError, loadMore ? 1 : 0);
                            }
                            showToast(anError.getErrorDetail());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches a single Dailymotion video by ID, asking only for id, thumbnail_url and title. The
     * listener always receives 0 as the flag.
     */
    public void searchOnDailymotionWithVideoID(String search, final String limit, OnYoutubePlaylistListener listener) {
        AndroidNetworking.get("https://api.dailymotion.com/video/" + search)
                .doNotCacheResponse()
                .addQueryParameter("fields", "id,thumbnail_url,title")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {

                            Gson gson = new GsonBuilder().create();
                            // The single-video reply is parsed into the same DailyMotionModel type
                            // that the list lookups below use.
                            DailyMotionModel listModel = gson.fromJson(response.toString(), DailyMotionModel.class);
                            if (listener != null) {
                                listener.onYoutubeRespose(listModel, 0);
                            }
                        }
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(ANError anError) {
                        try {
                            if (listener != null) {
                                listener.onYoutubeFailure(anError, 0);
                            }
                            showToast(anError.getErrorDetail());
                            // Hiding the dialog sits inside the try, so an exception from the
                            // listener or the toast skips it.
                            hideLoadingDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Searches Dailymotion videos by keyword and always asks for the first page, holding up to
     * limit results. The listener receives 0 on both success and failure.
     */
    public void searchOnDailymotionKeywords(String search, final String limit, String page, boolean loadMore, OnYoutubePlaylistListener listener) {
        AndroidNetworking.get("https://api.dailymotion.com/videos")
                .doNotCacheResponse()
                .addQueryParameter("fields", "id,thumbnail_url,title")
                .addQueryParameter("search", search)
                .addQueryParameter("page", "1")
                .addQueryParameter("limit", limit)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Gson gson = new GsonBuilder().create();
                            DailyMotionModel listModel = gson.fromJson(response.toString(), DailyMotionModel.class);
                            if (listener != null) {
                                listener.onYoutubeRespose(listModel, 0);
                            }
                        }
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(ANError anError) {
                        try {
                            if (listener != null) {
                                listener.onYoutubeFailure(anError, 0);
                            }
                            showToast(anError.getErrorDetail());
                            hideLoadingDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches page pageNo of a Dailymotion playlist's videos, up to limit per page. The listener
     * receives 1 when loadMore is true, otherwise 0, on both success and failure.
     */
    public void searchOnDailymotionPlayList(String search, final String limit, String page, boolean loadMore, int pageNo, OnYoutubePlaylistListener listener) {
        AndroidNetworking.get("https://api.dailymotion.com/playlist/" + search + "/videos")
                .doNotCacheResponse()
                .addQueryParameter("fields", "id,thumbnail_url,title")
                .addQueryParameter("page", "" + pageNo)
                .addQueryParameter("limit", limit)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        if (response != null) {
                            Gson gson = new GsonBuilder().create();
                            // The same DailyMotionModel parse as the keyword search, so both
                            // lookups give the listener one reply type.
                            DailyMotionModel listModel = gson.fromJson(response.toString(), DailyMotionModel.class);
                            if (listener != null) {
                                listener.onYoutubeRespose(listModel, loadMore ? 1 : 0);
                            }
                        }
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(ANError anError) {
                        try {
                            if (listener != null) {
                                listener.onYoutubeFailure(anError, loadMore ? 1 : 0);
                            }
                            showToast(anError.getErrorDetail());
                            hideLoadingDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Destroys the Facebook interstitial, when one was created, before the activity is torn down
     * by super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (faceBookInterstitialAd != null) {
            faceBookInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * For each signing certificate, logs the Base64 of its SHA-1 digest ("SHA" is the JCA alias
     * for SHA-1) under the tag apphash. This is the key-hash form the Facebook SDK identifies apps
     * by. Being static, it needs only a Context, and any failure is logged and swallowed.
     */
    public static void printHashKey(Context pContext) {
        try {
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Flag 0 is Base64.DEFAULT, whose output ends with a line break.
                String hashKey = new String(Base64.encode(md.digest(), 0));
                Log.i("apphash", "printHashKey() Hash Key: " + hashKey);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("", "printHashKey()", e);
        }
    }

    /**
     * After a successful Facebook login, requests the user's profile, signs in against the app
     * server with type 3, saves the returned user and opens the home screen. The cancel and error
     * callbacks are empty.
     */
    public void registerFacebookCallback(LoginButton loginButton) {
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    final JSONObject object,
                                    GraphResponse response) {
                                try {
                                    // getString throws when the profile has no email, for example
                                    // when that permission was declined. The catch then ends the
                                    // flow without a server call.
                                    String email = object.getString("email");
                                    final AccessToken accessToken = AccessToken.getCurrentAccessToken();
                                    if (accessToken != null) {
                                        accessToken.isExpired();
                                    }
                                    // The Facebook user ID is sent in the password field.
                                    SignupUser(email, accessToken.getUserId(), 3, new OnLoginListener() {
                                        @Override
                                        public void onLoginRespose(Object response, int type) {
                                            try {
                                                JSONObject jsonObject = (JSONObject) response;
                                                // The type test passes for the 3 sent above. The
                                                // Error flag is not read here, so a reply without
                                                // UserID, Email or Password throws in getString, and
                                                // the catch skips saveUser and OpenHome.
                                                if (type == 2 || type == 1 || type == 3) {
                                                    saveUser(jsonObject.getString("UserID"), jsonObject.getString("Email"), "", "", jsonObject.getString("Password"), Helper.getUserNameFromEmail(jsonObject.getString("Email")), type);
                                                    OpenHome();


                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        public void onLoginFailed(Object response, int type) {

                                        }
                                    });

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                // The Graph request returns only the fields asked for here, and only email is read
                // from the result.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender,birthday");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {

            }
        });
    }


    /**
     * Marks the session as logged in and writes the user fields to preferences. USER_ID is the
     * value that favotiteItem and getInfoData later send. serverLogin is true only for type 1, the
     * same rule SignupUser applies.
     */
    public void saveUser(String userID, String email, String gender, String age, String password, String name, int type) {
        if (type == 1) {
            MyApplication.serverLogin = true;
        } else {
            MyApplication.serverLogin = false;
        }
        MyApplication.IsLogedIn = true;
        // The login type is stored as an int, so it can be read back after a restart, when
        // MyApplication's static flags start over.
        SharedPreferenceHelper.setSharedPreferenceInt(context, "LOGIN_TYPE", type);
        SharedPreferenceHelper.setSharedPreferenceString(context, "USER_EMAIL", email);
        SharedPreferenceHelper.setSharedPreferenceString(context, "USER_FIRST_NAME", name);
        SharedPreferenceHelper.setSharedPreferenceString(context, "USER_PASSWORD", password);
        SharedPreferenceHelper.setSharedPreferenceString(context, "USER_GENDE", gender);
        SharedPreferenceHelper.setSharedPreferenceString(context, "USER_AGE", age);
        SharedPreferenceHelper.setSharedPreferenceString(context, "USER_ID", userID);
    }

    /**
     * Requires the mGoogleApiClient from loadGoogleClient. Signs out of Google and Facebook,
     * clears both login flags, wipes shared preferences through ClearSharedPreference and opens
     * LogInActivity; this screen is not finished.
     */
    public void LogoutUser() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient);
        LoginManager.getInstance().logOut();
        MyApplication.IsLogedIn = false;
        MyApplication.serverLogin = false;
        SharedPreferenceHelper.ClearSharedPreference(context);
        Intent intent = new Intent(context, LogInActivity.class);
        context.startActivity(intent);
        showToast("Logout Successfully");
    }
}
