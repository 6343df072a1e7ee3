/*
 * Click and long-click callbacks for a list row, with the view and its position.
 */
package com.welrato.drama.interfaces;

import android.view.View;

public interface OnRecycleViewListener {
    void onClick(View view, int position);
    void onLongClick(View view, int position);
}
