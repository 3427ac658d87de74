/*
 * A bare View that on every draw inflates producer_trace_header with no parent and keeps no
 * reference to the result. mContext and mLayout are not read.
 */
package com.zenroza.cmifcar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenroza.cmifcar.R;

public class ProducerTraceHead extends View {

	private Context mContext;
	private LinearLayout mLayout;
	private LayoutInflater mInflater;
	
	public ProducerTraceHead(Context context){
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mInflater.inflate(R.layout.producer_trace_header, null);
	}
}
