/*
 * Binds MemberInfoActivity's fields and click handlers to the views of its inflated layout, and
 * later releases those fields. bind looks up each required view by id, casts it to the field's
 * declared type and stores it on the target. For five ids it also installs a click listener that
 * forwards to a method on the target. unbind only nulls the stored fields, so the target must not
 * touch them after unbinding. bind has to run after the layout is set, because every lookup is
 * required and fails if the view is absent.
 */
package com.valletro.dagan.module.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;

/**
 * T is bounded to MemberInfoActivity so that bind can write its package-private fields and call
 * its click methods directly.
 */
public class MemberInfoActivity$$ViewBinder<T extends com.valletro.dagan.module.account.activity.MemberInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A single local, view, is reused for every lookup, so each setOnClickListener call attaches to
   * the view found just before it; moving a listener block away from its lookup would attach it to
   * the wrong view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is missing from the layout,
    // and castView throws when the view is not of the field's type. A layout change that drops or
    // retypes any of these ids fails here, at bind time.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    // This id fills a field and also carries a click handler, so one lookup serves both the share
    // field and the showShare listener.
    view = finder.findRequiredView(source, R.id.btnMemberRight, "field 'share' and method 'showShare'");
    target.share = finder.castView(view, R.id.btnMemberRight, "field 'share'");
    // DebouncingOnClickListener ignores taps that arrive while an earlier tap is still being
    // handled. A double tap therefore calls showShare once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showShare();
      }
    });
    view = finder.findRequiredView(source, R.id.birth, "field 'birth'");
    target.birth = finder.castView(view, R.id.birth, "field 'birth'");
    view = finder.findRequiredView(source, R.id.idNumber, "field 'idNumber'");
    target.idNumber = finder.castView(view, R.id.idNumber, "field 'idNumber'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.partyLayout, "field 'partyLayout'");
    target.partyLayout = finder.castView(view, R.id.partyLayout, "field 'partyLayout'");
    // The change button is stored so initView can toggle its visibility, and it is also wired to
    // changeParty.
    view = finder.findRequiredView(source, R.id.change, "field 'change' and method 'changeParty'");
    target.change = finder.castView(view, R.id.change, "field 'change'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeParty();
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.nation, "field 'nation'");
    target.nation = finder.castView(view, R.id.nation, "field 'nation'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.declaration, "field 'declaration'");
    target.declaration = finder.castView(view, R.id.declaration, "field 'declaration'");
    view = finder.findRequiredView(source, R.id.face, "field 'face'");
    target.face = finder.castView(view, R.id.face, "field 'face'");
    view = finder.findRequiredView(source, R.id.education, "field 'education'");
    target.education = finder.castView(view, R.id.education, "field 'education'");
    view = finder.findRequiredView(source, R.id.work, "field 'work'");
    target.work = finder.castView(view, R.id.work, "field 'work'");
    // The fields from rylx through lddy_info are bound like the others; initView fills them with
    // the personnel-status lines.
    view = finder.findRequiredView(source, R.id.rylx, "field 'rylx'");
    target.rylx = finder.castView(view, R.id.rylx, "field 'rylx'");
    view = finder.findRequiredView(source, R.id.djzt, "field 'djzt'");
    target.djzt = finder.castView(view, R.id.djzt, "field 'djzt'");
    view = finder.findRequiredView(source, R.id.szdzb, "field 'szdzb'");
    target.szdzb = finder.castView(view, R.id.szdzb, "field 'szdzb'");
    view = finder.findRequiredView(source, R.id.rdsj, "field 'rdsj'");
    target.rdsj = finder.castView(view, R.id.rdsj, "field 'rdsj'");
    view = finder.findRequiredView(source, R.id.zzsj, "field 'zzsj'");
    target.zzsj = finder.castView(view, R.id.zzsj, "field 'zzsj'");
    view = finder.findRequiredView(source, R.id.sldy, "field 'sldy'");
    target.sldy = finder.castView(view, R.id.sldy, "field 'sldy'");
    view = finder.findRequiredView(source, R.id.sldy_info, "field 'sldy_info'");
    target.sldy_info = finder.castView(view, R.id.sldy_info, "field 'sldy_info'");
    view = finder.findRequiredView(source, R.id.lddy, "field 'lddy'");
    target.lddy = finder.castView(view, R.id.lddy, "field 'lddy'");
    view = finder.findRequiredView(source, R.id.lddy_info, "field 'lddy_info'");
    target.lddy_info = finder.castView(view, R.id.lddy_info, "field 'lddy_info'");
    // The back, change-record and pay-record views are looked up only for their listeners. No
    // field holds them, which is why unbind does not mention them.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.changeRecord, "method 'goChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goChange();
      }
    });
    view = finder.findRequiredView(source, R.id.payRecord, "method 'goPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goPay();
      }
    });
  }

  /**
   * Only fields are cleared here. Listeners stay attached to their views, and those views are
   * discarded along with the activity.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.share = null;
    target.birth = null;
    target.idNumber = null;
    target.address = null;
    target.partyLayout = null;
    target.change = null;
    target.name = null;
    target.nation = null;
    target.sex = null;
    target.mobile = null;
    target.declaration = null;
    target.face = null;
    target.education = null;
    target.work = null;
    target.rylx = null;
    target.djzt = null;
    target.szdzb = null;
    target.rdsj = null;
    target.zzsj = null;
    target.sldy = null;
    target.sldy_info = null;
    target.lddy = null;
    target.lddy_info = null;
  }
}
