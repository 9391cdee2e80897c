/*
 * Shows a member's declaration and face inside a card and shares that card as an image through the
 * WeiXin helper. onCreate sets the layout, binds views and reads the same UserParam extra that
 * MemberInfoActivity passes. initView fills the card and creates the WeiXin helper that goShare
 * depends on.
 */
package com.valletro.dagan.module.account.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletro.dagan.R;
import com.valletro.dagan.common.utils.BitmapUtils;
import com.valletro.dagan.common.utils.DisplayUtils;
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.common.utils.WeiXin;
import com.valletro.dagan.common.view.nicewidget.RoundImageView;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.entity.param.UserParam;
import com.valletro.dagan.module.account.view.StrokeTextView;

public class MemberShare extends SwipeBackActivity {

    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.declaration)
    StrokeTextView declaration;
    @Bind(R.id.face)
    RoundImageView face;

    UserParam param;
    /**
     * weiXin is created in initView, which runs within onCreate before any click can arrive, so
     * goShare never sees it null.
     */
    WeiXin weiXin;
    @Bind(R.id.shareContent)
    RelativeLayout shareContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_member_share);
        ButterKnife.bind(this);
        param = (UserParam) getIntent().getBundleExtra("data").getSerializable("user");
        initView();
        initData();
    }
    /**
     * An empty declaration leaves the StrokeTextView's layout text in place.
     */
    void initView(){
        title.setText("去晒");

        weiXin = new  WeiXin(this);
        //个人宣言

        if (!StringUtils.isEmpty(param.declaration)){
            declaration.setText(param.declaration);
        }

        //头像
        DisplayUtils.displayLowQualityInImageDefaultFace(param.faceUrl,face);

    }
    void initData(){

    }
    @OnClick(R.id.btnBack)
    void goBack(){
        finish();
    }
    @OnClick(R.id.share)
    void goShare(){
        // The whole shareContent layout is drawn to a bitmap, so the image contains the
        // declaration and face exactly as currently shown. The two numbers are passed unchanged to
        // wx_share_image.
        weiXin.wx_share_image(BitmapUtils.getBitmapFromView2(shareContent),115,205);
    }
}
