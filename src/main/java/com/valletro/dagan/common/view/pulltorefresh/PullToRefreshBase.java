/*
 * Vertical container that puts a hidden text header above a child view supplied by the subclass
 * and turns a downward drag into a refresh. Intercept detects a pull once the finger moves down
 * past the touch slop while the subclass says its child is at the top; the drag then grows the
 * header, and releasing far enough shows the refreshing state and calls the listener. Touch
 * handling stays off while refreshing until onRefreshComplete is called, and always when no
 * listener is set.
 */
package com.valletro.dagan.common.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新容器：顶部提示头 + 可刷新的视图 T
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * Created by createRefreshableView from this constructor, before subclass fields are
     * initialized, so subclasses must not rely on their own fields there.
     */
    protected final T refreshableView;
    private final TextView header;
    /**
     * 50 dp in pixels: the release threshold and the header height while refreshing.
     */
    private final int headerHeight;
    private final int touchSlop;
    private OnRefreshListener<T> onRefreshListener;
    /**
     * true from a release until onRefreshComplete; while set, no touches are intercepted or
     * handled.
     */
    private boolean refreshing;
    private boolean pulling;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.GRAY);
        header.setTextSize(14);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));

        refreshableView = createRefreshableView(context);
        // Height 0 with weight 1 lets the child fill whatever space the header leaves.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** 创建可刷新的视图 */
    protected abstract T createRefreshableView(Context context);

    /** 是否已滚到顶部，可以下拉 */
    protected abstract boolean isReadyForPull();

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /** 结束刷新状态 */
    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || onRefreshListener == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture records its start and forgets any earlier pull.
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop, with the child at its top, starts a pull;
                // returning true then sends the rest of the gesture to onTouchEvent.
                if (ev.getY() - downY > touchSlop && isReadyForPull()) {
                    pulling = true;
                }
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || onRefreshListener == null) {
            return false;
        }
        // Half the finger travel, to damp the pull, e.g. 240 px dragged gives 120.
        int distance = (int) ((ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claiming DOWN keeps the rest of the gesture coming here when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && ev.getY() - downY > touchSlop && isReadyForPull()) {
                    pulling = true;
                }
                if (pulling) {
                    // Header height is clamped to 0 to twice headerHeight, and the label switches
                    // at headerHeight; at density 2 (100 px) a 260 px drag gives 130 and the
                    // release label.
                    showHeader(Math.max(0, Math.min(distance, headerHeight * 2)),
                            distance >= headerHeight ? "松开刷新" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only an UP at or past the threshold refreshes; CANCEL or a shorter pull just
                // hides the header.
                boolean release = pulling && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && distance >= headerHeight;
                pulling = false;
                if (release) {
                    // The flag is set before calling the listener, so a listener that calls
                    // onRefreshComplete synchronously still ends up not refreshing.
                    refreshing = true;
                    showHeader(headerHeight, "正在刷新...");
                    onRefreshListener.onRefresh(this);
                } else {
                    header.setVisibility(GONE);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void showHeader(int height, String text) {
        header.setText(text);
        // The existing layout params are changed in place, and requestLayout applies the new
        // height.
        header.getLayoutParams().height = height;
        header.setVisibility(VISIBLE);
        header.requestLayout();
    }
}
