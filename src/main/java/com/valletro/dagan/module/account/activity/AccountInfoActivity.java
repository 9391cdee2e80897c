/*
 * Shows and edits the signed-in user's profile. onCreate reads a UserParam from the launching
 * intent, fills the form from it, and sets up an AccountPresenter and the gender choices. The
 * gender row opens a single-choice dialog that stores the chosen code in the view's tag. Saving
 * validates the phone, collects the fields into a map for presenter.updateInfo, and blocks the
 * screen with a progress dialog until updateInfo, onFailure or notLogin dismisses it. The
 * presenter is attached in initData and detached in onDestroy.
 */
package com.valletro.dagan.module.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.utils.RegUtils;
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.dialog.LoadingProgressDialog;
import com.valletro.dagan.common.view.materialwidget.MaterialDialog;
import com.valletro.dagan.common.view.nicewidget.ClearEditText;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.param.UserParam;
import com.valletro.dagan.entity.result.ResultComm;
import com.valletro.dagan.entity.result.ResultCommString;
import com.valletro.dagan.entity.result.ResultUser;
import com.valletro.dagan.module.account.presenter.AccountPresenter;
import com.valletro.dagan.module.account.presenter.impl.AccountView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountInfoActivity extends SwipeBackActivity implements AccountView {
    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.btnSave)
    TextView btnSave;
    @Bind(R.id.name)
    ClearEditText name;
    @Bind(R.id.about)
    ClearEditText about;
    @Bind(R.id.phone)
    ClearEditText phone;
    @Bind(R.id.sexLayout)
    RelativeLayout sexLayout;
    @Bind(R.id.sex)
    TextView sex;
    @Bind(R.id.memberInfo)
    TextView memberInfo;
    @Bind(R.id.declaration)
    ClearEditText declaration;
    @Bind(R.id.declarationLayout)
    RelativeLayout declarationLayout;
    /**
     * Profile passed in by the caller; it is read once in onCreate and used for the initial form
     * values and for showMemberInfo.
     */
    UserParam param;
    AccountPresenter presenter;
    LoadingProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        progressDialog = LoadingProgressDialog.createDialog(this);
        // The dialog cannot be dismissed by the user. It closes only in updateInfo, onFailure,
        // notLogin or onDestroy.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        // The intent must carry a bundle extra named "data" holding a serializable UserParam under
        // "user", and initView reads param right after this.
        param = (UserParam) getIntent().getBundleExtra("data").getSerializable("user");
        initView();
        initData();
    }

    void initView() {
        title.setText("个人资料");
        btnSave.setText("保存");
        btnSave.setVisibility(View.VISIBLE);
        name.setText(param.nickname);
        about.setText(param.aboutme);
        declaration.setText(param.declaration);
        phone.setText(param.phone);
        // The tag on sex holds the gender code that doSave sends, while the text is only what the
        // user sees; codes 0, 1 and 2 map to secret, male and female, and any other code leaves
        // both as the layout set them.
        if (!StringUtils.isEmpty(param.gender + "")) {
            if (param.gender == 0) {
                sex.setText("保密");
                sex.setTag(0);
            } else if (param.gender == 1) {
                sex.setText("男");
                sex.setTag(1);
            } else if (param.gender == 2) {
                sex.setText("女");
                sex.setTag(2);
            }
        }
        // Only when isPartyMember is 1 are the member info link and the declaration row shown.
        if (param.isPartyMember == 1) {
            memberInfo.setVisibility(View.VISIBLE);
            declarationLayout.setVisibility(View.VISIBLE);
        } else {
            memberInfo.setVisibility(View.GONE);
            declarationLayout.setVisibility(View.GONE);
        }
    }

    void initData() {
        presenter = new AccountPresenter();
        presenter.attachView(this);
        // The list order gives the dialog positions, with position 0 holding code 0, position 1
        // code 1 and position 2 code 2, so chooseSex can index the list with the selected
        // position.
        sexList = new ArrayList<>();
        SexNameModel secretItem = new SexNameModel(0, "保密");
        SexNameModel maleItem = new SexNameModel(1, "男");
        SexNameModel femaleItem = new SexNameModel(2, "女");
        sexList.add(secretItem);
        sexList.add(maleItem);
        sexList.add(femaleItem);
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        this.finish();
    }

    @OnClick(R.id.memberInfo)
    void showMemberInfo() {
        UIHelper.showMemberInfo(this, param);
    }
    private List<SexNameModel> sexList;

    @OnClick(R.id.sexLayout)
    void chooseSex() {
        new MaterialDialog.Builder(this)
                .backgroundColor(getResources().getColor(R.color.white))
                .dividerColor(getResources().getColor(R.color.white))
                .itemsColor(getResources().getColor(R.color.text_color_black))
                .negativeText("取消")
                .negativeColorRes(R.color.text_color_red)
                .items(sexList)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        SexNameModel item = sexList.get(which);
                        sex.setText(item.name);
                        sex.setTag(item.id);
                        return true;
                    }
                })
                .show();
    }
    @OnClick(R.id.btnSave)
    void doSave()
    {
        // Fields are sent only after validForm passes; otherwise nothing happens beyond its toast.
        if(validForm()) {
            Map<String, Object> params = new HashMap<String, Object>();
            // Nickname, phone and gender are put in the map only when non-empty, while aboutme and
            // declaration are always sent, even as empty strings. Example: with name and phone
            // blank, sex showing male, and about and declaration empty, the map is {gender=1,
            // aboutme="", declaration=""}.
            if(!StringUtils.isEmpty(name.getText().toString()))
            {
                params.put("nickname",name.getText().toString());
            }
            if(!StringUtils.isEmpty(phone.getText().toString()))
            {
                params.put("phone",phone.getText().toString());
            }
            if(!StringUtils.isEmpty(sex.getText().toString()))
            {
                // The tag, not the text, is sent, so gender goes out as its number code.
                params.put("gender",sex.getTag());
            }
            params.put("aboutme", about.getText().toString());
            params.put("declaration", declaration.getText().toString());
            progressDialog.setMessage("正在保存...");
            progressDialog.show();
            presenter.updateInfo(params);
        }
    }
    private boolean validForm()
    {
        boolean isValied = false;
        // An empty phone is accepted, but a non-empty one must pass RegUtils.isMobileNumber; if it
        // fails, a toast is shown and false is returned.
        if(StringUtils.isEmpty(phone.getText().toString()))
        {
            isValied = true;
        }
        else if (!RegUtils.isMobileNumber(phone.getText().toString())) {
            ToastUtils.show(this, "请输入正确手机号！", Toast.LENGTH_SHORT);
        }
        else
        {
            isValied = true;
        }
        return isValied;
    }

    @Override
    public void notLogin() {
        if(progressDialog!=null)
        {progressDialog.dismiss();}
        ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
        // The stored user is cleared before the login screen opens and this screen closes.
        EntityConstants.clearUser();
        UIHelper.showLogin(this);
        this.finish();
    }

    @Override
    public void getInfoSuccess(ResultUser res) {
    }

    @Override
    public void changeFaceSuccess(ResultCommString res) {
    }

    @Override
    public void updateInfo(ResultUser res) {
        if(progressDialog!=null)
        {progressDialog.dismiss();}
        // Success closes the screen with a toast.
        ToastUtils.show(this,"保存成功",Toast.LENGTH_SHORT);
        this.finish();
    }

    @Override
    public void changePartySuccess(ResultComm resultComm) {
        ToastUtils.show(this,"提交成功",Toast.LENGTH_SHORT);
    }
    @Override
    public void onFailure(String msg) {
        if(progressDialog!=null)
        {progressDialog.dismiss();}
        // On failure the screen stays open with the entered values, so the user can save again.
        ToastUtils.show(this,msg,Toast.LENGTH_SHORT);
    }
    @Override
    public void onDestroy() {
        // Detaching here is the counterpart of attachView in initData; presenter is null only if
        // onCreate did not reach initData.
        if (presenter != null) {
            presenter.detachView();
        }
        // Dismissing before super.onDestroy keeps the dialog's window from outliving the activity.
        if(progressDialog!=null)
        {progressDialog.dismiss();}
        super.onDestroy();
    }

    /**
     * Label and gender code for one choice in the gender dialog; toString supplies the text the
     * dialog shows for the item.
     */
    class SexNameModel {
        private int id;
        private String name;

        public SexNameModel(int id, String name) {
            super();
            this.id = id;
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
