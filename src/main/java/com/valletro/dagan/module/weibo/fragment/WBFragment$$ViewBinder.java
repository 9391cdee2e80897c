/*
 * Copies the views with ids textHeadTitle and listView out of an inflated WBFragment layout into
 * its title and listView fields, throwing if either is absent, and clears both fields on unbind.
 */
package com.valletro.dagan.module.weibo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valletro.dagan.R;

public class WBFragment$$ViewBinder<T extends WBFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
        target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        // Dropping both references lets the old views be released.
        target.title = null;
        target.listView = null;
    }
}
