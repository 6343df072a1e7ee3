/*
 * Binds search results, a list of ListPanelCategories, to grid cells made of a square thumbnail
 * and a two-line title. Each cell's size is computed at bind time from the screen width. Only a
 * tap on the image is forwarded to the RecycleViewListener, which SearchingActivity handles in
 * onItemClicked.
 */
package com.welrato.drama.controllers.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welrato.drama.R;
import com.welrato.drama.base.BaseAdaptor;
import com.welrato.drama.base.BaseDetailViewHolder;
import com.welrato.drama.interfaces.RecycleViewListener;
import com.welrato.drama.models.categories.ListPanelCategories;
import com.welrato.drama.utils.Helper;

import java.util.ArrayList;

public class SearchingAdapter extends BaseAdaptor<SearchingAdapter.SingleItemRowHolder> {
    private ArrayList<ListPanelCategories> itemModels;
    private Context mContext;
    private RequestOptions requestOptions;
    private RecyclerView recyclerView;

    public SearchingAdapter(ArrayList<ListPanelCategories> itemModels, RecycleViewListener loadMoreListener, RecyclerView recyclerView, Context mContext) {
        this.itemModels = itemModels;
        this.mContext = mContext;
        this.recyclerView = recyclerView;
        this.loadMoreListener = loadMoreListener;
        setListener(recyclerView);
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.wallpaper_placeholder);
        requestOptions.error(R.drawable.wallpaper_placeholder);
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_single_trending, null);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final SingleItemRowHolder singleItemRowHolder = (SingleItemRowHolder) holder;
        final ListPanelCategories itemModel = itemModels.get(position);
        singleItemRowHolder.tvTitle.setText(itemModel.getName());
        int width = Helper.getScreenWidth(mContext);
        // Dividing by three gives one square tile per grid column: a 1080-pixel-wide screen yields
        // 360 by 360. Integer division drops the remainder, so 1081 also gives 360.
        width = width / 3;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        singleItemRowHolder.itemImage.setLayoutParams(layoutParams);
        Glide.with(mContext).load(itemModel.getImage()).apply(requestOptions).into(singleItemRowHolder.itemImage);
        setListener(itemModel, singleItemRowHolder, position);
    }

    private void setListener(final ListPanelCategories itemModel, SingleItemRowHolder singleItemRowHolder, final int position) {
        // Only the image is clickable; no listener is set on the rest of the cell, so taps on the
        // title are ignored.
        singleItemRowHolder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SearchingAdapter.this.loadMoreListener != null) {
                    SearchingAdapter.this.loadMoreListener.onItemClicked(itemModel, position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows nothing instead of throwing.
        return (null != itemModels ? itemModels.size() : 0);
    }

    /**
     * Reuses the holder views from BaseDetailViewHolder and trims them for search. The title is
     * set to 12 sp and made exactly two lines tall. The download and image-count views are removed
     * from the layout with GONE. The text count is made INVISIBLE, so it still keeps its space.
     */
    public class SingleItemRowHolder extends BaseDetailViewHolder {
        protected ImageView itemImage;


        public SingleItemRowHolder(View view) {
            super(view);
            this.itemImage = view.findViewById(R.id.itemImage);
            tvTitle.setTextSize(12);
            tvTitle.setLines(2);
            itemDownload.setVisibility(View.GONE);
            itemImgCounts.setVisibility(View.GONE);
            itemTxtCounts.setVisibility(View.INVISIBLE);
        }
    }
}
