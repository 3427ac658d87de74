/*
 * Grid adapter over a list of image addresses. Each cell is a new square ImageView whose picture
 * is loaded by the shared ImageLoader that the application initializes at startup.
 */
package com.zenroza.cmifcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 图片九宫格：每格显示一张图片地址的图
 */
public class MyGridAdapter extends BaseAdapter {
    private ArrayList<String> mImages;
    private Context mContext;

    public MyGridAdapter(ArrayList<String> images, Context context) {
        mImages = images;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public Object getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(mContext);
        // 80 dp converted to pixels, with the cast dropping any fraction; e.g. density 2.0 gives
        // 160 and 1.33 gives 106.
        int size = (int) (80 * mContext.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        // CENTER_CROP fills the square and trims whichever side of the image is longer.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(mImages.get(position), imageView);
        return imageView;
    }
}
