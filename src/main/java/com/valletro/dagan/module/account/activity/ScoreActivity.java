/*
 * Shows the user's points: a header built from the UserParam passed in the intent, and a paged
 * list of point events loaded through ScorePresenter. Pull-to-refresh restarts at page one;
 * reaching the last row requests the next page until isLoadAll is set. getDataSuccess is the one
 * place that advances page, fills the adapter and decides when the end is reached, while notLogin
 * sends the user to login.
 */
package com.valletro.dagan.module.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.adapter.BaseAdapterHelper;
import com.valletro.dagan.common.adapter.QuickAdapter;
import com.valletro.dagan.common.utils.DisplayUtils;
import com.valletro.dagan.common.utils.StringFormat;
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.nicewidget.RoundImageView;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshBase;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshListView;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.param.ScoreParam;
import com.valletro.dagan.entity.param.UserParam;
import com.valletro.dagan.entity.result.ResultScoreList;
import com.valletro.dagan.module.account.presenter.ScorePresenter;
import com.valletro.dagan.module.account.presenter.impl.ScoreView;

public class ScoreActivity extends SwipeBackActivity implements ScoreView{

	@Bind(R.id.textHeadTitle) TextView title;
	@Bind(R.id.listView) PullToRefreshListView listView;
	@Bind(R.id.score) TextView score;
	@Bind(R.id.face) RoundImageView face;
	@Bind(R.id.name) TextView name;
	ScorePresenter presenter;
	/**
	 * Total page count from the latest response; page holds the next page to request, and
	 * isLoadAll blocks further end-of-list loads.
	 */
	private int totalPno = 0;
	private boolean isLoadAll = false;
	private int page = 1;// 页码
	QuickAdapter<ScoreParam> adapter;
	UserParam param;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSwipeBackEnable(false);
		setContentView(R.layout.activity_score);
		ButterKnife.bind(this);
		// initView reads param right away, so the intent must carry a UserParam under the "user"
		// key.
		param=(UserParam) getIntent().getSerializableExtra("user");
		initView();
		initData();
	}
	
	void initView(){
		title.setText("我的积分");
		// The nickname wins; the username is shown only when the nickname is empty.
		if(StringUtils.isEmpty(param.nickname)){
			name.setText(param.username);
		}else{
			name.setText(param.nickname);
		}
		score.setText(String.valueOf(param.score));
		DisplayUtils.displayLowQualityInImageDefaultFace(param.faceUrl, face);
		adapter = new QuickAdapter<ScoreParam>(this,R.layout.item_score) {
			@Override
			protected void convert(BaseAdapterHelper helper, ScoreParam item) {
				String scoreTemp = String.valueOf(item.score);
				// Positive values get a leading plus: 5 shows "+5", while -3 and 0 keep valueOf's
				// "-3" and "0".
				if (item.score > 0) {
					scoreTemp = "+" + item.score;
				}
				helper.setText(R.id.type, item.event)
						.setText(R.id.score, scoreTemp)
						.setText(R.id.time,StringFormat.DateFormat_yyyyMMdd(item.dateline));
			}
		};
		listView.setAdapter(adapter);
		listView.addFooterView();
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Going back to page one makes getDataSuccess clear the old rows before adding the
				// fresh ones.
				resetQuery();
				presenter.getData(page);
			}
		});

		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// page already points past the last loaded page, because getDataSuccess
				// incremented it.
				if (!isLoadAll) {
					presenter.getData(page);
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position runs one ahead of the adapter index, so one is subtracted
				// before the lookup.
				ScoreParam item=adapter.getItem(position-1);
				if(item!=null){
					UIHelper.showScoreDetail(ScoreActivity.this, item);
				}
			}
		});
	}
	
	@OnClick(R.id.btnBack)
	void goBack(){
		finish();
	}
	
	void initData(){
		presenter=new ScorePresenter();
		presenter.attachView(this);
		resetQuery();
		presenter.getData(page);
	}
	
	void resetQuery(){
		page = 1;
		isLoadAll = false;
	}

	@Override
	public void notLogin() {
		ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
		// Drops the stored user before opening login and closes this screen.
		EntityConstants.clearUser();
		UIHelper.showLogin(this);
		finish();
	}

	@Override
	public void getDataSuccess(ResultScoreList resultScoreList) {
		listView.onRefreshComplete();
		totalPno = resultScoreList.data.totalPage;
		// On page one the old rows are dropped first, so a refresh replaces the list rather than
		// appending to it.
		if (page == 1 && adapter.getCount() != 0) {
			adapter.clear();
		}
		if (page == 1 && resultScoreList.data.list.isEmpty()) {
			listView.setFooterViewTextNoData();
		} else {
			// Traced for totalPage 3: pages 1 and 2 add rows and advance page; page 3 lands here,
			// adds its rows, shows the no-more footer and sets isLoadAll. For totalPage 1, page 1
			// takes the else branch and stops through the page == totalPno check.
			if (page > 1 && page == totalPno) {
				if (resultScoreList.data.list.size() > 0) {
					adapter.addAll(resultScoreList.data.list);
				}
				listView.setFooterViewTextNoMoreData();
				isLoadAll = true;
			} else {
				adapter.addAll(resultScoreList.data.list);
				if(page == 1 && page == totalPno){
					listView.setFooterViewTextNoMoreData();
					isLoadAll = true;
				}else{
					page++;
				}
			}
		}
	}

	@Override
	public void onFailure(String e) {
		listView.onRefreshComplete();
		// The passed message e is not shown; a fixed toast is used instead, and onRefreshComplete
		// stops the pull spinner so the user can retry.
		ToastUtils.show(this, "操作异常", Toast.LENGTH_SHORT);
	}
	
	@Override
	public void onDestroy() {
		if (presenter != null) {
			presenter.detachView();
		}
		super.onDestroy();
	}

}
