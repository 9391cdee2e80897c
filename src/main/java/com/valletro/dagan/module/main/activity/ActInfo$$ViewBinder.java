package com.valletro.dagan.module.main.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valletro.dagan.R;
import com.valletro.dagan.common.view.nicewidget.RoundImageView;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshListView;
import com.valletro.dagan.module.main.adapter.MyGridView;
import com.valletro.dagan.module.weibo.adapter.CLEmojiEditView;

public class ActInfo$$ViewBinder<T extends ActInfo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = (TextView) finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.btnShare, "field 'btnRight'");
    target.btnRight = (TextView) finder.castView(view, R.id.btnShare, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = (RelativeLayout) finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.mFooter, "field 'mFooter'");
    target.mFooter = (RelativeLayout) finder.castView(view, R.id.mFooter, "field 'mFooter'");
    view = finder.findRequiredView(source, R.id.tv_option1, "field 'tv_option1'");
    target.tv_option1 = (TextView) finder.castView(view, R.id.tv_option1, "field 'tv_option1'");
    view = finder.findRequiredView(source, R.id.tv_option2, "field 'tv_option2'");
    target.tv_option2 = (TextView) finder.castView(view, R.id.tv_option2, "field 'tv_option2'");
    view = finder.findRequiredView(source, R.id.view_option1, "field 'view_option1'");
    target.view_option1 = (ImageView) finder.castView(view, R.id.view_option1, "field 'view_option1'");
    view = finder.findRequiredView(source, R.id.view_option2, "field 'view_option2'");
    target.view_option2 = (ImageView) finder.castView(view, R.id.view_option2, "field 'view_option2'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.dig, "field 'dig'");
    target.dig = (RoundImageView) finder.castView(view, R.id.dig, "field 'dig'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (CLEmojiEditView) finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.members, "field 'members'");
    target.members = (MyGridView) finder.castView(view, R.id.members, "field 'members'");
    view = finder.findRequiredView(source, R.id.otherMembers, "field 'otherMembers'");
    target.otherMembers = (MyGridView) finder.castView(view, R.id.otherMembers, "field 'otherMembers'");
  }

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
