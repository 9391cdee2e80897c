/*
 * Wires ResetPwdActivity's views and click handlers into the activity once its layout is set. bind
 * looks up each view by id, casts it into the matching field, and attaches debounced click
 * listeners that call goBack, getCode and reset on the target. unbind clears only the fields again
 * and leaves the listeners on the views.
 */
package com.valletro.dagan.module.account.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;
import com.valletro.dagan.common.view.nicewidget.ClearEditText;

public class ResetPwdActivity$$ViewBinder<T extends ResetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id used
    // here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.user, "field 'user'");
    target.user = finder.castView(view, R.id.user, "field 'user'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.pwd1, "field 'pwd1'");
    target.pwd1 = finder.castView(view, R.id.pwd1, "field 'pwd1'");
    view = finder.findRequiredView(source, R.id.pwd2, "field 'pwd2'");
    target.pwd2 = finder.castView(view, R.id.pwd2, "field 'pwd2'");
    // smsCode is looked up once and serves both as the countdown label field and as the trigger
    // for getCode.
    view = finder.findRequiredView(source, R.id.smsCode, "field 'smsCode' and method 'getCode'");
    target.smsCode = finder.castView(view, R.id.smsCode, "field 'smsCode'");
    // The debouncing listener drops further clicks until the main thread has run its reset, so a
    // fast double tap calls getCode once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'reset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reset();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.user = null;
    target.code = null;
    target.pwd1 = null;
    target.pwd2 = null;
    target.smsCode = null;
  }
}
