/*
 * A TextView that draws every glyph twice. First it draws the text layout in stroke style, in
 * black or white depending on the brightness of the text colour. Then it switches the shared paint
 * back to fill and lets TextView draw the normal text on top. The outline pass has to copy
 * TextView's own text origin, so the two passes line up.
 */
package com.valletro.dagan.module.account.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 描边文字：先用对比色描边，再按文字颜色填充
 */
public class StrokeTextView extends TextView {

    /**
     * Fixed at 2dp in pixels. For example, at density 3 the stroke is 6px.
     */
    private final float strokeWidth;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 2 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(contrastColor(getCurrentTextColor()));
            canvas.save();
            // Moves the canvas to the origin TextView uses for its text: left compound padding,
            // top extended padding and the vertical gravity offset.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + verticalOffset(layout));
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
            // Restores the fill style and zero width on the shared paint, so TextView's own pass
            // draws plain text.
            paint.setStrokeWidth(0);
        }
        super.onDraw(canvas);
    }

    /** 与 TextView 相同的竖直对齐偏移 */
    private int verticalOffset(Layout layout) {
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        int box = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        int space = box - layout.getHeight();
        // Example: height 100, top and bottom padding 10 each, layout height 40. That gives box 80
        // and space 40, so centre returns 20 and bottom returns 40. Text taller than the box gets
        // 0.
        if (gravity == Gravity.TOP || space <= 0) return 0;
        return gravity == Gravity.BOTTOM ? space : space / 2;
    }

    /** 深色文字配白色描边，浅色文字配黑色描边 */
    private static int contrastColor(int color) {
        // Weighted brightness from 0 to 255. Pure red gives 255*299/1000 = 76, which is below 128,
        // so the outline is white.
        int luminance = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return luminance < 128 ? Color.WHITE : Color.BLACK;
    }
}
