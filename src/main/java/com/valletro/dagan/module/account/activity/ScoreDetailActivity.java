/*
 * Shows the details of one score record, passed in the intent extra "score" as a ScoreParam.
 * onCreate shows a non-cancellable loading dialog, fills the header with the event, score and date
 * from that param, then asks ScoreDetailPresenter for the full record by the param's id. The
 * presenter answers through the ScoreDetailView callbacks getScore, notLogin or onFailure, and
 * each of them dismisses the dialog. getScore uses data.eid to pick one of four blocks (goods,
 * activity, article or other text), makes it visible and fills it. The activity and article blocks
 * open their item on a tap only when ScoreStatus is 0.
 */
package com.valletro.dagan.module.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.utils.DisplayUtils;
import com.valletro.dagan.common.utils.StringFormat;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.dialog.LoadingProgressDialog;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.param.ScoreParam;
import com.valletro.dagan.entity.result.ResultAct;
import com.valletro.dagan.entity.result.ResultArticle;
import com.valletro.dagan.entity.result.ResultGood;
import com.valletro.dagan.entity.result.ResultScore;
import com.valletro.dagan.module.account.presenter.ScoreDetailPresenter;
import com.valletro.dagan.module.account.presenter.impl.ScoreDetailView;

public class ScoreDetailActivity extends SwipeBackActivity implements ScoreDetailView{

    // record kinds carried in ResultScore.data.eid
    static int SHANGPING = 1,
               ZHIBUHUODONG = 2,
               BIXUEDANGKE = 3,
               QITA = 4;

    @Bind(R.id.textHeadTitle)
    TextView title;

    @Bind(R.id.type)
    TextView type;

    @Bind(R.id.score)
    TextView score;

    @Bind(R.id.time)
    TextView time;

    /**
     * getScore makes the learn* views visible and fills them when eid equals BIXUEDANGKE.
     */
    @Bind(R.id.learnLayout)
    RelativeLayout learnLayout;

    @Bind(R.id.learnLogo)
    ImageView learnLogo;

    @Bind(R.id.learnTitle)
    TextView learnTitle;

    @Bind(R.id.learnDate)
    TextView learnDate;

    @Bind(R.id.tag1)
    TextView learnTag1;

    @Bind(R.id.tag2)
    TextView learnTag2;

    @Bind(R.id.tag3)
    TextView learnTag3;

    /**
     * getScore makes the act* views visible and fills them when eid equals ZHIBUHUODONG.
     */
    @Bind(R.id.actLayout)
    RelativeLayout actLayout;

    @Bind(R.id.actLogo)
    ImageView actLogo;

    @Bind(R.id.actDate)
    TextView actDate;

    @Bind(R.id.actTitle)
    TextView actTitle;

    @Bind(R.id.actTag3)
    TextView acttag3;

    /**
     * getScore makes the good* views visible and fills them when eid equals SHANGPING.
     */
    @Bind(R.id.goodLayout)
    RelativeLayout goodLayout;

    @Bind(R.id.goodLogo)
    ImageView goodLogo;

    @Bind(R.id.goodTitle)
    TextView goodTitle;

    @Bind(R.id.goodDesc)
    TextView goodDesc;

    /**
     * getScore makes the other* views visible and fills them when eid equals QITA.
     */
    @Bind(R.id.otherLayout)
    RelativeLayout otherLayout;

    @Bind(R.id.otherDesc)
    TextView otherDesc;

    /**
     * Read from the intent in onCreate. initView and initData use it without a null check, so this
     * activity must be started with the "score" extra.
     */
    ScoreParam param;
    ScoreDetailPresenter presenter;
    LoadingProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_detail);
        setSwipeBackEnable(false);
        // Binding has to come after setContentView, because the views are looked up in the content
        // that call installs.
        ButterKnife.bind(this);
        param = (ScoreParam)getIntent().getSerializableExtra("score");
        // The dialog is created before initView, which shows it. It cannot be cancelled, so it
        // stays up until getScore, notLogin, onFailure or onDestroy dismisses it.
        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        // initView shows the dialog and fills the header before initData sends the request, so the
        // record's basic fields are already on screen while the details load.
        initView();
        initData();
    }

    void initView(){
        progressDialog.setMessage("正在载入信息...");
        progressDialog.show();
        title.setText("记录详情");
        type.setText(param.event);
        // The int score is turned into a String first, because setText given an int would treat it
        // as a string resource id.
        score.setText(String.valueOf(param.score));
        time.setText(StringFormat.DateFormat_yyyyMMdd(param.dateline));
    }

    void initData(){
        presenter = new ScoreDetailPresenter();
        presenter.attachView(this);
        // The request is keyed by the record id from the intent. Its result arrives later through
        // getScore, notLogin or onFailure.
        presenter.getSocre(param.id);
    }

    @OnClick(R.id.btnBack)
    void goBack(){
        finish();
    }

    /**
     * Called when the request finds no logged-in user. It clears the stored user, opens the login
     * screen and finishes, so going back from login does not return to this record.
     */
    @Override
    public void notLogin() {
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
        EntityConstants.clearUser();
        UIHelper.showLogin(this);
        finish();
    }

    @Override
    public void getScore(final ResultScore resultScore) {
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        if (resultScore.data.eid == SHANGPING){
            goodLayout.setVisibility(View.VISIBLE);
            // As with the other blocks, the texts and image are set only when goods is present.
            if (resultScore.data.goods != null){
                DisplayUtils.displayLowQualityInImage(resultScore.data.goods.thumbnail, goodLogo);
                goodTitle.setText(resultScore.data.goods.goodsname);
                goodDesc.setText(resultScore.data.goods.description != null ? resultScore.data.goods.description : "");
            }
        }else if (resultScore.data.eid == ZHIBUHUODONG){
            actLayout.setVisibility(View.VISIBLE);
            // The listener keeps resultScore, which is final for this reason, and checks it on
            // every tap. A record whose ScoreStatus is not 0 shows the deleted toast even when
            // activity is present.
            actLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultScore.data.ScoreStatus == 0 && resultScore.data.activity != null){
                        UIHelper.showAct(ScoreDetailActivity.this, resultScore.data.activity);
                    }else{
                        ToastUtils.show(ScoreDetailActivity.this, "活动已删除", Toast.LENGTH_SHORT);
                    }
                }
            });
            if (resultScore.data.activity != null){
                DisplayUtils.displayLowQualityInImage(resultScore.data.activity.thumbnail, actLogo);
                actDate.setText(StringFormat.DateFormat_yyyyMMdd(resultScore.data.activity.dateline));
                actTitle.setText(resultScore.data.activity.title);
                // userNum is appended after the fixed label, so a count of 12 shows as "参加人数:12".
                acttag3.setText("参加人数:"+resultScore.data.activity.userNum);
            }
        }else if (resultScore.data.eid == BIXUEDANGKE){
            learnLayout.setVisibility(View.VISIBLE);
            learnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultScore.data.ScoreStatus == 0 && resultScore.data.article != null){
                        UIHelper.showWeb(ScoreDetailActivity.this, resultScore.data.article, "0");
                    }else{
                        ToastUtils.show(ScoreDetailActivity.this, "文章已删除", Toast.LENGTH_SHORT);
                    }
                }
            });
            if (resultScore.data.article != null){
                DisplayUtils.displayLowQualityInImage(resultScore.data.article.thumbnail, learnLogo);
                learnTitle.setText(resultScore.data.article.title);
                learnDate.setText(StringFormat.DateFormat_yyyyMMdd(resultScore.data.article.dateline));
                // Adding "" makes each count a String, so setText takes it as text and not as a
                // resource id. The tags show hits, replys and digs, in that order.
                learnTag1.setText(resultScore.data.article.hits+"");
                learnTag2.setText(resultScore.data.article.replys+"");
                learnTag3.setText(resultScore.data.article.digs+"");
            }
        }else if (resultScore.data.eid == QITA){
            otherLayout.setVisibility(View.VISIBLE);
            otherDesc.setText(resultScore.data.description);
        }
    }

    /**
     * This callback and the next two are empty. This screen acts only on getScore, notLogin and
     * onFailure.
     */
    @Override
    public void getGoodSuccess(ResultGood resultGood) {

    }

    @Override
    public void getArticleSuccess(ResultArticle resultArticle) {

    }

    @Override
    public void getActSuccess(ResultAct resultAct) {

    }

    /**
     * The presenter's message is not shown. The user always sees the same fixed toast, and the
     * header stays filled from the param.
     */
    @Override
    public void onFailure(String message) {
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        ToastUtils.show(this, "操作异常", Toast.LENGTH_SHORT);
    }

    @Override
    public void onDestroy() {
        // detachView pairs with the attachView in initData. The dialog is dismissed before
        // super.onDestroy so it does not outlive the activity's window.
        if (presenter != null){
            presenter.detachView();
        }
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
