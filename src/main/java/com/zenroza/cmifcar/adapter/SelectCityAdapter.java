/*
 * Feeds SpinnerInfo entries to a list view, one inflated item_select_city row per entry showing
 * the entry's name. The list is held by reference, so changes the caller makes to it appear once
 * the view refreshes.
 */
package com.zenroza.cmifcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.info.SpinnerInfo;

import java.util.List;

/**
 * 城市列表：每行的 tag 是城市名
 */
public class SelectCityAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SpinnerInfo> mList;

    public SelectCityAdapter(Context context, List<SpinnerInfo> list) {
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
        // Inflates a new row on every call; passing false for attachToRoot lets the list view
        // attach the row itself.
        View view = inflater.inflate(R.layout.item_select_city, parent, false);
        String name = mList.get(position).getName();
        ((TextView) view.findViewById(R.id.city_name)).setText(name);
        view.setTag(name);
        return view;
    }
}
