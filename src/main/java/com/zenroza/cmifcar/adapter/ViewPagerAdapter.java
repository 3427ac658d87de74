/*
 * Shows a fixed list of pre-built views as pager pages, using each view itself as the page key.
 */
package com.zenroza.cmifcar.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 引导页：按顺序显示已创建好的页面
 */
public class ViewPagerAdapter extends PagerAdapter {
    private ArrayList<View> pageList;

    public ViewPagerAdapter(ArrayList<View> pageList) {
        this.pageList = pageList;
    }

    @Override
    public int getCount() {
        return pageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works here because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so the pager must have removed it through destroyItem
        // before the same page is added again.
        container.addView(pageList.get(position));
        return pageList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
