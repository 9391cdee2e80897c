/*
 * Activity that shows one address entry, passed in as the serializable "address" intent extra.
 * onCreate reads the entry before initView copies its fields into the bound views. Tapping the
 * mobile row offers either a direct call or copying the number to the clipboard.
 */
package com.valletro.dagan.module.account.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletro.dagan.R;
import com.valletro.dagan.common.utils.DisplayUtils;
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.materialwidget.DialogAction;
import com.valletro.dagan.common.view.materialwidget.MaterialDialog;
import com.valletro.dagan.common.view.nicewidget.RoundImageView;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.entity.param.AddressParam;

// 通讯录详情
public class AddressInfo extends SwipeBackActivity {

    @Bind(R.id.textHeadTitle)    TextView  title;

    @Bind(R.id.name)             TextView  name;
    @Bind(R.id.partType)         RoundImageView   partType;
    @Bind(R.id.face)             RoundImageView   face;
    @Bind(R.id.sex)              TextView  sex;
    @Bind(R.id.qq)               TextView  qq;
    @Bind(R.id.email)            TextView  email;
    @Bind(R.id.mobile)           TextView  mobile;
    @Bind(R.id.company)          TextView  company;

    /**
     * initView and dial both dereference this entry, so whatever starts this screen must supply
     * the "address" extra.
     */
    AddressParam item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_info);
        setSwipeBackEnable(false);

        ButterKnife.bind(this);

        // The entry must be read before initView, which uses it straight away.
        item = (AddressParam)getIntent().getSerializableExtra("address");

        initView();
        initData();
    }

    void initView() {
        title.setText("详细资料");
        // Empty fields leave the text the layout already holds; the same rule applies to face, qq,
        // email, phone and company below.
        if (!StringUtils.isEmpty(item.relname)) {
            name.setText(item.relname);
        }

        if (!StringUtils.isEmpty(item.imageUrl)) {
            DisplayUtils.displayLowQualityInImageDefaultFace(item.imageUrl, face);
        }

        // The badge shows only when isPartyMember is exactly 1, while the list row shows it for
        // any non-zero value.
        if (item.isPartyMember == 1 ) {
            partType.setVisibility(View.VISIBLE);
        }

        // Gender 0, 1 and 2 map to unknown, male and female labels; any other value leaves the
        // layout's text.
        if (item.gender == 0) {
            sex.setText("未知");
        } else if (item.gender == 1) {
            sex.setText("男");
        } else if (item.gender == 2) {
            sex.setText("女");
        }

        if (!StringUtils.isEmpty(item.qq)) {
            qq.setText(item.qq);
        }

        if (!StringUtils.isEmpty(item.email)) {
            email.setText(item.email);
        }

        if (!StringUtils.isEmpty(item.phone)) {
            mobile.setText(item.phone);
        }

        if (!StringUtils.isEmpty(item.company)) {
            company.setText(item.company);
        }
    }

    void initData() {

    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    /**
     * No dialog appears without a phone number. Android's ACTION_CALL places the call at once
     * instead of opening the dialer, and it needs the CALL_PHONE permission.
     */
    @OnClick(R.id.mobileLayout)
    void dial() {
        if (!StringUtils.isEmpty(item.phone)) {
            new MaterialDialog.Builder(this)
                    .content("请选择操作")
                    .positiveText("直接呼叫")
                    .negativeText("复制号码")
                    .positiveColorRes(R.color.main_header_bg)
                    .negativeColorRes(R.color.main_header_bg)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + item.phone);
                            intent.setData(data);
                            startActivity(intent);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // This is the content-package ClipboardManager, whose setText puts the
                            // number on the clipboard as plain text.
                            cmb.setText(item.phone);
                            ToastUtils.show(AddressInfo.this, "已复制号码到粘贴板", Toast.LENGTH_SHORT);
                        }
                    })
                    .show();
        }
    }
}
