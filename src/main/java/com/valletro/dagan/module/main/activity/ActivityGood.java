/*
 * Shows one product, loaded by id, and lets the user exchange it. onCreate reads the id, shows a
 * blocking loading dialog, then attaches a GoodPresenter and requests the product. getGood,
 * notLogin and onFailure each dismiss that dialog. buy calls presenter.buy, and buyGood confirms
 * success in a dialog that closes the screen when acknowledged.
 */
package com.valletro.dagan.module.main.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.utils.DisplayUtils;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.dialog.LoadingProgressDialog;
import com.valletro.dagan.common.view.materialwidget.DialogAction;
import com.valletro.dagan.common.view.materialwidget.MaterialDialog;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.result.ResultGood;
import com.valletro.dagan.entity.result.ResultScore;
import com.valletro.dagan.module.main.presenter.GoodPresenter;
import com.valletro.dagan.module.main.presenter.impl.GoodView;

public class ActivityGood extends SwipeBackActivity implements GoodView {
    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.score)
    TextView score;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.desc)
    TextView desc;
    @Bind(R.id.mainLayout)
    LinearLayout mainLayout;

    GoodPresenter presenter;

    /**
     * Defaults to 0 when the intent has no "id" extra. The request is still sent with that value.
     */
    int gid;

    LoadingProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivty_good);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        gid = getIntent().getIntExtra("id", 0);
        initView();
        initData();
    }

    void initView() {
        title.setText("商品详情");
        // The loading dialog cannot be cancelled by touch or by Back. It stays until getGood,
        // notLogin or onFailure dismisses it, or until onDestroy.
        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在载入商品...");
        progressDialog.show();
    }

    void initData() {
        presenter = new GoodPresenter();
        presenter.attachView(this);
        presenter.getInfo(gid);
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @Override
    public void getGood(ResultGood result) {
        // The content layout is made visible only once the product data arrives.
        mainLayout.setVisibility(View.VISIBLE);
        if (progressDialog != null) progressDialog.dismiss();
        DisplayUtils.displayLowQualityInImage(result.data.thumbnail, image);
        name.setText(result.data.goodsname);
        // The score gets a unit suffix, so a score of 120 shows as "120积分". The price is prefixed
        // the same way.
        score.setText(String.valueOf(result.data.score) + "积分");
        price.setText("价格:￥ " + result.data.price);
        desc.setText(result.data.description);
    }

    @Override
    public void buyGood(ResultScore result) {
        // The result is not read. The dialog only confirms success and closes the screen on its
        // positive button.
        new MaterialDialog.Builder(this)
                .content("兑换成功！")
                .positiveText("确定")
                .positiveColorRes(R.color.text_color_red)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                }).show();
    }

    @OnClick(R.id.submit)
    void buy() {
        // No confirmation or loading dialog is shown here, so buyGood or onFailure is the only
        // feedback.
        presenter.buy(gid);
    }

    @OnClick(R.id.cancel)
    void cancel() {
        finish();
    }

    @Override
    public void notLogin() {
        if (progressDialog != null) progressDialog.dismiss();
        ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
        EntityConstants.clearUser();
        UIHelper.showLogin(this);
        finish();
    }

    @Override
    public void onFailure(String error) {
        if (progressDialog != null) progressDialog.dismiss();
        // Unlike the reply screen, the presenter's error text is shown as is.
        ToastUtils.show(this, error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) presenter.detachView();
        // Dismissing the dialog here keeps it from outliving the activity if the screen closes
        // while loading.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }
}
