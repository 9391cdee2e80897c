package com.valletro.dagan.module.weibo.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valletro.dagan.R;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshListView;

public class WBFragment$$ViewBinder<T extends WBFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (PullToRefreshListView) finder.castView(view, R.id.listView, "field 'listView'");
    }

    /**
     * Nulling the fields drops the fragment's references to the views.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.listView = null;
    }
}
