/*
 * Builds a dialog entirely in code from options collected by its Builder: optional content text,
 * an optional single-choice radio list, a divider, and right-aligned negative and positive
 * buttons. The dialog keeps the Builder and reads colors and callbacks from it when views are
 * built and clicked. A list selection is accepted or rejected by the list callback, and only an
 * accepted choice updates selectedIndex and dismisses. Every button click runs its callback, if
 * any, then dismisses.
 */
package com.valletro.dagan.common.view.materialwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Material风格对话框：内容文字、单选列表、确定/取消按钮
 */
public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /**
     * Return true to accept the tapped item and close the dialog, false to reject it and restore
     * the previous check.
     */
    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    private final Builder builder;
    private final float density;
    /**
     * Index of the accepted list item, -1 when none; copied from the Builder so the preset there
     * stays unchanged.
     */
    private int selectedIndex;

    private MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        density = builder.context.getResources().getDisplayMetrics().density;
        selectedIndex = builder.selectedIndex;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(24);

        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, dp(8), 0, 0);
        // The content text and the list are each added only when supplied, so either may be
        // absent.
        if (builder.content != null) {
            TextView content = new TextView(builder.context);
            content.setText(builder.content);
            content.setTextColor(0xFF212121);
            content.setTextSize(16);
            content.setPadding(padding, dp(16), padding, dp(16));
            root.addView(content);
        }
        if (!builder.items.isEmpty())
            root.addView(buildItems());
        View divider = new View(builder.context);
        divider.setBackgroundColor(builder.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(builder.context);
        // Buttons are right-aligned, and negative is added before positive so the positive button
        // ends up rightmost.
        buttons.setGravity(Gravity.END);
        buttons.setPadding(dp(8), 0, dp(8), 0);
        if (builder.negativeText != null)
            buttons.addView(buildButton(builder.negativeText, builder.negativeColorRes, DialogAction.NEGATIVE, builder.onNegative));
        if (builder.positiveText != null)
            buttons.addView(buildButton(builder.positiveText, builder.positiveColorRes, DialogAction.POSITIVE, builder.onPositive));
        root.addView(buttons);

        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
    }

    /**
     * Converts dp to pixels with truncation, e.g. density 1.5 gives dp(8) = 12 and dp(24) = 36.
     */
    private int dp(int value) {
        return (int) (value * density);
    }

    /**
     * Builds one RadioButton per item and pre-checks the one at selectedIndex; no item is checked
     * when selectedIndex is -1 or past the end.
     */
    private RadioGroup buildItems() {
        final RadioGroup group = new RadioGroup(builder.context);
        group.setPadding(dp(16), 0, dp(16), dp(8));
        for (int i = 0; i < builder.items.size(); i++) {
            final int which = i;
            final CharSequence text = builder.items.get(i);
            RadioButton item = new RadioButton(builder.context);
            item.setText(text);
            item.setTextColor(builder.itemsColor);
            item.setTextSize(16);
            item.setPadding(dp(8), dp(12), dp(8), dp(12));
            // The item is added before check() because RadioGroup gives a child without an id a
            // generated one when it is added, and check needs that id.
            group.addView(item);
            if (i == selectedIndex)
                group.check(item.getId());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback every tap is accepted; otherwise the callback's return
                    // value decides. Accepting records the index and closes the dialog.
                    if (builder.listCallback == null || builder.listCallback.onSelection(MaterialDialog.this, v, which, text)) {
                        selectedIndex = which;
                        dismiss();
                    } else if (selectedIndex >= 0) {
                        group.check(group.getChildAt(selectedIndex).getId());
                    } else {
                        // With no earlier choice, a rejected tap leaves nothing checked.
                        group.clearCheck();
                    }
                }
            });
        }
        return group;
    }

    /**
     * Builds a text button; a color resource of 0 means no color was set, so dark default text is
     * used.
     */
    private TextView buildButton(CharSequence text, int colorRes, final DialogAction which, final SingleButtonCallback callback) {
        TextView button = new TextView(builder.context);
        button.setText(text);
        button.setTextSize(15);
        button.setTextColor(colorRes != 0 ? builder.context.getResources().getColor(colorRes) : 0xFF212121);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(dp(64));
        button.setPadding(dp(8), dp(12), dp(8), dp(12));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first, then the dialog always dismisses, whether or not a
                // callback is set.
                if (callback != null)
                    callback.onClick(MaterialDialog.this, which);
                dismiss();
            }
        });
        return button;
    }

    /**
     * Collects dialog options through chained setters; show() builds a new dialog from them on
     * every call.
     */
    public static class Builder {
        private final Context context;
        private CharSequence content, positiveText, negativeText;
        private int positiveColorRes, negativeColorRes;
        private SingleButtonCallback onPositive, onNegative;
        /**
         * Defaults: white background, light gray divider, dark list text.
         */
        private int backgroundColor = Color.WHITE;
        private int dividerColor = 0xFFE0E0E0;
        private int itemsColor = 0xFF212121;
        private final List<CharSequence> items = new ArrayList<>();
        private int selectedIndex = -1;
        private ListCallbackSingleChoice listCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder positiveColorRes(int colorRes) {
            positiveColorRes = colorRes;
            return this;
        }

        public Builder negativeColorRes(int colorRes) {
            negativeColorRes = colorRes;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder dividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder itemsColor(int color) {
            itemsColor = color;
            return this;
        }

        /** 列表项，显示各项的 toString() */
        public Builder items(Collection<?> collection) {
            // Replaces any earlier list, storing each element's toString().
            items.clear();
            for (Object item : collection)
                items.add(item.toString());
            return this;
        }

        /** 单选列表，selectedIndex 为 -1 时不预选 */
        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            // The index and callback apply only when items were given, since the list is built
            // only for a non-empty collection.
            this.selectedIndex = selectedIndex;
            listCallback = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
