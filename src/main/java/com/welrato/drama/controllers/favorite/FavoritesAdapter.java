/*
 * Binds favorites entries to rows, each showing the entry's title and icon plus thumbnails of the
 * first three items in its category list. Thumbnail sizes are derived from the screen width.
 * getPlaceHolder picks the placeholder and error drawable by the entry's title. Row taps go to the
 * RecycleViewListener passed to the constructor, which is stored in the inherited loadMoreListener
 * field.
 */
package com.welrato.drama.controllers.favorite;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welrato.drama.R;
import com.welrato.drama.base.BaseAdaptor;
import com.welrato.drama.interfaces.RecycleViewListener;
import com.welrato.drama.models.categories.ListPanelCategories;
import com.welrato.drama.models.favorite.FavoritesModel;
import com.welrato.drama.utils.Helper;

import java.util.ArrayList;

public class FavoritesAdapter extends BaseAdaptor<FavoritesAdapter.SingleItemRowHolder> {

    /**
     * Stored by reference as passed in, so the activity's list and the adapter's rows are the same
     * object.
     */
    private ArrayList<FavoritesModel.Data> itemModels;
    private Context mContext;
    private RecyclerView recyclerView;

    public FavoritesAdapter(ArrayList<FavoritesModel.Data> itemModels, RecycleViewListener loadMoreListener,
                            RecyclerView recyclerView, Context mContext) {
        this.itemModels = itemModels;
        this.mContext = mContext;
        this.recyclerView = recyclerView;
        // loadMoreListener is inherited from BaseAdaptor; if it is null, row taps do nothing.
        this.loadMoreListener = loadMoreListener;
        setListener(recyclerView);

    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the parent does not apply the row root's layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_single_favorites, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SingleItemRowHolder mHolder = (SingleItemRowHolder) holder;
        final FavoritesModel.Data itemModel = itemModels.get(position);
        ArrayList<ListPanelCategories> list = itemModel.getListCategory();
        mHolder.title.setText(itemModel.getTitle());
        // Each thumbnail is a square one tenth of the screen width; a 1080 px screen gives 108 by
        // 108. One params object is shared by all three images.
        int width = Helper.getScreenWidth(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 10, width / 10);
        mHolder.image1.setLayoutParams(params);
        mHolder.image2.setLayoutParams(params);
        mHolder.image3.setLayoutParams(params);
        Glide.with(mContext).load(itemModel.getIcon()).apply(getPlaceHolder(itemModel.getTitle())).into(mHolder.categoryIcon);
        // A slot with no matching list entry loads an empty string instead of reading past the
        // list. A list with one item fills image1 and gives image2 and image3 the empty load.
        Glide.with(mContext).load(list.size() > 0 ? list.get(0).getImage() : "").apply(getPlaceHolder(itemModel.getTitle())).into(mHolder.image1);
        Glide.with(mContext).load(list.size() > 1 ? list.get(1).getImage() : "").apply(getPlaceHolder(itemModel.getTitle())).into(mHolder.image2);
        Glide.with(mContext).load(list.size() > 2 ? list.get(2).getImage() : "").apply(getPlaceHolder(itemModel.getTitle())).into(mHolder.image3);
        setListener(itemModel, mHolder, position);

    }

    /**
     * Matches exact, case-sensitive titles. "Favorite Videos", "Favorite Audios", and "Favorite
     * Images" or "Image" each get their own drawable; any other title gets the wallpaper drawable.
     * The title must be non-null, because switching on a null String throws.
     */
    public RequestOptions getPlaceHolder(String categoryName) {
        RequestOptions requestOptions = new RequestOptions();
        switch (categoryName) {
            case "Favorite Videos":
                requestOptions.placeholder(R.drawable.video_placeholder);
                requestOptions.error(R.drawable.video_placeholder);
                break;
            case "Favorite Audios":
                requestOptions.placeholder(R.drawable.audio_placeholder);
                requestOptions.error(R.drawable.audio_placeholder);
                break;
            case "Favorite Images":
            case "Image":
                requestOptions.placeholder(R.drawable.favorite_placeholder);
                requestOptions.error(R.drawable.favorite_placeholder);
                break;
            default:
                requestOptions.placeholder(R.drawable.wallpaper_placeholder);
                requestOptions.error(R.drawable.wallpaper_placeholder);
                break;
        }
        return requestOptions;
    }

    /**
     * A row tap passes the bound model and position to the listener. The null check runs at tap
     * time, not at bind time.
     */
    private void setListener(final FavoritesModel.Data itemModel, final SingleItemRowHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreListener != null) {
                    loadMoreListener.onItemClicked(itemModel, position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreListener != null) {
                    loadMoreListener.onItemClicked(itemModel, position);
                }
            }
        });
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView title;
        protected ImageView image1, image2, image3;
        protected ImageView categoryIcon;


        public SingleItemRowHolder(View view) {
            super(view);
            this.categoryIcon = view.findViewById(R.id.itemImage);
            this.title = view.findViewById(R.id.title_txt);
            this.image1 = view.findViewById(R.id.image1);
            this.image2 = view.findViewById(R.id.image2);
            this.image3 = view.findViewById(R.id.image3);
        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return (null != itemModels ? itemModels.size() : 0);
    }


}
