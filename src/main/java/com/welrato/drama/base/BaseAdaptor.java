/*
 * Base RecyclerView adapter that fires a one-shot load-more callback when the user scrolls down to
 * the end of a linear or grid list. Subclasses set loadMoreListener and then call setListener with
 * their RecyclerView. The scroll counters and the loading flag are public fields that subclasses
 * can read or reset.
 */
package com.welrato.drama.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.welrato.drama.interfaces.RecycleViewListener;

public abstract class BaseAdaptor<T> extends RecyclerView.Adapter {
    public RecycleViewListener loadMoreListener;

    public Context mContext;

    /**
     * Gate for the load-more callback. It is cleared when the callback fires, so later scrolls
     * skip the check until something sets it true again.
     */
    public boolean loading = true;
    public int visibleItemCount, totalItemCount, pastVisiblesItems;

    public void setListener(final RecyclerView recyclerView) {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count. For example, 9 visible children with the first at
                // position 12 and 21 items in all gives 21 >= 21, so onLoadMore fires. The layout
                // manager must be a LinearLayoutManager or a subclass, or the cast fails.
                if (dy > 0) {
                    visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                    totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    pastVisiblesItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    if (loading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            loadMoreListener.onLoadMore();
                            Log.v("...", "Last Item Wow !");
                            //Do pagination.. i.e. fetch new data
                        }
                    }
                }
            }
        });
    }
}
