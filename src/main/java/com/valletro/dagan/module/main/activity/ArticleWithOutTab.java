/*
 * Shows a paged, pull-to-refresh list of articles for the category and title passed in the
 * launching intent. initData creates the presenter and requests page 1. The presenter answers
 * through getArticleSuccess or onFailure, which fill the QuickAdapter and keep the shared page,
 * totalPno, isLoadAll and isLoading state. Pulling down starts again from page 1, and reaching the
 * last visible row asks for the next page. Tapping a row opens it with UIHelper.showWeb and
 * remembers it in preParam, so an article returned in onActivityResult can replace it. The like
 * icon on each row goes through the presenter, and digSuccess swaps the updated item in.
 */
package com.valletro.dagan.module.main.activity;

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
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshBase;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshListView;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.param.ArticleParam;
import com.valletro.dagan.entity.result.ResultArticleList;
import com.valletro.dagan.entity.result.ResultDig;
import com.valletro.dagan.module.main.presenter.ArticleListPresenter;
import com.valletro.dagan.module.main.presenter.impl.ArticleListView;

public class ArticleWithOutTab extends SwipeBackActivity implements ArticleListView {


    @Bind(R.id.textHeadTitle)
    TextView title;

    @Bind(R.id.listView)
    PullToRefreshListView listView;


    String titleExpr;

    ArticleListPresenter presenter;
    /**
     * Total page count from the latest successful response, compared with page to detect the last
     * page.
     */
    private int totalPno = 0;
    /**
     * The 1-based page to request next; it is advanced only after a non-final page arrives and is
     * set back to 1 by resetQuery.
     */
    private int page = 1;
    QuickAdapter<ArticleParam> adapter;
    /**
     * Set once the last page (or the only page) has loaded; it stays set until resetQuery clears
     * it.
     */
    private boolean isLoadAll;
    private boolean isLoading;
    int category;

    /**
     * The row last tapped; onActivityResult hands this object to adapter.set as the item to
     * replace.
     */
    ArticleParam preParam;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        setSwipeBackEnable(false);
        // Must follow setContentView so the views exist, and precede initView, which uses title
        // and listView.
        ButterKnife.bind(this);
        titleExpr = getIntent().getStringExtra("title");
        category = getIntent().getIntExtra("category", 0);
        initView();
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void initView() {
        title.setText(titleExpr);

        adapter = new QuickAdapter<ArticleParam>(ArticleWithOutTab.this, R.layout.item_article) {
            @Override
            protected void convert(BaseAdapterHelper helper, ArticleParam item) {
                // Every row field is rewritten, and the logo is reset to the default image before
                // any thumbnail load, so a recycled row never keeps the previous item's picture
                // when thumbnail is null; the like icon shows the focused image when isDig is
                // above zero.
                helper.setText(R.id.title, item.title).setText(R.id.date, StringFormat.DateFormat_yyyyMMdd(item.lastupdate))
                        .setText(R.id.tag1, String.valueOf(item.hits))
                        .setText(R.id.tag2, String.valueOf(item.replys))
                        .setText(R.id.tag3, String.valueOf(item.digs))
                        //点赞
                        .setDrawableLeft(R.id.tag3, item.isDig > 0 ? R.drawable.icon_digs_focus : R.drawable.icon_digs)
                        .setOnClickListener(R.id.tag3, new DigListener(item))
                        .setImageDrawable(R.id.logo, ArticleWithOutTab.this.getResources().getDrawable(R.drawable.default_image));


                if (item.thumbnail != null) {
                    DisplayUtils.displayLowQualityInImage(item.thumbnail, (ImageView) helper.getView(R.id.logo));
                }
            }
        };

        listView.setAdapter(adapter);
        // The footer carries the "no data" and "no more data" texts set in getArticleSuccess.
        listView.addFooterView();

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Old rows stay on screen until the page 1 answer arrives, because
                // getArticleSuccess clears the adapter only then.
                resetQuery();
                presenter.getArticle(category, page);
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Once the last page has arrived, scrolling to the bottom sends no further
                // requests until a refresh. isLoading keeps a page that is on its way from being
                // asked for again.
                if(!isLoadAll && !isLoading){
                    isLoading = true;
                    presenter.getArticle(category,page);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The list position is shifted down by one to get the adapter index, so position 1
                // maps to the first article.
                preParam = adapter.getItem(position - 1);
                if (preParam != null) {
                    UIHelper.showWeb(ArticleWithOutTab.this, preParam, null);

                }
            }
        });

    }

    void initData() {
        presenter = new ArticleListPresenter();
        presenter.attachView(this);

        resetQuery();
        // Runs after attachView, so the presenter already has this view to call back.
        presenter.getArticle(category, page);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, whatever the requestCode: the article in the result's "data"
        // bundle replaces the tapped one in place.
        switch(resultCode){
            //替换为返回的文章
            case Activity.RESULT_OK:
                ArticleParam param = (ArticleParam) data.getBundleExtra("data").getSerializable("article");
                adapter.set(preParam, param);
                adapter.notifyDataSetChanged();
                break;

        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }


    @Override
    public void getArticleSuccess(ResultArticleList resultArticleList) {

        // Example with totalPage 3: page 1 adds its rows and page becomes 2; page 2 adds and page
        // becomes 3; page 3 then matches the page > 1 && page == totalPno branch, so its rows are
        // added, the footer says no more data and isLoadAll is set.
        listView.onRefreshComplete();
        isLoading = false;
        totalPno = resultArticleList.data.totalPage;

        // A page 1 answer replaces whatever was shown, which is how a refresh clears the old list.
        if (page == 1 && adapter.getCount() != 0) {
            adapter.clear();
        }

        //第一页没有数据
        if (page == 1 && resultArticleList.data.list.isEmpty()) {
            // With an empty first page, isLoadAll stays false and page stays 1, so scrolling to
            // the bottom asks for page 1 again.
            listView.setFooterViewTextNoData();

        }
        //到达最后一页的其中一个情况
        else if (page > 1 && page == totalPno) {
            if (resultArticleList.data.list.size() > 0) {
                adapter.addAll(resultArticleList.data.list);
            }
            listView.setFooterViewTextNoMoreData();
            isLoadAll = true;
        } else {
            adapter.addAll(resultArticleList.data.list);
            //只有1页的情况
            if (page == 1 && page == totalPno) {

                // With a single page (totalPage 1), loading stops here without advancing page.
                listView.setFooterViewTextNoMoreData();
                isLoadAll = true;
            } else {
                page++;
            }
        }
    }

    @Override
    public void digSuccess(ResultDig resultDig, ArticleParam oldParam, ArticleParam newParam) {
        // Replaces the liked item with the updated one from the presenter and redraws the list.
        adapter.set(oldParam,newParam);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notLogin() {
        // The stored user is cleared and the login screen opened before this screen closes.
        ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
        EntityConstants.clearUser();
        UIHelper.showLogin(this);
        finish();
    }


    @Override
    public void onFailure(String e) {
        // Clearing isLoading without advancing page lets the next scroll to the bottom retry the
        // same page.
        listView.onRefreshComplete();
        isLoading = false;
        ToastUtils.show(this, "操作异常", Toast.LENGTH_SHORT);
    }

    void resetQuery() {
        page = 1;
        isLoadAll = false;
    }

    //点赞
    class DigListener implements View.OnClickListener {
        /**
         * The row's item, captured when convert builds a new listener for that row.
         */
        ArticleParam param;

        public DigListener(ArticleParam param) {
            this.param = param;
        }

        @Override
        public void onClick(View v) {
            // Login is judged only by an empty userName; here the user just gets a toast, unlike
            // notLogin, which also opens the login screen.
            if (StringUtils.isEmpty(EntityConstants.userName)) {
                ToastUtils.show(ArticleWithOutTab.this, "您还没有登录", Toast.LENGTH_SHORT);
            } else {
                presenter.dig(param);

            }
        }
    }

}
