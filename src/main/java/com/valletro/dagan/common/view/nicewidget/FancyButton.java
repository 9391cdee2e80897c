/*
 * Text view styled in code as a rounded red button with white centered text and default padding,
 * made clickable.
 */
package com.valletro.dagan.common.view.nicewidget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.valletro.dagan.R;

/**
 * 圆角红底白字按钮
 */
public class FancyButton extends AppCompatTextView {

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(getResources().getColor(R.color.text_color_red));
        background.setCornerRadius(4 * density);
        // The drawable replaces any background set in XML.
        setBackgroundDrawable(background);
        setTextColor(getResources().getColor(R.color.white));
        setGravity(Gravity.CENTER);
        // Default padding is applied only when all four sides are 0, so padding from XML is kept;
        // at density 2 it is 24 px horizontally and 12 px vertically.
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        }
        setClickable(true);
    }
}
