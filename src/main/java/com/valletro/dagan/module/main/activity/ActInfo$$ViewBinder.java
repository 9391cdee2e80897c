/*
 * Copies views out of an inflated layout into the matching fields of an ActInfo, so the activity
 * can use them without looking each one up itself. bind walks a fixed list of layout ids, finds
 * each view through the given Finder, casts it to the field's declared type and stores it. unbind
 * clears the same fields. bind must run before the activity touches any of these fields, and after
 * unbind they are null again.
 */
package com.valletro.dagan.module.main.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valletro.dagan.R;

public class ActInfo$$ViewBinder<T extends ActInfo> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up as a required view, and the quoted string names the target field so a
   * lookup or cast failure can say which binding broke. One missing id stops binding of every
   * field after it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // The btnShare id is stored in the field btnRight, so here the field name and the layout id
    // differ.
    view = finder.findRequiredView(source, R.id.btnShare, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btnShare, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.mFooter, "field 'mFooter'");
    target.mFooter = finder.castView(view, R.id.mFooter, "field 'mFooter'");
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
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.members, "field 'members'");
    target.members = finder.castView(view, R.id.members, "field 'members'");
    view = finder.findRequiredView(source, R.id.otherMembers, "field 'otherMembers'");
    target.otherMembers = finder.castView(view, R.id.otherMembers, "field 'otherMembers'");
  }

  /**
   * Nulls exactly the fields that bind set, dropping the activity's references to the views; any
   * read of them afterwards gets null.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.textHeadTitle = null;
    target.btnBack = null;
    target.btnRight = null;
    target.layoutHeader = null;
    target.mFooter = null;
    target.tv_option1 = null;
    target.tv_option2 = null;
    target.view_option1 = null;
    target.view_option2 = null;
    target.listView = null;
    target.dig = null;
    target.content = null;
    target.members = null;
    target.otherMembers = null;
  }
}
