// Stand-in for the GravitySnapHelper library (com.github.rubensousa.gravitysnaphelper): a
// LinearSnapHelper that, for Gravity.START, snaps the item nearest the list's start edge to that
// edge instead of centring it. Other gravities keep LinearSnapHelper's centring.
package com.github.rubensousa.gravitysnaphelper;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * Gravity.END, TOP and BOTTOM are snapped to their own edges by the library, but here they are
 * centred like every gravity other than START.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    private final int gravity;

    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        if (gravity != Gravity.START) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        if (layoutManager.canScrollVertically()) {
            OrientationHelper helper = OrientationHelper.createVerticalHelper(layoutManager);
            out[1] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (gravity != Gravity.START) {
            return super.findSnapView(layoutManager);
        }
        OrientationHelper helper = layoutManager.canScrollHorizontally()
                ? OrientationHelper.createHorizontalHelper(layoutManager)
                : OrientationHelper.createVerticalHelper(layoutManager);
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs(helper.getDecoratedStart(child) - helper.getStartAfterPadding());
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        return closest;
    }
}
