package com.valletro.dagan.module.weibo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * This EditText shows mapped emoji as image spans and can export them as :name: codes.
 */
public class CLEmojiEditView extends EditText {
    public CLEmojiEditView(Context context) {
        super(context);
    }

    public CLEmojiEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CLEmojiEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Replaces emoji code points with image spans
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        Editable _editor = getText();
        String _str = text.toString();
        // Spans from the previous pass are removed first, so rescanning the whole text does not
        // stack spans.
        MySpan[] _span = _editor.getSpans(0, _str.length(), MySpan.class);
        for(int i=0;i<_span.length;i++) {
            _editor.removeSpan(_span[i]);
        }
        int _uc = _str.codePointCount(0, _str.length());
        int j = 0;
        // i counts code points while j tracks the char index. A code point above U+FFFF advances j
        // by 2, and its span covers j-2 to j.
        for(int i=0;i<_uc;i++) {
            int _u = _str.codePointAt(j);
            int _ul = Character.charCount(_u);
            j += _ul;
            // -1 means the code point has no emoji image.
            int _rid = EmojiTool.EmojisMap.get(_u,-1);
            if(_rid != -1) {
                MySpan _sp = new MySpan(getContext().getResources().getDrawable(_rid));
                _editor.setSpan(_sp, j-_ul, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    // Returns the text with emoji replaced by their :name: codes
    public String get_transfer_text() {
        StringBuffer _sb = new StringBuffer();
        String text = getText().toString();
        int _uc = text.codePointCount(0, text.length());
        int j = 0;
        // Code points not in EmojiMapUS are copied unchanged.
        for(int i=0;i<_uc;i++) {
            int _u = text.codePointAt(j);
            int _ul = Character.charCount(_u);
            String _us = new String(Character.toChars(_u));
            String _emj = EmojiTool.EmojiMapUS.get(_us);

            if(_emj != null) {
                _sb.append(':').append(_emj).append(':');
            } else {
                _sb.append(_us);
            }
            j += _ul;
        }
        return _sb.toString();
    }

    private class MySpan extends ImageSpan {
        public MySpan(Drawable drawable) {
            super(drawable);
            // The bounds are set to the intrinsic size because a drawable with empty bounds
            // renders nothing inside an ImageSpan.
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        }
    }
}
