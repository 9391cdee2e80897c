/*
 * Shows one article, passed in as the "article" extra, in a WebView, with like and collect
 * buttons, a share sheet, a comment box and a two-tab list of comments or likes under the page.
 * User actions go to an ArticleInfoPresenter, which answers through the ArticleInfoView callbacks
 * here; those update icons, the param flags and the paged list. Articles whose catid equals
 * BIXUEDANGKE need a logged-in user, hide sharing, and run a one-minute Timer whose ticks reach
 * the main-thread handler to count and report study minutes. In video mode, script injected while
 * the page loads calls the "jcvd" bridge, which lays a video player over the page.
 */
package com.valletro.dagan.module.main.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.adapter.BaseAdapterHelper;
import com.valletro.dagan.common.adapter.QuickAdapter;
import com.valletro.dagan.common.utils.DisplayUtils;
import com.valletro.dagan.common.utils.StringFormat;
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.utils.WeiXin;
import com.valletro.dagan.common.view.dialog.WxShareDialog;
import com.valletro.dagan.common.view.materialwidget.DialogAction;
import com.valletro.dagan.common.view.materialwidget.MaterialDialog;
import com.valletro.dagan.common.view.nicewidget.RoundImageView;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshListView;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.param.ArticleParam;
import com.valletro.dagan.entity.param.CommentParam;
import com.valletro.dagan.entity.param.DigParam;
import com.valletro.dagan.entity.result.ResultCollect;
import com.valletro.dagan.entity.result.ResultComment;
import com.valletro.dagan.entity.result.ResultCommentList;
import com.valletro.dagan.entity.result.ResultDig;
import com.valletro.dagan.entity.result.ResultDigList;
import com.valletro.dagan.entity.result.ResultStudy;
import com.valletro.dagan.module.main.presenter.ArticleInfoPresenter;
import com.valletro.dagan.module.main.presenter.impl.ArticleInfoView;
import com.valletro.dagan.module.weibo.adapter.CLEmojiEditView;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ArticleInfoJpush extends AppCompatActivity implements ArticleInfoView {

    @Bind(R.id.webView)
    WebView webView;

    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnBack)
    TextView btnBack;

    @Bind(R.id.btnShare)
    TextView btnRight;

    @Bind(R.id.tv_option1)
    TextView tv_option1;
    @Bind(R.id.tv_option2)
    TextView tv_option2;

    @Bind(R.id.view_option1)
    ImageView view_option1;
    @Bind(R.id.view_option2)
    ImageView view_option2;

    @Bind(R.id.listView)
    PullToRefreshListView listView;

    /**
     * Set once the last page of the current tab has been added; cleared again by resetQuery.
     */
    private boolean isLoadAll;
    /**
     * Page count from the latest comment or like response, compared with page to detect the last
     * page.
     */
    private int totalPno = 0;
    /**
     * Next page to request, 1-based; the paging callbacks raise it after each page that is not the
     * last.
     */
    private int page = 1;

    @Bind(R.id.dig)
    RoundImageView dig;
    @Bind(R.id.collect)
    RoundImageView collect;
    @Bind(R.id.content)
    CLEmojiEditView content;

    QuickAdapter<CommentParam> commentAdapter;
    QuickAdapter<DigParam> digAdapter;
    /**
     * HUIFU and DIANZAN mark which tab, comments or likes, selIndex points at; setListViewHeight
     * takes the same values.
     */
    private final static int HUIFU = 1;
    /**
     * Article category that turns on the login check, the hidden share button, study timing and
     * the exit confirmation.
     */
    private  int BIXUEDANGKE=54;
    private final static int DIANZAN = 2;
    /**
     * Static, so the chosen tab outlives this activity and onPostResume of a later instance
     * reopens the same tab.
     */
    private static int selIndex = HUIFU;

    Dialog shareDialog;
    WeiXin weiXin;

    private TimerTask task;

    /**
     * Study minutes counted on this screen, one per handler message, and shown in the exit dialog.
     */
    private long totalTime = 0;

    /**
     * Created with the activity; onResume replaces it through startTimer, since a cancelled
     * java.util.Timer cannot take new tasks.
     */
    private Timer timer = new Timer();

    /**
     * Runs on the main looper, so TimerTask threads post here instead of touching the presenter
     * directly; each message is one minute of study, added locally and reported through
     * updateStudy(1L).
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            totalTime++;
            presenter.updateStudy(1L);
            super.handleMessage(msg);
        }
    };

    ArticleInfoPresenter presenter;

    ArticleParam param;

    /**
     * True only when the article is flagged as video and has a video URL; it selects the injected
     * script and registers the jcvd bridge.
     */
    boolean isVideoEnable = false;
    /**
     * Guards JCCallBack so the player view is added to the WebView at most once.
     */
    boolean isVideoAdded = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // Every later step reads param, so the caller must pass the "article" extra.
        param = (ArticleParam) getIntent().getSerializableExtra("article");
        if(param.isVideo==1&&!StringUtils.isEmpty(param.videoUrl)){
            isVideoEnable = true;
        }
        // Login gate for the BIXUEDANGKE category: with no user name the screen closes before any
        // view or presenter is set up.
        if(param.catid==BIXUEDANGKE&& StringUtils.isEmpty(EntityConstants.userName)){
            ToastUtils.show(this,"您还没有登录",Toast.LENGTH_SHORT);
            finish();
        }else{
            initView();
            initEvent();
            initData();
        }

    }

    void initView(){
        // A null title shows as empty text.
        textHeadTitle.setText(param.title==null?"":param.title);
        btnRight.setVisibility(View.VISIBLE);
        // Any positive isDig or isCollect draws the highlighted icon; the dig and collect
        // callbacks later keep these flags at 1 or 0.
        if(param.isDig>0){
            dig.setImageResource(R.drawable.icon_digs_big_focus);
        }else{
            dig.setImageResource(R.drawable.icon_digs_big);
        }
        if(param.isCollect>0){
            collect.setImageResource(R.drawable.icon_collect_focus);
        }else{
            collect.setImageResource(R.drawable.icon_collect);
        }
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        //设置自适应屏幕，两者合用
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN );         //支持内容重新布局
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the page host's own pages load here, beside the page's bridges; any other
                // address opens in the browser.
                if (!"www.portal.example".equalsIgnoreCase(Uri.parse(url).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // For page-host URLs the hit test decides: tapped links leave the app, and
                // anything else, such as redirects or script navigation, loads in place.
                WebView.HitTestResult hit = view.getHitTestResult();

                if(hit!=null){
                    int hitType=hit.getType();
                    // links open in an external viewer, everything else on the page host stays in the WebView
                    if (hitType==WebView.HitTestResult.SRC_ANCHOR_TYPE||hitType==WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE){
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }else{
                        view.loadUrl(url);
                    }
                }else{
                    view.loadUrl(url);
                }
                // Returning true in every branch means the WebView never loads the URL by itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each load the injected script hides the page's .ft_module element; in
                // video mode it also calls the jcvd bridge with width -1, height 200 and zero
                // offsets, and sets #cont to 200px high to make room for the player.
                if(isVideoEnable){
                    view.loadUrl("javascript:function setTop(){document.querySelector('.ft_module').style.display=\"none\"; var cont=document.getElementById(\"cont\");\n" +
                            "    jcvd.adViewJieCaoVideoPlayer(-1,200,0,0,0);cont.style.height='200px';}setTop();");
                }else{
                    view.loadUrl("javascript:function setTop(){document.querySelector('.ft_module').style.display=\"none\";}setTop();");
                }

            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
                                       @Override
                                       public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                                           // Alerts are confirmed at once without any dialog, so
                                           // page script calling alert never waits on the user.
                                           result.confirm();
                                           return true;
                                       }
                                       /**
                                        * 载入进度改变而触发
                                        */
                                       @Override
                                       public void onProgressChanged(WebView view, int newProgress) {
                                           // Runs the same script as onPageFinished on every
                                           // progress step, so the footer is hidden and the player
                                           // requested before loading ends; the isVideoAdded guard
                                           // makes the repeated bridge calls harmless.
                                           if(isVideoEnable){
                                               view.loadUrl("javascript:function setTop(){document.querySelector('.ft_module').style.display=\"none\"; var cont=document.getElementById(\"cont\");\n" +
                                                       "    jcvd.adViewJieCaoVideoPlayer(-1,200,0,0,0);cont.style.height='200px';}setTop();");
                                           }else{
                                               view.loadUrl("javascript:function setTop(){document.querySelector('.ft_module').style.display=\"none\";}setTop();");
                                           }

                                           super.onProgressChanged(view, newProgress);
                                       }
                                   });
        // The article id is appended to the page address; the share sheet sends and copies the
        // same address.
        webView.loadUrl("http://www.portal.example/DGSQ-party-http/article/articleInfo?articleId="+param.id);
        if(isVideoEnable){
            // Registered only for video articles, under the name the injected script calls;
            // sharing is hidden for them too.
            webView.addJavascriptInterface(new JCCallBack(),"jcvd");
            btnRight.setVisibility(View.GONE);
        }
        if(param.catid==BIXUEDANGKE){
            btnRight.setVisibility(View.GONE);
            // Fires first after one minute, then every minute; onResume cancels this timer and
            // starts a fresh one, so a pause stops the count.
            task = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            };
            timer.schedule(task, 60*1000,60*1000);

        }
        // Built once here and used by the two share buttons of the share sheet.
        weiXin = new WeiXin(this);

        commentAdapter = new QuickAdapter<CommentParam>(ArticleInfoJpush.this, R.layout.item_comment) {
            @Override
            protected void convert(BaseAdapterHelper helper, final CommentParam item) {
                // The reply count shows as the size followed by a space, so 3 replies give "3 ",
                // and "0" when childReply is null or empty; tapping the text opens that comment's
                // reply screen.
                helper
                        .setText(R.id.name,item.nickName)
                        .setText(R.id.time, StringFormat.DateFormat_yyyyMMdd(item.dateline))
                        .setEmojiText(R.id.content,item.content)
                        .setText(R.id.replay,item.childReply!=null&&item.childReply.size()>0?(item.childReply.size()+" "):"0")
                        .setOnClickListener(R.id.content, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UIHelper.showReplayInfo(ArticleInfoJpush.this,item);
                            }
                        });
                DisplayUtils.displayLowQualityInImage(item.face,(ImageView)helper.getView(R.id.face));
            }
        };

        digAdapter = new QuickAdapter<DigParam>(ArticleInfoJpush.this, R.layout.item_dig) {
            @Override
            protected void convert(BaseAdapterHelper helper, final DigParam item) {
                helper
                        .setText(R.id.name,item.nickName);
                DisplayUtils.displayLowQualityInImage(item.face,(ImageView)helper.getView(R.id.face));
            }
        };

        content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter sends, so one press posts once.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                    doComment();
                }
                // Returns false so the edit view still handles the key itself.
                return false;
            }
        });

        listView.addFooterView();

        tv_option1.setOnClickListener(new MyTabClickListener());
        tv_option2.setOnClickListener(new MyTabClickListener());
        // Page 1 is set here, but the first list load comes from onPostResume clicking a tab.
        resetQuery();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A full-screen video takes the back key first, as in onBackPressed.
            if (JCVideoPlayer.backPress()) return true;
            // For timed articles the back key asks before leaving; the dialog shows the minutes
            // counted so far, and only the positive button goes home and finishes.
            if(param.catid==BIXUEDANGKE){
                new MaterialDialog.Builder(ArticleInfoJpush.this)
                        .content("当前已学习 " + totalTime + " 分钟，退出后将不再计算时长，是否退出？").positiveText("是")
                        .negativeText("否")
                        .positiveColorRes(R.color.text_color_red)
                        .negativeColorRes(R.color.text_color_red)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                UIHelper.showHome(ArticleInfoJpush.this);
                                finish();
                            }
                        })
                        .show();

            }else{
                UIHelper.showHome(this);
                finish();
            }
        }
        return false;
    }

    void initEvent(){
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit flow as the back key: timed articles confirm first, and others go home
                // at once.
                if(param.catid==BIXUEDANGKE){
                    new MaterialDialog.Builder(ArticleInfoJpush.this)
                            .content("当前已学习 "+totalTime+ " 分钟，退出后将不再计算时长，是否退出？").positiveText("是").negativeText("否").positiveColorRes(R.color.text_color_red).negativeColorRes(R.color.text_color_red).onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            UIHelper.showHome(ArticleInfoJpush.this);
                            finish();
                        }
                    })
                            .show();

                }else{
                    UIHelper.showHome(ArticleInfoJpush.this);
                    finish();
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet and its launcher-icon bitmap are built on the first tap only; later
                // taps show the same dialog again.
                if(shareDialog==null){
                    final Bitmap bmp =  BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    // Four callbacks in order: cancel, share to friend, share to zone, and copy
                    // link. Each closes the sheet afterwards, and a null title falls back to the
                    // app name as the share title.
                    shareDialog = WxShareDialog.showDialog(ArticleInfoJpush.this, "分享到", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeShareDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            weiXin.wx_share_friend(param.title!=null?param.title:getResources().getString(R.string.app_name),param.title!=null?param.title:"","http://www.portal.example/DGSQ-party-http/article/articleInfo?articleId="+param.id,bmp);
                            closeShareDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            weiXin.wx_share_zone(param.title!=null?param.title:getResources().getString(R.string.app_name),param.title!=null?param.title:"","http://www.portal.example/DGSQ-party-http/article/articleInfo?articleId="+param.id,bmp);
                            closeShareDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 得到剪贴板管理器
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText("http://www.portal.example/DGSQ-party-http/article/articleInfo?articleId="+param.id);
                            ToastUtils.show(ArticleInfoJpush.this,"已复制链接到粘贴板",Toast.LENGTH_SHORT);
                            closeShareDialog();
                        }
                    });
                    // Docks the new dialog at the bottom of the screen.
                    setBottomDialog(shareDialog);
                }else{
                    shareDialog.show();
                }

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(selIndex == HUIFU){
                    // List positions run one ahead of adapter positions, so position 1 opens the
                    // first comment; rows on the likes tab have no click action.
                    CommentParam item = commentAdapter.getItem(position-1);
                    if(item!=null){
                        UIHelper.showReplayInfo(ArticleInfoJpush.this,item);
                    }
                }
            }
        });

        dig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like and collect need a logged-in user; the presenter answers through dig() and
                // collect().
                if(StringUtils.isEmpty(EntityConstants.userName)){
                    ToastUtils.show(ArticleInfoJpush.this,"您还没有登录",Toast.LENGTH_SHORT);
                }else{
                    presenter.dig(param.id);
                }
            }
        });


        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtils.isEmpty(EntityConstants.userName)){
                    ToastUtils.show(ArticleInfoJpush.this,"您还没有登录",Toast.LENGTH_SHORT);
                }else{
                    presenter.collect(param.id);
                }
            }
        });
    }

    void initData(){
        // The presenter must exist before onPostResume clicks a tab, since the tab listener calls
        // it.
        presenter = new ArticleInfoPresenter();
        presenter.attachView(this);
        if(param.catid ==BIXUEDANGKE){
            // Timed articles open a study record once per screen.
            presenter.startStudy(param.id);
        }
    }

    void  doComment() {
        if(StringUtils.isEmpty(EntityConstants.userName)){
            ToastUtils.show(ArticleInfoJpush.this,"您还没有登录",Toast.LENGTH_SHORT);
            return;
        }
        //隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard before the empty check, so it closes even when nothing is sent.
        inputMethodManager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
        // Text made only of whitespace counts as empty and is not sent.
        if (content.getText().toString().trim().length() == 0) {
            ToastUtils.show(ArticleInfoJpush.this, "请输入内容", Toast.LENGTH_SHORT);
        } else {
            // The request body holds the article id as aid, parentid fixed at 0, and the editor's
            // converted text from get_transfer_text rather than the raw text.
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("aid",param.id);
            params.put("parentid",0);
            params.put("content",content.get_transfer_text());

            presenter.comment(params);
        }
    }

    /**
     * Setting y to the full display height pushes the dialog to the bottom edge, while width fills
     * the screen and height wraps the content; onWindowAttributesChanged applies the changed
     * attributes to the window.
     */
    void setBottomDialog(Dialog dialog){
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
    }

    void closeShareDialog(){
        if(shareDialog!=null&&shareDialog.isShowing()){
            shareDialog.dismiss();
        }
    }

    /**
     * Only resets paging state; the adapters are cleared when the first page arrives.
     */
    void resetQuery(){
        page = 1;
        isLoadAll = false;
    }

    /**
     * Merges one page of comments, dropping old rows on page 1. Example with totalPage 3: page 1
     * adds rows and moves to 2, page 2 adds rows and moves to 3, and page 3 adds rows, shows
     * no-more-data and sets isLoadAll. An empty page 1 only shows the no-data footer, and with
     * totalPage 1, page 1 adds rows and marks the end without advancing.
     */
    @Override
    public void onGetComments(ResultCommentList resultCommentList) {
        listView.onRefreshComplete();
        totalPno = resultCommentList.data.totalPage;
        if (page == 1 && commentAdapter.getCount() != 0) {
            commentAdapter.clear();
        }
        if (page == 1 && resultCommentList.data.list.isEmpty()) {
            listView.setFooterViewTextNoData();
        } else if (page > 1 && page == totalPno) {
            if(resultCommentList.data.list.size()>0){
                commentAdapter.addAll(resultCommentList.data.list);
            }
            listView.setFooterViewTextNoMoreData();
            isLoadAll = true;
        } else {
            commentAdapter.addAll(resultCommentList.data.list);
            setListViewHeight(HUIFU);
            if (page == 1 && page == totalPno) {
                listView.setFooterViewTextNoMoreData();
                isLoadAll = true;
            } else {
                page++;
            }
        }
    }

    /**
     * Same paging rules as onGetComments, applied to the like list and digAdapter.
     */
    @Override
    public void onGetDigs(ResultDigList resultDigList) {
        listView.onRefreshComplete();
        totalPno = resultDigList.data.totalPage;
        if (page == 1 && digAdapter.getCount() != 0) {
            digAdapter.clear();
        }
        if (page == 1 && resultDigList.data.list.isEmpty()) {
            listView.setFooterViewTextNoData();
        } else if (page > 1 && page == totalPno) {
            if(resultDigList.data.list.size()>0){
                digAdapter.addAll(resultDigList.data.list);
            }
            listView.setFooterViewTextNoMoreData();
            isLoadAll = true;
        } else {
            digAdapter.addAll(resultDigList.data.list);
            setListViewHeight(DIANZAN);
            if (page == 1 && page == totalPno) {
                listView.setFooterViewTextNoMoreData();
                isLoadAll = true;
            } else {
                page++;
            }
        }
    }

    /**
     * Mirrors the server's like state into the icon and param.isDig.
     */
    @Override
    public void dig(ResultDig resultDig) {
        if(resultDig.isDig>0){
            dig.setImageResource(R.drawable.icon_digs_big_focus);
            param.isDig =1;
        }else{
            dig.setImageResource(R.drawable.icon_digs_big);
            param.isDig =0;
        }
        // If the likes tab is open, clicking it reloads likes from page 1 so the list shows the
        // change.
        if(selIndex == DIANZAN){
            tv_option2.performClick();
        }

    }

    /**
     * Like dig(): the icon and param.isCollect follow the server value, but no list is reloaded.
     */
    @Override
    public void collect(ResultCollect resultCollect) {
        if(resultCollect.isCollect>0){
            collect.setImageResource(R.drawable.icon_collect_focus);
            param.isCollect =1;
        }else{
            collect.setImageResource(R.drawable.icon_collect);
            param.isCollect =0;
        }
    }

    /**
     * After a comment is posted the box is cleared and the comments tab is clicked, which selects
     * it and reloads from page 1.
     */
    @Override
    public void comment(ResultComment resultComment) {
        ToastUtils.show(this,"回复成功",Toast.LENGTH_SHORT);
        content.setText("");
        tv_option1.performClick();
    }

    @Override
    public void studySuccess(ResultStudy resultStudy) {

    }

    @Override
    public void commDelSuccess(ResultComment resultComment) {

    }

    /**
     * The server rejected the session: the stored user is cleared, the login screen opens and this
     * screen closes.
     */
    @Override
    public void notLogin() {
        ToastUtils.show(this,"您还没有登录",Toast.LENGTH_SHORT);
        EntityConstants.clearUser();
        UIHelper.showLogin(this);
        finish();
    }

    /**
     * The error text is not shown; every failure gives the same toast.
     */
    @Override
    public void onFailure(String e) {
        ToastUtils.show(this,"操作异常",Toast.LENGTH_SHORT);
    }

    /**
     * 切换Tab风格
     * */
    private void tabFocused(int fid) {
        // 先全部归位
        reSetTab();
        // 再把当前的设置焦点
        switch(fid){
            // fid is the clicked tab's view id; any other id leaves both tabs in the reset style.
            case R.id.tv_option1:
                view_option1.setVisibility(View.VISIBLE);
                tv_option1.setTextColor(getResources().getColor(R.color.text_color_black));
                break;
            case R.id.tv_option2:
                view_option2.setVisibility(View.VISIBLE);
                tv_option2.setTextColor(getResources().getColor(R.color.text_color_black));
                break;
        }
    }

    /**
     * 重置Tab风格
     * */
    private void reSetTab() {

        view_option1.setVisibility(View.INVISIBLE);
        view_option2.setVisibility(View.INVISIBLE);

        tv_option1
                .setTextColor(getResources().getColor(R.color.text_tab_default));
        tv_option2
                .setTextColor(getResources().getColor(R.color.text_tab_default));
    }

    /**
     * Gives the list a fixed height: each row of the chosen adapter is measured with unspecified
     * size, then 100 plus 10 per gap between rows is added. Example: three comment rows of 120px
     * give 360 + 100 + 2 × 10 = 480.
     */
    void setListViewHeight(int type){
        int totalHeight = 0;

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if(type==HUIFU){
            for (int i = 0; i < commentAdapter.getCount(); i++) {
                // A fresh row view per item (no convertView) is built and measured, so the cost
                // grows with the number of loaded rows.
                View listItem = commentAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            params.height = totalHeight + 100 +(commentAdapter.getCount()-1)*10;
        }else{
            for (int i = 0; i < digAdapter.getCount(); i++) {
                View listItem = digAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            params.height = totalHeight + 100 +(digAdapter.getCount()-1)*10;
        }
        listView.setLayoutParams(params);

    }

    /**
     * Either branch cancels the timer; the presenter is then detached, and it is null only when
     * onCreate closed the screen early.
     */
    @Override
    public void onDestroy() {
        if(param.catid ==BIXUEDANGKE&&timer!=null){
            System.err.println("停止计时!");
            timer.cancel();
        }else if(timer!=null){
            // The timer's thread runs from the start, whether or not it times a study.
            timer.cancel();
        }
        if(presenter!=null){
            presenter.detachView();
        }
        super.onDestroy();

    }

    /**
     * Always makes a new Timer, since the old one may be cancelled; the first tick comes a full
     * minute after each resume, so a partial minute before a pause is not counted.
     */
    private void startTimer(){
        System.err.println("开始计时!");
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 60*1000,60*1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(param.catid ==BIXUEDANGKE&&timer!=null){
            System.err.println("停止计时!");
            timer.cancel();
        }
        // Stops any playing video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * For timed articles, restarting on every resume means counting runs only while the screen is
     * visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(param.catid ==BIXUEDANGKE){
            if(timer!=null){
                timer.cancel();
            }
            startTimer();
        }
    }

    /**
     * A full-screen player consumes back first; otherwise the normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (!JCVideoPlayer.backPress()){
            super.onBackPressed();
        }
    }

    /**
     * Clicking the remembered tab here reloads its list from page 1 whenever the screen returns,
     * including the first time it is shown.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if(selIndex ==HUIFU){
            tv_option1.performClick();
        }else{
            tv_option2.performClick();
        }

    }

    /**
     * Shared by both tabs: it restyles them, then resets paging, records the tab, swaps the
     * adapter and requests page 1 from the presenter.
     */
    private class MyTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            tabFocused(v.getId());

            switch (v.getId()) {
                case R.id.tv_option1:
                    resetQuery();
                    selIndex = HUIFU;
                    listView.setAdapter(commentAdapter);
                    presenter.getComments(param.id,page);
                    break;
                case R.id.tv_option2:
                    resetQuery();
                    selIndex = DIANZAN;
                    listView.setAdapter(digAdapter);
                    presenter.getDigs(param.id,page);
                    break;
            }

        }
    }

    public class JCCallBack {
        @JavascriptInterface
        public void adViewJieCaoVideoPlayer(final int width,final int height,final int top,final int left,int index){
            // Bridge calls arrive off the main thread, so the player is built and added on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page asks for the player at each load step; one player is laid over it.
                    if (isVideoAdded) return;
                    isVideoAdded = true;
                    JCVideoPlayerStandard videoPlayer = new JCVideoPlayerStandard(ArticleInfoJpush.this);
                    // Plays param.videoUrl in list layout with an empty title, with a drawable as
                    // the thumbnail.
                    videoPlayer.setUp(param.videoUrl,
                            JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                    Picasso.with(ArticleInfoJpush.this).load(R.drawable.play_video).into(videoPlayer.thumbImageView);
                    ViewGroup.LayoutParams ll = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(ll);
                    // Offsets and sizes from the script are in dp and are converted to pixels; the
                    // AbsoluteLayout params place the player inside the WebView at those
                    // coordinates.
                    layoutParams.y = JCUtils.dip2px(ArticleInfoJpush.this, top);
                    layoutParams.x = JCUtils.dip2px(ArticleInfoJpush.this, left);
                    layoutParams.height = JCUtils.dip2px(ArticleInfoJpush.this, height);
                    layoutParams.width = JCUtils.dip2px(ArticleInfoJpush.this,width);
                    webView.addView(videoPlayer, layoutParams);

                }
            });
        }
    }

}
