/*
 * ScrollView-based pull-to-refresh: a pull may start only at scroll offset 0, and views declared
 * inside this tag in XML are moved into the inner ScrollView after inflation.
 */
package com.valletro.dagan.common.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 下拉刷新的 ScrollView：XML 里写在本标签内的子视图会被移进 ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        return refreshableView.getScrollY() == 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children after the ScrollView came from XML; each is taken from the same index because
        // removal shifts the next one into place. ScrollView accepts a single direct child, so the
        // XML should hold one view.
        int index = indexOfChild(refreshableView) + 1;
        while (getChildCount() > index) {
            View child = getChildAt(index);
            removeViewAt(index);
            refreshableView.addView(child);
        }
    }
}
