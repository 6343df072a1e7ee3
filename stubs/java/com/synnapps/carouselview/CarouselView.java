// Stand-in for the CarouselView library (com.synnapps.carouselview): a FrameLayout (inflated from
// XML) holding a ViewPager of setPageCount pages. Each page is made by the ViewListener if one is
// set, otherwise it is an ImageView filled by the ImageListener; a tap on a page reports its
// position to the ImageClickListener. Pages change only by swiping.
package com.synnapps.carouselview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Unlike the library, this view draws no page indicator and reads none of the library's XML
 * attributes, such as slideInterval or fillColor, so only the setters shape it. Every setter
 * except setImageClickListener rebuilds the pages through notifyDataSetChanged.
 */
public class CarouselView extends FrameLayout {

    private final ViewPager viewPager;
    private final PagerAdapter adapter;
    private int pageCount;
    private ImageListener imageListener;
    private ViewListener viewListener;
    private ImageClickListener imageClickListener;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page;
                if (viewListener != null) {
                    page = viewListener.setViewForPosition(position);
                } else {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (imageListener != null) {
                        imageListener.setImageForPosition(position, imageView);
                    }
                    page = imageView;
                }
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (imageClickListener != null) {
                            imageClickListener.onClick(position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(adapter);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        adapter.notifyDataSetChanged();
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
        adapter.notifyDataSetChanged();
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
        adapter.notifyDataSetChanged();
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }
}
