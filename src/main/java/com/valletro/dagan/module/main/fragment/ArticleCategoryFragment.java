/*
 * Shows a pull-to-refresh list of articles for one CategoryParam and loads them page by page
 * through ArticleListPresenter, which reports back through the ArticleListView callbacks.
 * onActivityCreated builds the adapter and listeners, then attaches the presenter and asks for
 * page 1. Pulling down resets to page 1, and reaching the last row asks for the current page.
 * page, isLoadAll and isLoading are shared between those listeners and getArticleSuccess, which
 * advances page after each page it loads. Tapping a row opens the article, and tapping the dig
 * count sends a dig whose result replaces that row.
 */
package com.valletro.dagan.module.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.param.ArticleParam;
import com.valletro.dagan.entity.param.CategoryParam;
import com.valletro.dagan.entity.result.ResultArticleList;
import com.valletro.dagan.entity.result.ResultDig;
import com.valletro.dagan.module.main.presenter.ArticleListPresenter;
import com.valletro.dagan.module.main.presenter.impl.ArticleListView;

public class ArticleCategoryFragment extends Fragment implements ArticleListView {
    /**
     * Despite its name, this key carries the whole serialized CategoryParam.
     */
    private static final String ARG_POSITION = "position";
    private Activity context;
    private View root;
    private CategoryParam item;
    @Bind(R.id.listView)
    PullToRefreshListView listView;
    ArticleListPresenter presenter;
    QuickAdapter<ArticleParam> adapter;
    /**
     * totalPno is the page count last reported by the server; page is the next page to request,
     * starting at 1.
     */
    private int totalPno = 0;
    private int page = 1;
    private boolean isLoadAll;
    private boolean isLoading;
    /**
     * The most recently tapped article, replaced in the adapter when onActivityResult gets
     * RESULT_OK.
     */
    ArticleParam preParam;
    /**
     * Articles whose catid equals this value open only when EntityConstants.userName is non-empty.
     */
    private int BIXUEDANGKE = 54;

    public static ArticleCategoryFragment newInstance(CategoryParam param) {
        ArticleCategoryFragment fragment = new ArticleCategoryFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        bundle.putSerializable(ARG_POSITION, param);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are set by newInstance, so a fragment built any other way has none and
        // this read fails.
        item = (CategoryParam) getArguments().getSerializable(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_article, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // initView must run first, because the adapter it creates receives the rows from the load
        // that initData starts.
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    void initView() {
        adapter = new QuickAdapter<ArticleParam>(context, R.layout.item_article) {
            @Override
            protected void convert(BaseAdapterHelper helper, ArticleParam item) {
                helper.setText(R.id.title, item.title)
                        .setText(R.id.date, StringFormat.DateFormat_yyyyMMdd(item.lastupdate))
                        .setText(R.id.tag1, String.valueOf(item.hits))
                        .setText(R.id.tag2, String.valueOf(item.replys))
                        .setText(R.id.tag3, String.valueOf(item.digs))
                        .setDrawableLeft(R.id.tag3, item.isDig > 0 ? R.drawable.icon_digs_focus : R.drawable.icon_digs)
                        .setOnClickListener(R.id.tag3, new DigListener(item))
                        .setImageDrawable(R.id.logo, getResources().getDrawable(R.drawable.default_image));
                if (item.thumbnail != null) {
                    DisplayUtils.displayLowQualityInImage(item.thumbnail, (ImageView) helper.getView(R.id.logo));
                }
            }
        };
        listView.setAdapter(adapter);
        listView.addFooterView();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes getArticleSuccess clear the adapter before it adds
                // the fresh rows.
                resetQuery();
                presenter.getArticle(item.category, page);
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // isLoading keeps a page that is on its way from being asked for again.
                if (!isLoadAll && !isLoading) {
                    isLoading = true;
                    presenter.getArticle(item.category, page);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are one ahead of adapter indexes here, so row 1 maps to adapter
                // item 0.
                preParam = adapter.getItem(position - 1);
                if (preParam != null) {
                    if (preParam.catid == BIXUEDANGKE && StringUtils.isEmpty(EntityConstants.userName)) {
                        ToastUtils.show(context, "您还没有登录", Toast.LENGTH_SHORT);
                    } else {
                        // The tab position set by TabPagerAdapter is passed along as a string.
                        UIHelper.showWeb(context, preParam, String.valueOf(item.position));
                    }
                }
            }
        });
    }

    void initData() {
        presenter = new ArticleListPresenter();
        presenter.attachView(this);
        resetQuery();
        presenter.getArticle(item.category, page);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The returned intent carries the updated article in the bundle extra data under the
            // key article, and it replaces the entry held in preParam.
            adapter.set(preParam, (ArticleParam) data.getBundleExtra("data").getSerializable("article"));
            adapter.notifyDataSetChanged();
        }
    }

    class DigListener implements View.OnClickListener {
        ArticleParam param;

        public DigListener(ArticleParam param) {
            this.param = param;
        }

        @Override
        public void onClick(View v) {
            // param is the article of the row this listener was made for; digSuccess swaps it for
            // the updated copy.
            presenter.dig(param);
        }
    }

    @Override
    public void getArticleSuccess(ResultArticleList resultArticleList) {
        // This runs for every page, so the refresh spinner stops and the next last-row load is
        // allowed.
        listView.onRefreshComplete();
        isLoading = false;
        totalPno = resultArticleList.data.totalPage;
        // Only page 1 clears the list, so a refresh replaces the rows while later pages append to
        // them.
        if (page == 1 && adapter.getCount() != 0) adapter.clear();
        // Worked example with totalPage 3: page 1 adds its rows and page becomes 2, and page 2
        // adds its rows and page becomes 3. Page 3 then takes the middle branch, adds its rows,
        // shows the no-more-data footer and sets isLoadAll. An empty page 1 only shows the no-data
        // footer and leaves page at 1.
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
            // With totalPage 1 the middle branch is never reached, so a single full page is closed
            // off here instead of advancing page.
            if (page == 1 && page == totalPno) {
                listView.setFooterViewTextNoMoreData();
                isLoadAll = true;
            } else {
                page++;
            }
        }
    }

    @Override
    public void digSuccess(ResultDig resultDig, ArticleParam old, ArticleParam param) {
        adapter.set(old, param);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notLogin() {
        ToastUtils.show(context, "您还没有登录", Toast.LENGTH_SHORT);
        // The stored user is cleared before the login screen opens.
        EntityConstants.clearUser();
        UIHelper.showLogin(context);
    }

    @Override
    public void onFailure(String e) {
        listView.onRefreshComplete();
        // Clearing isLoading lets the next last-row event retry the same page, since page was not
        // advanced.
        isLoading = false;
        ToastUtils.show(context, "操作异常", Toast.LENGTH_SHORT);
    }

    void resetQuery() {
        // isLoadAll is cleared so that last-row loading works again after a refresh.
        page = 1;
        isLoadAll = false;
    }

    @Override
    public void onDestroy() {
        // presenter is created only in onActivityCreated, so it can still be null here.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
