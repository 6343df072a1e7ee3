// Stand-in for the CarouselView library (com.synnapps.carouselview): told the position of a page
// of CarouselView that was tapped.
package com.synnapps.carouselview;

public interface ImageClickListener {
    void onClick(int position);
}
