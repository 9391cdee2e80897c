/*
 * Shows a paged, searchable list of studied articles with the time spent on each, plus an overall
 * progress bar. The screen and LearnPresenter share presenter.query: the activity sets page and
 * keyWord, then calls getList. The answer comes back through getListSuccess or onFailure.
 * getListSuccess either replaces or appends rows, moves the page forward and decides whether every
 * page is loaded. Search, pull-to-refresh and reaching the last row all start another getList;
 * tapping a row opens its detail screen.
 */
package com.valletro.dagan.module.account.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.adapter.BaseAdapterHelper;
import com.valletro.dagan.common.adapter.QuickAdapter;
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshBase;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshListView;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.entity.param.LearnParam;
import com.valletro.dagan.entity.result.ResultStudyItem;
import com.valletro.dagan.entity.result.ResultStudyList;
import com.valletro.dagan.module.account.presenter.LearnPresenter;
import com.valletro.dagan.module.account.presenter.impl.LearnView;

public class LearnActivity extends SwipeBackActivity implements LearnView {
    @Bind(R.id.textHeadTitle)
    TextView title;

    @Bind(R.id.listView)
    PullToRefreshListView listView;
    @Bind(R.id.searchLayout)
    LinearLayout searchLayout;
    @Bind(R.id.searchIcon)
    ImageView searchIcon;
    @Bind(R.id.searchContent)
    EditText searchContent;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;

    LearnPresenter presenter;

    /**
     * Set once the last page has been appended; it stops load-more requests until resetQuery
     * clears it.
     */
    private boolean isLoadAll;

    /**
     * Total page count from the latest response, compared with query.page to spot the final page.
     */
    private int totalPno = 0;

    QuickAdapter<LearnParam> adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn);
        setSwipeBackEnable(false);
        // Must run before initView, which uses the bound fields straight away.
        ButterKnife.bind(this);
        initView();
        // Runs after initView so the adapter exists when the first getListSuccess arrives.
        initData();
    }

    void initView() {
        title.setText("学习时间");

        // The field loses focusability whenever it loses focus, so a tap has to turn focusability
        // back on before it can take focus again.
        searchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchContent.setFocusable(true);
                searchContent.setFocusableInTouchMode(true);
                searchContent.requestFocus();
            }
        });
        searchContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (hasFocus) {
                    searchIcon.setImageResource(R.drawable.icon_search_pressed);
                    searchLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                    searchContent.setFocusable(true);
                    searchContent.setFocusableInTouchMode(true);
                    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);

                } else {
                    // Whether a keyword was applied is read before it is cleared. That way the
                    // list reloads unfiltered only if the rows on screen were filtered.
                    boolean filtered = !StringUtils.isEmpty(presenter.query.keyWord);
                    searchContent.setText("");
                    presenter.query.keyWord = "";
                    if (filtered) {
                        resetQuery();
                        presenter.getList();
                    }
                    searchIcon.setImageResource(R.drawable.icon_search);
                    searchLayout.setGravity(Gravity.CENTER);

                    searchContent.setFocusable(false);
                    searchContent.setFocusableInTouchMode(false);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's Search action is handled. Any other action returns false and
                // gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A new search starts again from page 1 and re-enables load-more before it
                    // takes the typed keyword.
                    resetQuery();
                    presenter.query.keyWord = searchContent.getText().toString();
                    presenter.getList();
                    handled = true;
                }
                return handled;
            }
        });


        adapter = new QuickAdapter<LearnParam>(this, R.layout.item_study) {
            @Override
            protected void convert(BaseAdapterHelper helper, LearnParam item) {
                helper.setText(R.id.title, item.article.title)
                        .setText(R.id.done, "已学习时长: " + item.times + "分钟")
                        .setText(R.id.total, "目标总时长: " + item.article.suggest_time + "分钟")
                        .setImageUrl(R.id.logo, item.article.thumbnail);
            }
        };
        listView.setAdapter(adapter);
        // The footer carries the "no data" and "no more data" messages set in getListSuccess.
        listView.addFooterView();

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                resetQuery();
                // A refresh keeps any text in the search box as the keyword, so a filtered list
                // stays filtered.
                presenter.query.keyWord = searchContent.getText().toString();
                presenter.getList();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // query.page has already moved forward in getListSuccess, so this call fetches the
                // next page rather than the one shown.
                if (!isLoadAll) {
                    presenter.getList();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter index is taken as the clicked position minus one, treating the
                // clicked row as one ahead of the adapter's items.
                LearnParam item = adapter.getItem(position - 1);
                if (item != null) {
                    UIHelper.showLearnDetail(LearnActivity.this, item);
                }
            }
        });
    }

    void initData() {
        presenter = new LearnPresenter();
        presenter.attachView(this);

        resetQuery();
        presenter.getList();
    }


    @OnClick(R.id.btnBack)
    void goBack() {
        this.finish();
    }

    /**
     * Restarts paging at page 1 but leaves the rows alone. The old rows stay until a page-1
     * response clears them in getListSuccess.
     */
    void resetQuery() {
        presenter.query.page = 1;
        isLoadAll = false;
    }

    @Override
    public void getListSuccess(ResultStudyList resultStudyList) {

        // The response's percentum is cut to an int before it is shown as progress.
        progressbar.setProgress((int)resultStudyList.data.percentum);

        listView.onRefreshComplete();

        totalPno = resultStudyList.data.pager.totalPage;
        // A page-1 response replaces the rows; later pages add to them.
        if (presenter.query.page == 1 && adapter.getCount() != 0) {
            adapter.clear();
        }
        // Example with totalPage 3: page 1 and page 2 take the last branch, add their rows and
        // move the page to 2, then 3. Page 3 matches this branch, appends its rows, shows "no more
        // data" and sets isLoadAll. With an empty page 1, only the no-data footer is shown and the
        // page stays 1.
        if (presenter.query.page == 1 && resultStudyList.data.pager.list.isEmpty()) {
            listView.setFooterViewTextNoData();
        } else if (presenter.query.page > 1 && presenter.query.page == totalPno) {
            if (resultStudyList.data.pager.list.size() > 0) {
                adapter.addAll(resultStudyList.data.pager.list);
            }
            listView.setFooterViewTextNoMoreData();
            isLoadAll = true;
        } else {
            adapter.addAll(resultStudyList.data.pager.list);
            // A single-page result (page 1 == totalPno 1) ends here with "no more data". Otherwise
            // the page counter moves on.
            if (presenter.query.page == 1 && presenter.query.page == totalPno) {
                listView.setFooterViewTextNoMoreData();
                isLoadAll = true;
            } else {
                presenter.query.page = presenter.query.page + 1;
            }
        }
    }

    @Override
    public void getItemSuccess(ResultStudyItem resultStudyItem) {

    }

    @Override
    public void onFailure(String e) {
        // The refresh indicator is stopped even on failure. The page is not changed, so the next
        // load-more asks for the same page again.
        listView.onRefreshComplete();
        ToastUtils.show(this, "操作异常", Toast.LENGTH_SHORT);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // The presenter is detached before teardown so it stops calling back into this
            // finished screen.
            presenter.detachView();
        }
        super.onDestroy();
    }
}
