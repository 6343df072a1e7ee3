/*
 * Tap and load-more callbacks; RecyclerViewDataAdapter's more button calls onItemClicked with a
 * section name and ID.
 */
package com.welrato.drama.interfaces;

public interface RecycleViewListener {
    void onItemClicked(Object object, int position);
    void onLoadMore();
}
