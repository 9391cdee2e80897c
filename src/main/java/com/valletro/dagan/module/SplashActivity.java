/*
 * Launch screen: it shows its layout, copies the saved login values from shared preferences into
 * the static fields of EntityConstants, and then opens the home screen through UIHelper. The
 * restore runs before showHome, so the home screen already sees the user fields when it starts.
 */
package com.valletro.dagan.module;

import android.app.Activity;
import android.os.Bundle;

import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.utils.SharedPreferencesUtils;
import com.valletro.dagan.entity.EntityConstants;

/**
 * 启动页：恢复保存的登录信息后打开首页，由 MainActivity 关闭本页
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        restoreUser();
        UIHelper.showHome(this);
    }

    /** 恢复登录用户 */
    private void restoreUser() {
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance();
        // When no login was saved, uid falls back to 0 and the name and face become empty strings.
        EntityConstants.uid = prefs.getInt("login_token", 0);
        EntityConstants.userName = prefs.getString("account_name", "");
        EntityConstants.userFace = prefs.getString("account_face", "");
    }
}
