/*
 * Binds ArticleCategoryFragment's listView field to the R.id.listView view when ButterKnife.bind
 * runs, failing if that view is absent, and clears the field again on unbind.
 */
package com.valletro.dagan.module.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valletro.dagan.R;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshListView;

public class ArticleCategoryFragment$$ViewBinder<T extends ArticleCategoryFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
    }
}
