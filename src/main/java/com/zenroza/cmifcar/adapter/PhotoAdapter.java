/*
 * Shows photos given as file paths as square thumbnails, three across the screen, with one special
 * entry drawn as the camera icon. For each row getView works out the side length from the screen
 * width and sets it as the image's layout size. It then either shows cam_photo or decodes the file
 * downsampled to that size and crops it to a square. The decoding runs again on every bind.
 */
package com.zenroza.cmifcar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter {
	private ArrayList<String> mPhotoList;
	private Context mContext;
	/**
	 * Holds only the bitmap from the latest bind; each decode overwrites it.
	 */
	private Bitmap mBitmap;
	private LayoutInflater inflater;
	private ViewHolder viewHolder;

	public PhotoAdapter(Context context, ArrayList<String> photoList) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mPhotoList = photoList;
	}

	@Override
	public int getCount() {
		return mPhotoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mPhotoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int imageWidth = 0;
		float scale = mContext.getResources().getDisplayMetrics().density;
		// Converts 60dp to pixels with rounding and subtracts that from the screen width before
		// splitting it into three columns. For example, density 2.0 gives 120 px, and a 1080 px
		// screen gives (1080 - 120) / 3 = 320 px per side.
		int scWidth = (int) (60 * scale + 0.5f);
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// getDefaultDisplay().getWidth() gives the full display width in pixels, not the parent
		// view's width.
		int wmwidth = wm.getDefaultDisplay().getWidth();
		imageWidth = (wmwidth - scWidth) / 3;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.photo_list, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.photo_list_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		LinearLayout.LayoutParams imagParams = new LinearLayout.LayoutParams(
				imageWidth, imageWidth);
		viewHolder.imageView.setLayoutParams(imagParams);
		// A list entry equal to the decimal text of the cam_photo resource id marks the camera
		// slot. Every other entry is treated as a file path.
		if (String.valueOf(R.drawable.cam_photo).equals(mPhotoList.get(position))) {
			viewHolder.imageView.setImageResource(R.drawable.cam_photo);
		} else {
			File file = new File(mPhotoList.get(position));
			if (file.exists()) {
				mBitmap = Utils.decodeSampledBitmapFromFile(
						mPhotoList.get(position), imageWidth, imageWidth);
				if (mBitmap != null) {
					int w=mBitmap.getWidth();
					int h=mBitmap.getHeight();
					// Crops the top-left square whose side is the shorter edge. For example, a
					// 300x400 bitmap becomes its top 300x300.
					if(w<h){
						mBitmap=Bitmap.createBitmap(mBitmap, 0, 0, w, w,null,true);
					}else{
						mBitmap=Bitmap.createBitmap(mBitmap, 0, 0, h, h,null,true);
					}
					viewHolder.imageView.setImageBitmap(mBitmap);
				}
			}
		}
		return convertView;
	}

	/**
	 * Caches the row's ImageView in its tag so findViewById runs once per inflated row.
	 */
	private class ViewHolder {
		public ImageView imageView;
	}
}
