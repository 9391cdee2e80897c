/*
 * Shows the item described by an ActParam: its web page in a WebView, a like button, a comment
 * box, two member grids and one list that switches between comments and likes. onCreate binds the
 * views, reads the ActParam from the launching intent, then runs initView, initEvent and initData
 * in that order. The presenter is created last, and the first comment or like fetch comes from
 * onPostResume re-clicking the selected tab. The presenter answers through the ActInfoView
 * callbacks, which fill the adapters and advance a page counter shared by both tabs. The page
 * calls back through two script bridges, one opening tapped images and one laying a video player
 * over the page.
 */
package com.valletro.dagan.module.main.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.valletro.dagan.common.view.nicewidget.RoundImageView;
import com.valletro.dagan.common.view.pulltorefresh.PullToRefreshListView;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.param.ActParam;
import com.valletro.dagan.entity.param.CommentParam;
import com.valletro.dagan.entity.param.DigParam;
import com.valletro.dagan.entity.param.UserParam;
import com.valletro.dagan.entity.result.ResultComment;
import com.valletro.dagan.entity.result.ResultCommentList;
import com.valletro.dagan.entity.result.ResultDig;
import com.valletro.dagan.entity.result.ResultDigList;
import com.valletro.dagan.entity.result.ResultMemberList;
import com.valletro.dagan.module.main.adapter.MemberGridViewAdapter;
import com.valletro.dagan.module.main.adapter.MyGridView;
import com.valletro.dagan.module.main.presenter.ActInfoPresenter;
import com.valletro.dagan.module.main.presenter.impl.ActInfoView;
import com.valletro.dagan.module.weibo.adapter.CLEmojiEditView;
import com.valletro.dagan.module.weibo.adapter.SysUtils;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ActInfoView so the presenter attached in initData can deliver list, like, comment,
 * member and failure results back to this activity.
 */
public class ActInfo extends AppCompatActivity implements ActInfoView {
    /**
     * Width of one member grid cell in pixels, computed once in onCreate and used to size both
     * member grids.
     */
    int wh;

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.webView)
    WebView webView;

    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnBack)
    TextView btnBack;
    @Bind(R.id.btnShare)
    TextView btnRight;

    @Bind(R.id.layout_header)
    RelativeLayout layoutHeader;
    @Bind(R.id.mFooter)
    RelativeLayout mFooter;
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
    @Bind(R.id.dig)
    RoundImageView dig;
    @Bind(R.id.content)
    CLEmojiEditView content;
    @Bind(R.id.members)
    MyGridView members;
    @Bind(R.id.otherMembers)
    MyGridView otherMembers;

    /**
     * Built only when a member response has at least one entry; otherwise it stays null.
     */
    private MemberGridViewAdapter gridViewAdapter;
    private MemberGridViewAdapter otherGridViewAdapter;

    /**
     * Doubles as the selIndex value for the comments tab and as the type passed to
     * setListViewHeight for the comment list.
     */
    private static final int HUIFU = 1;//回复
    /**
     * Plays the same role for the likes tab; setListViewHeight treats any value other than HUIFU
     * as the like list.
     */
    private static final int DIANZAN = 2;//点赞

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    //WebView加载web资源
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has its own header row with title, back and share buttons, so the bar is
        // hidden.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_act);
        // Binding must come before initView, since every view field is null until ButterKnife
        // fills it.
        ButterKnife.bind(this);
        // The launching intent must carry a bundle under "data" holding a serialized ActParam
        // under "act"; without that bundle the next line throws.
        Bundle data = getIntent().getBundleExtra("data");
        param = (ActParam) data.getSerializable("act");
        // For a 1080 px screen where SysUtils.Dp2Px(this, 99) gives 297, wh is (1080 - 297) / 3 =
        // 261, and integer division drops any remainder.
        wh = (SysUtils.getScreenWidth(this) - SysUtils.Dp2Px(this, 99)) / 3;// grid
        // initView and initEvent only install listeners that read presenter when they fire, so
        // presenter can still be created afterwards in initData.
        initView();
        initEvent();
        initData();
    }

    void initView() {
        textHeadTitle.setText(param.title == null ? "" : param.title);
        btnRight.setVisibility(View.VISIBLE);
        // An isDig above zero counts as liked; dig(ResultDig) later rewrites both the icon and
        // param.isDig from the server result.
        if (param.isDig > 0)
            dig.setImageResource(R.drawable.icon_digs_big_focus);
        else dig.setImageResource(R.drawable.icon_digs_big);
        WebSettings webSettings = webView.getSettings();
//如果访问的页面中要与Javascript交互,则webview必须设置支持Javascript
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);// 设置支持javascript脚本

        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 让网页自适应屏幕宽度
        webView.getSettings().setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);// 关键点
        webSettings.setPluginState(WebSettings.PluginState.ON);

        //添加js交互接口类，并起别名 imagelistner
        webView.addJavascriptInterface(new JavascriptInterface(ActInfo.this), "imagelistner");

        // Every navigation is taken over here. Returning true stops the WebView from loading the
        // URL on its own, so only loadInPage's own loadUrl keeps a page inside it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The hit test describes the last touched element. A link, or an image wrapped in
                // a link, opens outside the app through ACTION_VIEW; any other navigation goes
                // through loadInPage.
                WebView.HitTestResult hit = view.getHitTestResult();
                if (hit != null) {
                    switch (hit.getType()) {
                        case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                        case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                            break;
                        default:
                            loadInPage(view, url);
                            break;
                    }
                } else {
                    loadInPage(view, url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(isVideoEnable){
                    view.loadUrl("javascript:" +
                            "function setTop(){document.querySelector('.ft_module').style.display=\"none\";" +
                            " var cont=document.getElementById(\"cont\");\n" +
                            "    jcvd.adViewJieCaoVideoPlayer(-1,200,0,0,0);cont.style.height='200px';" +
                            "}" +
                            "setTop();");
                }else {
                    view.loadUrl("javascript:" +
                            "function setTop(){document.querySelector('.ft_module').style.display=\"none\";}" +
                            "setTop();");
                }

                //页面加载完，遍历整个dom，然后添加点击事件js方法
                addImageClickListner();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert is confirmed at once and true is returned, so no dialog appears and
                // the page's script goes on as if the user had pressed OK.
                result.confirm();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The same script is sent again on every progress report, so the footer is hidden
                // while the page is still loading, not only once loading has finished.
                if(isVideoEnable) {
                    view.loadUrl("javascript:" +
                            "function setTop(){document.querySelector('.ft_module').style.display=\"none\";" +
                            " var cont=document.getElementById(\"cont\");\n" +
                            "    jcvd.adViewJieCaoVideoPlayer(-1,200,0,0,0);cont.style.height='200px';" +
                            "}" +
                            "setTop();");
                }else {
                    view.loadUrl("javascript:" +
                            "function setTop(){document.querySelector('.ft_module').style.display=\"none\";}" +
                            "setTop();");
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        // The same page address built from param.id is reused by both share actions and by the
        // copy-link action in initEvent.
        webView.loadUrl("http://www.party.example/DGSQ-party-http/party/actInfo?actid=" + param.id);
        // In video mode the injected scripts call the bridge registered as jcvd to place the
        // player, and the share button is hidden.
        if (isVideoEnable) {
            webView.addJavascriptInterface(new JCCallBack(), "jcvd");
            btnRight.setVisibility(View.GONE);
        }
        weiXin = new WeiXin(this);
        // Comment rows show the name, the date, emoji-rendered text and a reply count. Tapping the
        // text opens the reply screen for that comment, just as tapping the row does.
        commentAdapter = new QuickAdapter<CommentParam>(this, R.layout.item_comment) {
            @Override
            protected void convert(BaseAdapterHelper helper, final CommentParam item) {
                // The reply count for three child replies shows as "3 " with a trailing space; a
                // null or empty list shows "0".
                helper.setText(R.id.name, item.nickName)
                        .setText(R.id.time, StringFormat.DateFormat_yyyyMMdd(item.dateline))
                        .setEmojiText(R.id.content, item.content)
                        .setText(R.id.replay, item.childReply != null && item.childReply.size() > 0 ? item.childReply.size() + " " : "0")
                        .setOnClickListener(R.id.content, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UIHelper.showActReplayInfo(ActInfo.this, item);
                            }
                        });
                DisplayUtils.displayLowQualityInImage(item.face, (ImageView) helper.getView(R.id.face));
            }
        };
        // Like rows show only the liker's name and face.
        digAdapter = new QuickAdapter<DigParam>(this, R.layout.item_dig) {
            @Override
            protected void convert(BaseAdapterHelper helper, DigParam item) {
                helper.setText(R.id.name, item.nickName);
                DisplayUtils.displayLowQualityInImage(item.face, (ImageView) helper.getView(R.id.face));
            }
        };

        // Enter on key-down submits the comment, and returning false still lets the edit view
        // handle the key itself.
        content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    doComment();
                }
                return false;
            }
        });
        // This footer later shows the no-data or no-more-data text set by onGetComments and
        // onGetDigs.
        listView.addFooterView();
        tv_option1.setOnClickListener(new MyTabClickListener());
        tv_option2.setOnClickListener(new MyTabClickListener());
        // Only resets paging; nothing is fetched here, and the first list request comes from
        // onPostResume.
        resetQuery();
    }

    void initEvent() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog and the launcher bitmap are built on the first tap only; later taps
                // show the same dialog again.
                if (shareDialog == null) {
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    // The four listeners are, in order, close, share to friend, share to zone and
                    // copy link, and each action closes the dialog when it is done.
                    shareDialog = WxShareDialog.showDialog(ActInfo.this, "分享到",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    closeShareDialog();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // When the title is null, the app name becomes the share title
                                    // and the description is empty.
                                    weiXin.wx_share_friend(param.title != null ? param.title : getResources().getString(R.string.app_name),
                                            param.title != null ? param.title : "", "http://www.party.example/DGSQ-party-http/party/actInfo?actid=" + param.id, bmp);
                                    closeShareDialog();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    weiXin.wx_share_zone(param.title != null ? param.title : getResources().getString(R.string.app_name),
                                            param.title != null ? param.title : "", "http://www.party.example/DGSQ-party-http/party/actInfo?actid=" + param.id, bmp);
                                    closeShareDialog();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    // Only the page address is copied, not the title.
                                    cmb.setText("http://www.party.example/DGSQ-party-http/party/actInfo?actid=" + param.id);
                                    ToastUtils.show(ActInfo.this, "已复制链接到粘贴板", Toast.LENGTH_SHORT);
                                    closeShareDialog();
                                }
                            }

                    );
                    // Only a newly created dialog goes through setBottomDialog.
                    setBottomDialog(shareDialog);
                } else {
                    shareDialog.show();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows respond only on the comments tab. The position is shifted by one before the
                // lookup, so row n maps to adapter item n - 1, and a null item is ignored.
                if (selIndex == HUIFU) {
                    CommentParam item = commentAdapter.getItem(position - 1);
                    if (item != null)
                        UIHelper.showActReplayInfo(ActInfo.this, item);
                }
            }
        });
        dig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty EntityConstants.userName counts as signed out. The server's like result
                // comes back through dig(ResultDig).
                if (StringUtils.isEmpty(EntityConstants.userName)) {
                    ToastUtils.show(ActInfo.this, "您还没有登录", Toast.LENGTH_SHORT);
                } else
                    presenter.dig(param.id);
            }
        });

    }

    void initData() {
        presenter = new ActInfoPresenter();
        // attachView makes this activity the callback target before the two member requests go
        // out; their results arrive in getMemberSuccess and getOtherMembersSuccess.
        presenter.attachView(this);
        presenter.getMembers(param.id);
        presenter.getOtherMembers(param.id);
    }

    /**
     * Needs a signed-in user and non-blank text, and text that is empty after trimming, such as
     * only spaces, is rejected.
     */
    void doComment() {
        if (StringUtils.isEmpty(EntityConstants.userName)) {
            ToastUtils.show(ActInfo.this, "您还没有登录", Toast.LENGTH_SHORT);
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is toggled before validation, so it changes even when the text is then
            // rejected.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            if (content.getText().toString().trim().length() == 0) {
                ToastUtils.show(this, "请输入内容", Toast.LENGTH_SHORT);
            } else {
                Map<String, Object> params = new HashMap<>();
                // parentid is sent as 0 and the text comes from get_transfer_text rather than
                // getText; success is reported through comment(ResultComment).
                params.put("actid", param.id);
                params.put("parentid", 0);
                params.put("content", content.get_transfer_text());
                presenter.comment(params);
            }
        }
    }

    /**
     * Pins the dialog to the bottom edge at full width: x becomes 0, y becomes the display height,
     * and the changed attributes are handed back to the dialog.
     */
    void setBottomDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
    }

    void closeShareDialog() {
        // Does nothing when the dialog was never built or is already hidden.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }


    /**
     * Both tabs share page and isLoadAll, so every tab switch starts again at page 1.
     */
    void resetQuery() {
        page = 1;
        isLoadAll = false;
    }


    @Override
    public void onGetComments(ResultCommentList resultCommentList) {
        listView.onRefreshComplete();
        totalPno = resultCommentList.data.totalPage;
        // A page-1 result replaces whatever the adapter held, including rows from an earlier load
        // of the same tab.
        if (page == 1 && commentAdapter.getCount() != 0) {
            commentAdapter.clear();
        }

        if (page == 1 && resultCommentList.data.list.isEmpty()) {
            listView.setFooterViewTextNoData();
        } else if (page > 1 && page == totalPno) {
            if (resultCommentList.data.list.size() > 0)
                commentAdapter.addAll(resultCommentList.data.list);
            listView.setFooterViewTextNoMoreData();
            isLoadAll = true;
        } else {
            commentAdapter.addAll(resultCommentList.data.list);
            setListViewHeight(HUIFU);
            if (page == 1 && page == totalPno) {
                listView.setFooterViewTextNoMoreData();
                isLoadAll = true;
            } else page++;
        }
    }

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
            if (resultDigList.data.list.size() > 0)
                digAdapter.addAll(resultDigList.data.list);
            listView.setFooterViewTextNoMoreData();
            isLoadAll = true;
        } else {
            digAdapter.addAll(resultDigList.data.list);
            setListViewHeight(DIANZAN);
            if (page == 1 && page == totalPno) {
                listView.setFooterViewTextNoMoreData();
                isLoadAll = true;
            } else page++;
        }
    }

    @Override
    public void dig(ResultDig resultDig) {
        // The icon and param.isDig follow the server's answer rather than the tap, and from here
        // on param.isDig is only ever 0 or 1.
        if (resultDig.isDig > 0) {
            dig.setImageResource(R.drawable.icon_digs_big_focus);
            param.isDig = 1;
        } else {
            dig.setImageResource(R.drawable.icon_digs_big);
            param.isDig = 0;
        }
        // When the likes tab is open, clicking it again reloads the like list from page 1 so the
        // change shows.
        if (selIndex == DIANZAN) {
            tv_option2.performClick();
        }
    }

    @Override
    public void comment(ResultComment resultComment) {
        ToastUtils.show(this, "回复成功", Toast.LENGTH_SHORT);
        content.setText("");
        // Clicking the comments tab switches to it if needed and reloads the comments from page 1.
        tv_option1.performClick();
    }

    @Override
    public void commDelSuccess(ResultComment resultComment) {

    }

    @Override
    public void getMemberSuccess(ResultMemberList resultMemberList) {
        initMemberList(resultMemberList.data);
    }

    @Override
    public void getOtherMembersSuccess(ResultMemberList resultMemberList) {
        initOtherMemberList(resultMemberList.data);
    }

    @Override
    public void notLogin() {
        // Clears the stored user before opening the login screen, then finishes so this screen is
        // not left in the back stack behind login.
        ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
        EntityConstants.clearUser();
        UIHelper.showLogin(this);
        finish();
    }

    @Override
    public void onFailure(String e) {
        // Every failure shows the same short message, and the text in e is not displayed.
        ToastUtils.show(this, "操作异常", Toast.LENGTH_SHORT);
    }

    /**
     * Created on the first share tap and reused after that.
     */
    Dialog shareDialog;
    ActInfoPresenter presenter;
    ActParam param;

    WeiXin weiXin;

    /**
     * totalPno, page and isLoadAll form one paging state shared by the comment list and the like
     * list.
     */
    private int totalPno = 0;
    private int page = 1;
    private long totalTime = 0L;
    private boolean isLoadAll;
    /**
     * Being static, the selected tab outlives this instance, so a new ActInfo in the same process
     * opens on the tab chosen last.
     */
    private static int selIndex = 1;
    boolean isVideoEnable = false;
    /**
     * Read and written only inside the runnable that JCCallBack posts to the UI thread.
     */
    boolean isVideoAdded = false;
    QuickAdapter<CommentParam> commentAdapter;
    QuickAdapter<DigParam> digAdapter;

    public void initMemberList(List<UserParam> data) {//报名的成员
        // A null or empty list leaves the grid untouched.
        if (data != null && data.size() > 0) {
            // The grid is sized for nine cells plus eight 2 dp gaps. With wh at 261 and a 2 dp gap
            // of 6 px, w is 261 * 9 + 6 * 8 = 2397 px.
            int w = wh * 9 + SysUtils.Dp2Px(this, 2) * 8;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            members.setLayoutParams(lp);
            gridViewAdapter = new MemberGridViewAdapter(this, data);
            members.setAdapter(gridViewAdapter);
            members.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped position indexes straight into data to get the uid passed to
                    // showWbPerson.
                    UIHelper.showWbPerson(ActInfo.this, data.get(position).uid);
                }
            });
        }
    }

    public void initOtherMemberList(List<UserParam> data) {//其他参加的成员
        // Uses the same sizing and click handling as initMemberList, applied to the otherMembers
        // grid.
        if (data != null && data.size() > 0) {
            int w = wh * 9 + SysUtils.Dp2Px(this, 2) * 8;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            otherMembers.setLayoutParams(lp);
            otherGridViewAdapter = new MemberGridViewAdapter(this, data);
            otherMembers.setAdapter(otherGridViewAdapter);
            otherMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    UIHelper.showWbPerson(ActInfo.this, data.get(position).uid);
                }
            });
        }
    }

    private class MyTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Highlights the tab first, then resets paging, records selIndex, swaps the list
            // adapter and requests page 1 for that tab.
            tabFocused(v.getId());

            switch (v.getId()) {
                case R.id.tv_option1: {
                    resetQuery();
                    selIndex = HUIFU;
                    // Each tab keeps its own adapter, so after a switch the earlier rows stay
                    // visible until the page-1 response clears them.
                    listView.setAdapter(commentAdapter);
                    presenter.getComments(param.id, page);
                    break;
                }
                case R.id.tv_option2: {
                    resetQuery();
                    selIndex = DIANZAN;
                    listView.setAdapter(digAdapter);
                    presenter.getDigs(param.id, page);
                    break;
                }
            }
        }

    }

    private void tabFocused(int fid) {
        // reSetTab first sets both tabs to the default color with hidden markers, so exactly one
        // tab ends up highlighted; an unknown id leaves both plain.
        reSetTab();
        switch (fid) {
            case R.id.tv_option1: {
                view_option1.setVisibility(View.VISIBLE);
                tv_option1.setTextColor(getResources().getColor(R.color.text_color_black));
                break;
            }
            case R.id.tv_option2:
                view_option2.setVisibility(View.VISIBLE);
                tv_option2.setTextColor(getResources().getColor(R.color.text_color_black));
                break;
        }
    }

    private void reSetTab() {
        view_option1.setVisibility(View.INVISIBLE);
        view_option2.setVisibility(View.INVISIBLE);

        tv_option1.setTextColor(getResources().getColor(R.color.text_tab_default));
        tv_option2.setTextColor(getResources().getColor(R.color.text_tab_default));
    }

    /**
     * 获取list数据实际高度并设置listview高度
     */
    void setListViewHeight(int type) {
        // Each row is inflated fresh and measured without constraints, and the total adds 10 px
        // per gap plus 100 px. Three rows of 120 px give 360 + 2 * 10 + 100 = 480. Any type other
        // than HUIFU measures the like list.
        int totalHeight = 0; //listview实际总高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (type == HUIFU) {
            for (int i = 0; i < commentAdapter.getCount(); i++) {
                View listItem = commentAdapter.getView(i, null, listView);
                listItem.measure(0, 0); //因为是线性布局，我们必须首先得测量每个item的宽高
                totalHeight += listItem.getMeasuredHeight();//获取到listview的总高度
            }
            params.height = totalHeight + (commentAdapter.getCount() - 1) * 10 + 100;//10 为item的间隔

        } else {
            for (int i = 0; i < digAdapter.getCount(); i++) {
                View listItem = digAdapter.getView(i, null, listView);
                listItem.measure(0, 0); //因为是线性布局，我们必须首先得测量每个item的宽高
                totalHeight += listItem.getMeasuredHeight();//获取到listview的总高度
            }
            params.height = totalHeight + (digAdapter.getCount() - 1) * 10 + 100;//10 为item的间隔

        }
        listView.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        // presenter is null only if onCreate ended before initData ran.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any playing video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        // The video library gets the back key first, and the activity goes back only when the
        // library does not consume it.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Runs after every resume, including the first, so the selected tab's list is always
        // reloaded from page 1; the initial comment or like request comes from here.
        if (selIndex == HUIFU) {
            //评论
            tv_option1.performClick();
        } else {
            //点赞
            tv_option2.performClick();
        }
    }

    //本站页面在当前WebView中打开，其他页面交给系统浏览器
    private void loadInPage(WebView view, String url) {
        // A URL with no scheme, or on a host other than the app's own page host, leaves the app
        // through ACTION_VIEW; only http or https links on that host load in place.
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && "www.party.example".equalsIgnoreCase(uri.getHost())) {
            view.loadUrl(url);
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(uri);
            startActivity(i);
        }
    }

    //注入js函数监听,识别图片加载js方法，将此方法在网页加载完成之后进行调用
    private void addImageClickListner() {
//这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{    objs[i].onclick=function()  " +
                "    {        " +
                "  window.imagelistner.openImage(this.src);  " +
                "  " +
                "    }  " +
                "}" +
                "})()");
    }


    /**
     * Exposed to page script as imagelistner. Its annotated method runs on the WebView's script
     * thread, not on the UI thread.
     */
    public class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        //打开图片查看页面
        @android.webkit.JavascriptInterface
        public void openImage(String img) {

            // Starts ShowWebImageActivity with the tapped image address under the extra "image".
            // The context is this activity, so a plain startActivity is enough.
            System.out.println(img);
            Intent intent = new Intent();
            intent.putExtra("image", img);
            intent.setClass(context, ShowWebImageActivity.class);
            context.startActivity(intent);
            System.out.println(img);
        }
    }

    /**
     * Exposed as jcvd only in video mode. The call comes in off the UI thread, so the view work is
     * posted with runOnUiThread.
     */
    public class JCCallBack {
        @android.webkit.JavascriptInterface
        public void adViewJieCaoVideoPlayer(final int width, final int height, final int top, final int left, final int index) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page asks for the player at each load step; one player is laid over it.
                    if (isVideoAdded) return;
                    isVideoAdded = true;
                    // The player uses param.videoUrl in list layout with an empty title, and
                    // Picasso fills its thumbnail from a bundled drawable.
                    JCVideoPlayerStandard videoPlayer = new JCVideoPlayerStandard(ActInfo.this);
                    videoPlayer.setUp(
                            param.videoUrl
                            , JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                    Picasso.with(ActInfo.this).load(R.drawable.play_video).into(videoPlayer.thumbImageView);
                    ViewGroup.LayoutParams ll = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // WebView is an AbsoluteLayout, so the player is placed at absolute x and y
                    // inside it. Each dp value from the page goes through JCUtils.dip2px, and the
                    // converted width and height replace the MATCH_PARENT and WRAP_CONTENT sizes
                    // copied from ll.
                    AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ll);
                    params.y = JCUtils.dip2px(ActInfo.this, top);
                    params.x = JCUtils.dip2px(ActInfo.this, left);
                    params.height = JCUtils.dip2px(ActInfo.this, height);
                    params.width = JCUtils.dip2px(ActInfo.this, width);
                    webView.addView(videoPlayer, params);
                }
            });

        }
    }


}
