/*
 * Callbacks for item, download and like taps, each given the row's holder and item.
 * SectionListDataAdapter passes the section index as the like position.
 */
package com.welrato.drama.interfaces;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public interface OnItemDetailListener {
    void onItemClick(RecyclerView.ViewHolder viewHolder, Object object, int positon);
    void onDownloadClick(RecyclerView.ViewHolder viewHolder, Object object, int positon);
    void onLikeClick(RecyclerView.ViewHolder viewHolder, Context context, Object object, int positon);
}
