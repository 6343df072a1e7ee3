/*
 * Shows a three-column grid of panel items, wallpapers or a user's favorites, loaded from the
 * server according to the intent extras. onCreate reads isWallpaper, isFavorite and typeId.
 * Favorites are fetched once, while the trending or wallpaper endpoint is fetched page by page
 * starting at pageNo 0, and onLoadMore fetches the next page. trendingModel holds the accumulated
 * pages and the adapter keeps a reference to its list, so later pages are appended to that same
 * list and announced as inserted ranges. Item taps count toward an interstitial ad and open
 * details, and like taps toggle a favorite when the user is logged in.
 */
package com.welrato.drama.controllers.trending;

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
import com.welrato.drama.models.favorite.FavoritesModel;
import com.welrato.drama.models.trending.TrendingModel;
import com.welrato.drama.models.wallpaper.WallPaperModel;
import com.welrato.drama.utils.EndPoints;
import com.welrato.drama.utils.Helper;
import com.welrato.drama.utils.MyApplication;
import com.welrato.drama.utils.SharedPreferenceHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class TrendingActivity extends BaseActivity implements RecycleViewListener, OnItemDetailListener {

    /**
     * Accumulated result of the trending or wallpaper pages; the first page's model replaces it,
     * and later pages are only appended to it.
     */
    private TrendingModel trendingModel;
    private WallPaperModel wallPaperModel;
    /**
     * Created by setUpTrending and null until the first successful load, which is why
     * onConfigurationChanged checks it.
     */
    TrendingAdapter adapter;
    private AVLoadingIndicatorView progressBar;
    /**
     * Set from the intent in onCreate; it picks both the endpoint and which list of the reply is
     * used.
     */
    private boolean isWallpapers;
    private boolean isFavorite;
    private String favoriteTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trending_activity);
        initComponents();
        setupToolbar(false, getIntent().getStringExtra("title"));
        isWallpapers = getIntent().getBooleanExtra("isWallpaper", false);
        isFavorite = getIntent().getBooleanExtra("isFavorite", false);
        favoriteTypeId = getIntent().getStringExtra("typeId");
        // Favorites bypass paging; only the other modes use pageNo.
        if (isFavorite)
            getFavoritesData(favoriteTypeId);
        else getCategoriesData(false, pageNo);
        setstatusBarColor();
        loadAdd();
    }

    private void initComponents() {
        trendingModel = new TrendingModel();
        wallPaperModel = new WallPaperModel();
        progressBar = (AVLoadingIndicatorView) findViewById(R.id.trending_progressbar);
    }

    /**
     * Fetches the stored user's favorites for one type id. Only the first entry of the reply's
     * data is shown, using its category list, and an error flag or empty data shows the server
     * message instead. A null response skips both, but the progress bar is hidden on every path.
     */
    private void getFavoritesData(String typeId) {
        progressBar.setVisibility(View.VISIBLE);
        AndroidNetworking.get(EndPoints.favorites).doNotCacheResponse()
                .addQueryParameter("UserName", Helper.getUserName(context))
                .addQueryParameter("Password", Helper.getPassword(context))
                .addQueryParameter("AppName", Helper.getPackageName(context))
                .addQueryParameter("UserID", SharedPreferenceHelper.getSharedPreferenceString(context, "USER_ID", ""))
                .addQueryParameter("typeid", typeId).setPriority(Priority.HIGH).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            FavoritesModel model = new GsonBuilder().create().fromJson(response.toString(), FavoritesModel.class);
                            if (!model.isError() && !model.getData().isEmpty()) {
                                setUpTrending(model.getData().get(0).getListCategory());
                            } else {
                                showToast(model.getMessage());
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ANError error) {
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
     * Fetches one page from the wallpaper or trending endpoint, sending the panelID extra (0 when
     * absent) and the page number as strings. isLoadMore decides whether the page is appended to
     * trendingModel or replaces it and builds a new adapter.
     */
    private void getCategoriesData(final boolean isLoadMore, int pageNo) {
        progressBar.setVisibility(View.VISIBLE);
        AndroidNetworking.get(isWallpapers ? EndPoints.wallpapers : EndPoints.trending).doNotCacheResponse()
                .addQueryParameter("UserName", Helper.getUserName(context))
                .addQueryParameter("Password", Helper.getPassword(context))
                .addQueryParameter("AppName", Helper.getPackageName(context))
                .addQueryParameter("UserID", SharedPreferenceHelper.getSharedPreferenceString(context, "USER_ID", ""))
                .addQueryParameter("PanelID", getIntent().getIntExtra("panelID", 0) + "").addQueryParameter("page", pageNo + "").setPriority(Priority.HIGH).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Gson gson = new GsonBuilder().create();
                            TrendingModel pageModel = gson.fromJson(response.toString(), TrendingModel.class);
                            // An error flag or an empty list in the mode's field shows the server
                            // message and leaves the grid unchanged, so an empty load-more page
                            // adds nothing.
                            if (pageModel.isError() || (isWallpapers ? pageModel.getWallPapers().isEmpty() : pageModel.getPanelCategories().isEmpty())) {
                                showToast(pageModel.getMessage());
                            } else {
                                if (isLoadMore) {
                                    // The size is read before addAll so it is the first inserted
                                    // index: with 30 items and a 30-item page, items 30 to 59 are
                                    // reported as inserted. This works because the adapter holds
                                    // the very list being appended to.
                                    int currentSize = isWallpapers ? trendingModel.getWallPapers().size() : trendingModel.getPanelCategories().size();
                                    if (isWallpapers)
                                        trendingModel.getWallPapers().addAll(pageModel.getWallPapers());
                                    else trendingModel.getPanelCategories().addAll(pageModel.getPanelCategories());
                                    adapter.notifyItemRangeInserted(currentSize, isWallpapers ? pageModel.getWallPapers().size() : pageModel.getPanelCategories().size());
                                    // Sets the adapter's loading flag once the new page is in
                                    // place.
                                    adapter.loading = true;
                                } else {
                                    // The first page replaces the model and a new adapter is built
                                    // on its list; later pages must append to this same list for
                                    // the adapter to see them.
                                    trendingModel = pageModel;
                                    setUpTrending(isWallpapers ? trendingModel.getWallPapers() : trendingModel.getPanelCategories());
                                }
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ANError error) {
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
     * Builds a fresh adapter and three-column grid over the given list, with this activity as both
     * the item-detail listener and the load-more listener; the adapter sizes cells to a third of
     * the screen width to match the three spans.
     */
    private void setUpTrending(ArrayList<ListPanelCategories> panelCategories) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.trending_recycler_view);
        recyclerView.setHasFixedSize(true);
        adapter = new TrendingAdapter(panelCategories, this, this, recyclerView, context);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore() {
        // pageNo is incremented before the request, so the first load-more asks for page 1 after
        // the initial page 0.
        ++pageNo;
        getCategoriesData(true, pageNo);
    }

    /**
     * Field initialisers run before onCreate, so the initial request uses page 0.
     */
    private int pageNo = 0;

    @Override
    public void onItemClicked(Object object, int position) {
        progressBar.setVisibility(View.VISIBLE);
        // countClick is shared app-wide and is not reset here, so once it reaches
        // appAds.getCount() the interstitial is shown on this and every later click; with a count
        // of 3, the third click shows the ad.
        MyApplication.countClick++;
        if (MyApplication.appAds.getCount() <= MyApplication.countClick)
            showInterstitialAdd();
        // getInfoData receives the tapped item and its position; the progress bar is shown and
        // hidden around this call within the same tap.
        getInfoData((ListPanelCategories) object, position);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinding makes the adapter recompute the cell size from the new screen width.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Required by OnItemDetailListener; taps are handled through onItemClicked instead.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, Object object, int position) {

    }

    @Override
    public void onLikeClick(RecyclerView.ViewHolder holder, Context context, Object object, int position) {
        // Without a login only the login dialog is shown, and the like state is left untouched.
        if (MyApplication.IsLogedIn) {
            ListPanelCategories rowListItem = (ListPanelCategories) object;
            // The item's like flag is flipped first, then the icon is set from it directly on the
            // holder without notifying the adapter: red filled when liked, otherwise black in the
            // Light theme and empty white in any other theme, with Dark as the default.
            // favotiteItem then gets the new state as its third argument and the item id in both
            // id positions.
            if (rowListItem.isLike()) {
                rowListItem.setLike(false);
                ((TrendingAdapter.SingleItemRowHolder) holder).itemLike.setImageResource(rowListItem.isLike() ? R.drawable.heart_fill_red : SharedPreferenceHelper.getSharedPreferenceString(context, "Theme", "Dark").equalsIgnoreCase("Light") ? R.drawable.heart_black : R.drawable.heart_empty_white);
                favotiteItem(context, false, false, rowListItem.getID(), rowListItem.getID(), rowListItem.getAppTypeID());
            } else {
                rowListItem.setLike(true);
                ((TrendingAdapter.SingleItemRowHolder) holder).itemLike.setImageResource(rowListItem.isLike() ? R.drawable.heart_fill_red : SharedPreferenceHelper.getSharedPreferenceString(context, "Theme", "Dark").equalsIgnoreCase("Light") ? R.drawable.heart_black : R.drawable.heart_empty_white);
                favotiteItem(context, false, true, rowListItem.getID(), rowListItem.getID(), rowListItem.getAppTypeID());
            }
        } else {
            ShowLoginDialog(context);
        }
    }

    /**
     * Required by OnItemDetailListener; downloads take no action in this grid.
     */
    @Override
    public void onDownloadClick(RecyclerView.ViewHolder holder, Object object, int position) {

    }
}
