/*
 * Shows a paged list of activity items with three category tabs, a keyword search box and
 * pull-to-refresh, with data loaded through ActListPresenter. Every load path sets fields on the
 * shared presenter.query object (page, keyWord, categoryId) and then calls presenter.getActs. The
 * presenter reports back through getActsSuccess, onFailure or notLogin. getActsSuccess fills the
 * adapter and advances query.page, while isLoadAll and isLoading gate the scroll-triggered
 * requests for further pages. The presenter must exist before any listener fires; initData creates
 * it and then starts the first load by clicking the first tab.
 */
package com.valletro.dagan.module.main.activity;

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
import com.valletro.dagan.entity.param.ActParam;
import com.valletro.dagan.entity.result.ResultActList;
import com.valletro.dagan.module.main.presenter.ActListPresenter;
import com.valletro.dagan.module.main.presenter.impl.ActListView;

public class ActList extends SwipeBackActivity implements ActListView{

    @Bind(R.id.textHeadTitle) TextView title;
    @Bind(R.id.listView) PullToRefreshListView listView;
    @Bind(R.id.searchLayout) LinearLayout searchLayout;
    @Bind(R.id.searchIcon) ImageView searchIcon;
    @Bind(R.id.searchContent) EditText searchContent;
    @Bind(R.id.tv_option1) TextView tv_option1;
    @Bind(R.id.tv_option2) TextView tv_option2;
    @Bind(R.id.tv_option3) TextView tv_option3;
    @Bind(R.id.view_option1) ImageView view_option1;
    @Bind(R.id.view_option2) ImageView view_option2;
    @Bind(R.id.view_option3) ImageView view_option3;

    QuickAdapter<ActParam> adapter;
    ActListPresenter presenter;

    /**
     * Category ids sent as query.categoryId, one per tab: tv_option1 uses SHYK (1), tv_option2
     * uses ZTDR (2) and tv_option3 uses QTHD (3).
     */
    private static int SHYK = 1;
    private static int ZTDR = 2;
    private static int QTHD = 3;

    /**
     * Page count taken from the latest successful response and compared with query.page to detect
     * the last page.
     */
    private int totalPno = 0;
    private boolean isLoadAll;
    /**
     * Set only when the last list item comes into view, and cleared on success or failure.
     * Refresh, search and tab loads do not set it.
     */
    private boolean isLoading;

    private int curIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_list);
        // Binding happens after setContentView so the views exist; initView runs before initData,
        // so its listeners only reach the presenter once they fire later.
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    void initView(){
        title.setText("支部活动");
        searchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Losing focus makes the field non-focusable, so a tap has to restore focusability
                // before it can take focus again.
                searchContent.setFocusable(true);
                searchContent.setFocusableInTouchMode(true);
                searchContent.requestFocus();
            }
        });
        searchContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                if (hasFocus) {
                    searchIcon.setImageResource(R.drawable.icon_search_pressed);
                    searchLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                    searchContent.setFocusable(true);
                    searchContent.setFocusableInTouchMode(true);
                    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                } else {
                    // Leaving the search box drops the typed text and clears the stored keyword,
                    // so later refresh, tab and paging loads run unfiltered.
                    searchContent.setText("");
                    presenter.query.keyWord = "";
                    searchIcon.setImageResource(R.drawable.icon_search);
                    searchLayout.setGravity(Gravity.CENTER);
                    searchContent.setFocusable(false);
                    searchContent.setFocusableInTouchMode(false);
                    imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                }
            }
        });
        //search
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a new query from page 1; returning true
                // consumes it, and other actions are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 搜索
                    resetQuery();
                    presenter.query.keyWord = searchContent.getText().toString();
                    presenter.getActs();
                    return true;
                }
                return false;
            }
        });
        // Each row shows the participant count, the title, the activity date formatted with
        // StringFormat, and a thumbnail loaded from the item's URL.
        adapter = new QuickAdapter<ActParam>(this,R.layout.item_act) {
            @Override
            protected void convert(BaseAdapterHelper helper, ActParam item) {
                helper.setText(R.id.tag3, "参与人数: " + item.userNum)
                        .setText(R.id.title, item.title)
                        .setText(R.id.date, StringFormat.DateFormat_yyyyMMddHHmm(item.activityDate))
                        .setImageUrl(R.id.logo, item.thumbnail);
            }
        };
        listView.setAdapter(adapter);
        listView.addFooterView();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down refresh restarts from page 1 with whatever keyword is currently in
                // the search box.
                resetQuery();
                presenter.query.keyWord = searchContent.getText().toString();
                presenter.getActs();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // isLoadAll stops requests after the last page. The page counter was already
                // advanced by the previous success. isLoading keeps a page that is on its way from
                // being asked for again.
                if (!isLoadAll && !isLoading) {
                    isLoading = true;
                    presenter.getActs();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is shifted down by one before the adapter lookup, so position
                // 1 maps to adapter item 0; the null check skips positions with no adapter item.
                ActParam clickedActivity = adapter.getItem(position - 1);
                if (clickedActivity != null){
                    UIHelper.showAct(ActList.this, clickedActivity);
                }
            }
        });
        tv_option1.setOnClickListener(new MyTabClickListener());
        tv_option2.setOnClickListener(new MyTabClickListener());
        tv_option3.setOnClickListener(new MyTabClickListener());
    }

    void initData(){
        curIndex = SHYK;
        presenter = new ActListPresenter();
        // The presenter is created and attached here because resetQuery and the tab click below
        // both write to presenter.query.
        presenter.attachView(this);
        resetQuery();
        //fire presenter
        tv_option1.performClick();
    }

    @OnClick(R.id.btnBack)
    void goBack(){
        finish();
    }

    void resetQuery(){
        presenter.query.page = 1;
        isLoadAll = false;
    }

    @Override
    public void getActsSuccess(ResultActList resultActList) {
        // The refresh indicator and isLoading are cleared first, on every success, so the next
        // pull or scroll can start a request.
        listView.onRefreshComplete();
        isLoading = false;
        //totalPno
        totalPno = resultActList.data.totalPage;
        //adapter
        if (presenter.query.page == 1 && adapter.getCount() != 0) adapter.clear();
        //列表信息为空
        if (presenter.query.page == 1 && resultActList.data.list.isEmpty()){
            listView.setFooterViewTextNoData();
        }else if (presenter.query.page > 1 && presenter.query.page == totalPno){ //scroll completely
            if (resultActList.data.list.size() > 0) adapter.addAll(resultActList.data.list);
            listView.setFooterViewTextNoMoreData();
            isLoadAll = true;
        }else {
            adapter.addAll(resultActList.data.list);
            // A single-page result (page 1 with totalPage 1) is the only case that finishes on the
            // first page.
            if (presenter.query.page == 1 && presenter.query.page == totalPno){
                listView.setFooterViewTextNoMoreData();
                isLoadAll = true;
            }else {
                // The page number is advanced only after a page has arrived, so the next scroll
                // request asks for the following page.
                presenter.query.page++;
            }
        }
    }

    @Override
    public void notLogin() {
        ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
        // The stored user is cleared before the login screen opens, and this screen is closed so
        // it is not left behind the login screen.
        EntityConstants.clearUser();
        UIHelper.showLogin(this);
        this.finish();
    }

    @Override
    public void onFailure(String e) {
        listView.onRefreshComplete();
        // The page number is not advanced on failure, so the next scroll or refresh asks for the
        // same page again.
        isLoading = false;
        ToastUtils.show(this,"操作异常",Toast.LENGTH_SHORT);
    }

    @Override
    public void onDestroy() {
        // Detaching before super.onDestroy keeps the presenter from calling back into this
        // activity after it is gone.
        if (presenter != null)
            presenter.detachView();
        super.onDestroy();
    }

    private void tabFocused(int fid){
        // All tabs are reset first, so exactly one indicator and black label remain after a known
        // id; an unknown id leaves every tab unhighlighted.
        reSetTab();
        switch (fid) {
            case R.id.tv_option1:
                view_option1.setVisibility(View.VISIBLE);
                tv_option1.setTextColor(getResources().getColor(R.color.text_color_black));
                break;
            case R.id.tv_option2:
                view_option2.setVisibility(View.VISIBLE);
                tv_option2.setTextColor(getResources().getColor(R.color.text_color_black));
                break;
            case R.id.tv_option3:
                view_option3.setVisibility(View.VISIBLE);
                tv_option3.setTextColor(getResources().getColor(R.color.text_color_black));
                break;
            default:
                break;
        }
    }

    private void reSetTab(){
        view_option1.setVisibility(View.INVISIBLE);
        view_option2.setVisibility(View.INVISIBLE);
        view_option3.setVisibility(View.INVISIBLE);

        tv_option1.setTextColor(getResources().getColor(R.color.text_tab_default));
        tv_option2.setTextColor(getResources().getColor(R.color.text_tab_default));
        tv_option3.setTextColor(getResources().getColor(R.color.text_tab_default));
    }

    private class MyTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each tab highlights itself, restarts paging at page 1 and reloads with its category
            // id; the keyword in presenter.query is kept.
            tabFocused(v.getId());
            switch (v.getId()){
                case R.id.tv_option1:
                    resetQuery();
                    curIndex = SHYK;
                    presenter.query.categoryId = curIndex;
                    presenter.getActs();
                    break;
                case R.id.tv_option2:
                    resetQuery();
                    curIndex = ZTDR;
                    presenter.query.categoryId = curIndex;
                    presenter.getActs();
                    break;
                case R.id.tv_option3:
                    resetQuery();
                    curIndex = QTHD;
                    presenter.query.categoryId = curIndex;
                    presenter.getActs();
                    break;
            }
        }
    }

}
