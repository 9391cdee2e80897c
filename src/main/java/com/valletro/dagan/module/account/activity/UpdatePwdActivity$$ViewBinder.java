/*
 * Connects UpdatePwdActivity to its layout. bind looks up the title text view and the two password
 * fields by id and casts them into the activity's fields. It also wires the back and submit views
 * to goBack and update through debouncing click listeners. unbind later clears only the three view
 * fields, so the listeners stay on the views.
 */
package com.valletro.dagan.module.account.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;

public class UpdatePwdActivity$$ViewBinder<T extends UpdatePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // member in that error.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.oldp, "field 'oldp'");
    target.oldp = finder.castView(view, R.id.oldp, "field 'oldp'");
    view = finder.findRequiredView(source, R.id.newp, "field 'newp'");
    target.newp = finder.castView(view, R.id.newp, "field 'newp'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.oldp = null;
    target.newp = null;
  }
}
