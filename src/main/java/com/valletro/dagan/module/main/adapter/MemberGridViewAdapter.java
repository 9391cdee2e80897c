/*
 * Grid adapter for event members. Each cell is inflated from screen_member_item and recycled, then
 * filled with the user's face picture and a display name. Rows are read straight from the list
 * that was passed in.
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
import com.valletro.dagan.common.utils.DisplayUtils;
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.entity.param.UserParam;

import java.util.List;

/**
 * 活动报名成员：头像与名字
 */
public class MemberGridViewAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, not copied. Changes to it show up only after
     * notifyDataSetChanged.
     */
    private final List<UserParam> list;

    public MemberGridViewAdapter(Context context, List<UserParam> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UserParam getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the only id; items have no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; both child views are overwritten below, so no old data
        // remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.screen_member_item, parent, false);
        }
        UserParam user = list.get(position);
        // The name shows the nickname, or relName when the nickname is empty.
        DisplayUtils.displayLowQualityInImageDefaultFace(user.faceUrl,
                (ImageView) convertView.findViewById(R.id.screen_member_face));
        ((TextView) convertView.findViewById(R.id.screen_member_name))
                .setText(StringUtils.isEmpty(user.nickname) ? user.relName : user.nickname);
        return convertView;
    }
}
