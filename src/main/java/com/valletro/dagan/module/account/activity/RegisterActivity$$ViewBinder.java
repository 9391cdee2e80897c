/*
 * Binds RegisterActivity's title, four input fields and smsCode to views by id, and attaches
 * debounced click listeners. A smsCode click calls getCode, a btnBack click calls goBack and a
 * submit click calls register. smsCode is used both as a field and as a click target, so a single
 * lookup serves both. unbind nulls the six fields only; the three click listeners stay on their
 * views.
 */
package com.valletro.dagan.module.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a missing id fails at once with the quoted description.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.user, "field 'user'");
    target.user = finder.castView(view, R.id.user, "field 'user'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'pwd'");
    target.pwd = finder.castView(view, R.id.pwd, "field 'pwd'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // The combined description names both uses of this view in any failure message.
    view = finder.findRequiredView(source, R.id.smsCode, "field 'smsCode' and method 'getCode'");
    target.smsCode = finder.castView(view, R.id.smsCode, "field 'smsCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCode();
      }
    });
    // btnBack and submit are only click targets, so the activity keeps no field for them.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.register();
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners set in bind are left in place.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.user = null;
    target.code = null;
    target.pwd = null;
    target.name = null;
    target.smsCode = null;
  }
}
