// Stand-in for the CarouselView library (com.synnapps.carouselview): makes the whole view of a
// page of CarouselView; when set, it is used instead of ImageListener.
package com.synnapps.carouselview;

import android.view.View;

public interface ViewListener {
    View setViewForPosition(int position);
}
