/*
 * Hosts the main screen: a bottom bar of three tabs, each showing one fragment in a shared
 * container. A tab click goes through setCurPoint, which stores the tab in the static mCurSel. It
 * then adds the tab's fragment on first use, shows it and hides the others in one transaction, and
 * updates the bar's checked state. The account tab and the second tab need a signed-in user;
 * without one the login screen opens and this activity finishes. Back must be pressed twice within
 * two seconds to exit the app, and a version check starts when the activity is created.
 */
package com.valletro.dagan.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.valletro.dagan.GlobalApplication;
import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.module.account.fragment.AccountFragment;
import com.valletro.dagan.module.main.fragment.MainFragment;
import com.valletro.dagan.module.weibo.fragment.WBFragment;
import com.valletro.dagan.upgrade.AppVersionChecker;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity  {
    private GlobalApplication mApplication = null;
    /**
     * Holds the most recently created instance; it is public and static, and nothing here clears
     * it, so it stays set after that activity finishes.
     */
    public static MainActivity instance;
    /*===========fragment===========*/
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    /**
     * Each fragment is created once per activity, and the fragment list and the add, show and hide
     * steps all use these same objects.
     */
    private Fragment mainFragment = new MainFragment();
    private Fragment accountFragment = new AccountFragment();
    private Fragment educateFragment = new WBFragment();
    /*============滚动条=========*/
    public static int mCurSel = -1;// tab
    /**
     * These values are both the tab ids and the positions in fragmentList, so the list order in
     * initFragmentList must match them: 0 is the main fragment, 1 the WBFragment and 2 the account
     * fragment; mCurSel is -1 while no tab is chosen.
     */
    public static final int SCROLL_VIEW_INDEX = 0, SCROLL_VIEW_EDUCATE = 1,
            SCROLL_VIEW_ACCOUNT = 2;

    /*============bar===============*/
    private RadioButton fbIndex, fbEducate, fbAccount;
    /**
     * Only one of hd and hdFocus is visible at a time, depending on whether the second tab is
     * checked; hdLayout is the area around them.
     */
    ImageView hd,hdFocus;
    LinearLayout hdLayout;

    /*============click exit program===============*/
    private boolean isQuit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs start afresh below, so the fragments an earlier instance saved are not restored
        // beside the new ones.
        super.onCreate(null);
        mApplication = GlobalApplication.getInstance();
        // Asks the application to finish the splash activity now that the main screen is being
        // built.
        mApplication.finishActivity(SplashActivity.class);
        setContentView(R.layout.activity_main);
        fragmentManager = getSupportFragmentManager();
        // mCurSel is static and may still hold the tab of an earlier instance; resetting it lets
        // the first tab click in initFootBar pass the equality check in setCurPoint and actually
        // build the first tab.
        mCurSel = -1;
        instance = this;
        // Must run before initFootBar, because its click on the first tab reaches toggleFragment,
        // which walks fragmentList.
        initFragmentList();
        initFootBar();
        checkVer(this);

    }
    void checkVer(Context context)
    {
        AppVersionChecker avc = new AppVersionChecker();
        avc.requestCheck(context, false);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the fragment of the current tab, found by using mCurSel as an index into
        // fragmentList.
        Fragment fragment = fragmentList.get(mCurSel);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initFragmentList() {
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(mainFragment);
        fragmentList.add(educateFragment);
        fragmentList.add(accountFragment);
    }

    private void initFootBar() {
        fbIndex = (RadioButton) findViewById(R.id.foot_bar_index);
        fbEducate = (RadioButton) findViewById(R.id.foot_bar_educate);
        fbAccount = (RadioButton) findViewById(R.id.foot_bar_account);
        hd = (ImageView)findViewById(R.id.hd);
        hdFocus = (ImageView)findViewById(R.id.hd_focus);
        hdLayout = (LinearLayout)findViewById(R.id.hdLayout);
        hdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the image area acts exactly like a tap on the second tab's button.
                fbEducate.performClick();
            }
        });
        fbIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurPoint(SCROLL_VIEW_INDEX);
            }
        });
        fbEducate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurPoint(SCROLL_VIEW_EDUCATE);
            }
        });
        fbAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurPoint(SCROLL_VIEW_ACCOUNT);
            }
        });
        // Selects the first tab at start-up through the same path as a user tap.
        fbIndex.performClick();
    }

    /**
     * 设置tab
     *
     * @param position
     */
    public void setCurPoint(final int position) {
        // Tapping the tab already shown changes nothing, except that a repeat tap on the second
        // tab calls UIHelper.releaseWB.
        if (mCurSel == position) {
            if (mCurSel == SCROLL_VIEW_EDUCATE) {
                UIHelper.releaseWB(this);
            }
            return;
        }
        // mCurSel is updated before the login check, so it holds the new tab even when the
        // activity then finishes.
        mCurSel = position;
        // Example: with userName empty, tapping tab 2 shows the not-logged-in toast, opens login
        // and finishes this activity, while tapping tab 0 still switches normally.
        if ((mCurSel == SCROLL_VIEW_ACCOUNT || mCurSel == SCROLL_VIEW_EDUCATE)
                && StringUtils.isEmpty(EntityConstants.userName)) {
            ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
            UIHelper.showLogin(this);
            this.finish();
        } else {
            // Fragments are switched first, then the buttons are checked to match mCurSel.
            addFragmentToStack();
            setFootBtnChecked();
        }
    }


    /**
     * Exactly one button ends up checked, the one whose index equals mCurSel; when it is the
     * second tab, the focused image replaces the plain one.
     */
    private void setFootBtnChecked() {
        fbIndex.setChecked(mCurSel == SCROLL_VIEW_INDEX);
        fbEducate.setChecked(mCurSel == SCROLL_VIEW_EDUCATE);
        fbAccount.setChecked(mCurSel == SCROLL_VIEW_ACCOUNT);
        if(fbEducate.isChecked())
        {
            hdFocus.setVisibility(View.VISIBLE);
            hd.setVisibility(View.GONE);
        }
        else
        {
            hdFocus.setVisibility(View.GONE);
            hd.setVisibility(View.VISIBLE);
        }
    }

    /** 添加当前fragment并显示 */
    private void addFragmentToStack() {
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        // A fragment is added to the container only the first time its tab is chosen; after that
        // it is only shown and hidden, so it keeps its state.
        if (mCurSel == SCROLL_VIEW_INDEX) {
            if (!mainFragment.isAdded())
                fragmentTransaction.add(R.id.fragment_container, mainFragment);
        } else if (mCurSel == SCROLL_VIEW_EDUCATE) {
            if (!educateFragment.isAdded())
                fragmentTransaction.add(R.id.fragment_container, educateFragment);
        } else if (mCurSel == SCROLL_VIEW_ACCOUNT) {
            if (!accountFragment.isAdded()) {
                fragmentTransaction
                        .add(R.id.fragment_container, accountFragment);
            }
        }
        // A fragment added in this same transaction is not yet reported by isAdded, so
        // toggleFragment skips show for it; the add itself displays it.
        toggleFragment(fragmentTransaction);
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, such as when a posted click runs late; the change may then be lost if that
        // state is restored.
        fragmentTransaction.commitAllowingStateLoss();

    }

    private void toggleFragment(FragmentTransaction fragmentTransaction) {
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment f = fragmentList.get(i);
            // Only the fragment at mCurSel is shown, and every other fragment that is added and
            // visible is hidden, so one tab's fragment is visible at a time.
            if (i == mCurSel && f.isAdded()) {
                fragmentTransaction.show(f);
            } else if (f != null && f.isAdded() && f.isVisible()) {
                fragmentTransaction.hide(f);
            }
        }
    }

    public void switchFragment(int index)
    {
        if(index == SCROLL_VIEW_INDEX)
        {
            fbIndex.performClick();
            // After the immediate click, a second click is posted to run once the current
            // main-thread work ends.
            fbIndex.post(new Runnable() {
                @Override
                public void run() {
                    fbIndex.performClick();
                }
            });
        }
        else if(index == SCROLL_VIEW_EDUCATE)
        {
            // The click is posted to the button rather than made at once, so it runs on the main
            // thread after the current work finishes.
            fbEducate.post(new Runnable() {
                @Override
                public void run() {
                    fbEducate.performClick();
                }
            });
        }
        else if(index == SCROLL_VIEW_ACCOUNT)
        {
            fbAccount.post(new Runnable() {
                @Override
                public void run() {
                    fbAccount.performClick();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press sets isQuit, shows a hint and clears the flag 2000 ms later; a
            // second press inside that window calls mApplication.exit(). Example: presses at 0 s
            // and 1.5 s exit the app, while presses at 0 s and 2.5 s only show the hint twice.
            if (!isQuit) {
                isQuit = true;
                Toast.makeText(getBaseContext(), R.string.exit_app, Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isQuit = false;
                    }
                }, 2000);
            } else {
                mApplication.exit();
            }
        }
        // Back is reported as handled, so the default back behaviour never finishes this activity;
        // other keys, such as volume, keep their default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

}
