/*
 * Runs a keyword search from a SearchView and shows the results in a three-column grid. Submitting
 * a query sends one GET request, and Gson parses the JSON reply into a SearchModel. If the model
 * has results, they fill the grid through a newly built SearchingAdapter. If it carries an error
 * flag or an empty category list, the grid is hidden and the server's message is shown instead.
 * Tapping a result comes back through onItemClicked, which counts the click toward an interstitial
 * ad.
 */
package com.welrato.drama.controllers.search;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wang.avi.AVLoadingIndicatorView;
import com.welrato.drama.R;
import com.welrato.drama.base.BaseActivity;
import com.welrato.drama.interfaces.RecycleViewListener;
import com.welrato.drama.models.categories.ListPanelCategories;
import com.welrato.drama.models.search.SearchModel;
import com.welrato.drama.utils.EndPoints;
import com.welrato.drama.utils.Helper;
import com.welrato.drama.utils.MyApplication;

import java.util.ArrayList;

import org.json.JSONObject;

public class SearchingActivity extends BaseActivity implements RecycleViewListener, SearchView.OnQueryTextListener {

    private SearchView searchView;
    RecyclerView recyclerView;
    SearchingAdapter adapter;
    private AVLoadingIndicatorView progressBar;
    private SearchModel searchModel;
    private TextView textView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searching_activity); //layout yang digunakan
        initComponents(); //inisialisasi komponen yang ada pada layout ini
        setstatusBarColor(); //melakukan perubahan warna pada status bar
        loadAdd(); //membuat sebuah iklan
    }

    private void initComponents() {
        // Starts from an empty SearchModel, so the error handler has a model to read a message
        // from even before any search has succeeded.
        searchModel = new SearchModel();
        progressBar = findViewById(R.id.progressWallpaper);
        progressBar.setVisibility(View.GONE);
        searchView = findViewById(R.id.search_view);
        textView = findViewById(R.id.empty_txt);

        // Searches run only on submit, because onQueryTextChange returns false and does nothing
        // while the user types.
        searchView.setOnQueryTextListener(this);
        recyclerView = findViewById(R.id.trending_recycler_view);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        SearchData(query);
        // Returning false lets the SearchView also carry out its default submit handling after the
        // search started above.
        return false;
    }

    private void SearchData(final String query) {
        progressBar.setVisibility(View.VISIBLE);
        // The keyword and the app's package name go as query parameters. The response is not
        // cached, so repeating a query always asks the server again.
        AndroidNetworking.get(EndPoints.searching)
                .doNotCacheResponse()
                .addQueryParameter("AppName", Helper.getPackageName(context))
                .addQueryParameter("keyword", query)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A null response skips all view updates and leaves the previous results
                        // or message on screen; only the progress indicators are cleared.
                        if (null != response) {
                            Gson gson = new GsonBuilder().create();
                            searchModel = gson.fromJson(response.toString(), SearchModel.class);
                            if (searchModel.isError() || searchModel.getPanelCategories().isEmpty()) {
                                textView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                textView.setText(searchModel.getMessage());
                                showToast(searchModel.getMessage());
                            } else {
                                textView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                setUpTrending(searchModel.getPanelCategories());
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(ANError anError) {
                        try {
                            // The text shows the message of the last parsed SearchModel, or of the
                            // empty initial one, not anything from the failed request. The toast
                            // carries the network error detail.
                            textView.setText(searchModel.getMessage());
                            showToast(anError.getErrorDetail());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        progressBar.setVisibility(View.GONE);
                        hideLoadingDialog();
                    }
                });
    }

    private void setUpTrending(ArrayList<ListPanelCategories> newList) {
        recyclerView.setHasFixedSize(true);
        // Every successful search builds a fresh adapter rather than updating the old one.
        adapter = new SearchingAdapter(newList, this, recyclerView, context);
        // Three columns match SearchingAdapter, which sizes each image to a third of the screen
        // width.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            // Rebinding every row makes SearchingAdapter recompute its tile size from the current
            // screen width, so after a rotation the tiles fill a third of the new width.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClicked(Object model, int position) {
        MyApplication.countClick++;
        // Every result tap increments the shared counter. Once the counter reaches
        // appAds.getCount() (with a count of 3, on the third tap) the interstitial is shown before
        // getInfoData is called.
        if (MyApplication.appAds.getCount() <= MyApplication.countClick) {
            showInterstitialAdd();
        }
        getInfoData((ListPanelCategories) model, position);
    }

    /**
     * Left empty, so no results are requested beyond the first response.
     */
    @Override
    public void onLoadMore() {

    }
}
