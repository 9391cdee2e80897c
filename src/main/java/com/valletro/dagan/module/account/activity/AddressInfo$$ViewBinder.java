/*
 * ButterKnife binder for the address detail screen: it assigns nine views to the target's fields
 * by id, casting each to its field type. It also sets debouncing click listeners that call goBack
 * from the back button and dial from the mobile row. findRequiredView fails with the quoted
 * description when an id is missing from the layout.
 */
package com.valletro.dagan.module.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;

public class AddressInfo$$ViewBinder<T extends AddressInfo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.partType, "field 'partType'");
    target.partType = finder.castView(view, R.id.partType, "field 'partType'");
    view = finder.findRequiredView(source, R.id.face, "field 'face'");
    target.face = finder.castView(view, R.id.face, "field 'face'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = finder.castView(view, R.id.qq, "field 'qq'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.company, "field 'company'");
    target.company = finder.castView(view, R.id.company, "field 'company'");
    // Neither clickable view is stored in a field; only its listener keeps a reference to the
    // target.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    // The whole mobile row is the tap target for dial, not just the number text.
    view = finder.findRequiredView(source, R.id.mobileLayout, "method 'dial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dial();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the nine fields are cleared; both click listeners stay attached to their views.
    target.title = null;
    target.name = null;
    target.partType = null;
    target.face = null;
    target.sex = null;
    target.qq = null;
    target.email = null;
    target.mobile = null;
    target.company = null;
  }
}
