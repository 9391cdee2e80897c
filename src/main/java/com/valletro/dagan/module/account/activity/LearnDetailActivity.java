/*
 * Shows one studied article passed in as the "learn" extra and lists its study sessions. initView
 * fills in the article's title, image and both times, and builds an adapter for session rows.
 * initData then asks LearnPresenter for the article's sessions by article id. getItemSuccess fills
 * that adapter and only then attaches it to the list; the other LearnView callbacks are not used
 * here.
 */
package com.valletro.dagan.module.account.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletro.dagan.R;
import com.valletro.dagan.common.adapter.BaseAdapterHelper;
import com.valletro.dagan.common.adapter.QuickAdapter;
import com.valletro.dagan.common.utils.DisplayUtils;
import com.valletro.dagan.common.utils.StringFormat;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.entity.param.LearnParam;
import com.valletro.dagan.entity.param.StudyParam;
import com.valletro.dagan.entity.result.ResultStudyItem;
import com.valletro.dagan.entity.result.ResultStudyList;
import com.valletro.dagan.module.account.presenter.LearnPresenter;
import com.valletro.dagan.module.account.presenter.impl.LearnView;

import java.util.Calendar;

public class LearnDetailActivity extends SwipeBackActivity implements LearnView {

    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.logo)
    ImageView logo;
    @Bind(R.id.title)
    TextView mtitle;
    @Bind(R.id.total)
    TextView total;
    @Bind(R.id.done)
    TextView done;
    @Bind(R.id.listView)
    ListView listView;

    LearnPresenter presenter;

    QuickAdapter<StudyParam> adapter;

    LearnParam item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_detail);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        // Must be read before initView and initData, which both take their data from it.
        item = (LearnParam) getIntent().getSerializableExtra("learn");
        initView();
        initData();
    }

    void initView() {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.set(0,0,0,0,(int)item.times,0);
        calendar2.set(0,0,0,0,(int)item.article.suggest_time,0);

        title.setText("学习详情");
        mtitle.setText(item.article.title);
        done.setText("已学习时长: " + item.times + "分钟");
        total.setText("目标总时长: " + item.article.suggest_time + "分钟");
        DisplayUtils.displayLowQualityInImage(item.article.thumbnail, logo);

        // The adapter is built here but attached to the list only in getItemSuccess, once sessions
        // have arrived.
        adapter = new QuickAdapter<StudyParam>(this, R.layout.item_learn_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, StudyParam item) {
                // Each session row shows the start date, the start-to-last time span as
                // "HHmmss-HHmmss" formatted times, and the minutes studied.
                helper.setText(R.id.date, StringFormat.DateFormat_yyyyMMdd(item.starttime))
                        .setText(R.id.during, StringFormat.DateFormat_HHmmss(item.starttime)
                                + "-" + StringFormat.DateFormat_HHmmss(item.lasttime))
                        .setText(R.id.done, item.time + "分钟");
            }
        };
    }

    void initData() {
        presenter = new LearnPresenter();
        presenter.attachView(this);
        // Sessions are requested by the article's id; the result arrives in getItemSuccess.
        presenter.getItem(item.article.id);
    }


    @OnClick(R.id.btnBack)
    void goBack() {
        this.finish();
    }

    @Override
    public void getListSuccess(ResultStudyList resultStudyList) {

    }

    @Override
    public void getItemSuccess(ResultStudyItem resultStudyItem) {
        // Each success adds its sessions to the rows already in the adapter rather than replacing
        // them.
        adapter.addAll(resultStudyItem.data);
        listView.setAdapter(adapter);
    }

    @Override
    public void onFailure(String e) {
        // A failed request only shows a toast; the list stays empty.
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
