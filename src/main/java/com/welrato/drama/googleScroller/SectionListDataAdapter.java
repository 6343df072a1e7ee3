/*
 * Lists one section's panel items as horizontal cards, each with an image, a two-line title and a
 * like icon. Images load through Glide with one shared RequestOptions that shows the same
 * placeholder while loading and on error. An image tap goes to OnChildRecycleViewListener with the
 * item position and the section index fixed at construction. A like tap goes to
 * OnItemDetailListener. RecyclerViewDataAdapter creates one of these adapters on each section bind
 * and supplies itself as the child listener.
 */
package com.welrato.drama.googleScroller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welrato.drama.R;
import com.welrato.drama.base.BaseDetailViewHolder;
import com.welrato.drama.interfaces.OnChildRecycleViewListener;
import com.welrato.drama.interfaces.OnItemDetailListener;
import com.welrato.drama.models.categories.ListPanelCategories;
import com.welrato.drama.utils.SharedPreferenceHelper;

import java.util.ArrayList;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {

    private ArrayList<ListPanelCategories> itemModels;
    private OnItemDetailListener itemDetailListener;
    private Context mContext;
    private RequestOptions requestOptions;
    public OnChildRecycleViewListener recycleViewListener;
    /**
     * Index of this section in the outer list; it is sent with every tap so the receiver can find
     * the item in its own data.
     */
    private int mPosition;

    public SectionListDataAdapter(ArrayList<ListPanelCategories> itemModels, Context context, OnItemDetailListener itemDetailListener, OnChildRecycleViewListener recycleViewListener, int position) {
        this.itemModels = itemModels;
        this.mContext = context;
        this.recycleViewListener = recycleViewListener;
        this.itemDetailListener = itemDetailListener;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.wallpaper_placeholder);
        requestOptions.error(R.drawable.wallpaper_placeholder);
        this.mPosition = position;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card, null);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder singleItemRowHolder, int position) {
        final ListPanelCategories singleItem = itemModels.get(position);
        singleItemRowHolder.tvTitle.setText(singleItem.getName());

        Glide.with(mContext).load(singleItem.getImage()).apply(requestOptions).into(singleItemRowHolder.itemImage);
        // A liked item shows the filled red heart. Otherwise the outline heart follows the stored
        // "Theme" preference, which defaults to "Dark": "Light" in any letter case gives the black
        // heart, and any other value gives the white one.
        if(singleItem.isLike()){
            singleItemRowHolder.itemLike.setImageResource(R.drawable.heart_fill_red);
        }else{


        String theme = SharedPreferenceHelper.getSharedPreferenceString(mContext, "Theme", "Dark");
        if (theme.equalsIgnoreCase("Light"))
        {
            singleItemRowHolder.itemLike.setImageResource(R.drawable.heart_black);
        }
        else{
            singleItemRowHolder.itemLike.setImageResource(R.drawable.heart_empty_white);
        }


        }

        // Listeners are set again on every bind because holders are recycled, so each click
        // handler captures the item and position of the current bind.
        setListeners(singleItemRowHolder, singleItem, position);
    }

    private void setListeners(final SingleItemRowHolder singleItemRowHolder, final ListPanelCategories itemModel, final int position){
        singleItemRowHolder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(recycleViewListener != null){
                    // Sends the item name, its index within this section and the section index.
                    recycleViewListener.onItemClicked(itemModel.getName(), position, mPosition);
                }
            }
        });

        singleItemRowHolder.itemLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemDetailListener != null){
                    // The last argument is the section index, not the item's own position.
                    itemDetailListener.onLikeClick(singleItemRowHolder, mContext, itemModel, mPosition);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero cards instead of throwing.
        return (null != itemModels ? itemModels.size() : 0);
    }

    /**
     * Card holder built on BaseDetailViewHolder, which supplies tvTitle, itemLike and the download
     * and count views. This holder adds the image view, fixes titles at two lines and hides the
     * download and count views, leaving only image, title and like.
     */
    public class SingleItemRowHolder extends BaseDetailViewHolder {
        protected ImageView itemImage;

        public SingleItemRowHolder(View view) {
            super(view);
            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
            this.tvTitle.setLines(2);
            this.itemDownload.setVisibility(View.GONE);
            this.itemTxtCounts.setVisibility(View.GONE);
            this.itemImgCounts.setVisibility(View.GONE);
        }

    }
}
