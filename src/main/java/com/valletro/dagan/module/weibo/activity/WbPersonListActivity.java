/*
 * Shows a user's posts in a pull-to-refresh list, one page at a time. The presenter owns a query
 * object that this activity edits directly: uid selects the user, and max_id is the tid the next
 * page continues from, with 0 meaning the first page. Pulling to refresh resets max_id and
 * isLoadAll before requesting, and reaching the last row requests the next page unless isLoadAll
 * is set. onGetDataSuccess uses max_id to decide whether to clear the list, then appends the rows
 * and either advances max_id or marks the end.
 */
package com.valletro.dagan.module.weibo.activity;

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
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshBase;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshListView;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.entity.param.TweetParam;
import com.valletro.dagan.entity.result.ResultTweets;
import com.valletro.dagan.module.weibo.adapter.WBPersonListViewAdapter;
import com.valletro.dagan.module.weibo.presenter.WbPersonListPresenter;
import com.valletro.dagan.module.weibo.presenter.impl.WbPersonListView;

import java.util.ArrayList;
import java.util.List;

public class WbPersonListActivity extends SwipeBackActivity implements WbPersonListView {

    @Bind(R.id.textHeadTitle)   TextView                title;
    @Bind(R.id.btnBack)         TextView                btnBack;
    @Bind(R.id.listView)        PullToRefreshListView   listView;

    private WBPersonListViewAdapter listViewAdapter;

    /**
     * The adapter is built over this same list instance, so it must not be replaced after
     * initData.
     */
    List<TweetParam> datas;

    WbPersonListPresenter presenter;

    /**
     * Set once a short page arrives, and cleared only by resetQuery. While it is set, scrolling to
     * the end sends no request.
     */
    private boolean isLoadAll=false;

    private int uid;
    private String titleExpr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_person_list);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);

        // Defaults to 0 here. It is copied into presenter.query.uid before the first request.
        uid = getIntent().getIntExtra("uid",0);
        titleExpr = getIntent().getStringExtra("name")+"的动态";

        initView();
        initData();
    }

    void initView() {
        this.title.setText(titleExpr);

        // presenter is still null when these listeners are registered. They only fire on user
        // gestures, which happen after initData has created it.
        this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                resetQuery();
                presenter.userPublic();
            }
        });

        this.listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (!isLoadAll) {
                    presenter.userPublic();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // The footer is where the no-data and no-more-data texts are shown later.
        this.listView.addFooterView();

    }

    void initData() {
        this.datas = new ArrayList<>();
        this.listViewAdapter = new WBPersonListViewAdapter(this,this.datas);
        this.listView.setAdapter(listViewAdapter);

        this.presenter = new WbPersonListPresenter();
        this.presenter.attachView(this);
        // uid has to be on the query before userPublic runs. max_id is left at its initial value
        // for the first page.
        this.presenter.query.uid = uid;
        this.presenter.userPublic();
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        this.finish();
    }

    /**
     * Setting max_id back to 0 makes the next response count as a first page, so onGetDataSuccess
     * clears the old rows.
     */
    void resetQuery() {
        this.presenter.query.max_id = 0;
        this.isLoadAll = false;
    }

    @Override
    public void notLogin() {
        ToastUtils.show(this,"您还没有登录",Toast.LENGTH_SHORT);
    }

    @Override
    public void onGetDataSuccess(ResultTweets resultTweets) {
        // Stops the refresh indicator for every response, whether it came from a pull or from
        // paging.
        this.listView.onRefreshComplete();

        // max_id is 0 only for the first page, whether that comes from the initial load or a
        // refresh. Old rows are dropped so the new page replaces them instead of being appended
        // after them.
        if (presenter.query.max_id == 0 && this.listViewAdapter.getCount()!=0) {
            this.listViewAdapter.clear();
        }

        // An empty first page only shows the no-data footer. It returns before isLoadAll is
        // touched.
        if (presenter.query.max_id == 0 && resultTweets.data.isEmpty()) {
            this.listView.setFooterViewTextNoData();
            return;
        }

        // 20 matches query.counts in WbPersonListPresenter, so a shorter page is taken as the last
        // one. With 12 rows they are appended and paging stops. With 20 rows, max_id becomes the
        // tid of row 20 and the next request continues from it.
        if (resultTweets.data.size()<20) {
            if (resultTweets.data.size()>0) {
                this.listViewAdapter.addAll(resultTweets.data);
            }
            this.listView.setFooterViewTextNoMoreData();
            this.isLoadAll = true;
        } else {
            this.listViewAdapter.addAll(resultTweets.data);
            this.presenter.query.max_id = resultTweets.data.get(resultTweets.data.size() - 1).tid;
        }
    }

    @Override
    public void onFailure(String e) {
        // The indicator also has to stop on failure, or a pull that failed would keep spinning.
        this.listView.onRefreshComplete();
        ToastUtils.show(this,"操作异常",Toast.LENGTH_SHORT);
    }

    @Override
    public void onDestroy() {
        if (this.presenter!=null) {
            this.presenter.detachView();
        }
        super.onDestroy();
    }
}
