/*
 * Lists recharge records, each as one line of colored text. The line gives the date, the payment
 * channel, whether the recharge succeeded or still awaits payment, and the price. getView inflates
 * a new prepaid_phonere_cords_item row on every call. It tags the row with the record itself
 * rather than a holder, so code holding the view can get the record back through getTag.
 */
package com.zenroza.cmifcar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.info.SelectRechargesInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PrepaidPhonereCordsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	public PrepaidPhonereCordsAdapter(Context context,
									  ArrayList<SelectRechargesInfo> mlist) {
		this.context = context;
		this.mlist = mlist;
        inflater = LayoutInflater.from(context);
		// getInstance returns the library's shared ImageLoader. The options show the list arrow
		// drawable for an empty URI or a failed load, cache in memory and on disk, follow EXIF
		// orientation and decode to RGB_565.
		imageLoader = ImageLoader.getInstance();

		options =new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.commom_list_arrow)
		.showImageOnFail(R.drawable.commom_list_arrow)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	/**
	 * Must not be null, since getCount calls size on it.
	 */
	private ArrayList<SelectRechargesInfo> mlist;

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    class ViewHolder {
        LinearLayout mNotPrepaid;
        TextView mRecordTitle;
        TextView mRecordContent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A fresh row is built on every call and convertView is not reused, so no text from an
        // earlier record carries over.
        View view = inflater.inflate(R.layout.prepaid_phonere_cords_item, null);
        ViewHolder holder = new ViewHolder();
        holder.mRecordTitle = (TextView) view.findViewById(R.id.record_title);
        holder.mRecordContent = (TextView) view.findViewById(R.id.record_content);
        holder.mNotPrepaid = (LinearLayout) view.findViewById(R.id.not_prepaid);

        // Shows a four-digit year, month and day with Chinese unit marks, reading created as
        // milliseconds since the epoch in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String dateString = sdf.format(new Date(mlist.get(position).getCreated()));
        String Way = "";
        // Only the channel weixin shows 微信. Any other value, null included, shows 支付宝.
        if (mlist.get(position).getPay_canal() == "weixin" || "weixin".equals(mlist.get(position).getPay_canal())) {
        	Way = "微信";
		}else {
			Way = "支付宝";
		}
		String price = mlist.get(position).getPrice();
        // Html.fromHtml applies the font colors. Only the price gets the second color. A recharge
        // not paid yet (status 0) says so instead of 成功充值.
        holder.mRecordContent.setText(Html.fromHtml("<font color='#777777'>" + dateString + "" + "</font>"
                +"<font color='#777777'>您通过</font>"
                + "<font color='#777777'>" + Way + "" + "</font>"
                +"<font color='#777777'>" + ("0".equals(mlist.get(position).getStatus()) ? "充值（待支付）" : "成功充值") + "</font>"
                + "<font color='#DE9393'>" + price + "" + "</font>" +
                "<font color='#777777'>元</font>"));
        // The tag is the record itself, not a view holder.
        view.setTag(mlist.get(position));

        return view;
    }

}
