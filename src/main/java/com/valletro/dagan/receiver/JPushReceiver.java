/*
 * Turns a tapped push notification into an activity start. Gson parses the notification's extra
 * JSON into Extra, and whichever field is set decides the screen and is passed on to it as an
 * extra. An article wins when both fields are present. Other actions, unparsable JSON, or neither
 * field being set mean nothing opens.
 */
package com.valletro.dagan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valletro.dagan.entity.param.ArticleParam;
import com.valletro.dagan.entity.param.TweetParam;
import com.valletro.dagan.module.main.activity.ArticleInfoJpush;
import com.valletro.dagan.module.weibo.activity.WbDetailActivity;

/**
 * 极光推送：点开通知后按通知附带的 JSON 打开页面。
 * {"article":{...}} 打开文章（ArticleInfoJpush），{"tweet":{...}} 打开动态（WbDetailActivity）
 */
public class JPushReceiver extends BroadcastReceiver {

    /** 通知附带的内容 */
    static class Extra {
        /**
         * The field names must match the JSON keys, since Gson maps fields by name.
         */
        ArticleParam article;
        TweetParam tweet;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        Extra extra;
        try {
            // With no extra at all, fromJson returns null, which the checks below treat as nothing
            // to open.
            extra = new Gson().fromJson(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), Extra.class);
        } catch (JsonParseException e) {
            return;
        }
        Intent open;
        if (extra != null && extra.article != null) {
            open = new Intent(context, ArticleInfoJpush.class);
            open.putExtra("article", extra.article);
        } else if (extra != null && extra.tweet != null) {
            open = new Intent(context, WbDetailActivity.class);
            open.putExtra("tweet", extra.tweet);
        } else {
            return;
        }
        // 从通知打开，没有所在的任务
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open);
    }
}
