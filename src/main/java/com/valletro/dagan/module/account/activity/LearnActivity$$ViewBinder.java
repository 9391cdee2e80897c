/*
 * Binds LearnActivity's header title, list, search box and progress bar to its fields, and routes
 * the back button's taps to goBack. bind finds each view by id in source through the Finder, casts
 * it to the field's type, and stores it on target. The quoted strings only label the field or
 * method in the Finder's error when a view is missing or of the wrong type. unbind nulls the same
 * fields but leaves the back button's listener in place.
 */
package com.valletro.dagan.module.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;

public class LearnActivity$$ViewBinder<T extends LearnActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.searchLayout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.searchIcon, "field 'searchIcon'");
    target.searchIcon = finder.castView(view, R.id.searchIcon, "field 'searchIcon'");
    view = finder.findRequiredView(source, R.id.searchContent, "field 'searchContent'");
    target.searchContent = finder.castView(view, R.id.searchContent, "field 'searchContent'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    // The back button gets no field; it is looked up only to attach a DebouncingOnClickListener,
    // which drops a click that follows another too closely, so goBack does not run twice.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.listView = null;
    target.searchLayout = null;
    target.searchIcon = null;
    target.searchContent = null;
    target.progressbar = null;
  }
}
