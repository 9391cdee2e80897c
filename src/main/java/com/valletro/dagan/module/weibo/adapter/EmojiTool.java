/*
 * Builds three lookup tables from one fixed list of emoji entries: code point to image, emoji
 * character to code name, and code name to image. They are filled in a static block, and put
 * writes every entry to all three.
 */
package com.valletro.dagan.module.weibo.adapter;

import android.util.SparseIntArray;

import com.valletro.dagan.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 表情对照表：表情字符、:name: 编码名称与表情图片
 */
public class EmojiTool {

    /** 表情码点 → 图片 */
    public static SparseIntArray EmojisMap = new SparseIntArray();
    /** 表情字符 → 编码名称 */
    public static Map<String, String> EmojiMapUS = new HashMap<>();
    /** 编码名称 → 图片 */
    public static Map<String, Integer> EmojiNameMap = new HashMap<>();

    static {
        put(0x1F600, "smile", R.drawable.emoji_smile);
        put(0x1F602, "joy", R.drawable.emoji_joy);
        put(0x1F60D, "heart_eyes", R.drawable.emoji_heart_eyes);
        put(0x1F622, "cry", R.drawable.emoji_cry);
        put(0x1F621, "rage", R.drawable.emoji_rage);
        put(0x1F44D, "thumbsup", R.drawable.emoji_thumbsup);
        put(0x1F44F, "clap", R.drawable.emoji_clap);
        put(0x2764, "heart", R.drawable.emoji_heart);
    }

    /**
     * Keeps the three maps in step; calling it twice with the same name overwrites the earlier
     * entries.
     */
    private static void put(int codePoint, String name, int resId) {
        EmojisMap.put(codePoint, resId);
        // Character.toChars gives a surrogate pair for code points above 0xFFFF, such as 0x1F600,
        // and a single char for 0x2764.
        EmojiMapUS.put(new String(Character.toChars(codePoint)), name);
        EmojiNameMap.put(name, resId);
    }
}
