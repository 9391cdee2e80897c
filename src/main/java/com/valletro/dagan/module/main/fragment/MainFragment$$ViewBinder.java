/*
 * Connects MainFragment's header title, back and right buttons, menu grid and pull-to-refresh
 * scroll view to their views by id, and routes clicks on R.id.fwzx and R.id.lxyz to goFwzz and
 * goLxyz. Every lookup is required, so bind fails if the layout lacks any of these ids, and the
 * description string names the field or method in that error.
 */
package com.valletro.dagan.module.main.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshScrollView;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
        target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
        target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
        view = finder.findRequiredView(source, R.id.menuGrid, "field 'menuGrid'");
        target.menuGrid = finder.castView(view, R.id.menuGrid, "field 'menuGrid'");
        view = finder.findRequiredView(source, R.id.mainView, "field 'mainView'");
        target.mainView = finder.castView(view, R.id.mainView, "field 'mainView'");
        // This view is looked up only to attach the listener; no field holds it.
        view = finder.findRequiredView(source, R.id.fwzx, "method 'goFwzz'");
        // DebouncingOnClickListener filters out a rapid second click, so one tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goFwzz();
            }
        });
        view = finder.findRequiredView(source, R.id.lxyz, "method 'goLxyz'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goLxyz();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the two click listeners stay on their views.
        target.title = null;
        target.btnBack = null;
        target.btnRight = null;
        target.menuGrid = null;
        target.mainView = null;
    }
}
