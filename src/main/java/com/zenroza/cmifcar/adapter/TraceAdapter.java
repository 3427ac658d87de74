/*
 * Renders a timeline of trace records. A date column is sized from the screen width, day and month
 * come from each record's creation time, and a year label appears only where the year changes.
 * Description and address rows collapse when empty. The delete action appears only on records
 * whose user id matches the one from UserManager. The record's URL string is parsed into image
 * links shown in a NoScrollGridView through MyGridAdapter. Taps go out through TraceListener, with
 * the row position or the tapped image index plus that record's image list.
 */
package com.zenroza.cmifcar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.bean.TraceItemBean;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.Utils;
import com.zenroza.cmifcar.view.NoScrollGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

@SuppressLint("ViewHolder")
public class TraceAdapter extends BaseAdapter {

	private ArrayList<TraceItemBean> mList;
	private LayoutInflater mInflater;
	private TraceListener listener;
	private Context context;
	private int scwidth;

	/**
	 * Receives delete taps with the record's position, and image taps with that record's parsed
	 * image list and the tapped image's index within it.
	 */
	public interface TraceListener {
		public void imageOnClick(ArrayList<String> imageList, int position);

		public void deleteOnClick(int position);
	}

	public class ViewHolder {
		public LinearLayout timeLayout;
		public TextView pointNameText;
		public TextView dayText;
		public TextView monthText;
		public TextView yearText;
		public TextView desText;
		public TextView addressText;
		public TextView nameText;
		public TextView deleteText;
		public NoScrollGridView imageGridView;
	}

	public TraceAdapter(Context context, ArrayList<TraceItemBean> list, int scwidth, TraceListener listener) {
		this.context = context;
		mList = list;
		mInflater = LayoutInflater.from(context);
		this.scwidth = scwidth;
		this.listener = listener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = mInflater.inflate(R.layout.trace_item, null);
		ViewHolder holder = new ViewHolder();
		holder.timeLayout = (LinearLayout) convertView.findViewById(R.id.trace_item_time_layout);
		holder.pointNameText = (TextView) convertView.findViewById(R.id.trace_item_name_text);
		holder.dayText = (TextView) convertView.findViewById(R.id.trace_item_time_day_text);
		holder.monthText = (TextView) convertView.findViewById(R.id.trace_item_time_month_text);
		holder.yearText = (TextView) convertView.findViewById(R.id.trace_item_time_year_text);
		holder.desText = (TextView) convertView.findViewById(R.id.trace_item_des_text);
		holder.imageGridView = (NoScrollGridView) convertView.findViewById(R.id.trace_item_image_grid);
		holder.addressText = (TextView) convertView.findViewById(R.id.trace_item_address_text);
		holder.nameText = (TextView) convertView.findViewById(R.id.trace_item_persion_name_text);
		holder.deleteText = (TextView) convertView.findViewById(R.id.trace_item_delete_text);
		convertView.setTag(holder);
		float scale = context.getResources().getDisplayMetrics().density;
		// The date column is 19 dp plus 21/160 of the screen width. At 1080 px and density 3 that
		// is 57 + 141 = 198 px, because integer division drops the 0.75 from 22680/160.
		int timeWidth = (int) (19 * scale + 0.5) + scwidth * 21 / 160;
		ViewGroup.LayoutParams layoutParam = holder.timeLayout.getLayoutParams();
		layoutParam.width = timeWidth;
		holder.timeLayout.setLayoutParams(layoutParam);
		// created_time must be a decimal string of milliseconds since the epoch; Long.parseLong
		// throws on null or non-numeric text, failing the whole row.
		String time = mList.get(position).getCreated_time();
		Date curDate = new Date(Long.parseLong(time));
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// SimpleDateFormat uses the device's default time zone, so the day, month, year and minute
		// labels follow local time.
		String t = formatter.format(curDate);
		holder.dayText.setText(Utils.parseDateToTimeDay(t));
		holder.monthText.setText(Utils.parseDateToTimeMonth(t));
		// The year label appears on the last row and on any row whose year differs from the next
		// row's. In a time-ordered list, the year therefore shows once per run of same-year
		// records, on that run's final row.
		if (position == mList.size() - 1) {
			holder.yearText.setText(Utils.parseDateToTimeYear(t));
		} else {
			String nexttime = mList.get(position + 1).getCreated_time();
			Date nextDate = new Date(Long.parseLong(nexttime));
			SimpleDateFormat nextformatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String nextt = nextformatter.format(nextDate);
			if (!Utils.parseDateToTimeYear(t).equals(Utils.parseDateToTimeYear(nextt))) {
				holder.yearText.setText(Utils.parseDateToTimeYear(t));
			}
		}

		holder.pointNameText.setText(mList.get(position).getContent_name());
		// "".equals runs first and returns false for null, and the null check then sends null to
		// the GONE branch, so both null and empty hide the text.
		if (!"".equals(mList.get(position).getContent_des()) && mList.get(position).getContent_des() != null) {
			holder.desText.setVisibility(View.VISIBLE);
			holder.desText.setText(mList.get(position).getContent_des());
		} else {
			holder.desText.setVisibility(View.GONE);
		}
		if (!"".equals(mList.get(position).getContent_location()) && mList.get(position).getContent_location() != null) {
			holder.addressText.setVisibility(View.VISIBLE);
			holder.addressText.setText(mList.get(position).getContent_location());
		} else {
			holder.addressText.setVisibility(View.GONE);
		}
		holder.nameText.setText("操作员:" + mList.get(position).getNickname() + "   " + Utils.parseDateToMinutes(t));
		// getUser_id must be non-null here, since equals is called on it; only records whose user
		// id matches the stored id show the delete action.
		if (mList.get(position).getUser_id().equals(UserManager.getPresonalId(context))){
			holder.deleteText.setVisibility(View.VISIBLE);
		}else{
			holder.deleteText.setVisibility(View.GONE);
		}
		
		holder.deleteText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.deleteOnClick(position);
			}
		});
		// The grid starts hidden and is shown only when the URL string still holds text after its
		// first and last characters are cut.
		holder.imageGridView.setVisibility(View.GONE);
		String images = mList.get(position).getUrl();
		if (!"".equals(images) && images != null) {
			// Cuts the first and last character, expecting a bracketed list. For example, "[a, b]"
			// becomes "a, b" and then the entries "a" and "b" once StringFilter trims them. "[]"
			// yields an empty string and keeps the grid hidden, while a one-character string makes
			// substring throw.
			images = images.substring(1, images.length()-1);
			if (!"".equals(images) && images != null) {
				String[] ims = images.split(",");
				ArrayList<String> imageList = new ArrayList<String>();
				for (int j = 0; j < ims.length; j++) {
					String im = StringFilter(ims[j]);
					imageList.add(im);
				}
				holder.imageGridView.setVisibility(View.VISIBLE);
				// Exactly four images get a two-column grid. Its width is two thirds of the space
				// left after 30 dp and a 45 dp-based date width, plus 5 dp. At 1080 px and density
				// 3 that is (1080 - 90 - 276) / 3 * 2 + 15 = 491 px. Other counts keep the
				// layout's own width and columns.
				if (imageList.size() == 4) {
					int scWidth = (int) (30 * scale + 0.5f);
					int tWidth = (int) (45 * scale + 0.5) + scwidth * 21 / 160;
					int gridViewWidth = (scwidth - scWidth - tWidth) / 3 * 2 + (int) (5 * scale + 0.5);
					ViewGroup.LayoutParams imagelayoutParam = holder.imageGridView.getLayoutParams();
					imagelayoutParam.width = gridViewWidth;
					holder.imageGridView.setLayoutParams(imagelayoutParam);
					holder.imageGridView.setNumColumns(2);
				}
				MyGridAdapter imageAdapter = new MyGridAdapter(imageList, context);
				holder.imageGridView.setAdapter(imageAdapter);
				holder.imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view, final int positions, long id) {
						// The parsing is repeated at tap time from the bean now at this position,
						// so the list sent reflects current data, paired with the tapped grid
						// index.
						String images = mList.get(position).getUrl();
						String[] ims = images.substring(1, images.length()-1).split(",");
						ArrayList<String> imageList = new ArrayList<String>();
						for (int j = 0; j < ims.length; j++) {
							String im = StringFilter(ims[j]);
							imageList.add(im);
						}
						listener.imageOnClick(imageList,positions);
					}
				});
			}
		}
		return convertView;
	}

	/**
	 * Deletes every newline and carriage return anywhere in the string, then trims surrounding
	 * whitespace; the pattern is compiled again on each call.
	 */
	public static String StringFilter(String str) {
		String regEx = "[\\n\\r]";
		Pattern p = Pattern.compile(regEx);
		return p.matcher(str).replaceAll("").trim();
	}
}
