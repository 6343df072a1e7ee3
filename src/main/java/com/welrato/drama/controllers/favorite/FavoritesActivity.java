/*
 * Fetches the user's favorites from EndPoints.favorites and lists them; tapping an entry opens
 * TrendingActivity for that entry's type. onCreate builds the model and finds the spinner before
 * getFavoritesData runs, because the request callbacks use both. A successful, non-empty response
 * is parsed with Gson and handed to a FavoritesAdapter, which reports taps back through
 * onItemClicked. Each tap also raises a shared click counter that can trigger an interstitial ad.
 */
package com.welrato.drama.controllers.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wang.avi.AVLoadingIndicatorView;
import com.welrato.drama.R;
import com.welrato.drama.base.BaseActivity;
import com.welrato.drama.controllers.trending.TrendingActivity;
import com.welrato.drama.interfaces.RecycleViewListener;
import com.welrato.drama.models.favorite.FavoritesModel;
import com.welrato.drama.utils.EndPoints;
import com.welrato.drama.utils.Helper;
import com.welrato.drama.utils.MyApplication;
import com.welrato.drama.utils.SharedPreferenceHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class FavoritesActivity extends BaseActivity implements RecycleViewListener {

    /**
     * Starts as an empty model and is replaced by the parsed response.
     */
    private FavoritesModel favoritesModel;
    private AVLoadingIndicatorView progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_activity);
        initComponents();
        setupToolbar(false, "Favorites");
        setstatusBarColor();
        getFavoritesData();
        loadAdd();
    }

    private void initComponents() {
        favoritesModel = new FavoritesModel();
        // Must be found before getFavoritesData, which shows it immediately.
        progressBar = findViewById(R.id.trending_progressbar);
    }

    private void getFavoritesData() {
        progressBar.setVisibility(View.VISIBLE);
        AndroidNetworking.get(EndPoints.favorites)
                .doNotCacheResponse()
                .addQueryParameter("UserName", Helper.getUserName(context))
                .addQueryParameter("Password", Helper.getPassword(context))
                .addQueryParameter("AppName", Helper.getPackageName(context))
                .addQueryParameter("UserID", SharedPreferenceHelper.getSharedPreferenceString(context, "USER_ID", ""))
                .addQueryParameter("themeid", SharedPreferenceHelper.getSharedPreferenceString(activity, "Theme", "Dark").equalsIgnoreCase("Light") ? "2" : "1")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject object) {
                        // A null body skips parsing, but the spinner is still hidden below.
                        if (object != null) {
                            Gson gson = new GsonBuilder().create();
                            favoritesModel = gson.fromJson(object.toString(), FavoritesModel.class);
                            // The list is built only for a response with no error and at least one
                            // item. An error or an empty list shows the server message instead and
                            // leaves the list unset.
                            if (!favoritesModel.isError() && !favoritesModel.getData().isEmpty()) {
                                setUpFavorites(favoritesModel.getData());

                            } else
                                showToast(favoritesModel.getMessage());
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ANError anError) {
                        try {
                            showToast(anError.getErrorDetail());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The adapter gets this activity as its listener, so row taps come back to onItemClicked.
     */
    private void setUpFavorites(ArrayList<FavoritesModel.Data> dataArrayList) {
        RecyclerView my_recycler_view = findViewById(R.id.trending_recycler_view);
        my_recycler_view.setHasFixedSize(true);
        final FavoritesAdapter favoritesAdapter = new FavoritesAdapter(dataArrayList,
                this, my_recycler_view, context);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        my_recycler_view.setAdapter(favoritesAdapter);
    }

    /**
     * Left empty because the whole favorites list arrives in one request.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClicked(Object object, int position) {
        // The counter lives in MyApplication and is shared across screens. The ad is requested on
        // any tap where the counter is at or above appAds.getCount().
        MyApplication.countClick++;
        if (MyApplication.appAds.getCount() <= MyApplication.countClick) {
            showInterstitialAdd();
        }
        FavoritesModel.Data data = (FavoritesModel.Data) object;
        Intent intent = new Intent(context, TrendingActivity.class);
        intent.putExtra("title", data.getTitle());
        // typeId is passed as a String, built by concatenating the value onto "".
        intent.putExtra("typeId", "" + data.getTypeID());
        intent.putExtra("isWallpaper", false);
        intent.putExtra("isFavorite", true);
        startActivity(intent);
    }
}
