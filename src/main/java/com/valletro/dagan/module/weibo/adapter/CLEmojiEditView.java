/*
 * An EditText that shows emoji characters as drawable images and can export its text with each
 * emoji written as its name. Every text change rescans the whole text: it removes this view's own
 * image spans, then adds one over each code point that has a drawable in EmojiTool.EmojisMap.
 * get_transfer_text walks the code points in the same way, replacing those found in
 * EmojiTool.EmojiMapUS. The visible text itself is never changed, only the spans over it.
 */
package com.valletro.dagan.module.weibo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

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
        // Only this view's own span type is removed, so spans set by other code survive. Without
        // this step, every edit would stack another image span on each emoji.
        MySpan[] _spans = _editor.getSpans(0, _str.length(), MySpan.class);
        for(int i=0;i<_spans.length;i++) {
            _editor.removeSpan(_spans[i]);
        }
        // i counts code points while j tracks the char index. For "a" followed by a supplementary
        // character, j goes 0→1 and then 1→3, so the second span covers chars 1 to 3.
        int _codePointCount = _str.codePointCount(0, _str.length());
        int j = 0;
        for(int i=0;i<_codePointCount;i++) {
            int _codePoint = _str.codePointAt(j);
            int _charCount = Character.charCount(_codePoint);
            j += _charCount;
            // -1 marks a code point with no drawable. Such code points get no span.
            int _resId = EmojiTool.EmojisMap.get(_codePoint,-1);
            if(_resId != -1) {
                MySpan _span = new MySpan(getContext().getResources().getDrawable(_resId));
                // Exclusive on both ends, so characters typed next to an emoji are not drawn as
                // part of its image.
                _editor.setSpan(_span, j-_charCount, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    // Returns the text with emoji replaced by their :name: codes
    public String get_transfer_text() {
        StringBuffer _sb = new StringBuffer();
        String text = getText().toString();
        int _codePointCount = text.codePointCount(0, text.length());
        int j = 0;
        for(int i=0;i<_codePointCount;i++) {
            int _codePoint = text.codePointAt(j);
            int _charCount = Character.charCount(_codePoint);
            String _character = new String(Character.toChars(_codePoint));
            // The lookup key is the code point turned back into a one- or two-char string. Code
            // points not in the map are copied unchanged.
            String _emojiName = EmojiTool.EmojiMapUS.get(_character);

            if(_emojiName != null) {
                _sb.append(':').append(_emojiName).append(':');
            } else {
                _sb.append(_character);
            }
            j += _charCount;
        }
        return _sb.toString();
    }

    private class MySpan extends ImageSpan {
        public MySpan(Drawable drawable) {
            super(drawable);
            // The drawable is given its intrinsic size as bounds, because ImageSpan measures and
            // draws the drawable by its bounds.
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        }
    }
}
