/*
 * Adapter that binds audio entries to square cells of a three-column grid, loading each image with
 * Glide and drawing the like heart from the like state and the theme. Clicks on a cell's image go
 * to the RecycleViewListener, and clicks on its heart go to the OnItemDetailListener. The
 * superclass's scroll listener, attached in the constructor, reports the end of the list to the
 * same RecycleViewListener.
 */
package com.welrato.drama.controllers.audio;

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
import com.welrato.drama.interfaces.OnItemDetailListener;
import com.welrato.drama.interfaces.RecycleViewListener;
import com.welrato.drama.models.categories.ListPanelCategories;
import com.welrato.drama.utils.Helper;
import com.welrato.drama.utils.SharedPreferenceHelper;

import java.util.ArrayList;

public class AudiosAdapter extends BaseAdaptor<AudiosAdapter.SingleItemRowHolder> {

    private ArrayList<ListPanelCategories> itemModels;
    private Context mContext;
    private OnItemDetailListener itemDetailListener;
    private RequestOptions requestOptions;
    private RecyclerView recyclerView;


    /**
     * The list is kept by reference, so changes the caller makes show after a notify call. Glide
     * shows the placeholder while an image loads and when it fails.
     */
    public AudiosAdapter(ArrayList<ListPanelCategories> audios, OnItemDetailListener listener, RecycleViewListener loadMoreListener, RecyclerView recyclerView, Context context) {
        this.itemModels = audios;
        this.mContext = context;
        this.itemDetailListener = listener;
        this.recyclerView = recyclerView;
        this.loadMoreListener = loadMoreListener;
        setListener(recyclerView);
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.wallpaper_placeholder);
        requestOptions.error(R.drawable.wallpaper_placeholder);
    }

    @Override
    public AudiosAdapter.SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops any layout params from the row's root view, so the
        // image size is set in onBindViewHolder instead.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_trending, null);
        AudiosAdapter.SingleItemRowHolder mh = new AudiosAdapter.SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final AudiosAdapter.SingleItemRowHolder singleItemRowHolder = (AudiosAdapter.SingleItemRowHolder) viewHolder;
        final ListPanelCategories itemModel = itemModels.get(i);
        singleItemRowHolder.tvTitle.setText(itemModel.getName());
        int screenwidth = Helper.getScreenWidth(mContext);
        // Cells are square and a third of the screen width. For example, 1080 pixels gives 360 by
        // 360, and integer division drops the remainder, so 1081 also gives 360.
        int itemWidth = (screenwidth / 3);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        singleItemRowHolder.itemImage.setLayoutParams(cardParams);
        Glide.with(mContext).load(itemModel.getImage()).apply(requestOptions).into(singleItemRowHolder.itemImage);
        // Liked items show the red heart. Otherwise the theme setting picks a black heart for
        // Light and an empty white one for any other value.
        singleItemRowHolder.itemLike.setImageResource(itemModel.isLike() ? R.drawable.heart_fill_red :
                SharedPreferenceHelper.getSharedPreferenceString(mContext, "Theme", "Dark").equalsIgnoreCase("Light") ? (R.drawable.heart_black) : (R.drawable.heart_empty_white));


        setListener(itemModel, singleItemRowHolder, i);

    }

    /**
     * The item and position are captured at bind time and passed unchanged to the listeners on
     * each click.
     */
    private void setListener(final ListPanelCategories itemModel, final AudiosAdapter.SingleItemRowHolder holder, final int position) {
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreListener != null) {
                    loadMoreListener.onItemClicked(itemModel, position);
                }
            }
        });

        holder.itemLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemDetailListener != null) {
                    itemDetailListener.onLikeClick(holder, mContext, itemModel, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (null != itemModels ? itemModels.size() : 0);
    }

    public class SingleItemRowHolder extends BaseDetailViewHolder {

        protected ImageView itemImage;

        public SingleItemRowHolder(View view) {
            super(view);
            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
            // The shared row layout is trimmed for audio: smaller two-line titles, no download or
            // count icon, and the count text set to INVISIBLE so it keeps its space in the layout.
            tvTitle.setTextSize(12);
            tvTitle.setLines(2);
            itemDownload.setVisibility(View.GONE);
            itemImgCounts.setVisibility(View.GONE);
            itemTxtCounts.setVisibility(View.INVISIBLE);

        }

    }
}
