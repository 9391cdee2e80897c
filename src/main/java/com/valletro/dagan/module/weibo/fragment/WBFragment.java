/*
 * Shows a pull-to-refresh list of public tweets, loaded page by page through a WbPresenter that
 * this fragment creates, attaches to and detaches from. After inflation and binding, initView
 * makes a pull reload from the first page and makes reaching the last row fetch the next page, and
 * initData builds the adapter and presenter and asks for the first page. Paging state lives in two
 * places: the presenter's query.max_id, where zero means first page, and isLoadAll, which stops
 * further fetches. Results return through onGetDataSuccess, onFailure or notLogin.
 */
package com.valletro.dagan.module.weibo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshBase;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshListView;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.param.TweetParam;
import com.valletro.dagan.entity.result.ResultTweets;
import com.valletro.dagan.module.weibo.adapter.WBListViewAdapter;
import com.valletro.dagan.module.weibo.presenter.WbPresenter;
import com.valletro.dagan.module.weibo.presenter.impl.WbView;

import java.util.ArrayList;
import java.util.List;

public class WBFragment extends Fragment implements WbView{

	@Bind(R.id.textHeadTitle)
	TextView title;

	@Bind(R.id.listView)
	PullToRefreshListView listView;

	private Activity context;
	private View root;

	private WBListViewAdapter listViewAdapter;
	/**
	 * Set once a page shorter than 20 arrives; cleared only by resetQuery.
	 */
	private boolean isLoadAll;
	List<TweetParam> datas;
	WbPresenter presenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_educate, container, false);
		// Fills title and listView, which initView and initData both use, so binding has to happen
		// before onActivityCreated.
		ButterKnife.bind(this, root);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The context is taken before initData because the adapter and the toasts use it. The
		// listeners set up by initView call presenter, which exists only once initData has run.
		context = getActivity();
		initView();
		initData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of WEIBODATA carries a TweetParam in the "data" extra, which is handed to the
		// adapter.
		if(resultCode==EntityConstants.WEIBODATA) {
			TweetParam tweetParam = (TweetParam)data.getSerializableExtra("data");
			listViewAdapter.addNewData(tweetParam);
		}
	}
	
	

	void initView() {
		title.setText("党群互动");
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				resetQuery();
				presenter.publicTweets();
            }
        });
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
                /*查看是否已经加载完所有数据*/
				if (!isLoadAll) {
					presenter.publicTweets();
                }
            }
        });
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
		listView.addFooterView();
    }

	/**
	 * A max_id of zero makes the next onGetDataSuccess treat its result as a fresh first page.
	 */
	void resetQuery() {
		presenter.query.max_id = 0;
		isLoadAll = false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initData() {
		datas = new ArrayList<>();
		listViewAdapter = new WBListViewAdapter(context, datas);
		listView.setAdapter(listViewAdapter);

		presenter = new WbPresenter();
		// Attaching this fragment lets the presenter's callbacks reach the WbView methods below.
		presenter.attachView(this);

		resetQuery();
		presenter.publicTweets();
	}


	@Override
	public void notLogin() {
		ToastUtils.show(context, "您还没有登录", Toast.LENGTH_SHORT);
		EntityConstants.clearUser();
		getActivity().finish();
		UIHelper.showLogin(context);// 跳转至登录页面
	}

	@Override
	public void onGetDataSuccess(ResultTweets resultTweets) {
		listView.onRefreshComplete();
        // On a first-page result, rows left from before are dropped so a reload replaces them
        // instead of appending.
        if(presenter.query.max_id == 0 && listViewAdapter.getCount() != 0) {
			listViewAdapter.clear();
        }
		if (presenter.query.max_id == 0 && resultTweets.data.isEmpty()) {
			listView.setFooterViewTextNoData();
        } else {
			// A page shorter than 20, the query.counts set by WbPresenter, is taken as the last
			// one. Example: 20 rows ending at tid 345 set max_id to 345 for the next request; a
			// following page of 7 rows is appended and sets isLoadAll.
			if (resultTweets.data.size() < 20) {
				if(resultTweets.data.size() > 0) {
					listViewAdapter.addAll(resultTweets.data);
                }
				listView.setFooterViewTextNoMoreData();
            	isLoadAll = true;
            } else {
				listViewAdapter.addAll(resultTweets.data);
				presenter.query.max_id = resultTweets.data.get(resultTweets.data.size()-1).tid;
            }
        }
    }

	@Override
	public void onFailure(String e) {
		listView.onRefreshComplete();
		ToastUtils.show(context, "操作异常", Toast.LENGTH_SHORT);
	}

	@Override
	public void onDestroy() {
		// presenter is still null if the fragment is destroyed before onActivityCreated ran.
		if (presenter != null) {
			presenter.detachView();
		}
		super.onDestroy();
	}


}
