/*
 * Lists payment records page by page, showing the pay date, channel and amount of each, with data
 * loaded through PartyPayPresenter. Setup binds the views, creates the adapter and list listeners,
 * then attaches the presenter and fetches page 1. Pull-to-refresh and the scroll-to-end listener
 * both call presenter.getData with the shared page field. getDataSuccess fills the adapter and
 * either moves page forward or sets isLoadAll at the last page, and that flag then mutes the
 * scroll listener. notLogin sends the user to login, and onFailure only ends the refresh and shows
 * a toast.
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
import com.valletro.dagan.common.utils.StringFormat;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshBase;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshListView;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.param.PayParam;
import com.valletro.dagan.entity.result.ResultPayList;
import com.valletro.dagan.module.account.presenter.PartyPayPresenter;
import com.valletro.dagan.module.account.presenter.impl.PartyPayView;

public class PartyPayListActivity extends SwipeBackActivity implements PartyPayView{

    PartyPayPresenter presenter;
    @Bind(R.id.textHeadTitle) TextView title;
    @Bind(R.id.listView) PullToRefreshListView listView;

    /**
     * Page count from the most recent response, used only to spot the final page.
     */
    private int totalPno = 0;
    /**
     * Page the next request asks for; getDataSuccess moves it forward after each page that is not
     * the last.
     */
    private int page = 1;
    /**
     * Set after the last page is added, and it blocks further scroll-triggered loads until a
     * refresh resets it.
     */
    private boolean isLoadAll;

    QuickAdapter<PayParam> adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_comm);
        setSwipeBackEnable(false);
        // Must run before initView, which uses the bound title and listView.
        ButterKnife.bind(this);
        initView();
        // Runs after initView so that getDataSuccess finds the adapter already created.
        initData();
    }

    void initView(){
        title.setText("党费缴纳记录");
        adapter = new QuickAdapter<PayParam>(this,R.layout.item_party_pay){

            @Override
            protected void convert(BaseAdapterHelper helper, PayParam item) {
                helper.setText(R.id.time, StringFormat.DateFormat_yyyyMMdd(item.payDate))
                        .setText(R.id.type,item.channel)
                        .setText(R.id.money,String.valueOf(item.money));
            }
        };
        listView.setAdapter(adapter);
        // getDataSuccess later sets this footer's text to the no-data or no-more-data message.
        listView.addFooterView();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page is reset to 1, and the old rows stay until getDataSuccess clears them when
                // page 1 arrives.
                resetQuery();
                presenter.getData(page);
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // page has already been moved forward by the previous success, so this requests
                // the following page.
                if(!isLoadAll){
                    presenter.getData(page);
                }
            }
        });
        // The item click listener is empty, so rows do nothing when tapped.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    void initData(){
        presenter = new PartyPayPresenter();
        presenter.attachView(this);
        // Makes sure the first fetch is page 1 with isLoadAll false.
        resetQuery();
        presenter.getData(page);
    }

    void resetQuery(){
        page = 1;
        isLoadAll = false;
    }

    @OnClick(R.id.btnBack) void goBack(){
        finish();
    }

    /**
     * Drops the stored user, opens the login screen and closes this one.
     */
    @Override public void notLogin() {
        ToastUtils.show(this,"您还没有登录", Toast.LENGTH_SHORT);
        EntityConstants.clearUser();
        UIHelper.showLogin(this);
        finish();
    }

    @Override
    public void getDataSuccess(ResultPayList resultPayList) {
        // Ends the pull-to-refresh animation on every successful response.
        listView.onRefreshComplete();
        totalPno = resultPayList.data.totalPage;
        // Page 1 clears the existing rows, so a refresh shows fresh data.
        if(page == 1 && adapter.getCount()!=0){
            adapter.clear();
        }
        if(page == 1 && resultPayList.data.list.isEmpty()){
            listView.setFooterViewTextNoData();
        }else{
            // Example with totalPage 2: page 1 adds its rows and page becomes 2, then page 2
            // reaches this branch, adds its rows, shows no-more-data and sets isLoadAll.
            if(page>1 && page==totalPno){
                if(resultPayList.data.list.size()>0){
                    adapter.addAll(resultPayList.data.list);
                }
                listView.setFooterViewTextNoMoreData();
                isLoadAll = true;
            }else{
                adapter.addAll(resultPayList.data.list);
                // With totalPage 1 the first page is also the last, so this page stops here
                // without incrementing.
                if(page == 1 && page==totalPno){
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
        // page stays the same, so reaching the list end again retries that page; the text of e is
        // not used.
        listView.onRefreshComplete();
        ToastUtils.show(this, "操作异常", Toast.LENGTH_SHORT);
    }

    @Override public void onDestroy() {
        // Detaches this view from the presenter before the superclass teardown.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

}
