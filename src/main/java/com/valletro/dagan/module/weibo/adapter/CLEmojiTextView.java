/*
 * TextView that converts plain text when it is set. In a first pass it replaces each
 * <span>nick</span> with the bare nickname, marked clickable. In a second pass, on the result, it
 * covers each :name: found in EmojiTool.EmojiNameMap with an image span. Text that is already
 * Spanned passes through untouched, so converted text is never processed twice. Nickname clicks
 * reach the SpanEventer set by setSpanEventer.
 */
package com.valletro.dagan.module.weibo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 显示表情的文本控件：文字中的 :name: 编码显示为表情图片，<span>昵称</span> 显示为可点击的昵称
 */
public class CLEmojiTextView extends TextView {

    /**
     * Non-greedy, so "<span>a</span> x <span>b</span>" gives two separate nicknames.
     */
    private static final Pattern SPAN = Pattern.compile("<span>(.*?)</span>");
    /**
     * Only lowercase letters, digits and underscores can form a code name.
     */
    private static final Pattern CODE = Pattern.compile(":([a-z0-9_]+):");

    public interface SpanEventer {
        void on_a_click(String url);

        void on_a_click(int uid);
    }

    private SpanEventer spanEventer;

    public CLEmojiTextView(Context context) {
        super(context);
    }

    public CLEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CLEmojiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 设置昵称点击回调，回调收到被点击的昵称文字 */
    public void setSpanEventer(SpanEventer l) {
        spanEventer = l;
        // The movement method is installed once, when the first listener is set; clickable spans
        // respond only when it is present.
        if (l != null && !(getMovementMethod() instanceof LinkMovementMethod)) {
            setMovementMethod(LinkMovementMethod.getInstance());
            // 不抢列表行的焦点，否则行点击失效
            setFocusable(false);
        }
    }

    /** 纯文字先转换表情码和昵称标记再显示；已带格式的文字原样显示 */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null and styled text go straight to TextView, so converted output set again is left
        // alone.
        if (text == null || text instanceof Spanned) {
            super.setText(text, type);
        } else {
            super.setText(convert(text.toString()), type);
        }
    }

    private CharSequence convert(String text) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        Matcher m = SPAN.matcher(text);
        int last = 0;
        while (m.find()) {
            // Copies the plain text between the previous match and this tag. The tags themselves
            // are dropped.
            sb.append(text, last, m.start());
            final String nick = m.group(1);
            int start = sb.length();
            sb.append(nick);
            // The span covers only the nickname characters. The click passes the nickname string
            // to the listener, and does nothing while no listener is set.
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (spanEventer != null) {
                        spanEventer.on_a_click(nick);
                    }
                }
            }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = m.end();
        }
        sb.append(text, last, text.length());

        // Emoji are drawn 1.2 times the text size; for example, 30px text gives 36px images.
        int size = (int) (getTextSize() * 1.2f);
        // Matching works on the builder's text. Image spans do not change the characters, so the
        // offsets stay valid.
        m = CODE.matcher(sb.toString());
        int from = 0;
        while (m.find(from)) {
            Integer resId = EmojiTool.EmojiNameMap.get(m.group(1));
            if (resId == null) {
                // 不是表情名时，结尾的冒号可能是下一个表情码的开头
                from = m.end() - 1;
                continue;
            }
            Drawable d = getContext().getResources().getDrawable(resId);
            // Square bounds of the computed size; ImageSpan draws the drawable at these bounds.
            d.setBounds(0, 0, size, size);
            sb.setSpan(new ImageSpan(d), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = m.end();
        }
        return sb;
    }
}
