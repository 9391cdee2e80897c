/*
 * Binds ScoreActivity's title, list, score, face and name views by id into its fields and hooks
 * the back button to goBack through a debounced click listener; unbind nulls the five fields
 * afterwards.
 */
package com.valletro.dagan.module.account.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;
import com.valletro.dagan.common.view.nicewidget.RoundImageView;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshListView;

public class ScoreActivity$$ViewBinder<T extends ScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    // The view with this id must be a PullToRefreshListView in the layout, or castView fails on
    // the cast.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = finder.castView(view, R.id.score, "field 'score'");
    view = finder.findRequiredView(source, R.id.face, "field 'face'");
    target.face = finder.castView(view, R.id.face, "field 'face'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // btnBack is needed only for its click, so the view is not stored on the target.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  /**
   * Only fields are cleared; the listener set on btnBack stays on that view.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.listView = null;
    target.score = null;
    target.face = null;
    target.name = null;
  }
}
