/*
 * Connects the title and contentLayout fields of SettingsActivity to their views, and attaches
 * debounced click listeners that call its goBack, goUpdate, showAbout and logout methods. The four
 * button views are looked up only for their listeners and are not stored. unbind clears only the
 * two stored fields and leaves the listeners in place.
 */
package com.valletro.dagan.module.account.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
    // Each findRequiredView call throws if its id is missing, so a missing button stops binding
    // before the later listeners are attached.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.updatePwd, "method 'goUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.about, "method 'showAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.logout, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.contentLayout = null;
  }
}
