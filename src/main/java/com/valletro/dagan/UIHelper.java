/*
 * Static helpers for toasts and screen navigation. Each show method builds an explicit Intent for
 * one Activity and starts it from the caller. Arguments travel in one of two layouts: as top-level
 * extras (for example "title", "uid", "learn" or "score"), or packed into a Bundle stored under
 * the extra "data" (keys such as "article", "act", "comment" or "user"). Each receiving screen has
 * to read from the same layout. Some screens are started for a result with request code RESULT_OK
 * (0) or 6000, so the caller's onActivityResult can tell them apart.
 */
package com.valletro.dagan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.valletro.dagan.entity.param.ActParam;
import com.valletro.dagan.entity.param.AddressParam;
import com.valletro.dagan.entity.param.ArticleParam;
import com.valletro.dagan.entity.param.CategoryParam;
import com.valletro.dagan.entity.param.CommentParam;
import com.valletro.dagan.entity.param.LearnParam;
import com.valletro.dagan.entity.param.ScoreParam;
import com.valletro.dagan.entity.param.UserParam;
import com.valletro.dagan.module.MainActivity;
import com.valletro.dagan.module.WebActivity;
import com.valletro.dagan.module.account.activity.AboutActivity;
import com.valletro.dagan.module.account.activity.AccountInfoActivity;
import com.valletro.dagan.module.account.activity.AddressBookList;
import com.valletro.dagan.module.account.activity.AddressInfo;
import com.valletro.dagan.module.account.activity.CollectActivity;
import com.valletro.dagan.module.account.activity.LearnActivity;
import com.valletro.dagan.module.account.activity.LearnDetailActivity;
import com.valletro.dagan.module.account.activity.LoginActivity;
import com.valletro.dagan.module.account.activity.MemberInfoActivity;
import com.valletro.dagan.module.account.activity.MemberShare;
import com.valletro.dagan.module.account.activity.PartyChangeActivity;
import com.valletro.dagan.module.account.activity.PartyPayListActivity;
import com.valletro.dagan.module.account.activity.RegisterActivity;
import com.valletro.dagan.module.account.activity.ResetPwdActivity;
import com.valletro.dagan.module.account.activity.ScoreActivity;
import com.valletro.dagan.module.account.activity.ScoreDetailActivity;
import com.valletro.dagan.module.account.activity.SettingsActivity;
import com.valletro.dagan.module.account.activity.UpdatePwdActivity;
import com.valletro.dagan.module.main.activity.ActInfo;
import com.valletro.dagan.module.main.activity.ActList;
import com.valletro.dagan.module.main.activity.ActReplyInfo;
import com.valletro.dagan.module.main.activity.ActivityGood;
import com.valletro.dagan.module.main.activity.ActivityZxing;
import com.valletro.dagan.module.main.activity.ArticleInfo;
import com.valletro.dagan.module.main.activity.ArticleWithOutTab;
import com.valletro.dagan.module.main.activity.ArticleWithTab;
import com.valletro.dagan.module.main.activity.LetterActivity;
import com.valletro.dagan.module.main.activity.ReplyInfo;
import com.valletro.dagan.module.weibo.activity.ActivitySelectImage;
import com.valletro.dagan.module.weibo.activity.WbPersonActivity;
import com.valletro.dagan.module.weibo.activity.WbPersonListActivity;

import java.io.Serializable;
import java.util.List;

public class UIHelper {

	public final static String TAG = "UIHelper";
	public final static int REQUEST_CODE = 1;

	/**
	 * Used as the request code in startActivityForResult by showWeb(ArticleParam), showReplayInfo
	 * and showActReplayInfo, so results from those screens arrive with requestCode 0.
	 */
	public final static int RESULT_OK = 0;// 正常情况

	/** Toast方式提示信息 */
	public static void ToastMessage(Context cont, String msg) {
		// A null context or null message is ignored without a toast.
		if (cont != null && msg != null) {
			Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
		}

	}

	public static void ToastMessage(Context cont, int msg) {
		// The int is a string resource ID, and values of 0 or less are skipped.
		if (cont != null && msg > 0)
			Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * time goes straight to Toast as its duration, for example Toast.LENGTH_LONG.
	 */
	public static void ToastMessage(Context cont, String msg, int time) {
		if (cont != null && msg != null) {
			Toast.makeText(cont, msg, time).show();
		}

	}

	public static void showHome(Activity context) {
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
	}

	/**
	 * index sits inside a Bundle under "data" rather than as a top-level extra, so MainActivity
	 * reads it from the "data" bundle.
	 */
	public static void showHome(Activity context, int index) {
		Intent intent = new Intent(context, MainActivity.class);
		Bundle bd=new Bundle();
		bd.putInt("index", index);
		intent.putExtra("data", bd);
		context.startActivity(intent);
	}

	public static void showLogin(Activity context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	public static void showRegister(Activity context) {
		Intent intent = new Intent(context, RegisterActivity.class);
		context.startActivity(intent);
	}

	public static void showReset(Activity context) {
		Intent intent = new Intent(context, ResetPwdActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The cast works only if the list's runtime class is Serializable, as ArrayList is; otherwise
	 * it throws ClassCastException. The list goes in the "data" bundle while title is a top-level
	 * extra.
	 */
	public static void showArticleTab(Activity context,
			List<CategoryParam> list, String title) {
		Intent intent = new Intent(context, ArticleWithTab.class);
		Bundle bd = new Bundle();
		bd.putSerializable("list", (Serializable) list);
		intent.putExtra("data",bd);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	/**
	 * category and title are both top-level extras, and no "data" bundle is built.
	 */
	public static void showArticleNoTab(Activity context, int category,
			String title) {
		Intent intent = new Intent(context, ArticleWithOutTab.class);
		intent.putExtra("category", category);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	public static void showCollects(Activity context, String title) {
		Intent intent = new Intent(context, CollectActivity.class);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	/**
	 * position is added only when non-null, so the receiver gets null for "position" when it is
	 * omitted. The screen is started for a result with request code 0.
	 */
	public static void showWeb(Activity context, ArticleParam param,
			String position) {
		Intent intent = new Intent(context, ArticleInfo.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("article", param);
		if (position != null)
			bundle.putString("position", position);
		intent.putExtra("data", bundle);
		context.startActivityForResult(intent, RESULT_OK);
	}

	/**
	 * Same "data" bundle layout as showWeb, but started without expecting a result.
	 */
	public static void showAct(Activity context, ActParam param) {
		Intent intent = new Intent(context, ActInfo.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("act", param);
		intent.putExtra("data", bundle);
		context.startActivity(intent);
	}

	public static void showSet(Activity context) {
		Intent intent = new Intent(context, SettingsActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The user goes into the "data" bundle under "user", the layout also used by showMemberInfo
	 * and showMemberShare.
	 */
	public static void showInfo(Activity context, UserParam param) {
		Intent intent = new Intent(context,AccountInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("user", param);
		intent.putExtra("data", bundle);
		context.startActivity(intent);
	}

	public static void showUpdatePwd(Activity context) {
		Intent intent = new Intent(context, UpdatePwdActivity.class);
		context.startActivity(intent);
	}

	public static void showLetter(Activity context) {
		Intent intent = new Intent(context, LetterActivity.class);
		context.startActivity(intent);
	}

	public static void showLearn(Activity context) {
		Intent intent = new Intent(context, LearnActivity.class);
		context.startActivity(intent);
	}

	public static void showZxing(Activity context) {
		Intent intent = new Intent(context, ActivityZxing.class);
		context.startActivity(intent);
	}

	/**
	 * Unlike showAct, the item is a top-level extra under "learn" rather than inside a "data"
	 * bundle.
	 */
	public static void showLearnDetail(Activity context, LearnParam item) {
		Intent intent = new Intent(context, LearnDetailActivity.class);
		intent.putExtra("learn", item);
		context.startActivity(intent);
	}

	/**
	 * Top-level extra under "score", the same layout as showLearnDetail.
	 */
	public static void showScoreDetail(Activity context, ScoreParam item) {
		Intent intent = new Intent(context, ScoreDetailActivity.class);
		intent.putExtra("score", item);
		context.startActivity(intent);
	}

	public static void showActs(Activity context) {
		Intent intent = new Intent(context, ActList.class);
		context.startActivity(intent);
	}

	/**
	 * Started for a result with request code 0, like the article screen, so the caller may need
	 * another way to tell these results apart.
	 */
	public static void showReplayInfo(Activity context, CommentParam param) {
		Intent intent = new Intent(context, ReplyInfo.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("comment", param);
		intent.putExtra("data", bundle);
		context.startActivityForResult(intent, RESULT_OK);
	}

	/**
	 * Same bundle layout and request code as showReplayInfo, but opens ActReplyInfo.
	 */
	public static void showActReplayInfo(Activity context, CommentParam param) {
		Intent intent = new Intent(context, ActReplyInfo.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("comment", param);
		intent.putExtra("data", bundle);
		context.startActivityForResult(intent, RESULT_OK);
	}

	/**
	 * Unlike the ArticleParam overload, title and url go into the "data" bundle and WebActivity is
	 * started without expecting a result.
	 */
	public static void showWeb(Activity context, String title, String url,
			Boolean share) {
		Intent intent = new Intent(context, WebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		intent.putExtra("data", bundle);
		context.startActivity(intent);
	}

	public static void releaseWB(Activity context) {
		Intent _intent = new Intent();
		_intent.setClass(context, ActivitySelectImage.class);
		// Request code 6000 marks the image-selection result in the caller's onActivityResult.
		context.startActivityForResult(_intent, 6000);
	}

	/**
	 * uid is passed as a top-level int extra.
	 */
	public static void showWbPerson(Activity context, int uid) {
		Intent intent = new Intent(context, WbPersonActivity.class);
		intent.putExtra("uid", uid);
		context.startActivity(intent);
	}

	/**
	 * name and uid are both top-level extras, with the same uid key as showWbPerson.
	 */
	public static void showWbPersonList(Activity context, String name, int uid) {
		Intent intent = new Intent(context, WbPersonListActivity.class);
		intent.putExtra("uid", uid);
		intent.putExtra("name", name);
		context.startActivity(intent);
	}

	public static void showAddressBookList(Activity context) {
		Intent intent = new Intent(context, AddressBookList.class);
		context.startActivity(intent);
	}

	public static void showAbout(Activity context) {
		Intent intent = new Intent(context, AboutActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The address item travels as a top-level extra under "address".
	 */
	public static void showAddressInfo(Activity context, AddressParam item) {
		Intent intent = new Intent(context, AddressInfo.class);
		intent.putExtra("address", item);
		context.startActivity(intent);
	}

	public static void showChane(Activity context) {
		Intent intent = new Intent(context, PartyChangeActivity.class);
		context.startActivity(intent);
	}

	public static void showPay(Activity context) {
		Intent intent = new Intent(context, PartyPayListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * id is a top-level int extra.
	 */
	public static void showGood(Activity context, int id) {
		Intent intent = new Intent(context, ActivityGood.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	/**
	 * Here the user is a top-level "user" extra, unlike showInfo, which nests "user" inside the
	 * "data" bundle, so ScoreActivity must read it directly from the Intent.
	 */
	public static void showScore(Activity context, UserParam user) {
		Intent intent = new Intent(context, ScoreActivity.class);
		intent.putExtra("user", user);
		context.startActivity(intent);
	}
	/**
	 * Same "data"/"user" bundle layout as showInfo.
	 */
	public static void showMemberInfo(Activity context, UserParam param){
		Intent intent = new Intent(context,MemberInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("user", param);
		intent.putExtra("data", bundle);
		context.startActivity(intent);
	}
	
	/**
	 * Same "data"/"user" bundle layout as showMemberInfo, but opens MemberShare.
	 */
	public static void showMemberShare(Activity context, UserParam param){
		Intent intent = new Intent(context,MemberShare.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("user", param);
		intent.putExtra("data", bundle);
		context.startActivity(intent);
	}
}
