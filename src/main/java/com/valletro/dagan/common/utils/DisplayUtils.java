package com.valletro.dagan.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.valletro.dagan.R;

/**
 * 图片显示工具（Picasso）
 */
public class DisplayUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * 加载网络图片，使用默认图片占位
     */
    public static void displayLowQualityInImage(String url, ImageView view) {
        display(url, view, R.drawable.default_image);
    }

    /**
     * 加载头像，使用默认头像占位
     */
    public static void displayLowQualityInImageDefaultFace(String url, ImageView view) {
        display(url, view, R.drawable.icon_face_default);
    }

    private static void display(String url, ImageView view, int placeholder) {
        if (StringUtils.isEmpty(url)) {
            view.setImageResource(placeholder);
            return;
        }
        Picasso.with(appContext != null ? appContext : view.getContext()).load(url)
                .placeholder(placeholder).error(placeholder).into(view);
    }
}
