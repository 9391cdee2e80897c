/*
 * Generated binder for WbPersonActivity: it fills the activity's six view fields from its layout
 * and wires two click handlers, then nulls those fields again on unbind. Each view is fetched with
 * findRequiredView, which fails with the given description if the id is absent, and then castView
 * converts it to the field's type. Clicks are routed through DebouncingOnClickListener to the
 * activity's package-private goBack and showPersonWb methods, so those methods and the fields must
 * stay non-private.
 */
package com.valletro.dagan.module.weibo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;
import com.valletro.dagan.common.view.nicewidget.RoundImageView;

public class WbPersonActivity$$ViewBinder<T extends com.valletro.dagan.module.weibo.activity.WbPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.nickName, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nickName, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.face, "field 'face'");
    target.face = finder.castView(view, R.id.face, "field 'face'");
    view = finder.findRequiredView(source, R.id.partType, "field 'partType'");
    target.partType = finder.castView(view, R.id.partType, "field 'partType'");
    view = finder.findRequiredView(source, R.id.lastTime, "field 'lastTime'");
    target.lastTime = finder.castView(view, R.id.lastTime, "field 'lastTime'");
    view = finder.findRequiredView(source, R.id.topic, "field 'topic'");
    target.topic = finder.castView(view, R.id.topic, "field 'topic'");
    // The back button and the topic row are not stored in fields. They only get listeners, and the
    // description strings name the method so that a missing id points to it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.topicLayout, "method 'showPersonWb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showPersonWb();
      }
    });
  }

  /**
   * Only the fields are cleared here. The listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.nickName = null;
    target.face = null;
    target.partType = null;
    target.lastTime = null;
    target.topic = null;
  }
}
