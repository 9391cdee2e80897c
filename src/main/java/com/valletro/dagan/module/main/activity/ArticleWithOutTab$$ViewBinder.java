/*
 * Wires the article list screen's layout into an ArticleWithOutTab. bind looks up the header title
 * and the pull-to-refresh list by id and casts each into the target's field. It also hooks the
 * back button to goBack through a debouncing click listener. unbind nulls only the two fields and
 * leaves the click listener on its view.
 */
package com.valletro.dagan.module.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;

public class ArticleWithOutTab$$ViewBinder<T extends com.valletro.dagan.module.main.activity.ArticleWithOutTab> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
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
    target.listView = null;
  }
}
