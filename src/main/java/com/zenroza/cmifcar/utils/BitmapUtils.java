/*
 * Loads, decodes, saves and annotates Bitmaps from files, byte arrays, contact rows and app
 * resources. decodeResource yields a mutable ARGB_8888 copy, which is the kind of bitmap
 * getBitmapDescriptor needs, since that method draws two numbers straight onto the bitmap it is
 * given and returns the same object. The contact-photo overload is what ImageLoader calls on its
 * worker thread.
 */
package com.zenroza.cmifcar.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.TypedValue;

import io.teldalio.common.utils.IOUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/** 和图片操作相关的工具类 */
public class BitmapUtils {
	private static float RATIO = 0.0f;
	private static int OFFSET_TOP = 0;
	private static int OFFSET_LEFT = 0;

	/**
	 * 根据图片路径加载图片
	 * 
	 * @param path
	 *            图片路径
	 * @return 返回加载的图片
	 */
	public static Bitmap loadBitmap(String path) {
		File file = new File(path);
		// A missing file gives null without decoding; an existing file that cannot be decoded may
		// also give null.
		if (!file.exists()) {
			return null;
		} else {
			return BitmapFactory.decodeFile(path);
		}
	}

	/**
	 * 把Bitmap图片保存到文件中
	 * 
	 * @param bitmap
	 *            图像数据
	 * @param targetFile
	 *            目标文件路径
	 * @throws FileNotFoundException
	 */
	public static void save(Bitmap bitmap, File targetFile) throws FileNotFoundException {
		if (bitmap != null) {
			// 判断文件所在的目录是否存在,如果不存在则创建目录
			if (!(targetFile.getParentFile().exists())) {
				targetFile.getParentFile().mkdirs();
			}
			FileOutputStream fos = new FileOutputStream(targetFile);
			try {
				// Always writes JPEG at quality 100, whatever the file name's extension, so
				// transparency is lost.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} finally {
				// Runs even if compress throws, so the stream is closed on every path.
				IOUtils.closeQuietly(fos);
			}
		}
	}

	/**
	 * 通过图片数据加载图片对象
	 * 
	 * @param bytes
	 *            图片数据
	 * @param reqWidth
	 *            要求的宽度
	 * @param reqHeight
	 *            要求的高度
	 * @return Bitmap 图片数据
	 */
	public static Bitmap loadBitmap(byte[] bytes, int reqWidth, int reqHeight) {
		// 将图片的数据解析出来,但是不加载到内存.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight without allocating pixels.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opt);
		// 真实的宽高
		int width = opt.outWidth;
		int height = opt.outHeight;
		// 计算缩放比例
		int sampleX = width / reqWidth;
		int sampleY = height / reqHeight;
		opt.inSampleSize = sampleX > sampleY ? sampleX : sampleY;
		opt.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opt);
	}

	/**
	 * 通过联系人的id加载联系人的头像
	 * 
	 * @param context
	 *            上下文
	 * @param photoId
	 *            联系人Id
	 * @return 联系人图像;如果联系人没有头像,则为空
	 */
	public static Bitmap loadBitmap(Context context, int photoId) {
		ContentResolver resolver = context.getContentResolver();
		Uri uri = ContactsContract.Data.CONTENT_URI;
		// Reads only the blob column of the row whose _id equals photoId; no row, or a null blob,
		// leaves the result null.
		String[] columns = { "data15" };
		String selection = "_id=" + photoId;
		Cursor cursor = resolver.query(uri, columns, selection, null, null);
		Bitmap bmp = null;
		if (cursor.moveToNext()) {
			byte[] data = cursor.getBlob(0);
			if (data != null) {
				// 将二进制数据转换成bitmap
				bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
		}
		cursor.close();
		return bmp;
	}

	/**
	 * The bitmap must be mutable because the Canvas draws into it directly; the two numbers are
	 * drawn in grey bold text at 8dp and the same object is returned.
	 */
	public static Bitmap getBitmapDescriptor(Bitmap bitmap, int carNumTemp, int parkNumTemp, Context context) {
		if (bitmap == null) {
			return null;
		}
		int mWidth = bitmap.getWidth();
		int mHeight = bitmap.getHeight();

		CmifLog.d("bitmap Width = " + mWidth + "; height = " + mHeight);
		Canvas canvasTemp = new Canvas(bitmap);
		Paint p = new Paint();
		String carNum = String.valueOf(carNumTemp);
		String parkNum = String.valueOf(parkNumTemp);
		// 空车位数量
		p.setColor(Color.parseColor("#666666"));
		p.setTypeface(Typeface.DEFAULT_BOLD);
		p.setTextSize(Utils.dip2px(context, 8));
		// The position is worked out in integer arithmetic before conversion to float, e.g. a
		// 60x76 bitmap gives a baseline at x 16, y 27; height 100 gives y 2700/76 = 35.
		float startY = mHeight * 27 / 76;
		float startX = mWidth * 16 / 60;
		canvasTemp.drawText(carNum, startX, startY, p);

		// 停车数量
		Paint park = new Paint();
		park.setColor(Color.parseColor("#666666"));
		park.setTypeface(Typeface.DEFAULT_BOLD);
		park.setTextSize(Utils.dip2px(context, 8));
		// The parking count uses the same x as the first number, with its baseline lower at 46/76
		// of the height.
		float parkEndX = mWidth * 16 / 60;
		float parkEndY = mHeight * 46 / 76;
		canvasTemp.drawText(parkNum + "", parkEndX, parkEndY, park);

		canvasTemp.save(Canvas.ALL_SAVE_FLAG);// 保存
		canvasTemp.restore();
		return bitmap;
	}

	public static Bitmap decodeResource(Resources resources, int id) {
		TypedValue value = new TypedValue();
		resources.openRawResource(id, value);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The target density is set to the resource's own density, so the image is decoded without
		// being scaled to the screen.
		opts.inTargetDensity = value.density;
		// copy(..., true) returns a mutable ARGB_8888 bitmap that a Canvas can draw on.
		return BitmapFactory.decodeResource(resources, id, opts).copy(Bitmap.Config.ARGB_8888, true);
	}

}
