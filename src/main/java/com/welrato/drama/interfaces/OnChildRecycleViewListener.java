/*
 * Callback for a tap inside a nested section list, with item and section positions.
 */
package com.welrato.drama.interfaces;

public interface OnChildRecycleViewListener {
    void onItemClicked(Object object, int position, int sectionPosition);
}
