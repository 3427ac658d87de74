/*
 * Turns a flat list of product beans into rows, where the row at position n pairs products 2n and
 * 2n+1. Each product's view is built through a GoodsView and placed in the row's left or right
 * slot. GoodsView reports clicks back to this adapter as GoodsViewListener. The adapter forwards
 * them to the ProductItemListener given at construction, passing the product's index in the flat
 * list. The list reference is kept as passed, so the caller must call notifyDataSetChanged after
 * changing it.
 */
package com.zenroza.cmifcar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.bean.ProductItemBean;
import com.zenroza.cmifcar.view.GoodsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * @describle 产品列表适配器，每行显示两个产品
 */
public class ProductListAdapter extends BaseAdapter implements GoodsView.GoodsViewListener{

	private ArrayList<ProductItemBean> mList ;
	private LayoutInflater mInflater;
	private ProductItemListener mListener;
	private Context mContext;
	private int width ;
	private float scale;
	/**
	 * Universal Image Loader options: a transparent placeholder while loading, for an empty URI
	 * and on failure, memory and disk caching, and EXIF orientation respected. Corners are rounded
	 * with radius 8, and RGB_565 bitmaps use two bytes per pixel instead of four.
	 */
	private DisplayImageOptions mOptions;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Receives product events with the product's flat-list index; a long press arrives as
	 * deleteItemClick.
	 */
	public interface ProductItemListener{
		public void productItemClick(int position);
		public void payClick(int position);
		public void deleteItemClick(int position);
	}
	public class ViewHolder{
		public RelativeLayout liftLayout;
		public RelativeLayout rightLayout;
		public RelativeLayout layout;
	}
	public ProductListAdapter(Context context,ArrayList<ProductItemBean> list,int scwidth,ProductItemListener listener){
		mList = list;
		mInflater = LayoutInflater.from(context);
		mContext = context;
		width = scwidth;
		mListener = listener;
		scale = mContext.getResources().getDisplayMetrics().density;
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.transparent)
				.showImageForEmptyUri(R.color.transparent)
				.showImageOnFail(R.color.transparent)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(8))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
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

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new GoodsView and a freshly inflated row are made on every call, ignoring convertView,
		// so addView never stacks old products into a reused slot.
		GoodsView goodsView = new GoodsView(mContext);
		goodsView.setGoodsViewListener(this);
		convertView = mInflater.inflate(R.layout.product_item, null);
		ViewHolder holder = new ViewHolder();
		holder.liftLayout = (RelativeLayout) convertView.findViewById(R.id.product_list_left_item);
		holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.product_list_right_item);
		holder.layout = (RelativeLayout) convertView.findViewById(R.id.goods_list_relative);
		convertView.setTag(holder);
		
		// getCount is the full product count, so positions from half the count onward take the
		// GONE branch. With 5 products, position 2 fills the left slot with index 4, and position
		// 3 hides the row.
		if(position *2 < mList.size()){
			holder.layout.setVisibility(View.VISIBLE);
			LinearLayout item = goodsView.getLinearLayout(mList.get(position * 2),position * 2);
			holder.liftLayout.addView(item);
		}else{
			holder.layout.setVisibility(View.GONE);
		}
		// Index 2n+1 exists only if 2n does, so this branch never reveals a row the left branch
		// hid; for an odd last product it simply leaves the right slot empty.
		if(position * 2 + 1< mList.size()){
			holder.layout.setVisibility(View.VISIBLE);
			LinearLayout item = goodsView.getLinearLayout(mList.get(position * 2 + 1),position * 2 + 1);
			
			holder.rightLayout.addView(item);
		}
		
		return convertView;
	}
	@Override
	public void itemClick(int position) {
		mListener.productItemClick(position);
	}
	@Override
	public void payClick(int position) {
		mListener.payClick(position);
	}
	@Override
	public void itemLongClick(final int position) {
		mListener.deleteItemClick(position);
	}
	
	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading. The URI list is
	 * static and synchronized, so every instance shares it, and callbacks on any thread see it.
	 * Nothing here removes entries.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap skips the animation and leaves the URI unrecorded, so a later
			// successful load still fades in.
			if (loadedImage != null) {
				int height = loadedImage.getHeight(); // loadedImage 就是所要加载的图片（是Bitmap类型的）   
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
