// Stand-in for the AVLoadingIndicatorView library (com.wang.avi): a loading indicator inflated
// from XML; here the framework's indeterminate ProgressBar, shown and hidden with setVisibility.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
