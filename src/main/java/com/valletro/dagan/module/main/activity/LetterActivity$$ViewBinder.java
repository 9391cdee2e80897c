/*
 * Connects the letter form's layout to a LetterActivity. bind finds the header title, the time
 * label and the place, person and description inputs by id and casts each into its field. It then
 * gives the back, choose-time and submit buttons debouncing click listeners that call goBack,
 * chooseTime and addLetter. unbind nulls only the five fields, and the click listeners stay on
 * their views.
 */
package com.valletro.dagan.module.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;

public class LetterActivity$$ViewBinder<T extends com.valletro.dagan.module.main.activity.LetterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.place, "field 'place'");
    target.place = finder.castView(view, R.id.place, "field 'place'");
    view = finder.findRequiredView(source, R.id.person, "field 'person'");
    target.person = finder.castView(view, R.id.person, "field 'person'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.chooseTime, "method 'chooseTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseTime();
      }
    });
    // Submit calls the no-argument addLetter, the form handler, not the presenter callback of the
    // same name that takes a ResultComm.
    view = finder.findRequiredView(source, R.id.submit, "method 'addLetter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addLetter();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.time = null;
    target.place = null;
    target.person = null;
    target.desc = null;
  }
}
