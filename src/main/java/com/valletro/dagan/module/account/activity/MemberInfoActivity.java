/*
 * Shows one party member's profile, read from a UserParam passed in the launching intent, and
 * offers share, record and transfer actions. onCreate inflates the layout, binds views, reads the
 * parameter, then initView copies each UserParam field into its view and initData attaches an
 * AccountPresenter. Click handlers open other screens through UIHelper or ask the presenter to
 * start a transfer. The AccountView callbacks report the outcome: a success toast, a failure
 * message, or a redirect to login when the session is missing.
 */
package com.valletro.dagan.module.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.utils.DisplayUtils;
import com.valletro.dagan.common.utils.StringFormat;
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.nicewidget.FancyButton;
import com.valletro.dagan.common.view.nicewidget.RoundImageView;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.param.UserParam;
import com.valletro.dagan.entity.result.ResultComm;
import com.valletro.dagan.entity.result.ResultCommString;
import com.valletro.dagan.entity.result.ResultUser;
import com.valletro.dagan.module.account.presenter.AccountPresenter;
import com.valletro.dagan.module.account.presenter.impl.AccountView;

/**
 * Implements AccountView so the presenter can report results back to it. Of those callbacks, only
 * changePartySuccess, onFailure and notLogin do anything here.
 */
public class MemberInfoActivity extends SwipeBackActivity implements AccountView{

    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.btnMemberRight)
    TextView share;
    @Bind(R.id.birth)
    TextView birth;
    @Bind(R.id.idNumber)
    TextView idNumber;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.partyLayout)
    LinearLayout partyLayout;
    @Bind(R.id.change)
    FancyButton change;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.nation)
    TextView nation;
    @Bind(R.id.sex)
    TextView sex;
    @Bind(R.id.mobile)
    TextView mobile;
    @Bind(R.id.declaration)
    TextView declaration;
    @Bind(R.id.face)
    RoundImageView face;
    @Bind(R.id.education)
    TextView education;
    @Bind(R.id.work)
    TextView work;
    @Bind(R.id.rylx)
    TextView rylx;
    @Bind(R.id.djzt)
    TextView djzt;
    @Bind(R.id.szdzb)
    TextView szdzb;
    @Bind(R.id.rdsj)
    TextView rdsj;
    @Bind(R.id.zzsj)
    TextView zzsj;
    @Bind(R.id.sldy)
    TextView sldy;
    @Bind(R.id.sldy_info)
    TextView sldy_info;
    @Bind(R.id.lddy)
    TextView lddy;
    @Bind(R.id.lddy_info)
    TextView lddy_info;

    /**
     * presenter is null until initData runs. param is set once in onCreate and is read by
     * initView, showShare and changeParty.
     */
    AccountPresenter presenter;
    UserParam param;
    /**
     * The order matters. The layout must exist before ButterKnife.bind, binding must come before
     * initView writes to the views, and param must be read before initView dereferences it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        // The intent must carry a bundle extra "data" holding a UserParam under "user".
        // getBundleExtra returns null when the extra is absent, so a missing bundle throws here,
        // and a value of another type fails the cast.
        param = (UserParam) this.getIntent().getBundleExtra("data").getSerializable("user");
        initView();
        initData();
    }

    /**
     * Fields without a label prefix keep the layout's own text when empty. Labelled fields get
     * their prefix added and are hidden with GONE when empty.
     */
    void initView(){
        title.setText("党员信息");
        share.setVisibility(View.VISIBLE);
        partyLayout.setVisibility(View.VISIBLE);

        //头像
        DisplayUtils.displayLowQualityInImageDefaultFace(param.faceUrl,face);

        //姓名
        if (!StringUtils.isEmpty(param.relName)){
            // relName is applied only when non-empty, so an empty name leaves whatever text the
            // layout declares.
            name.setText(param.relName);
        }
        //民族
        if (!StringUtils.isEmpty(param.nation)){
            nation.setText(param.nation);
        }
        //性别
        if (!StringUtils.isEmpty(param.sex+"")){
            sex.setText(getSexExpr(param.sex));
        }
        //手机号码
        if (!StringUtils.isEmpty(param.phone)){
            mobile.setText(param.phone);
        }
        //个人宣言

        if (!StringUtils.isEmpty(param.declaration)){
            declaration.setText(param.declaration);
        }

        //学历
        if (!StringUtils.isEmpty(param.education)){
            // Each labelled field follows this pattern, so a member with no education on file
            // shows no education row at all, rather than an empty label.
            education.setText("学历："+param.education);
        }else {
            education.setVisibility(View.GONE);
        }
        //出生日期
        if (!StringUtils.isEmpty(param.birthday)){
            // Dates pass through StringFormat.DateFormat_yyyyMMdd before display. birthday,
            // partyDate and becomedate are only formatted when non-empty.
            birth.setText("出生日期："+ StringFormat.DateFormat_yyyyMMdd(param.birthday));
        }else {
            birth.setVisibility(View.GONE);
        }

        //身份证号
        if (!StringUtils.isEmpty(param.idcard)){
            idNumber.setText("身份证号："+param.idcard);
        }else {
            idNumber.setVisibility(View.GONE);
        }


        //工作岗位
        if (!StringUtils.isEmpty(param.placeWork)){
            work.setText("工作岗位："+param.placeWork);
        }else {
            work.setVisibility(View.GONE);
        }
        //家庭住址
        if (!StringUtils.isEmpty(param.homeAddress)){
            address.setText("家庭住址："+param.homeAddress);
        }else {
            address.setVisibility(View.GONE);
        }

        //人员类型
        if (param.partytype == 0){
            // Only 0, 1 and 2 are mapped. For any other partytype, rylx keeps its layout text.
            rylx.setText("人员类型：未知");
        }else if (param.partytype == 1){
            rylx.setText("人员类型：正式党员");
        }else if (param.partytype == 2){
            rylx.setText("人员类型：预备党员");
        }

        //党籍状态
        if (param.partystate == 0){
            // partystate is mapped the same way: values outside 0 to 2 leave djzt unchanged.
            djzt.setText("党籍状态：未知");
        }else if (param.partystate == 1){
            djzt.setText("党籍状态：正常");
        }else if (param.partystate == 2) {
            djzt.setText("党籍状态：停止党籍");
        }

        //所在党支部
        if (!StringUtils.isEmpty(param.now_Department)){
            szdzb.setText("所在党支部："+param.now_Department);
        }else {
            szdzb.setVisibility(View.GONE);
        }
        //加入党组织日期
        if (!StringUtils.isEmpty(param.partyDate)){
            rdsj.setText("加入党组织日期："+StringFormat.DateFormat_yyyyMMdd(param.partyDate));
        }else {
            rdsj.setVisibility(View.GONE);
        }
        //转正为党员日期
        if (!StringUtils.isEmpty(param.becomedate)){
            zzsj.setText("转正为党员日期："+StringFormat.DateFormat_yyyyMMdd(param.becomedate));
        }else{
            zzsj.setVisibility(View.GONE);
        }
        //失联党员
        if (param.losspartystate == 0){
            // Only exactly 0 counts as "no". Any other value, including negative numbers, shows
            // sldy_info and formats losspartydate into it.
            sldy.setText("否为失联党员：否");
            sldy_info.setVisibility(View.GONE);
        }else{
            sldy.setText("否为失联党员：是");
            sldy_info.setVisibility(View.VISIBLE);

            sldy_info.setText("失去联系日期："+ StringFormat.DateFormat_yyyyMMdd(param.losspartydate));
        }
        //流动党员
        if (param.flowpartystate == 0){
            lddy.setText("否为流动党员：否");
            lddy_info.setVisibility(View.GONE);
        }else{
            lddy.setText("否为流动党员：是");
            lddy_info.setVisibility(View.VISIBLE);
            // flowpartydirection is concatenated as is, so a null value would display as the text
            // "null".
            lddy_info.setText("外出流向："+param.flowpartydirection);
        }

        //党员转接
        if (param.isDepartment == 1){

            // The transfer button is hidden only when isDepartment is exactly 1. Every other value
            // shows it.
            change.setVisibility(View.GONE);
        }else{

            change.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The presenter must be attached before changeParty can reach it. Because initData runs within
     * onCreate, it is always attached before any click can arrive.
     */
    void initData(){
        presenter = new AccountPresenter();
        presenter.attachView(this);
    }
    /**
     * The whole UserParam goes to the share screen, which reads it from the same "data"/"user"
     * extra.
     */
    @OnClick(R.id.btnMemberRight)
    void showShare(){
        UIHelper.showMemberShare(this,param);
    }
    @OnClick(R.id.btnBack)
    void goBack(){
        finish();
    }
    @OnClick(R.id.changeRecord)
    void goChange(){
        UIHelper.showChane(this);
    }

    @OnClick(R.id.payRecord)
    void goPay(){
        UIHelper.showPay(this);
    }

    @OnClick(R.id.change)
    void changeParty(){
        if (StringUtils.isEmpty(param.now_Department)){
            ToastUtils.show(this,"当前党支部信息不全",Toast.LENGTH_SHORT);
        }else {
            presenter.changeParty();
        }

    }

    /**
     * Clears the stored user, opens login and then closes this screen, so pressing back from login
     * does not return to a profile with no session.
     */
    @Override
    public void notLogin() {
        ToastUtils.show(this,"您还没有登录", Toast.LENGTH_SHORT);
        EntityConstants.clearUser();
        UIHelper.showLogin(this);
        finish();
    }

    /**
     * The profile is shown once from the intent, so fetch, face-change and update results are
     * ignored on this screen.
     */
    @Override
    public void getInfoSuccess(ResultUser resultUser) {

    }

    @Override
    public void changeFaceSuccess(ResultCommString result) {

    }

    @Override
    public void updateInfo(ResultUser resultUser) {

    }

    @Override
    public void changePartySuccess(ResultComm resultComm) {
        ToastUtils.show(this,"提交成功",Toast.LENGTH_SHORT);
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.show(this,message,Toast.LENGTH_SHORT);
    }
    /**
     * Maps 1 to male and 2 to female. Everything else becomes unknown, for example 0 or 3 both
     * give "未知".
     */
    public String getSexExpr(int value) {
        return value == 0 ? "未知" : (value == 1 ? "男" : (value == 2 ? "女" : "未知"));
    }
}
