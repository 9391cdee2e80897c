/*
 * Builds the home screen: a header whose right button calls UIHelper.showZxing, an auto-turning
 * picture banner loaded through MainPresenter, and a menu grid whose entries open article lists.
 * onActivityCreated runs initView, initData and initEvent in that order, so the widgets and the
 * banner reference exist before the presenter's first getPic request and before the banner starts
 * turning. Pulling the scroll view down repeats getPic, and both onGetPicSuccess and onFailure end
 * that refresh. Of the MainView callbacks, only the picture and failure ones do anything.
 */
package com.valletro.dagan.module.main.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.convenientbanner.ConvenientBanner;
import com.valletro.dagan.common.view.convenientbanner.holder.CBViewHolderCreator;
import com.valletro.dagan.common.view.convenientbanner.holder.NetworkImageHolderView;
import com.valletro.dagan.common.view.convenientbanner.listener.OnItemClickListener;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshBase;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshScrollView;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.param.CategoryParam;
import com.valletro.dagan.entity.param.ImageParam;
import com.valletro.dagan.entity.result.ResultIndex;
import com.valletro.dagan.entity.result.ResultPicList;
import com.valletro.dagan.entity.result.ResultTest;
import com.valletro.dagan.module.main.adapter.MenuAdapter;
import com.valletro.dagan.module.main.presenter.MainPresenter;
import com.valletro.dagan.module.main.presenter.impl.MainView;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment implements MainView {

    @Bind(R.id.textHeadTitle)
    TextView title;

    @Bind(R.id.btnBack)
    TextView btnBack;

    @Bind(R.id.btnRight)
    TextView btnRight;

    @Bind(R.id.menuGrid)
    GridView menuGrid;


    @Bind(R.id.mainView)
    PullToRefreshScrollView mainView;

    MenuAdapter menuAdapter;

    /**
     * Rebuilt as a fresh list on every tabbed menu tap, so entries never carry over between
     * sections.
     */
    List<CategoryParam> categoryParams;

    private Activity context;

    private View root;
    MainPresenter presenter;
    /**
     * Looked up from the activity's views in initView, not from root.
     */
    private ConvenientBanner convenientBanner;
    private ArrayList<Integer> localImages = new ArrayList<Integer>();
    private List<String> networkImages;
    private String[] images = {
            "http://images.example/dj.png",
            "http://images.example/dj.png"};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // SOFT_INPUT_ADJUST_PAN pans the window instead of resizing it when the keyboard opens.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        initData();
        initEvent();
    }

    void initView() {
        title.setText("党委");
        btnBack.setVisibility(View.GONE);
        btnRight.setVisibility(View.VISIBLE);
        convenientBanner = (ConvenientBanner) context.findViewById(R.id.convenientBanner);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showZxing(context);
            }
        });
        mainView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull-down reloads only the banner pictures.
                presenter.getPic();
            }
        });
        menuAdapter = new MenuAdapter(context);
        menuGrid.setAdapter(menuAdapter);
    }

    void initData() {
        presenter = new MainPresenter();
        // The view is attached before getPic, so the result has somewhere to go.
        presenter.attachView(this);
        presenter.getPic();
    }

    @OnClick(R.id.fwzx)
    void goFwzz() {
        // Each shortcut passes a number and a title to UIHelper.showArticleNoTab.
        UIHelper.showArticleNoTab(context, 55, "服务中心");

    }

    @OnClick(R.id.lxyz)
    void goLxyz() {
        UIHelper.showArticleNoTab(context, 53, "两学一做");
    }


    void initEvent() {
        // Turning starts with a 5000 ms interval before any pages arrive. When pictures do arrive,
        // onGetPicSuccess sets the pages and restarts it.
        convenientBanner.startTurning(5000);
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions 0 to 7 each open one section, and any other position does
                // nothing. Positions 2, 3, 4 and 7 open a tabbed list built from pairs of
                // CategoryParam name and number. The rest open a single list or the acts screen.
                switch (position) {
                    case 0:
                        UIHelper.showArticleNoTab(context, 31, "班子简介");
                        break;
                    case 1:
                        UIHelper.showArticleNoTab(context, 32, "建党动态");
                        break;
                    case 2:
                        categoryParams = new ArrayList<>();
                        categoryParams.add(new CategoryParam("党员管理", 34));
                        categoryParams.add(new CategoryParam("党员服务", 35));
                        categoryParams.add(new CategoryParam("组织关系转接", 36));
                        categoryParams.add(new CategoryParam("党费缴纳", 37));
                        UIHelper.showArticleTab(context, categoryParams, "党务指南");
                        break;
                    case 3:
                        categoryParams = new ArrayList<>();
                        categoryParams.add(new CategoryParam("年度计划", 39));
                        categoryParams.add(new CategoryParam("名族测评", 40));
                        categoryParams.add(new CategoryParam("其他", 56));
                        UIHelper.showArticleTab(context, categoryParams, "通知公告");
                        break;
                    case 4:
                        categoryParams = new ArrayList<>();
                        categoryParams.add(new CategoryParam("品牌内容", 48));
                        categoryParams.add(new CategoryParam("工作布置", 57));
                        UIHelper.showArticleTab(context, categoryParams, "党建品牌");
                        break;
                    case 5:
                        UIHelper.showArticleNoTab(context, 49, "群团建设");
                        break;
                    case 6:
                        // The acts screen opens only when EntityConstants.userName is non-empty;
                        // otherwise a not-logged-in toast appears.
                        if (StringUtils.isEmpty(EntityConstants.userName)) {
                            ToastUtils.show(context, "您还没有登录", Toast.LENGTH_SHORT);
                        } else {
                            UIHelper.showActs(context);
                        }
                        break;
                    case 7:
                        categoryParams = new ArrayList<>();
                        categoryParams.add(new CategoryParam("党建知识", 42));
                        categoryParams.add(new CategoryParam("入党须知", 43));
                        categoryParams.add(new CategoryParam("线上党课", 44));
                        categoryParams.add(new CategoryParam("远程教学", 45));
                        // 54 equals BIXUEDANGKE in ArticleCategoryFragment, whose row click
                        // refuses articles with that catid while no user name is set.
                        categoryParams.add(new CategoryParam("必学党课", 54));
                        UIHelper.showArticleTab(context, categoryParams, "在线教育");
                        break;
                }
            }
        });


    }


    @Override
    public void onGetDataSuccess(ResultIndex resultIndex, Boolean refresh) {
    }

    @Override
    public void onGetPicSuccess(final ResultPicList resultPicList) {
        // The refresh is ended before the checks, so an empty or null picture list still stops the
        // spinner.
        mainView.onRefreshComplete();
        if (resultPicList.data != null && resultPicList.data.size() > 0) {
            // Each page gets its own NetworkImageHolderView built by this creator.
            convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, resultPicList.data)
                    //设置两个点图片作为翻页指示器
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
            // The listener captures this response's list, and each later success installs a new
            // listener, so a click always indexes the current pages.
            convenientBanner.startTurning(5000).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A tap does nothing when the item's tag contains "0" or its link is empty.
                    // With urlType 1, the attached article opens through UIHelper.showWeb with
                    // position "0", but only if an article is present. Any other urlType opens the
                    // item's link, passing its name as well.
                    if (!resultPicList.data.get(position).tag.contains("0") && !StringUtils.isEmpty(resultPicList.data.get(position).link)) {
                        if (resultPicList.data.get(position).urlType == 1) {
                            if (resultPicList.data.get(position).article != null) {
                                UIHelper.showWeb(context, resultPicList.data.get(position).article, "0");
                            }
                        } else {
                            ImageParam item = resultPicList.data.get(position);
                            UIHelper.showWeb(context, item.name, item.link, true);
                        }
                    }
                }
            });
            //只有一张图片时不循环
            if (resultPicList.data.size() == 1) {
                convenientBanner.setCanLoop(false);
            } else {
                // Looping is turned back on explicitly, since an earlier single-picture response
                // may have turned it off.
                convenientBanner.setCanLoop(true);
            }
        }
    }

    @Override
    public void onGetDataForTestSuccess(ResultTest resultTest, Boolean refresh) {

    }

    @Override
    public void onLoadMoreDataForTestSuccess(ResultTest resultTest, Boolean refresh) {

    }


    @Override
    public void onFailure(String e) {
        // Ends the pull-to-refresh so the spinner does not stay up after a failed getPic.
        mainView.onRefreshComplete();
        ToastUtils.show(context, "操作异常", Toast.LENGTH_SHORT);
    }

    @Override
    public void onDestroy() {
        // presenter is created only in initData, so a fragment destroyed before onActivityCreated
        // has none to detach.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
