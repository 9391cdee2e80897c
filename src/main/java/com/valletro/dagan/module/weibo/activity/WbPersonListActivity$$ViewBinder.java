/*
 * Generated binder for WbPersonListActivity: it fills the title, back button and list fields from
 * the layout and nulls them on unbind. Lookups use findRequiredView, so a missing id fails with
 * the quoted description. The back button's click goes through DebouncingOnClickListener to the
 * activity's goBack.
 */
package com.valletro.dagan.module.weibo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshListView;

public class WbPersonListActivity$$ViewBinder<T extends com.valletro.dagan.module.weibo.activity.WbPersonListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    // btnBack is fetched once and used for both the field and the click handler, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'goBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * The click listener set in bind is left on the button.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.btnBack = null;
    target.listView = null;
  }
}
