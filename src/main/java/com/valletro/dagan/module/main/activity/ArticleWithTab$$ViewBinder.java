/*
 * Binds the tabbed article screen's views into an ArticleWithTab. bind finds the header title,
 * back button, tab strip and view pager by id and casts each into the target's field. It also
 * gives the back button a debouncing click listener that calls goBack. unbind clears all four
 * fields.
 */
package com.valletro.dagan.module.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;

public class ArticleWithTab$$ViewBinder<T extends com.valletro.dagan.module.main.activity.ArticleWithTab> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    // The back button is looked up once and serves both the btnBack field and the goBack listener.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'goBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.btnBack = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
