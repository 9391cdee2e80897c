/*
 * Supplies one ArticleCategoryFragment page for each CategoryParam in the given list, and titles
 * each tab with that entry's name. getItem writes the page index into the CategoryParam before
 * handing it to the fragment, and keeps every fragment it creates in fms.
 */
package com.valletro.dagan.module.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valletro.dagan.entity.param.CategoryParam;
import com.valletro.dagan.module.main.fragment.ArticleCategoryFragment;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<CategoryParam> list;

    public List<Fragment> fms;

    public TabPagerAdapter(FragmentManager fm, List<CategoryParam> list) {
        super(fm);
        this.list = list;
        this.fms = new ArrayList<>();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).name;
    }

    @Override
    public Fragment getItem(int position) {
        CategoryParam itemTemp = list.get(position);
        // The fragment later passes this position on to UIHelper.showWeb when an article is
        // opened.
        itemTemp.position=position;
        Fragment item = ArticleCategoryFragment.newInstance(itemTemp);
        fms.add(item);
        return item;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
