/*
 * Builds a loading dialog in code: a spinner above a message line inside a rounded,
 * semi-transparent dark box. createDialog only constructs it, setMessage fills the text, and the
 * caller decides when to show and dismiss it.
 */
package com.valletro.dagan.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈 + 提示文字
 */
public class LoadingProgressDialog extends Dialog {

    private final TextView message;

    private LoadingProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and scaled by density, e.g. density 2 gives 40 px of padding.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB color with a partial alpha, so the box is translucent black rather than solid.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setPadding(0, (int) (10 * density), 0, 0);
        layout.addView(message);

        setContentView(layout);
        // The window background is cleared so only the rounded box shows, not the default dialog
        // frame around it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** 创建对话框（不显示） */
    public static LoadingProgressDialog createDialog(Context context) {
        // The dialog is not shown here; the caller must call show().
        return new LoadingProgressDialog(context);
    }

    /** 设置提示文字 */
    public LoadingProgressDialog setMessage(String msg) {
        // Returns this so the text can be chained after createDialog; it can be changed before or
        // while the dialog is showing.
        message.setText(msg);
        return this;
    }
}
