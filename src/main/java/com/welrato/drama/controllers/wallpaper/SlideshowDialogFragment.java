/*
 * Full-screen image pager. onCreateView reads the wallpaper list and the start index from the
 * arguments, binds SlidePagerAdapter to the ViewPager, and keeps the "n of total" label in step
 * with page changes.
 */
package com.welrato.drama.controllers.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welrato.drama.R;
import com.welrato.drama.models.wallpaper.WallPaper;
import com.welrato.drama.models.wallpaper.WallPaperModel;

import java.util.ArrayList;

// Full screen pager over the wallpapers in argument "images" (a WallPaperModel), opened at
// argument "position".
public class SlideshowDialogFragment extends DialogFragment {

    private ArrayList<WallPaper> images;
    private ViewPager viewPager;
    private TextView lblCount;

    /**
     * The activity is not used and no arguments are set here, so the caller must add "images" and
     * "position" before the dialog is shown.
     */
    public static SlideshowDialogFragment newInstance(Activity activity) {
        return new SlideshowDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL with a fullscreen, no-title theme makes the dialog cover the whole screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_slideshow, container, false);
        viewPager = v.findViewById(R.id.viewpager);
        lblCount = v.findViewById(R.id.lbl_count);

        // images must be set before the adapter is attached, because getCount reads its size.
        images = ((WallPaperModel) getArguments().getSerializable("images")).getWallPapers();
        int selectedPosition = getArguments().getInt("position");

        viewPager.setAdapter(new SlidePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                displayCount(position);
            }
        });
        // With smoothScroll false the pager jumps straight to the page. displayCount is then
        // called directly, so the label is right even if no page-selected event arrives for the
        // first page.
        viewPager.setCurrentItem(selectedPosition, false);
        displayCount(selectedPosition);
        return v;
    }

    private void displayCount(int position) {
        // Positions are zero-based, so the first of 12 pictures reads "1 of 12".
        lblCount.setText((position + 1) + " of " + images.size());
    }

    private class SlidePagerAdapter extends PagerAdapter {

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page is inflated without attaching and then added to the container below, as
            // PagerAdapter expects of instantiateItem.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.list_single_slide, container, false);
            ImageView imageView = view.findViewById(R.id.image_preview);
            Glide.with(getContext()).load(images.get(position).getImage()).into(imageView);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so an identity check is the match.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
