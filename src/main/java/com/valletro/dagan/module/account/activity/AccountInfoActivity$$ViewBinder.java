/*
 * Connects AccountInfoActivity's annotated fields and click methods to the views of its layout.
 * bind looks up each view by id, casts it to the field's type and stores it on the target. For
 * views that have a click method, it also installs a listener that calls that method on the
 * target; unbind clears the fields afterwards.
 */
package com.valletro.dagan.module.account.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;

public class AccountInfoActivity$$ViewBinder<T extends com.valletro.dagan.module.account.activity.AccountInfoActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error quoting the given description when the id is absent from
    // the layout, so each of these views must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'doSave'");
    target.btnSave = finder.castView(view, R.id.btnSave, "field 'btnSave'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap on save calls doSave once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSave();
        }
      });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.about, "field 'about'");
    target.about = finder.castView(view, R.id.about, "field 'about'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.sexLayout, "field 'sexLayout' and method 'chooseSex'");
    target.sexLayout = finder.castView(view, R.id.sexLayout, "field 'sexLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.chooseSex();
        }
      });
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.memberInfo, "field 'memberInfo' and method 'showMemberInfo'");
    target.memberInfo = finder.castView(view, R.id.memberInfo, "field 'memberInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showMemberInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.declaration, "field 'declaration'");
    target.declaration = finder.castView(view, R.id.declaration, "field 'declaration'");
    view = finder.findRequiredView(source, R.id.declarationLayout, "field 'declarationLayout'");
    target.declarationLayout = finder.castView(view, R.id.declarationLayout, "field 'declarationLayout'");
    // The back button has no field; it is looked up only to attach the goBack listener, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goBack();
        }
      });
  }

  /**
   * Only the field references are set to null; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.btnSave = null;
    target.name = null;
    target.about = null;
    target.phone = null;
    target.sexLayout = null;
    target.sex = null;
    target.memberInfo = null;
    target.declaration = null;
    target.declarationLayout = null;
  }
}
