/*
 * Builds one square product tile per call and reports taps on it back to the host by position.
 * getLinearLayout inflates product_list_item, sizes its background to half the screen width minus
 * 30dp, and picks one of three looks. The id "product_lock" gives a lock placeholder, a null
 * product detail gives an "add" placeholder, and otherwise the detail's avatar and name are shown.
 * For type-0 items the remaining days drive an expiry notice and a lock icon. Clicks, long-presses
 * and taps on the notice go to GoodsViewListener, which must be set before any of them happens.
 */
package com.zenroza.cmifcar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.bean.ProductItemBean;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class GoodsView extends LinearLayout {

	private Context context;
	private GoodsViewListener listener;

	private HashMap<String, SoftReference<Bitmap>> mImageCache = new HashMap<String, SoftReference<Bitmap>>();

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	DisplayImageOptions options;

	public GoodsView(Context context) {
		super(context);
		this.context = context;
		// Transparent placeholders cover loading, empty URIs and failures. Results are cached in
		// memory and on disk, and corners are rounded with radius 8. RGB_565 uses 2 bytes per
		// pixel instead of the 4 that ARGB_8888 uses.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.color.transparent)
				.showImageForEmptyUri(R.color.transparent).showImageOnFail(R.color.transparent).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(8))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setGoodsViewListener(GoodsViewListener listener) {
		this.listener = listener;
	}

	public LinearLayout getLinearLayout(final ProductItemBean goods, final int position) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		float scale = context.getResources().getDisplayMetrics().density;
		// Converts 30dp to pixels with rounding: at density 2.0 that is (int)60.5 = 60. On a
		// 1080-pixel-wide screen relativeWidth is then (1080-60)/2 = 510.
		int scal = (int) (30 * scale + 0.5f);
		int relativeWidth = (width - scal) / 2;
		int fiveSeventhsWidth = relativeWidth * 5 / 7;
		int oneSeventhWidth = relativeWidth / 7;
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(HORIZONTAL);
		View view = LayoutInflater.from(context).inflate(R.layout.product_list_item, null);
		final RelativeLayout productBgLayout = (RelativeLayout) view.findViewById(R.id.product_list_item_bg_layout);
		final TextView productNameText = (TextView) view.findViewById(R.id.product_list_item_name_text);
		final ImageView productImage = (ImageView) view.findViewById(R.id.product_list_item_image);
		final ImageView productBlack = (ImageView) view.findViewById(R.id.product_list_item_black_bottom);

		final TextView timeText = (TextView) view.findViewById(R.id.product_list_item_time_text);
		final ImageView lockImage = (ImageView) view.findViewById(R.id.product_list_item_lock);
		// Recomputes the same half-width, 510 in the example above, and uses it for both sides so
		// the tile is square.
		int hight = (width - (int) (30 * scale + 0.5)) / 2;
		// The cast needs the background layout's parent in product_list_item to be a LinearLayout,
		// or it throws ClassCastException.
		LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) productBgLayout.getLayoutParams();
		layoutParam.height = hight;
		layoutParam.width = hight;
		productBgLayout.setLayoutParams(layoutParam);
		// The literal comes first in equals, so a null id falls through to the other branches
		// instead of throwing.
		if ("product_lock".equals(goods.get_id())) {
			lockImage.setVisibility(View.GONE);
			timeText.setVisibility(View.GONE);
			productBlack.setVisibility(View.GONE);
			productImage.setScaleType(ImageView.ScaleType.CENTER);
			productImage.setImageResource(R.drawable.product_lock);
		} else if (goods.getProductDetail() == null) {
			if (goods.getType() == 0) {
				// Zero or negative remaining days: show the expired notice and the lock, and hide
				// the product image.
				if (goods.getRemainDay() <= 0) {
					timeText.setVisibility(View.VISIBLE);
					timeText.setText("该产品已到期，请充值！");
					lockImage.setVisibility(View.VISIBLE);
					productImage.setVisibility(View.GONE);
				} else if (goods.getRemainDay() <= 30) {
					timeText.setVisibility(View.VISIBLE);
					timeText.setText("还剩" + goods.getRemainDay() + "天到期，请及时充值！");
					lockImage.setVisibility(View.GONE);

				} else {
					lockImage.setVisibility(View.GONE);
					timeText.setVisibility(View.GONE);
				}
			} else {
				// Items whose type is not 0 never show a notice or lock.
				lockImage.setVisibility(View.GONE);
				timeText.setVisibility(View.GONE);
			}
			productBlack.setVisibility(View.GONE);
			productImage.setScaleType(ImageView.ScaleType.CENTER);
			productImage.setImageResource(R.drawable.product_add);
		} else {

			if (goods.getType() == 0) {
				if (goods.getRemainDay() <= 0) {
					timeText.setVisibility(View.VISIBLE);
					timeText.setText("该产品已到期，请充值！");
					// Unlike the placeholder branch, the avatar image stays visible here when the
					// item has expired.
					lockImage.setVisibility(View.VISIBLE);
				} else if (goods.getRemainDay() <= 30) {
					timeText.setVisibility(View.VISIBLE);
					timeText.setText("还剩" + goods.getRemainDay() + "天到期，请及时充值！");
					lockImage.setVisibility(View.GONE);

				} else {
					lockImage.setVisibility(View.GONE);
					timeText.setVisibility(View.GONE);
				}
			} else {
				lockImage.setVisibility(View.GONE);
				timeText.setVisibility(View.GONE);
			}

			productBlack.setVisibility(View.VISIBLE);
			productImage.setScaleType(ImageView.ScaleType.FIT_XY);// 控制图片的拉伸比例
			// ImageLoader is a singleton that must be initialised before displayImage, so it is
			// initialised with the default configuration right before the call.
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getContext()));
			ImageLoader.getInstance().displayImage(goods.getProductDetail().getAvatar(), productImage, options,
					animateFirstListener);
			productNameText.setText(goods.getProductDetail().getProduct_name());
		}

		productBgLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// listener is read without a null check, so a click before setGoodsViewListener
				// throws NullPointerException.
				listener.itemClick(position);
			}
		});
		productBgLayout.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				listener.itemLongClick(position);
				// Returning false leaves the long-press unconsumed, so releasing the finger also
				// fires the click listener above.
				return false;
			}
		});

		timeText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.payClick(position);

			}
		});

		// Each call returns a fresh horizontal wrapper holding one inflated tile.
		linearLayout.addView(view);
		return linearLayout;
	}

	/**
	 * 加载监听
	 *
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * A static list shared by every GoodsView, synchronised because load callbacks may touch
		 * it concurrently. It only grows, by one entry per distinct URI.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only the first completed load of a URI fades in, over 500 ms. Later loads of the
				// same URI appear without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	public interface GoodsViewListener {
		void itemClick(int position);

		void payClick(int position);

		void itemLongClick(int position);
	}
}
