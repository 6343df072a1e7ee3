/*
 * Binds a list of VideoCategory items to numbered rows with a name, a thumbnail, a favourite heart
 * and, for audio items, a download button. Each bind first runs setListener, which sends row and
 * play taps to the shared RecycleViewListener. It then runs updateMenuWithType, which sets the
 * heart and play icons from the item's like and audio flags and the saved "Theme" preference. The
 * heart and download buttons call back into MultilevelResultListActivity, so the Context passed in
 * must be that activity, or the casts throw ClassCastException.
 */
package com.welrato.drama.controllers.multilevel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welrato.drama.R;
import com.welrato.drama.base.BaseAdaptor;
import com.welrato.drama.interfaces.RecycleViewListener;
import com.welrato.drama.models.multilevel.VideoCategory;
import com.welrato.drama.utils.MyApplication;
import com.welrato.drama.utils.SharedPreferenceHelper;

import java.util.ArrayList;

public class MultilevelType6Adapter extends BaseAdaptor<MultilevelType6Adapter.SingleItemRowHolder> {
    private ArrayList<VideoCategory> itemModels;
    private Context mContext;
    private RequestOptions requestOptions;
    private RecyclerView recyclerView;

    public MultilevelType6Adapter(ArrayList<VideoCategory> itemModels, RecycleViewListener loadMoreListener, RecyclerView recyclerView, Context mContext) {
        this.itemModels = itemModels;
        this.mContext = mContext;
        this.recyclerView = recyclerView;
        this.loadMoreListener = loadMoreListener;
        setListener(recyclerView);
        // The same placeholder drawable shows while a thumbnail loads and when loading fails, so a
        // row never shows an empty image.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.wallpaper_placeholder);
        requestOptions.error(R.drawable.wallpaper_placeholder);
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_single_multilevel, parent, false);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final SingleItemRowHolder singleItemRowHolder = (SingleItemRowHolder) holder;
        final VideoCategory itemModel = itemModels.get(position);
        // Numbers are 1-based: position 0 shows "1." and position 4 shows "5.".
        singleItemRowHolder.tvId.setText(position + 1 + ".");
        singleItemRowHolder.tvTitle.setText(itemModel.getName());
        Glide.with(mContext).load(itemModel.getImage()).apply(requestOptions).into(singleItemRowHolder.itemImage);
        // Order matters: updateMenuWithType runs after setListener, so for audio items its
        // download handler replaces the play click listener set there, and for other items the
        // play icon is hidden.
        setListener(itemModel, singleItemRowHolder, position);
         updateMenuWithType(singleItemRowHolder,itemModel);
    }

    private void updateMenuWithType(final SingleItemRowHolder holder, final VideoCategory itemModel){
        // A liked item gets the red filled heart. Otherwise the "Theme" preference, which defaults
        // to "Dark", picks a black outline for "Light" (in any case) and a white outline for any
        // other value.
        holder.fav.setImageResource(itemModel.isLike() ? R.drawable.heart_fill_red : SharedPreferenceHelper.getSharedPreferenceString(mContext, "Theme","Dark").equalsIgnoreCase("Light")?R.drawable.heart_black:R.drawable.heart_empty_white);
        // When the activity's isDailyMotion or isYoutube flag is set, the heart is hidden, so
        // those rows offer no way to toggle a like.
        if(((MultilevelResultListActivity)mContext).isDailyMotion || ((MultilevelResultListActivity)mContext).isYoutube){
            holder.fav.setVisibility(View.GONE);
        }else {
            holder.fav.setVisibility(View.VISIBLE);
            holder.fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only logged-in users can toggle a like. Otherwise the like flag stays as it
                    // was and the activity shows its login dialog.
                    if (MyApplication.IsLogedIn){
                        // The flag is flipped on the model before the call, so favotiteItem
                        // receives the new state and the icon below is redrawn from it.
                        // Integer.parseInt throws NumberFormatException when getId is not numeric.
                        itemModel.setLike(!itemModel.isLike());
                        ((MultilevelResultListActivity)mContext).favotiteItem(mContext,false,itemModel.isLike(),0, Integer.parseInt(itemModel.getId()),itemModel.getAppTypeID());
                        holder.fav.setImageResource(itemModel.isLike() ? R.drawable.heart_fill_red : SharedPreferenceHelper.getSharedPreferenceString(mContext, "Theme","Dark").equalsIgnoreCase("Light")?R.drawable.heart_black:R.drawable.heart_empty_white);
                    } else {
                        ((MultilevelResultListActivity)mContext).ShowLoginDialog(mContext);
                    }
                }
            });
        }
        if(itemModel.isAudio()){
            holder.play.setVisibility(View.VISIBLE);
            // The download icon follows the same theme rule as the heart: black for "Light", white
            // for anything else.
            holder.play.setImageResource(SharedPreferenceHelper.getSharedPreferenceString(mContext, "Theme","Dark").equalsIgnoreCase("Light")?R.drawable.download_black:R.drawable.download_white);
            holder.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   ((MultilevelResultListActivity)mContext).onDownloadClick(itemModel.getKeyword());
                    // onDownloadClick has already been called with the keyword whether or not the
                    // user is logged in, but the icon turns red only for logged-in users.
                    if (MyApplication.IsLogedIn){
                        holder.play.setImageResource(R.drawable.download_red);
                    }
                }
            });
        }else{
            holder.play.setVisibility(View.GONE);
        }
    }

    private void setListener(final VideoCategory itemModel, SingleItemRowHolder singleItemRowHolder, final int position) {
        singleItemRowHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemModel and position are captured at bind time; while the listener is null,
                // taps do nothing.
                if (MultilevelType6Adapter.this.loadMoreListener != null) {
                    MultilevelType6Adapter.this.loadMoreListener.onItemClicked(itemModel, position);
                }
            }
        });
        singleItemRowHolder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MultilevelType6Adapter.this.loadMoreListener != null) {
                    MultilevelType6Adapter.this.loadMoreListener.onItemClicked(itemModel, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows zero rows instead of throwing.
        return (null != itemModels ? itemModels.size() : 0);
    }

    /**
     * Looks up the row's views once per inflated row, so a rebind does not search the layout
     * again. play is the play_icon view, which serves as the download button for audio items.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        protected ImageView itemImage;
        protected TextView tvTitle;
        protected TextView tvId;
        protected ImageView play;
        protected ImageView fav;

        public SingleItemRowHolder(View view) {
            super(view);
            this.itemImage = view.findViewById(R.id.itemImage);
            this.play = view.findViewById(R.id.play_icon);
            this.fav = view.findViewById(R.id.fave_icon);
            this.tvTitle =view.findViewById(R.id.title);
            this.tvId = view.findViewById(R.id.sq_no);
        }
    }
}
