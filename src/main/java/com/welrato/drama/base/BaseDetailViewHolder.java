/*
 * Row holder that looks up a list row's title, count, download and like views once by id, so
 * subclasses and click listeners can reach them without repeated lookups. Subclasses show or hide
 * these views to suit their own rows.
 */
package com.welrato.drama.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrato.drama.R;

public class BaseDetailViewHolder extends RecyclerView.ViewHolder {
    public TextView tvTitle;
    public ImageView itemDownload, itemLike;
    public ImageView itemImgCounts;
    public TextView itemTxtCounts;

    public BaseDetailViewHolder(View view) {
        super(view);
        tvTitle = (TextView) view.findViewById(R.id.title_txt);
        itemImgCounts = (ImageView) view.findViewById(R.id.image_download_counts);
        itemDownload = (ImageView) view.findViewById(R.id.img_download);
        itemLike = (ImageView) view.findViewById(R.id.img_like);
        itemTxtCounts = (TextView) view.findViewById(R.id.title_counts);
    }
}
