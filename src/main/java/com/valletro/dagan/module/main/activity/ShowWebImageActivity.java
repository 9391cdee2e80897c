/*
 * Full-screen image viewer built in code without a layout. A black ImageView shows the image from
 * the "image" extra, scaled to fit, and a tap anywhere closes the screen.
 */
package com.valletro.dagan.module.main.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.valletro.dagan.common.utils.DisplayUtils;

/**
 * 全屏查看网页中的图片（extra "image" 为图片地址），点击关闭
 */
public class ShowWebImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        // FIT_CENTER keeps the whole image visible, with black bars wherever its aspect ratio
        // differs from the screen's.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(image);
        DisplayUtils.displayLowQualityInImage(getIntent().getStringExtra("image"), image);
    }
}
