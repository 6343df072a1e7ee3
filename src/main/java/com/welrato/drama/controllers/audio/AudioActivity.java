/*
 * Screen that fetches the audio list from the server for the current user and theme, shows it as a
 * three-column grid, and turns like taps into favourite calls. getAudioData runs once from
 * onCreate, and its response builds the AudiosAdapter through setUpAudios. The activity passes
 * itself to that adapter as both item listener and scroll listener, so image taps come back to
 * onItemClicked and heart taps to onLikeClick.
 */
package com.welrato.drama.controllers.audio;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.welrato.drama.interfaces.OnItemDetailListener;
import com.welrato.drama.interfaces.RecycleViewListener;
import com.welrato.drama.models.categories.ListPanelCategories;
import com.welrato.drama.utils.EndPoints;
import com.welrato.drama.utils.Helper;
import com.welrato.drama.utils.MyApplication;
import com.welrato.drama.utils.SharedPreferenceHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class AudioActivity extends BaseActivity implements RecycleViewListener, OnItemDetailListener {

    private AVLoadingIndicatorView progressBar;
    /**
     * Starts empty and is replaced by the parsed response in onResponse.
     */
    private AudioModel audioModel;
    AudiosAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_activity);

        // Components must be set up before getAudioData, which shows the progress bar found here.
        initComponents();
        setupToolbar(false, "Audio");
        setstatusBarColor();
        getAudioData();
        loadAdd();
    }


    private void initComponents() {
        audioModel = new AudioModel();
        progressBar = (AVLoadingIndicatorView) findViewById(R.id.trending_progressbar);
    }

    private void getAudioData() {
        progressBar.setVisibility(View.VISIBLE);
        // Sends the credentials, package name and stored user id as query parameters. The theme
        // maps to themeid 1 for Light and 2 for anything else, including the Dark default.
        AndroidNetworking.get(EndPoints.audios)
                .doNotCacheResponse()
                .addQueryParameter("UserName", Helper.getUserName(context))
                .addQueryParameter("Password", Helper.getPassword(context))
                .addQueryParameter("AppName", Helper.getPackageName(context))
                .addQueryParameter("UserID", SharedPreferenceHelper.getSharedPreferenceString(context, "USER_ID", ""))
                .addQueryParameter("themeid", SharedPreferenceHelper.getSharedPreferenceString(activity, "Theme", "Dark").equalsIgnoreCase("Light") ? ("1") : ("2"))
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Gson gson = new GsonBuilder().create();
                            audioModel = gson.fromJson(response.toString(), AudioModel.class);

                            // A server error flag or an empty list shows the server's message
                            // instead of a grid. A null response shows nothing, and the progress
                            // bar is hidden in every case.
                            if (!audioModel.isError() && !audioModel.getAudioItems().isEmpty()) {
                                setUpAudios(audioModel.getAudioItems());
                            } else {
                                showToast(audioModel.getMessage());
                            }
                        }
                        progressBar.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(ANError error) {
                        // A failure while building the error toast is only printed, so the
                        // progress bar below is still hidden.
                        try {
                            showToast(error.getErrorDetail());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Called only after a successful, non-empty fetch, so adapter stays null until then. Each call
     * builds a new adapter over the given list.
     */
    private void setUpAudios(ArrayList<ListPanelCategories> audioModels) {
        RecyclerView v = (RecyclerView) findViewById(R.id.trending_recycler_view);
        v.setHasFixedSize(true);
        adapter = new AudiosAdapter(audioModels, this, this, v, context);

        v.setLayoutManager(new GridLayoutManager(this, 3));
        v.setAdapter(adapter);

    }

    /**
     * Left empty, so reaching the end of the grid loads nothing more.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinding after a rotation lets onBindViewHolder recompute item sizes from the new
        // screen width. The null check covers a change that happens before the list has loaded.
        if (adapter != null)
            adapter.notifyDataSetChanged();

    }

    @Override
    public void onDownloadClick(RecyclerView.ViewHolder holder, Object item, int position) {

    }


    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, Object item, int position) {

    }

    @Override
    public void onItemClicked(Object item, int position) {
        // Reached from the adapter's image click. The item is a ListPanelCategories here because
        // the adapter only holds those.
        getInfoData((ListPanelCategories) item, position);
    }


    /**
     * Toggles the like state of an item, or asks the user to log in first.
     *
     * @param holder
     * @param mContext
     * @param item
     * @param position
     */
    @Override
    public void onLikeClick(RecyclerView.ViewHolder holder, Context mContext, Object item, int position) {
        if (MyApplication.IsLogedIn) {
            ListPanelCategories itemModel = (ListPanelCategories) item;
            AudiosAdapter.SingleItemRowHolder singleItemRowHolder = (AudiosAdapter.SingleItemRowHolder) holder;

            // The local state and icon flip first, then favotiteItem sends the new value. After
            // setLike(false), the icon falls back to the theme's empty heart: black for Light and
            // white otherwise.
            if (itemModel.isLike()) {
                itemModel.setLike(false);
                singleItemRowHolder.itemLike.setImageResource(itemModel.isLike() ? R.drawable.heart_fill_red : SharedPreferenceHelper.getSharedPreferenceString(mContext, "Theme", "Dark").equalsIgnoreCase("Light") ? R.drawable.heart_black : R.drawable.heart_empty_white);
                favotiteItem(mContext, false, false, itemModel.getID(), itemModel.getID(), itemModel.getAppTypeID());

            } else {
                itemModel.setLike(true);
                singleItemRowHolder.itemLike.setImageResource(itemModel.isLike() ? R.drawable.heart_fill_red : SharedPreferenceHelper.getSharedPreferenceString(mContext, "Theme", "Dark").equalsIgnoreCase("Light") ? R.drawable.heart_black : R.drawable.heart_empty_white);
                favotiteItem(mContext, false, true, itemModel.getID(), itemModel.getID(), itemModel.getAppTypeID());

            }
        } else {
            ShowLoginDialog(mContext);
        }
    }
}
