/*
 * ListView-based pull-to-refresh that adds a zero-height, unselectable header row, reports when
 * the end of the list scrolls into view, and can add a footer whose text shows the load state.
 * Because of the header row, item-click positions are one higher than adapter indexes. The
 * end-of-list callback fires once per total row count, so it fires again only after the list grows
 * or the user scrolls away and back.
 */
package com.valletro.dagan.common.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新列表：列表第 0 行是一个空头部，所以点击位置比数据下标大 1
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    /**
     * Kept so the end-of-list check can skip an empty adapter.
     */
    private ListAdapter adapter;
    private OnLastItemVisibleListener onLastItemVisibleListener;
    /**
     * Row count at the last notification, -1 after scrolling away from the end.
     */
    private int lastNotifiedCount = -1;
    private TextView footer;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View emptyHeader = new View(context);
        emptyHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        // Not selectable and without a divider; it shifts every row position up by one.
        refreshableView.addHeaderView(emptyHeader, null, false);
        refreshableView.setHeaderDividersEnabled(false);
        refreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Last row not visible: reset so reaching the end again fires once more.
                if (firstVisibleItem + visibleItemCount < totalItemCount) {
                    lastNotifiedCount = -1;
                } else if (adapter != null && !adapter.isEmpty() && lastNotifiedCount != totalItemCount) {
                    lastNotifiedCount = totalItemCount;
                    if (onLastItemVisibleListener != null) {
                        onLastItemVisibleListener.onLastItemVisible();
                    }
                }
            }
        });
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        // An empty list is treated as at the top.
        if (refreshableView.getChildCount() == 0) {
            return true;
        }
        // At the top only when row 0 is first and its top has not scrolled above the list's top
        // padding.
        return refreshableView.getFirstVisiblePosition() == 0
                && refreshableView.getChildAt(0).getTop() >= refreshableView.getListPaddingTop();
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        refreshableView.setAdapter(adapter);
    }

    /**
     * Positions include the header, so data index 0 arrives as position 1.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    /** 添加列表底部的状态栏 */
    public void addFooterView() {
        // Adds the footer only once; repeat calls do nothing.
        if (footer != null) {
            return;
        }
        footer = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.GRAY);
        footer.setText("加载更多");
        refreshableView.addFooterView(footer, null, false);
    }

    /** 结束刷新，底部状态恢复为“加载更多” */
    @Override
    public void onRefreshComplete() {
        // Also resets the footer label after a refresh.
        super.onRefreshComplete();
        if (footer != null) {
            footer.setText("加载更多");
        }
    }

    /**
     * Both footer setters do nothing until addFooterView has run.
     */
    public void setFooterViewTextNoData() {
        if (footer != null) {
            footer.setText("暂无数据");
        }
    }

    public void setFooterViewTextNoMoreData() {
        if (footer != null) {
            footer.setText("没有更多数据了");
        }
    }
}
