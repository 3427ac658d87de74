/*
 * Turns news items into rows with a title and a yyyy-MM-dd date, tagging each row with the item's
 * page address. The static helper works with whatever adapter a given ListView holds, not only
 * this one.
 */
package com.zenroza.cmifcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.info.CncerNewsDataInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 首页新闻列表：每行的 tag 是新闻页面的地址
 */
public class TabHomeNewsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<CncerNewsDataInfo> mList;

    public TabHomeNewsAdapter(Context context, ArrayList<CncerNewsDataInfo> list) {
        inflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_tab_home_news, parent, false);
        // The date uses a new formatter in the device's default time zone, so the same item can
        // show a different day on devices set to other zones.
        CncerNewsDataInfo info = mList.get(position);
        ((TextView) view.findViewById(R.id.news_title)).setText(info.getTitle());
        ((TextView) view.findViewById(R.id.news_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(info.getCreated())));
        view.setTag(info.getUrl());
        return view;
    }

    /**
     * 列表放在滚动视图里：高度设为所有行的高度之和
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Must run after the adapter is set; with no adapter the list keeps its current height.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // A measure spec of 0 is UNSPECIFIED with size 0, which lets each row report its
            // natural height.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three rows of 100 px with 2 px dividers give 300 + 2 × 2
        // = 304.
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
