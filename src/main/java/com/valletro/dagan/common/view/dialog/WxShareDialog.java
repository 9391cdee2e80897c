/*
 * Builds and immediately shows a bottom sheet with a title, a row of three equal share buttons, a
 * divider and a full-width cancel button. Each button's click goes to the listener passed in, and
 * the Dialog is returned so callers can close it. addButton chooses the width rule from the weight
 * it is given.
 */
package com.valletro.dagan.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部微信分享菜单
 */
public class WxShareDialog {

    /** 创建并显示分享菜单 */
    public static Dialog showDialog(Context context, String title, View.OnClickListener cancel,
                                    View.OnClickListener wxFriend, View.OnClickListener wxMoments,
                                    View.OnClickListener copyLink) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 14 dp in pixels, reused as padding for the title and every button.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(0xFF757575);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // All three share buttons get weight 1, so each takes one third of the row.
        addButton(buttons, "微信好友", wxFriend, padding, 1);
        addButton(buttons, "朋友圈", wxMoments, padding, 1);
        addButton(buttons, "复制链接", copyLink, padding, 1);
        root.addView(buttons);

        View divider = new View(context);
        divider.setBackgroundColor(0xFFE0E0E0);
        // The divider is exactly 1 pixel high, not 1 dp.
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Weight 0 makes the cancel button fill the whole width instead of sharing a row.
        addButton(root, "取消", cancel, padding, 0);

        dialog.setContentView(root);
        // Transparent background, bottom gravity and full width together make the sheet sit flush
        // against the bottom edge of the screen.
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // No code here dismisses the dialog on a button click, so listeners that should close the
        // sheet must do so through the returned Dialog.
        dialog.show();
        return dialog;
    }

    /**
     * Adds a centered text button; a positive weight sets width 0 so the parent's horizontal space
     * is split by weight, while weight 0 uses MATCH_PARENT.
     */
    private static void addButton(LinearLayout parent, String text, View.OnClickListener listener, int padding, float weight) {
        TextView button = new TextView(parent.getContext());
        button.setText(text);
        button.setTextColor(0xFF212121);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        parent.addView(button, new LinearLayout.LayoutParams(
                weight > 0 ? 0 : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
    }
}
