/*
 * Asks the server for the latest build and compares its build number with the installed
 * versionCode. If the server's build is higher, a dialog appears whose button opens the download
 * URL in whatever handles a view intent. Updates marked required get a dialog that cannot be
 * dismissed; the others also get a later button. Errors are only logged.
 */
package com.valletro.dagan.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.data.DataManager;
import com.valletro.dagan.entity.param.UpgradeParam;
import com.valletro.dagan.entity.result.ResultUpgrade;

import rx.Subscriber;

/**
 * 版本检查：有新版本时提示下载
 */
public class AppVersionChecker {

    public AppVersionChecker() {
    }

    /**
     * 检查新版本
     */
    public void requestCheck(final Context context, final boolean flag) {
        DataManager.getInstance().checkVer().subscribe(new Subscriber<ResultUpgrade>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf turns a missing message into the text null instead of failing.
                LogUtils.e("AppVersionChecker", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(ResultUpgrade result) {
                // The answer can arrive after the calling screen has begun finishing, when a
                // dialog can no longer be attached to it.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                // For example, a server build of 42 against an installed 41 shows the dialog,
                // while 41 against 41 does not.
                if (result.status == HttpConstants.RESULT_OK && result.data != null
                        && result.data.build > versionCode(context)) {
                    showUpgrade(context, result.data);
                }
            }
        });
    }

    private void showUpgrade(final Context context, final UpgradeParam data) {
        // When required equals 1, neither back nor an outside tap closes the dialog, and with no
        // negative button the download is the only choice.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + data.version)
                .setMessage(data.message)
                .setCancelable(data.required != 1)
                .setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.url)));
                    }
                });
        if (data.required != 1) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, it counts as version 0, so any positive
            // server build looks newer.
            return 0;
        }
    }
}
