/*
 * Shows one row per TraceTimeItemBean: its name, a star icon picked by the bean's image number,
 * and a select marker picked by its type. Tapping the name area calls setTimeListener.editClick,
 * and tapping the select area calls selectClick, each with the row's position. The caller
 * therefore owns every state change and must refresh the adapter afterwards. The row whose name is
 * "编辑" is drawn with a separate color resource.
 */
package com.zenroza.cmifcar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.bean.TraceTimeItemBean;

import java.util.ArrayList;

/**
 * The lint suppression covers getView inflating a new row on every call instead of reusing
 * convertView.
 */
@SuppressLint("ViewHolder")
public class SetTimeTraceAdapter extends BaseAdapter {

	private ArrayList<TraceTimeItemBean> mList ;
	private LayoutInflater mInflater;
	private setTimeListener listener;
	private Context context;
	/**
	 * Callback for the two tap areas of a row; both receive the list position rather than an id,
	 * so the caller looks the bean up in the list it passed in.
	 */
	public interface setTimeListener{
		public void selectClick(int postion);
		public void editClick(int postion);
	}
	public class ViewHolder{
		public RelativeLayout mNameLayout;
		public RelativeLayout mSelectLayout;
		public TextView nameText;
		public ImageView imageView;
		public ImageView selectImage;
	}
	public SetTimeTraceAdapter(Context context,ArrayList<TraceTimeItemBean> list,setTimeListener listener){
		this.context = context;
		mList = list;
		mInflater = LayoutInflater.from(context);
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
		// Each call inflates a fresh row and a fresh holder; the tag is set, but this method never
		// reads it back.
		convertView = mInflater.inflate(R.layout.set_time_trace_item, null);
		ViewHolder holder = new ViewHolder();
		holder.mNameLayout = (RelativeLayout) convertView.findViewById(R.id.set_time_trace_item_name_layout);
		holder.mSelectLayout = (RelativeLayout) convertView.findViewById(R.id.set_time_trace_item_select_layout);
		holder.nameText = (TextView) convertView.findViewById(R.id.set_time_trace_item_name_text);
		holder.imageView = (ImageView) convertView.findViewById(R.id.set_time_trace_item_icon_image);
		holder.selectImage = (ImageView) convertView.findViewById(R.id.set_time_trace_item_select_image);
		convertView.setTag(holder);
		// The constant is on the left so a null name falls to the else branch instead of throwing;
		// both branches set the same text and differ only in color.
		if("编辑".equals(mList.get(position).getName())){
			holder.nameText.setTextColor(context.getResources().getColor(R.color.set_hit_text_color));
			holder.nameText.setText(mList.get(position).getName());
		}else{
			holder.nameText.setTextColor(context.getResources().getColor(R.color.setting_text_color));
			holder.nameText.setText(mList.get(position).getName());
		}
		// Image numbers 1 to 20 map to star_1 through star_20. Any other number, for example 0 or
		// 21, leaves whatever image the layout declares.
		switch (mList.get(position).getImage()) {
		case 1:
			holder.imageView.setImageResource(R.drawable.star_1);
			break;
		case 2:
			holder.imageView.setImageResource(R.drawable.star_2);
			break;
		case 3:
			holder.imageView.setImageResource(R.drawable.star_3);
			break;
		case 4:
			holder.imageView.setImageResource(R.drawable.star_4);
			break;
		case 5:
			holder.imageView.setImageResource(R.drawable.star_5);
			break;
		case 6:
			holder.imageView.setImageResource(R.drawable.star_6);
			break;
		case 7:
			holder.imageView.setImageResource(R.drawable.star_7);
			break;
		case 8:
			holder.imageView.setImageResource(R.drawable.star_8);
			break;
		case 9:
			holder.imageView.setImageResource(R.drawable.star_9);
			break;
		case 10:
			holder.imageView.setImageResource(R.drawable.star_10);
			break;

		case 11:
			holder.imageView.setImageResource(R.drawable.star_11);
			break;
		case 12:
			holder.imageView.setImageResource(R.drawable.star_12);
			break;
		case 13:
			holder.imageView.setImageResource(R.drawable.star_13);
			break;
		case 14:
			holder.imageView.setImageResource(R.drawable.star_14);
			break;
		case 15:
			holder.imageView.setImageResource(R.drawable.star_15);
			break;
		case 16:
			holder.imageView.setImageResource(R.drawable.star_16);
			break;
		case 17:
			holder.imageView.setImageResource(R.drawable.star_17);
			break;
		case 18:
			holder.imageView.setImageResource(R.drawable.star_18);
			break;
		case 19:
			holder.imageView.setImageResource(R.drawable.star_19);
			break;
		case 20:
			holder.imageView.setImageResource(R.drawable.star_20);
			break;
		default:
			break;
		}
		// Type 1 marks the row selected; 0 and every other value show the unselected marker, so
		// only 1 counts as selected.
		if(mList.get(position).getType()== 1){
			holder.selectImage.setImageResource(R.drawable.select_press);
		}else if(mList.get(position).getType() == 0){
			holder.selectImage.setImageResource(R.drawable.select_normal);
		}else{
			holder.selectImage.setImageResource(R.drawable.select_normal);
		}
		// The listeners capture the final position, so a tap reports the index this row was built
		// for. If the list changes before the next redraw, that index can point at a different
		// bean.
		holder.mNameLayout.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				listener.editClick(position);
			}
		});
		holder.mSelectLayout.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				listener.selectClick(position);
			}
		});
		return convertView;
	}

}
