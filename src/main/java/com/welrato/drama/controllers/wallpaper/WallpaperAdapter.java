/*
 * Binds WallPaper items to grid tiles with a title, a Glide-loaded thumbnail and a heart icon,
 * sizing each image to a third of the screen width. Taps on the image, like and download controls
 * are forwarded with the row holder, item and position to the OnItemDetailListener given at
 * construction. The list is held by reference, so the owner appends to it and then notifies the
 * adapter.
 */
package com.welrato.drama.controllers.wallpaper;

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
import com.welrato.drama.models.wallpaper.WallPaper;
import com.welrato.drama.utils.Helper;
import com.welrato.drama.utils.SharedPreferenceHelper;

import java.util.ArrayList;

public class WallpaperAdapter extends BaseAdaptor<WallpaperAdapter.SingleItemRowHolder> {

    private ArrayList<WallPaper> itemModels;
    private Context mContext;
    private RequestOptions requestOptions;
    private RecyclerView recyclerView;
    private OnItemDetailListener itemDetailListener;

    /**
     * Stores the load-more listener and list, hands the RecyclerView to the base class's
     * setListener, and uses the same placeholder while loading and on load errors.
     */
    public WallpaperAdapter(ArrayList<WallPaper> itemModels,RecycleViewListener loadMoreListener, RecyclerView recyclerView, Context context, OnItemDetailListener listener) {
        this.itemModels = itemModels;
        this.mContext = context;
        this.recyclerView = recyclerView;
        this.loadMoreListener = loadMoreListener;
        this.itemDetailListener = listener;
        setListener(recyclerView);
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.wallpaper_placeholder);
        requestOptions.error(R.drawable.wallpaper_placeholder);
    }


    @Override
    public WallpaperAdapter.SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the layout root's XML layout params; onBindViewHolder
        // sets the image size explicitly instead.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_wallpaper, null);
        return new WallpaperAdapter.SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final WallpaperAdapter.SingleItemRowHolder holder = (WallpaperAdapter.SingleItemRowHolder) viewHolder;

        final WallPaper singleItem = itemModels.get(i);

        holder.tvTitle.setText(singleItem.getName());
        // Tiles are a third of the screen wide and a third taller than wide, e.g. a 1080-pixel
        // screen gives 360 by 480.
        int width = Helper.getScreenWidth(mContext) / 3;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width + width / 3);
        holder.itemImage.setLayoutParams(param);

        Glide.with(mContext).load(singleItem.getThumbnail())
                .apply(requestOptions)
                .into(holder.itemImage);
        // Same icon rule as WallpaperActivity: red when liked, black on the Light theme, otherwise
        // white.
        holder.itemLike.setImageResource(singleItem.isLike() ? R.drawable.heart_fill_red : SharedPreferenceHelper.getSharedPreferenceString(mContext, "Theme", "Dark").equalsIgnoreCase("Light") ? R.drawable.heart_black : R.drawable.heart_empty_white);
        // Listeners are rebound on every bind so a recycled holder reports its current item and
        // position.
        setListener(holder, singleItem, i);
    }

    /**
     * Each of the three click targets calls its matching listener method; with a null listener the
     * taps do nothing.
     */
    private void setListener(final SingleItemRowHolder holder, final WallPaper wallPaper, final int position) {
        holder.itemLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemDetailListener != null) {
                    itemDetailListener.onLikeClick(holder, mContext, wallPaper, position);
                }
            }
        });
        holder.itemDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemDetailListener != null) {
                    itemDetailListener.onDownloadClick(holder, wallPaper, position);
                }
            }
        });
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemDetailListener != null) {
                    itemDetailListener.onItemClick(holder, wallPaper, position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != itemModels ? itemModels.size() : 0);
    }


    /**
     * Title, like, download and count views come from BaseDetailViewHolder; the two count views
     * are hidden because wallpaper tiles show no counts.
     */
    public class SingleItemRowHolder extends BaseDetailViewHolder {

        protected ImageView itemImage;

        public SingleItemRowHolder(View view) {
            super(view);

            this.itemImage = view.findViewById(R.id.itemImage);
            itemImgCounts.setVisibility(View.GONE);
            itemTxtCounts.setVisibility(View.GONE);
        }


    }

}
