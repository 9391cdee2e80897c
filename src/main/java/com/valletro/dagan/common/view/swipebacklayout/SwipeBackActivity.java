/*
 * Activity that closes itself on a rightward fling starting at the left screen edge. Every touch
 * is shown to a lazily built gesture detector and then dispatched normally, and setSwipeBackEnable
 * turns the watching on or off.
 */
package com.valletro.dagan.common.view.swipebacklayout;

import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 可从屏幕左边缘向右滑动关闭的 Activity
 */
public class SwipeBackActivity extends AppCompatActivity {

    private boolean swipeBackEnable = true;
    private GestureDetector gestureDetector;

    /** 是否允许边缘右滑关闭 */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            // Built on the first touch, since density comes from the activity's resources.
            if (gestureDetector == null) {
                final float density = getResources().getDisplayMetrics().density;
                gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        // Needs a start within 30 dp of the left edge, over 100 dp of rightward
                        // travel and a horizontal speed above the vertical; at density 2 that is x
                        // below 60 px and travel over 200 px.
                        if (e1 != null && e1.getX() < 30 * density
                                && e2.getX() - e1.getX() > 100 * density
                                && velocityX > Math.abs(velocityY)) {
                            finish();
                            return true;
                        }
                        return false;
                    }
                });
            }
            // The detector only watches; the event is still dispatched to the view tree below.
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
