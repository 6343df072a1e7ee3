// Stand-in for the CarouselView library (com.synnapps.carouselview): fills the ImageView of an
// image page of CarouselView.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
