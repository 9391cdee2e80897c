/*
 * Keeps app-wide values as statics: int tags for data kinds, the logged-in user's name, face, uid
 * and registration ID, storage folders under external storage, and one shared SenderType draft.
 * init makes the folders, and clearUser resets the saved login values and the matching statics
 * together.
 */
package com.valletro.dagan.entity;

import android.graphics.Bitmap;
import android.os.Environment;

import com.valletro.dagan.common.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 常量类
 */
public class EntityConstants {
    /**
     * 数据实体类标识
     */
    public static final int index = 20000;
    public static final int user = 20001;
    public static final int testData = 20002;
    //----------------------------------------------
    /**
     * 微博
     */
    public static final int WEIBODATA = 99999;
    //----------------------------------------------



    /**
     * 可以发送的内容 类型
     */
    public static class SenderType {
        public long dateline;

        public int uid;
        public String nickname;
        public String member_roleType;

        public String path_face;
        public Bitmap bitmap_face;

        public String content;
        public String content2;
        public boolean original = true;

        public ArrayList<String> files = new ArrayList<>();

        public Bitmap[] bitmaps = null;

        /**
         * Resets only the texts, files and bitmaps; dateline, uid, nickname, member_roleType, the
         * face fields and original keep their values. files gets a new list, so any holder of the
         * old list still sees its entries.
         */
        public void clear() {
            content = "";
            content2 = "";
            files = new ArrayList<>();
            bitmaps = null;
        }
    }

    /**
     * 全局登录用户变量
     */
    public static String userName = "";
    public static String userFace = "";
    public static int uid = 0;
    public static String registrationID = "";

    public static File RootDir = new File(Environment.getExternalStorageDirectory(), ".party");
    public static File RootWbImage = new File(RootDir, "wbImage");
    public static File RootWbThum = new File(RootDir, "wbThum");
    public static File DirCapture = new File(RootDir, "capture");

    public static SenderType Sender = new SenderType();

    /**
     * data初始化操作
     */
    public static void init() {
        // mkdir creates one level only, so RootDir must exist before its subfolders are made.
        if (!RootDir.exists()) {
            RootDir.mkdir();
        }
        if (!RootWbImage.exists()) {
            RootWbImage.mkdir();
        }
        if (!RootWbThum.exists()) {
            RootWbThum.mkdir();
        }
    }

    /**
     *  退出登录 清除用户数据
     */
    public static void clearUser() {
        // registrationID and Sender are left untouched here.
        SharedPreferencesUtils.getInstance().putInt("login_token", 0);
        SharedPreferencesUtils.getInstance().putString("account_name", "");
        SharedPreferencesUtils.getInstance().putString("account_face", "");
        userName = "";
        uid = 0;
        userFace = "";
    }


}
