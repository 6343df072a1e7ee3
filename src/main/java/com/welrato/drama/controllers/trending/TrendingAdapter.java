/*
 * Binds each ListPanelCategories into a square grid cell with an image, a title, a count badge and
 * a like icon. The adapter keeps the list it is given by reference, so items the caller appends to
 * that list appear once the caller reports the insert. On each bind it attaches click handlers
 * that pass image taps to the RecycleViewListener's onItemClicked and like taps to the
 * OnItemDetailListener's onLikeClick, both with the item and its bound position.
 */
package com.welrato.drama.controllers.trending;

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

public class TrendingAdapter extends BaseAdaptor<TrendingAdapter.SingleItemRowHolder> {

    private ArrayList<ListPanelCategories> itemModels;
    private Context mContext;
    private OnItemDetailListener itemDetailListener;
    private RecyclerView recyclerView;
    private RequestOptions requestOptions;

    /**
     * The RecycleViewListener is stored as the base class's loadMoreListener and recyclerView is
     * handed to the base setListener; Glide shows the wallpaper placeholder both while loading and
     * on error.
     */
    public TrendingAdapter(ArrayList<ListPanelCategories> itemModels, OnItemDetailListener listener, RecycleViewListener recycleViewListener, RecyclerView recyclerView, Context mContext) {
        this.itemModels = itemModels;
        this.mContext = mContext;
        this.itemDetailListener = listener;
        this.recyclerView = recyclerView;
        this.loadMoreListener = recycleViewListener;
        setListener(recyclerView);
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.wallpaper_placeholder);
        requestOptions.error(R.drawable.wallpaper_placeholder);
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_trending, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SingleItemRowHolder holder = (SingleItemRowHolder) viewHolder;
        ListPanelCategories singleItem = itemModels.get(position);
        holder.tvTitle.setText(singleItem.getName());
        // A count below 1 hides both badge views; recycled holders need the else branch to show
        // them again.
        if (singleItem.getCount() < 1) {
            holder.itemTxtCounts.setVisibility(View.GONE);
            holder.itemImgCounts.setVisibility(View.GONE);
        } else {
            holder.itemTxtCounts.setText(singleItem.getCount() + "");
            holder.itemTxtCounts.setVisibility(View.VISIBLE);
            holder.itemImgCounts.setVisibility(View.VISIBLE);
        }
        // Cells are square and a third of the screen width: on a 1080-pixel screen each image is
        // 360 by 360, matching a three-span grid.
        int screenWidth = Helper.getScreenWidth(mContext) / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenWidth);
        holder.itemImage.setLayoutParams(params);
        Glide.with(mContext).load(singleItem.getImage()).apply(requestOptions).into(holder.itemImage);
        // Uses the same icon rule as the activity's like handler: red when liked, otherwise black
        // for the Light theme and empty white for any other theme, with Dark as the default.
        holder.itemLike.setImageResource(singleItem.isLike() ? R.drawable.heart_fill_red : SharedPreferenceHelper.getSharedPreferenceString(mContext, "Theme", "Dark").equalsIgnoreCase("Light") ? R.drawable.heart_black : R.drawable.heart_empty_white);
        setListener(singleItem, holder, position);
    }

    /**
     * Listeners are replaced on every bind, so they always capture the current item, holder and
     * position.
     */
    private void setListener(final ListPanelCategories itemModel, final SingleItemRowHolder holder, final int position) {

        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreListener != null)
                    loadMoreListener.onItemClicked(itemModel, position);
            }
        });

        holder.itemLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemDetailListener != null)
                    itemDetailListener.onLikeClick(holder, mContext, itemModel, position);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != itemModels ? itemModels.size() : 0);
    }

    /**
     * tvTitle, itemDownload and the count views come from BaseDetailViewHolder. This cell hides
     * the download control, allows two title lines and starts with the count views shown, which
     * onBindViewHolder then hides for counts below 1.
     */
    public class SingleItemRowHolder extends BaseDetailViewHolder {

        protected ImageView itemImage;

        public SingleItemRowHolder(View view) {
            super(view);
            itemImage = (ImageView) view.findViewById(R.id.itemImage);
            tvTitle.setLines(2);
            itemDownload.setVisibility(View.GONE);
            itemImgCounts.setVisibility(View.VISIBLE);
            itemTxtCounts.setVisibility(View.VISIBLE);

        }

    }
}
