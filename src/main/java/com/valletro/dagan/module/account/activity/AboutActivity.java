/*
 * Shows a fixed header and the version name of the installed package, which is read from
 * PackageManager. The back button finishes the screen.
 */
package com.valletro.dagan.module.account.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valletro.dagan.R;

/**
 * 关于：应用名称与版本
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        ((TextView) findViewById(R.id.textHeadTitle)).setText("关于");
        ((TextView) findViewById(R.id.about_version)).setText("版本 " + versionName());
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Looks up this package's own info with flags 0, so only the basic fields are filled.
     */
    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the label falls back to "版本 " followed by nothing.
            return "";
        }
    }
}
