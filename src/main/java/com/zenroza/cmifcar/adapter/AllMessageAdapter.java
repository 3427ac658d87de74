/*
 * ListView adapter over a message list it holds by reference. Count, items and ids come straight
 * from the list, with ids equal to positions. Each row is inflated fresh and filled with title,
 * content and formatted creation time.
 */
package com.zenroza.cmifcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.info.AllMessageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 消息列表：标题、内容和时间
 */
public class AllMessageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<AllMessageInfo> mList;

    public AllMessageAdapter(Context context, ArrayList<AllMessageInfo> list) {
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
        // convertView is never reused, so every call inflates a new row; attachToRoot false leaves
        // adding it to the parent.
        View view = inflater.inflate(R.layout.item_all_message, parent, false);
        // The time line reads created as epoch milliseconds in the device's default time zone,
        // e.g. 0 shows 1970-01-01 00:00 in UTC.
        AllMessageInfo info = mList.get(position);
        ((TextView) view.findViewById(R.id.message_title)).setText(info.getTitle());
        ((TextView) view.findViewById(R.id.message_content)).setText(info.getContent());
        ((TextView) view.findViewById(R.id.message_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(info.getCreated())));
        return view;
    }
}
