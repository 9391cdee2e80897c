/*
 * Binds MemberShare's title, declaration, face and share-area fields to views found by id, and
 * wires the share and back views to goShare and goBack. Every lookup is required and fails if the
 * id is missing from the layout. unbind only nulls the four fields.
 */
package com.valletro.dagan.module.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;

public class MemberShare$$ViewBinder<T extends com.valletro.dagan.module.account.activity.MemberShare> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.declaration, "field 'declaration'");
    target.declaration = finder.castView(view, R.id.declaration, "field 'declaration'");
    view = finder.findRequiredView(source, R.id.face, "field 'face'");
    target.face = finder.castView(view, R.id.face, "field 'face'");
    view = finder.findRequiredView(source, R.id.shareContent, "field 'shareContent'");
    target.shareContent = finder.castView(view, R.id.shareContent, "field 'shareContent'");
    // The share view is found only to attach its listener, so no field holds it.
    view = finder.findRequiredView(source, R.id.share, "method 'goShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goShare();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  /**
   * btnBack and share have no fields, so only these four are cleared; their listeners are not
   * removed.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.declaration = null;
    target.face = null;
    target.shareContent = null;
  }
}
