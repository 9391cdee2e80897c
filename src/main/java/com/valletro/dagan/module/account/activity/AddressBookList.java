/*
 * Activity that shows a paged, searchable list of address entries and opens the detail screen for
 * a tapped row. The presenter owns the query (page and keyWord) and answers through
 * onGetDataSuccess or onFailure. Every fresh load first calls resetQuery so the query starts at
 * page 1; the success handler then appends the rows and moves query.page on to the next page. The
 * search key, pull-to-refresh, leaving the search box and scrolling to the last row all start
 * requests through getAddressList.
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
import com.valletro.dagan.entity.param.AddressParam;
import com.valletro.dagan.entity.result.ResultAddressList;
import com.valletro.dagan.module.account.presenter.AddressListPresenter;
import com.valletro.dagan.module.account.presenter.impl.AddressListView;

// 通讯录
public class AddressBookList extends SwipeBackActivity implements AddressListView {

    @Bind(R.id.textHeadTitle)   TextView title;

    @Bind(R.id.searchLayout)   LinearLayout searchLayout;
    @Bind(R.id.searchIcon)     ImageView searchIcon;
    @Bind(R.id.searchContent)  EditText searchContent;
    @Bind(R.id.listView)       PullToRefreshListView listView;

    /**
     * Created in initData, after initView has registered the listeners that use it; they reach it
     * only when they fire.
     */
    private AddressListPresenter presenter;
    QuickAdapter<AddressParam> adapter;

    /**
     * Total page count from the latest response; onGetDataSuccess compares it with query.page to
     * tell when the last page has arrived.
     */
    private int totalPno = 0;
    /**
     * Set once the last page is shown, which stops scroll loads; resetQuery clears it.
     */
    private boolean isLoadAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        setSwipeBackEnable(false);

        // Binding must come before initView, which uses every bound field.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    void initView() {
        title.setText("党员通讯录");
        // Tapping makes the box focusable again, because losing focus turns focusability off.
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
                    // The icon and hint sit to the left while typing and are centred when idle.
                    searchLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                    searchContent.setFocusable(true);
                    searchContent.setFocusableInTouchMode(true);
                    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                } else {
                    // Leaving the box empties both the text and the stored keyword, so the next
                    // refresh or search runs without a filter. A list that a search filtered is
                    // loaded again from page 1, or its next page would come without the filter.
                    boolean filtered = !StringUtils.isEmpty(presenter.query.keyWord);
                    searchContent.setText("");
                    presenter.query.keyWord = "";
                    if (filtered) {
                        resetQuery();
                        presenter.getAddressList();
                    }
                    searchIcon.setImageResource(R.drawable.icon_search);
                    searchLayout.setGravity(Gravity.CENTER);
                    searchContent.setFocusable(false);
                    searchContent.setFocusableInTouchMode(false);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        // The keyboard's search key starts a new search from page 1 with the typed text. It
        // returns true to consume that action; any other action returns false and is left to
        // default handling.
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean ret = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    resetQuery();
                    presenter.query.keyWord = searchContent.getText().toString();
                    presenter.getAddressList();
                    ret = true;
                }
                return ret;
            }
        });

        adapter = new QuickAdapter<AddressParam>(this, R.layout.item_address) {
            @Override
            protected void convert(BaseAdapterHelper helper, AddressParam item) {
                // Null name, phone or company fields show as empty text, and the party badge shows
                // for any non-zero isPartyMember.
                helper.setText(R.id.name, item.relname == null ? "" : item.relname)
                        .setText(R.id.mobile, item.phone == null ? "" : item.phone)
                        .setText(R.id.company, item.company == null ? "" : item.company)
                        .setVisible(R.id.partType, item.isPartyMember != 0)
                        .setImageUrlDefaultFace(R.id.face, item.imageUrl);
            }
        };

        listView.setAdapter(adapter);
        // The footer shows the "no data" and "no more data" states that onGetDataSuccess sets.
        listView.addFooterView();

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh keeps whatever is in the search box as the keyword, so refreshing a
                // filtered list stays filtered.
                resetQuery();
                presenter.query.keyWord = searchContent.getText().toString();
                presenter.getAddressList();
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // query.page was already moved on by the last success, so this asks for the
                // following page.
                if (!isLoadAll) {
                    presenter.getAddressList();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's positions run one ahead of the adapter's items, so the first entry
                // arrives as position 1 and maps to index 0.
                AddressParam item = adapter.getItem(position - 1);
                if (item != null) {
                    UIHelper.showAddressInfo(AddressBookList.this, item);
                }
            }
        });
    }

    /**
     * Attaching the view routes the presenter's callbacks to this activity; the first page is then
     * requested without a keyword.
     */
    void initData() {
        presenter = new AddressListPresenter();
        presenter.attachView(this);
        resetQuery();
        presenter.getAddressList();
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    /**
     * Worked example with totalPage 3: page 1 is appended and the page becomes 2; page 2 is
     * appended and the page becomes 3. Page 3 equals totalPno, so it is appended, "no more data"
     * is shown and loading stops. With totalPage 1, a non-empty page 1 takes the else branch and
     * is marked as fully loaded. An empty page 1 shows "no data" and leaves page and isLoadAll
     * unchanged.
     */
    @Override
    public void onGetDataSuccess(ResultAddressList resultAddressList) {

        listView.onRefreshComplete();

        totalPno = resultAddressList.data.totalPage;

        // Only a page-1 response replaces the list, so a refresh or new search drops the old rows
        // while later pages append.
        if (presenter.query.page == 1 && adapter.getCount() != 0) {
            adapter.clear();
        }

        if (presenter.query.page == 1 && resultAddressList.data.list.isEmpty()) {
            listView.setFooterViewTextNoData();
        } else if (presenter.query.page > 1 && presenter.query.page == totalPno) {
            if (resultAddressList.data.list.size() > 0) {
                adapter.addAll(resultAddressList.data.list);
            }
            listView.setFooterViewTextNoMoreData();
            isLoadAll = true;
        } else {
            adapter.addAll(resultAddressList.data.list);
            if (presenter.query.page == 1 && presenter.query.page == totalPno) {
                listView.setFooterViewTextNoMoreData();
                isLoadAll = true;
            } else {
                presenter.query.page++;
            }
        }
    }

    /**
     * The keyword is left as it is; each caller sets it as needed.
     */
    void resetQuery() {
        presenter.query.page = 1;
        isLoadAll = false;
    }

    @Override
    public void onFailure(String e) {
        // A failed request ends the pull-to-refresh too, or the header would stay up.
        listView.onRefreshComplete();
        // query.page is not advanced on failure, so the next scroll asks for the same page again.
        ToastUtils.show(this, "操作异常", Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter is null only if initData never ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
