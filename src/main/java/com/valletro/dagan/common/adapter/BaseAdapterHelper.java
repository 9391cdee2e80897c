package com.valletro.dagan.common.adapter;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valletro.dagan.common.utils.DisplayUtils;
import com.valletro.dagan.module.weibo.adapter.CLEmojiTextView;

/**
 * 列表行的控件持有者，缓存行内子控件；设置方法均返回自身以便链式调用
 */
public class BaseAdapterHelper {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public BaseAdapterHelper(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BaseAdapterHelper setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /** 显示带 :name: 表情码和 <span>昵称</span> 标记的文字 */
    public BaseAdapterHelper setEmojiText(int viewId, String value) {
        CLEmojiTextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseAdapterHelper setSpanClickListener(int viewId, CLEmojiTextView.SpanEventer l) {
        CLEmojiTextView view = getView(viewId);
        view.setSpanEventer(l);
        return this;
    }

    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setDrawableLeft(int viewId, int drawableResId) {
        TextView view = getView(viewId);
        Drawable[] drawables = view.getCompoundDrawables();
        Drawable left = view.getResources().getDrawable(drawableResId);
        view.setCompoundDrawablesWithIntrinsicBounds(left, drawables[1], drawables[2], drawables[3]);
        return this;
    }

    public BaseAdapterHelper setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseAdapterHelper setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        DisplayUtils.displayLowQualityInImage(url, view);
        return this;
    }

    public BaseAdapterHelper setImageUrlDefaultFace(int viewId, String url) {
        ImageView view = getView(viewId);
        DisplayUtils.displayLowQualityInImageDefaultFace(url, view);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener l) {
        getView(viewId).setOnClickListener(l);
        return this;
    }
}
