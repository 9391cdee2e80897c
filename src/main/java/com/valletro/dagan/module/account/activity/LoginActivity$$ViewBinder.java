/*
 * Binds LoginActivity's register, forgot-password and skip links, the username and password
 * inputs, and the submit button. register, forget and pass are stored in fields and also get click
 * listeners that call goRegister, goForget and goHome. submit gets no field, only a listener
 * calling doLogin. Every listener is a DebouncingOnClickListener, so a click that closely follows
 * another is dropped. unbind nulls the five fields and leaves all listeners attached.
 */
package com.valletro.dagan.module.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // For views with both a field and a method, the label names both, so a missing view is
    // reported against either use.
    view = finder.findRequiredView(source, R.id.register, "field 'register' and method 'goRegister'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.forget, "field 'forget' and method 'goForget'");
    target.forget = finder.castView(view, R.id.forget, "field 'forget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goForget();
      }
    });
    view = finder.findRequiredView(source, R.id.user, "field 'user'");
    target.user = finder.castView(view, R.id.user, "field 'user'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'pwd'");
    target.pwd = finder.castView(view, R.id.pwd, "field 'pwd'");
    view = finder.findRequiredView(source, R.id.pass, "field 'pass' and method 'goHome'");
    target.pass = finder.castView(view, R.id.pass, "field 'pass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goHome();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'doLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doLogin();
      }
    });
  }

  @Override public void unbind(T target) {
    target.register = null;
    target.forget = null;
    target.user = null;
    target.pwd = null;
    target.pass = null;
  }
}
