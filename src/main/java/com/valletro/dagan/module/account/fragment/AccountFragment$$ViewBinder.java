/*
 * Connects AccountFragment to its inflated view. bind finds each required view by id and stores
 * the avatar and nickname views in the fragment's fields. It gives the avatar and seven menu rows
 * debouncing click listeners that call the matching fragment method. The avatar is both a field
 * and a click target, so one lookup serves both. unbind clears only face and nickName.
 */
package com.valletro.dagan.module.account.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;
import com.valletro.dagan.common.view.nicewidget.RoundImageView;

public class AccountFragment$$ViewBinder<T extends AccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both uses, so a missing face id is reported against the field and the
    // method together.
    view = finder.findRequiredView(source, R.id.face, "field 'face' and method 'chooseFace'");
    target.face = finder.castView(view, R.id.face, "field 'face'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // starts the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseFace();
      }
    });
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nickname, "field 'nickName'");
    // From here on the rows are bound only for clicks, so their views are not kept on the
    // fragment.
    view = finder.findRequiredView(source, R.id.set, "method 'goSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSet();
      }
    });
    view = finder.findRequiredView(source, R.id.addressBook, "method 'goAddressBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAddressBook();
      }
    });
    view = finder.findRequiredView(source, R.id.info, "method 'goInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.collect, "method 'goCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCollect();
      }
    });
    view = finder.findRequiredView(source, R.id.tweets, "method 'goTweets'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTweets();
      }
    });
    view = finder.findRequiredView(source, R.id.letter, "method 'goLetter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLetter();
      }
    });
    view = finder.findRequiredView(source, R.id.learn, "method 'goLearn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLearn();
      }
    });
    view = finder.findRequiredView(source, R.id.score, "method 'goScore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goScore();
      }
    });
  }

  /**
   * Only face and nickName are nulled, because they are the only views the fragment holds; the
   * click-only rows have no fields to clear.
   */
  @Override public void unbind(T target) {
    target.face = null;
    target.nickName = null;
  }
}
