/*
 * Connects the view fields of ScoreDetailActivity to their layout views and wires its back button.
 * bind looks up each view by resource id in the given source, casts it to the field's declared
 * type and stores it on the target. The quoted description names the field or method, so a lookup
 * failure reports which binding failed. unbind clears the same fields. bind only works after the
 * activity has set its content view, which ScoreDetailActivity does before calling
 * ButterKnife.bind.
 */
package com.valletro.dagan.module.account.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;

/**
 * The type bound T extends ScoreDetailActivity, so the same binder serves that activity and any
 * subclass of it, with the fields reached directly on target.
 */
public class ScoreDetailActivity$$ViewBinder<T extends ScoreDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are bound in a fixed order. findRequiredView throws as soon as one id is missing from
   * source, so the fields after that point stay unset, and the message names the field that
   * failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = finder.castView(view, R.id.score, "field 'score'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.learnLayout, "field 'learnLayout'");
    target.learnLayout = finder.castView(view, R.id.learnLayout, "field 'learnLayout'");
    view = finder.findRequiredView(source, R.id.learnLogo, "field 'learnLogo'");
    target.learnLogo = finder.castView(view, R.id.learnLogo, "field 'learnLogo'");
    view = finder.findRequiredView(source, R.id.learnTitle, "field 'learnTitle'");
    target.learnTitle = finder.castView(view, R.id.learnTitle, "field 'learnTitle'");
    view = finder.findRequiredView(source, R.id.learnDate, "field 'learnDate'");
    target.learnDate = finder.castView(view, R.id.learnDate, "field 'learnDate'");
    // The three article tag views use ids tag1, tag2 and tag3 in the layout. They are stored in
    // fields with different names, learnTag1 to learnTag3.
    view = finder.findRequiredView(source, R.id.tag1, "field 'learnTag1'");
    target.learnTag1 = finder.castView(view, R.id.tag1, "field 'learnTag1'");
    view = finder.findRequiredView(source, R.id.tag2, "field 'learnTag2'");
    target.learnTag2 = finder.castView(view, R.id.tag2, "field 'learnTag2'");
    view = finder.findRequiredView(source, R.id.tag3, "field 'learnTag3'");
    target.learnTag3 = finder.castView(view, R.id.tag3, "field 'learnTag3'");
    view = finder.findRequiredView(source, R.id.actLayout, "field 'actLayout'");
    target.actLayout = finder.castView(view, R.id.actLayout, "field 'actLayout'");
    view = finder.findRequiredView(source, R.id.actLogo, "field 'actLogo'");
    target.actLogo = finder.castView(view, R.id.actLogo, "field 'actLogo'");
    view = finder.findRequiredView(source, R.id.actDate, "field 'actDate'");
    target.actDate = finder.castView(view, R.id.actDate, "field 'actDate'");
    view = finder.findRequiredView(source, R.id.actTitle, "field 'actTitle'");
    target.actTitle = finder.castView(view, R.id.actTitle, "field 'actTitle'");
    // The id actTag3 goes into the field spelled acttag3, and the description uses the field's
    // spelling.
    view = finder.findRequiredView(source, R.id.actTag3, "field 'acttag3'");
    target.acttag3 = finder.castView(view, R.id.actTag3, "field 'acttag3'");
    view = finder.findRequiredView(source, R.id.goodLayout, "field 'goodLayout'");
    target.goodLayout = finder.castView(view, R.id.goodLayout, "field 'goodLayout'");
    view = finder.findRequiredView(source, R.id.goodLogo, "field 'goodLogo'");
    target.goodLogo = finder.castView(view, R.id.goodLogo, "field 'goodLogo'");
    view = finder.findRequiredView(source, R.id.goodTitle, "field 'goodTitle'");
    target.goodTitle = finder.castView(view, R.id.goodTitle, "field 'goodTitle'");
    view = finder.findRequiredView(source, R.id.goodDesc, "field 'goodDesc'");
    target.goodDesc = finder.castView(view, R.id.goodDesc, "field 'goodDesc'");
    view = finder.findRequiredView(source, R.id.otherLayout, "field 'otherLayout'");
    target.otherLayout = finder.castView(view, R.id.otherLayout, "field 'otherLayout'");
    view = finder.findRequiredView(source, R.id.otherDesc, "field 'otherDesc'");
    target.otherDesc = finder.castView(view, R.id.otherDesc, "field 'otherDesc'");
    // The back button is looked up only to attach a listener and is not kept in a field.
    // DebouncingOnClickListener ignores a click that follows too soon after one it has just
    // handled, so a fast double tap calls goBack once.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  /**
   * unbind sets to null every one of the 22 fields that bind set, so the target no longer refers
   * to the views. The back button's listener is not removed here.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.type = null;
    target.score = null;
    target.time = null;
    target.learnLayout = null;
    target.learnLogo = null;
    target.learnTitle = null;
    target.learnDate = null;
    target.learnTag1 = null;
    target.learnTag2 = null;
    target.learnTag3 = null;
    target.actLayout = null;
    target.actLogo = null;
    target.actDate = null;
    target.actTitle = null;
    target.acttag3 = null;
    target.goodLayout = null;
    target.goodLogo = null;
    target.goodTitle = null;
    target.goodDesc = null;
    target.otherLayout = null;
    target.otherDesc = null;
  }
}
