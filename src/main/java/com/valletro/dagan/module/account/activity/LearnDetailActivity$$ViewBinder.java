/*
 * Binds LearnDetailActivity's header, article image, article title, the two time labels and the
 * session list to its fields, and sends back-button taps to goBack. Each view is found by id
 * through the Finder and cast to the field's type; the quoted strings only label errors. unbind
 * nulls the fields and leaves the button's listener attached.
 */
package com.valletro.dagan.module.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;

public class LearnDetailActivity$$ViewBinder<T extends LearnDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
    // The article title view R.id.title goes to mtitle, because the field named title already
    // holds the header text R.id.textHeadTitle.
    view = finder.findRequiredView(source, R.id.title, "field 'mtitle'");
    target.mtitle = finder.castView(view, R.id.title, "field 'mtitle'");
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.done, "field 'done'");
    target.done = finder.castView(view, R.id.done, "field 'done'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.logo = null;
    target.mtitle = null;
    target.total = null;
    target.done = null;
    target.listView = null;
  }
}
