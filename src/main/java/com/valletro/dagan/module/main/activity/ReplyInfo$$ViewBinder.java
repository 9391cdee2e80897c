/*
 * Connects a ReplyInfo screen to its layout. bind looks up each required view by id in the source,
 * casts it to the field's type and stores it on the target. It also wires debounced click
 * listeners on three views to the target's comment, checkDel and goBack methods. unbind later
 * clears the stored view fields on that same target.
 */
package com.valletro.dagan.module.main.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;
import com.valletro.dagan.common.view.nicewidget.FancyButton;
import com.valletro.dagan.common.view.nicewidget.RoundImageView;
import com.valletro.dagan.module.main.adapter.SubListView;
import com.valletro.dagan.module.weibo.adapter.CLEmojiEditView;
import com.valletro.dagan.module.weibo.adapter.CLEmojiTextView;

public class ReplyInfo$$ViewBinder<T extends com.valletro.dagan.module.main.activity.ReplyInfo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so every view
    // listed here must exist in the layout the target inflated. Where one view serves both a field
    // and a click method, the description names both.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.face, "field 'face'");
    target.face = finder.castView(view, R.id.face, "field 'face'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.replay, "field 'replay'");
    target.replay = finder.castView(view, R.id.replay, "field 'replay'");
    view = finder.findRequiredView(source, R.id.child, "field 'child'");
    target.child = finder.castView(view, R.id.child, "field 'child'");
    // The send view is both stored and given a handler. DebouncingOnClickListener drops repeated
    // taps arriving in quick succession, so a fast double tap calls comment once.
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'comment'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.comment();
      }
    });
    view = finder.findRequiredView(source, R.id.addContent, "field 'addContent'");
    target.addContent = finder.castView(view, R.id.addContent, "field 'addContent'");
    view = finder.findRequiredView(source, R.id.mainContent, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.mainContent, "field 'mainContent'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'checkDel'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.checkDel();
      }
    });
    // btnBack gets only a click handler and no field, which is why unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The click listeners set in bind stay on their views
    // and still capture the target.
    target.title = null;
    target.face = null;
    target.name = null;
    target.time = null;
    target.content = null;
    target.replay = null;
    target.child = null;
    target.send = null;
    target.addContent = null;
    target.mainContent = null;
    target.delete = null;
  }
}
