/*
 * Activity that shows a paged list of collected articles under a title taken from the "title"
 * intent extra. It keeps the page number itself and asks the presenter for that page; the
 * presenter answers through getArticleSuccess, digSuccess, notLogin or onFailure. Tapping a row
 * opens the article and remembers it, so a returned result can replace that row. Each row's dig
 * icon sends its item to the presenter, and the updated item replaces the old one in the adapter.
 */
package com.valletro.dagan.module.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshBase;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshListView;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.param.ArticleParam;
import com.valletro.dagan.entity.result.ResultArticleList;
import com.valletro.dagan.entity.result.ResultDig;
import com.valletro.dagan.module.account.presenter.CollectPresenter;
import com.valletro.dagan.module.main.presenter.impl.CollectView;

// 我的收藏
public class CollectActivity extends SwipeBackActivity implements CollectView {

    @Bind(R.id.textHeadTitle)   TextView title;
    @Bind(R.id.listView)        PullToRefreshListView listView;

    QuickAdapter<ArticleParam> adapter;
    CollectPresenter presenter;
    /**
     * Header text read from the "title" intent extra.
     */
    String titleExpr;

    private int totalPno = 0;
    /**
     * The next page to request: resetQuery sets it to 1 and getArticleSuccess moves it on.
     */
    private int page = 1;
    private boolean isLoadAll;
    /**
     * Set only by scroll loads and cleared by both success and failure; pull-to-refresh neither
     * sets nor checks it.
     */
    private boolean isLoading;

    /**
     * The row last tapped; onActivityResult replaces this item with the one handed back.
     */
    ArticleParam preParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        setSwipeBackEnable(false);

        ButterKnife.bind(this);

        titleExpr = getIntent().getStringExtra("title");

        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void initView() {
        title.setText(titleExpr);
        adapter = new QuickAdapter<ArticleParam>(this, R.layout.item_article) {
            @Override
            protected void convert(BaseAdapterHelper helper, ArticleParam item) {
                // tag1, tag2 and tag3 show hits, replies and digs, and the dig icon is highlighted
                // when isDig is above 0. Each bind makes a new DigListener for the item on that
                // row.
                helper.setText(R.id.title, item.title)
                        .setText(R.id.date, StringFormat.DateFormat_yyyyMMdd(item.lastupdate))
                        .setText(R.id.tag1, String.valueOf(item.hits))
                        .setText(R.id.tag2, String.valueOf(item.replys))
                        .setText(R.id.tag3, String.valueOf(item.digs))
                        .setDrawableLeft(R.id.tag3, item.isDig > 0 ? R.drawable.icon_digs_focus : R.drawable.icon_digs)
                        .setOnClickListener(R.id.tag3, new DigListener(item));

                if(item.thumbnail != null) {
                    DisplayUtils.displayLowQualityInImage(item.thumbnail, (ImageView) helper.getView(R.id.logo));
                }
            }
        };

        listView.setAdapter(adapter);
        listView.addFooterView();

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Starts again from page 1; the success handler then clears the old rows because
                // the page is 1.
                resetQuery();
                presenter.getArticle(page);
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // isLoading keeps a page that is on its way from being asked for again.
                if (!isLoadAll && !isLoading) {
                    isLoading = true;
                    presenter.getArticle(page);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter index is position - 1, for the same one-row offset as in the list.
                // The item is kept so that onActivityResult knows which row to update.
                preParam = adapter.getItem(position - 1);
                if (preParam != null) {
                    UIHelper.showWeb(CollectActivity.this, preParam, null);
                }
            }
        });
    }

    void initData() {
        presenter = new CollectPresenter();
        presenter.attachView(this);
        resetQuery();
        presenter.getArticle(page);
    }

    /**
     * Any request code is accepted, and a RESULT_OK reply must carry a "data" bundle holding the
     * "article" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            adapter.set(preParam, (ArticleParam) data.getBundleExtra("data").getSerializable("article"));
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @Override
    public void getArticleSuccess(ResultArticleList resultArticleList) {
        listView.onRefreshComplete();
        // The flag is cleared before anything else, so the next scroll can request again.
        isLoading = false;

        // Worked example with totalPage 2: page 1 is appended and the page becomes 2. Page 2
        // equals totalPno and is above 1, so it is appended, "no more data" is shown and isLoadAll
        // stops scroll loads. An empty page 1 shows "no data" and keeps the page at 1.
        totalPno = resultArticleList.data.totalPage;

        if (page == 1 && adapter.getCount() != 0) {
            adapter.clear();
        }

        if (page == 1 && resultArticleList.data.list.isEmpty()) {
            listView.setFooterViewTextNoData();
        } else if (page > 1 && page == totalPno) {
            if (resultArticleList.data.list.size() > 0) {
                adapter.addAll(resultArticleList.data.list);
            }
            listView.setFooterViewTextNoMoreData();
            isLoadAll = true;
        } else {
            adapter.addAll(resultArticleList.data.list);
            if (page == 1 && page == totalPno) {
                listView.setFooterViewTextNoMoreData();
                isLoadAll = true;
            } else {
                page++;
            }
        }
    }

    /**
     * The adapter finds oldParam and replaces it with the updated item, then redraws so the count
     * and icon change.
     */
    @Override
    public void digSuccess(ResultDig resultDig, ArticleParam oldParam, ArticleParam articleParam) {
        adapter.set(oldParam, articleParam);
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the stored user, opens the login screen and closes this one.
     */
    @Override
    public void notLogin() {
        ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
        EntityConstants.clearUser();
        UIHelper.showLogin(CollectActivity.this);
        finish();
    }

    @Override
    public void onFailure(String e) {
        // A failed request ends the pull-to-refresh too, or the header would stay up.
        listView.onRefreshComplete();
        isLoading = false;
        // The page is not advanced, so the next scroll retries the same page.
        ToastUtils.show(this, "操作异常", Toast.LENGTH_SHORT);
    }

    void resetQuery() {
        page = 1;
        isLoadAll = false;
    }

    @Override
    public void onDestroy() {
        // The view is detached before super.onDestroy, and only when initData created a presenter.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Holds the item a row showed when it was bound and passes it to presenter.dig on a tap; the
     * reply comes back through digSuccess with that item as oldParam.
     */
    class DigListener implements View.OnClickListener {
        ArticleParam param;

        public DigListener(ArticleParam param) {
            this.param = param;
        }

        @Override
        public void onClick(View v) {
            presenter.dig(param);
        }
    }
}
