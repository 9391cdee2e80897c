/*
 * Shows one article page per CategoryParam passed in the launching intent. The list feeds a
 * TabPagerAdapter on the ViewPager, the PagerSlidingTabStrip follows that pager, and the intent's
 * "title" fills the header. Results from activities started by the pages come back here and are
 * forwarded to the page whose index the result carries as a "position" string.
 */
package com.valletro.dagan.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletro.dagan.R;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.common.view.tabstrip.PagerSlidingTabStrip;
import com.valletro.dagan.entity.param.CategoryParam;
import com.valletro.dagan.module.main.adapter.TabPagerAdapter;

import java.util.List;

public class ArticleWithTab extends SwipeBackActivity {


    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.btnBack)
    TextView btnBack;
    String titleExpr;

    TabPagerAdapter adapter;
    List<CategoryParam> categoryParams;

    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewpager)
    ViewPager viewPager;

    FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_tab);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        // Unchecked cast; the intent must carry a "data" bundle, or the chained call throws a
        // NullPointerException.
        categoryParams = (List<CategoryParam>) getIntent().getBundleExtra("data").getSerializable("list");
        titleExpr = getIntent().getStringExtra("title");
        fm = getSupportFragmentManager();
        adapter = new TabPagerAdapter(fm, categoryParams);
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
        initView();
        initData();

    }


    void initView() {
        title.setText(titleExpr);
    }

    void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any failure, such as a missing bundle, an absent or non-numeric position, or an
        // out-of-range index, is caught and logged, and the result is dropped.
        try {
            Bundle bundle = data.getBundleExtra("data");
            int position = Integer.parseInt(bundle.getString("position"));
            // Example: a position of "2" forwards the result to the third fragment in adapter.fms.
            Fragment tabFragment = adapter.fms.get(position);
            tabFragment.onActivityResult(requestCode, resultCode, data);

        } catch (Exception e) {
            LogUtils.e("onActivityResult",e.toString());
        }
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }


}
