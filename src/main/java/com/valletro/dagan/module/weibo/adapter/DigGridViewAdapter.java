/*
 * Fills a grid with square face pictures of the users who liked a post, one cell per list entry.
 */
package com.valletro.dagan.module.weibo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valletro.dagan.common.utils.DisplayUtils;
import com.valletro.dagan.entity.param.WbDigParam;

import java.util.List;

/**
 * 点赞人头像网格，按列表顺序显示
 */
public class DigGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<WbDigParam> list;

    public DigGridViewAdapter(Context context, List<WbDigParam> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are the square image views from GridViewAdapter. A recycled view is assumed to be
        // one of them.
        ImageView view = convertView == null ? new GridViewAdapter.SquareImageView(context) : (ImageView) convertView;
        DisplayUtils.displayLowQualityInImageDefaultFace(list.get(position).faceUrl, view);
        return view;
    }
}
