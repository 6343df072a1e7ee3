/*
 * Shows a vertical list of category sections, each row holding a title, a horizontal nested list
 * of that section's panel items, and a more button. Each bind builds a SectionListDataAdapter for
 * the section and passes this adapter as the child click listener along with the section's
 * position, so item taps come back to onItemClicked here with both the item and section indexes.
 * All nested lists share one RecycledViewPool. mContext and loadMoreListener are inherited fields,
 * and onItemClicked casts mContext to BaseActivity, so the adapter must be built with a
 * BaseActivity context.
 */
package com.welrato.drama.googleScroller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.welrato.drama.R;
import com.welrato.drama.base.BaseActivity;
import com.welrato.drama.base.BaseAdaptor;
import com.welrato.drama.interfaces.OnChildRecycleViewListener;
import com.welrato.drama.interfaces.OnItemDetailListener;
import com.welrato.drama.interfaces.RecycleViewListener;
import com.welrato.drama.models.categories.Categories;
import com.welrato.drama.models.categories.ListPanelCategories;
import com.welrato.drama.utils.MyApplication;

import java.util.ArrayList;

public class RecyclerViewDataAdapter extends BaseAdaptor<RecyclerViewDataAdapter.ItemRowHolder> implements OnChildRecycleViewListener {
    private ArrayList<Categories> dataList;
    private OnItemDetailListener itemDetailListener;
    private RecyclerView recyclerView;
    private android.support.v7.widget.RecyclerView.RecycledViewPool recycledViewPool;
    private SnapHelper snapHelper;

    public RecyclerViewDataAdapter(ArrayList<Categories> dataList, RecycleViewListener loadMoreListener, OnItemDetailListener itemDetailListener, RecyclerView recyclerView, Context mContext) {
        this.dataList = dataList;
        this.mContext = mContext;
        this.recyclerView = recyclerView;
        this.itemDetailListener = itemDetailListener;
        // One pool is created per outer adapter and later set on every nested list, so item views
        // scrolled out of one section can be reused by another.
        recycledViewPool = new RecyclerView.RecycledViewPool();
        this.loadMoreListener = loadMoreListener;
        setListener(recyclerView);
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, null);
        ItemRowHolder mh = new ItemRowHolder(v);
        // Each new row gets its own start-gravity snap helper on its inner list, so a horizontal
        // fling settles with an item aligned to the start edge; the field keeps only the most
        // recent helper.
        snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(mh.recyclerView);
        return mh;
    }

    @Override
    public void onBindViewHolder( @NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        ItemRowHolder itemRowHolder = (ItemRowHolder)viewHolder;
        final String sectionName = dataList.get(position).getName();

        final ArrayList<ListPanelCategories> singleSectionItems = dataList.get(position).getPanelCategories();

        itemRowHolder.itemTitle.setText(sectionName);

        // Each section gets its own horizontal list of panel items
        SectionListDataAdapter itemListDataAdapter = new SectionListDataAdapter(singleSectionItems, mContext, itemDetailListener, this, position);
        itemRowHolder.recyclerView.setHasFixedSize(true);
        itemRowHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        itemRowHolder.recyclerView.setAdapter(itemListDataAdapter);
        itemRowHolder.recyclerView.setRecycledViewPool(recycledViewPool);

        itemRowHolder.btnMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no loadMoreListener a more tap does nothing; otherwise it reports the
                // section's name and ID.
                if(loadMoreListener != null){
                    loadMoreListener.onItemClicked(dataList.get(position).getName(), dataList.get(position).getID());
                }
            }
        });


    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView itemTitle;
        protected RecyclerView recyclerView;
        protected TextView btnMore;

        public ItemRowHolder(View view) {
            super(view);
            this.itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_list);
            this.btnMore = (TextView) view.findViewById(R.id.btnMore);
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return (null != dataList ? dataList.size() : 0);
    }

    @Override
    public void onItemClicked(Object object, int itemPosition, int sectionPosition) {
        // Without loadMoreListener the whole tap is ignored, including the ad counting and the
        // info request.
        if(loadMoreListener != null){
            // The global counter counts child item taps, and the interstitial shows once it
            // reaches appAds.getCount(). With a count of 3, the third tap and each later one call
            // showInterstitialAdd, because nothing here resets the counter.
            MyApplication.countClick++;
            if(MyApplication.appAds.getCount() <= MyApplication.countClick){
                ((BaseActivity)this.mContext).showInterstitialAdd();
            }
            ((BaseActivity)this.mContext).getInfoData(dataList.get(sectionPosition).getPanelCategories().get(itemPosition), itemPosition);
        }
    }
}
