/*
 * Generated view binding for ArticleInfoJpush: bind looks up each required view in the source by
 * id, casts it to the field's type and assigns it to the target, and unbind sets the same twelve
 * fields back to null. bind must run before the activity reads these fields, and unbind drops the
 * view references once they are no longer used.
 */
package com.valletro.dagan.module.main.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valletro.dagan.R;

/**
 * The type parameter lets the same binder fill the activity or any subclass of it.
 */
public class ArticleInfoJpush$$ViewBinder<T extends ArticleInfoJpush> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when an id is missing, so every
    // view listed here must exist in the inflated layout.
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // The share button's id is bound to the field btnRight, so the message names btnRight rather
    // than the id.
    view = finder.findRequiredView(source, R.id.btnShare, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btnShare, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.tv_option1, "field 'tv_option1'");
    target.tv_option1 = finder.castView(view, R.id.tv_option1, "field 'tv_option1'");
    view = finder.findRequiredView(source, R.id.tv_option2, "field 'tv_option2'");
    target.tv_option2 = finder.castView(view, R.id.tv_option2, "field 'tv_option2'");
    view = finder.findRequiredView(source, R.id.view_option1, "field 'view_option1'");
    target.view_option1 = finder.castView(view, R.id.view_option1, "field 'view_option1'");
    view = finder.findRequiredView(source, R.id.view_option2, "field 'view_option2'");
    target.view_option2 = finder.castView(view, R.id.view_option2, "field 'view_option2'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.dig, "field 'dig'");
    target.dig = finder.castView(view, R.id.dig, "field 'dig'");
    view = finder.findRequiredView(source, R.id.collect, "field 'collect'");
    target.collect = finder.castView(view, R.id.collect, "field 'collect'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override
  public void unbind(T target) {
    // Order does not matter here; each field is cleared so the target stops holding the views.
    target.webView = null;
    target.textHeadTitle = null;
    target.btnBack = null;
    target.btnRight = null;
    target.tv_option1 = null;
    target.tv_option2 = null;
    target.view_option1 = null;
    target.view_option2 = null;
    target.listView = null;
    target.dig = null;
    target.collect = null;
    target.content = null;
  }
}
