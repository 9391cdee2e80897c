/*
 * Adapter for the eight fixed home menu cells. Each position takes its label from NAMES and its
 * icon from ICONS, so the two arrays act as one ordered table. The click handler elsewhere relies
 * on the same positions.
 */
package com.valletro.dagan.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valletro.dagan.R;

/**
 * 首页菜单：8 个固定格子，顺序与 MainFragment 的点击处理一致
 */
public class MenuAdapter extends BaseAdapter {

    /**
     * NAMES decides the count. ICONS must therefore hold at least as many entries, in the same
     * order, or ICONS[position] fails.
     */
    private static final String[] NAMES = {"班子简介", "建党动态", "党务指南", "通知公告",
            "党建品牌", "群团建设", "支部活动", "在线教育"};
    private static final int[] ICONS = {R.drawable.menu_icon_0, R.drawable.menu_icon_1,
            R.drawable.menu_icon_2, R.drawable.menu_icon_3, R.drawable.menu_icon_4,
            R.drawable.menu_icon_5, R.drawable.menu_icon_6, R.drawable.menu_icon_7};

    private final LayoutInflater inflater;

    public MenuAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the label string. The item id below is simply the position.
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused; the icon and label are always reset.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.menu_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.menu_icon)).setImageResource(ICONS[position]);
        ((TextView) convertView.findViewById(R.id.menu_label)).setText(NAMES[position]);
        return convertView;
    }
}
