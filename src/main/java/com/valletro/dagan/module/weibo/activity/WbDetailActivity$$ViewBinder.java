/*
 * Connects WbDetailActivity's view fields and its back-button handler to the views of an inflated
 * layout, and later disconnects the fields. bind looks up each view by resource id through the
 * Finder, casts it to the field's declared type and stores it on the target, then attaches a click
 * listener to btnBack. unbind clears the same fields. bind must run once the target's layout is in
 * place, because every lookup is required.
 */
package com.valletro.dagan.module.weibo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;

public class WbDetailActivity$$ViewBinder<T extends com.valletro.dagan.module.weibo.activity.WbDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception whose message includes the description string, such as
    // "field 'title'", when the id is missing from the source. castView then casts the found view
    // to the type of the field it is assigned to.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.info_iv_head, "field 'face'");
    target.face = finder.castView(view, R.id.info_iv_head, "field 'face'");
    view = finder.findRequiredView(source, R.id.info_tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.info_tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.info_tv_content, "field 'content'");
    target.content = finder.castView(view, R.id.info_tv_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.partType, "field 'partType'");
    target.partType = finder.castView(view, R.id.partType, "field 'partType'");
    view = finder.findRequiredView(source, R.id.dig, "field 'dig'");
    target.dig = finder.castView(view, R.id.dig, "field 'dig'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.info_tv_time, "field 'time'");
    target.time = finder.castView(view, R.id.info_tv_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.rl4, "field 'rl4'");
    target.rl4 = finder.castView(view, R.id.rl4, "field 'rl4'");
    view = finder.findRequiredView(source, R.id.rl4h, "field 'rl4h'");
    target.rl4h = finder.castView(view, R.id.rl4h, "field 'rl4h'");
    view = finder.findRequiredView(source, R.id.rl5, "field 'rl5'");
    target.rl5 = finder.castView(view, R.id.rl5, "field 'rl5'");
    view = finder.findRequiredView(source, R.id.gv_images, "field 'gv_images'");
    target.gv_images = finder.castView(view, R.id.gv_images, "field 'gv_images'");
    view = finder.findRequiredView(source, R.id.gv_digs, "field 'gv_digs'");
    target.gv_digs = finder.castView(view, R.id.gv_digs, "field 'gv_digs'");
    view = finder.findRequiredView(source, R.id.commList, "field 'commList'");
    target.commList = finder.castView(view, R.id.commList, "field 'commList'");
    // The back button is not stored in a field; it only gets a DebouncingOnClickListener, which
    // ignores repeat clicks that arrive before it re-enables itself on the next main-thread pass,
    // then forwards one click to goBack.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goBack();
        }
      });
  }

  /**
   * Only the fields assigned in bind are cleared here; the click listener set on btnBack stays
   * attached to that view.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.face = null;
    target.name = null;
    target.content = null;
    target.partType = null;
    target.dig = null;
    target.comment = null;
    target.delete = null;
    target.time = null;
    target.rl4 = null;
    target.rl4h = null;
    target.rl5 = null;
    target.gv_images = null;
    target.gv_digs = null;
    target.commList = null;
  }
}
