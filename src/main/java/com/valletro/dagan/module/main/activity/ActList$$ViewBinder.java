/*
 * Generated view binding for ActList that looks up each annotated view in the inflated layout and
 * stores it in the matching activity field, then wires the back button to goBack. ButterKnife.bind
 * calls bind once the content view is set, and unbind clears the fields again. The activity's
 * fields are therefore only valid between those two calls.
 */
package com.valletro.dagan.module.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshListView;

public class ActList$$ViewBinder<T extends ActList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is missing from the layout, so
    // a renamed or removed view shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    // castView casts the found view to the field's declared type, which must match the widget used
    // in the layout for that id.
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.searchLayout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.searchIcon, "field 'searchIcon'");
    target.searchIcon = finder.castView(view, R.id.searchIcon, "field 'searchIcon'");
    view = finder.findRequiredView(source, R.id.searchContent, "field 'searchContent'");
    target.searchContent = finder.castView(view, R.id.searchContent, "field 'searchContent'");
    view = finder.findRequiredView(source, R.id.tv_option1, "field 'tv_option1'");
    target.tv_option1 = finder.castView(view, R.id.tv_option1, "field 'tv_option1'");
    view = finder.findRequiredView(source, R.id.tv_option2, "field 'tv_option2'");
    target.tv_option2 = finder.castView(view, R.id.tv_option2, "field 'tv_option2'");
    view = finder.findRequiredView(source, R.id.tv_option3, "field 'tv_option3'");
    target.tv_option3 = finder.castView(view, R.id.tv_option3, "field 'tv_option3'");
    view = finder.findRequiredView(source, R.id.view_option1, "field 'view_option1'");
    target.view_option1 = finder.castView(view, R.id.view_option1, "field 'view_option1'");
    view = finder.findRequiredView(source, R.id.view_option2, "field 'view_option2'");
    target.view_option2 = finder.castView(view, R.id.view_option2, "field 'view_option2'");
    view = finder.findRequiredView(source, R.id.view_option3, "field 'view_option3'");
    target.view_option3 = finder.castView(view, R.id.view_option3, "field 'view_option3'");
    // The back button has no field of its own; it is looked up only to attach its click handler.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    // The debouncing listener drops a rapid second click, so goBack (which calls finish) is not
    // run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goBack();
      }
    });
  }

  /**
   * Only the view fields are cleared; the back button's listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.listView = null;
    target.searchLayout = null;
    target.searchIcon = null;
    target.searchContent = null;
    target.tv_option1 = null;
    target.tv_option2 = null;
    target.tv_option3 = null;
    target.view_option1 = null;
    target.view_option2 = null;
    target.view_option3 = null;
  }
}
