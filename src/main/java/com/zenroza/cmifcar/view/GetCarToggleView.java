/*
 * Draws a two-state switch from three drawable bitmaps and flips its state on each completed tap.
 * initView decodes the background, on-knob and off-knob bitmaps and registers the view as its own
 * touch listener. onTouch toggles currentState on ACTION_UP, notifies the optional
 * OnStateChangedListener, and invalidates so onDraw repaints the knob on the matching side.
 * setSwitchState only stores the value: it neither notifies the listener nor invalidates, so the
 * change shows on the next redraw.
 */
package com.zenroza.cmifcar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenroza.cmifcar.R;

public class GetCarToggleView extends View implements View.OnTouchListener {
	// 布尔类型变量，表示开关状态，初始化设置为OFF状态
	private boolean currentState = false;
	// 三张位图，分别是开关打开、关闭的状态的图片和开关的背景图片
	private Bitmap switchOn;
	private Bitmap switchOff;
	private Bitmap switchBg;
	private OnStateChangedListener mOnStateChangedListener;

	public GetCarToggleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public GetCarToggleView(Context context) {
		this(context, null);
	}

	public GetCarToggleView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	private void initView() {
		switchBg = BitmapFactory.decodeResource(getResources(), R.drawable.switch_bg);
		switchOn = BitmapFactory.decodeResource(getResources(), R.drawable.switch_on);
		switchOff = BitmapFactory.decodeResource(getResources(), R.drawable.switch_off);
		setOnTouchListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		canvas.drawBitmap(switchBg, matrix, paint);
		if (currentState) {
			// Integer division runs before the multiply. With a background 80 wide and 40 high and
			// a 30-high knob, the on-knob sits at x = 80/8*5 = 50 and y = 20-15 = 5, which centres
			// it vertically.
			canvas.drawBitmap(switchOn, switchBg.getWidth() / 8 * 5, switchBg.getHeight() / 2 - switchOn.getHeight() / 2, paint);
		} else {
			// The off-knob sits at 1/8 of the background width, for example x = 10 for a width of
			// 80, with the same vertical centring.
			canvas.drawBitmap(switchOff, switchBg.getWidth() / 8, switchBg.getHeight() / 2 - switchOff.getHeight() / 2, paint);
		}
	}

	public void setSwitchState(boolean switchState) {
		this.currentState = switchState;
	}

	public void setOnStateChangedListener(OnStateChangedListener listener) {
		this.mOnStateChangedListener = listener;
	}

	public interface OnStateChangedListener {
		public void onStateChanged(boolean state);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_DOWN:
			// A press that lands beyond the background's right or bottom edge returns false here.
			// That leaves the touch unconsumed and skips the invalidate below.
			if (event.getX() > switchBg.getWidth() || event.getY() > switchBg.getHeight()) {
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			// Every ACTION_UP flips the state, wherever the finger is lifted.
			if (currentState) {
				currentState = false;
			} else {
				currentState = true;
			}
			if (mOnStateChangedListener != null) {
				mOnStateChangedListener.onStateChanged(currentState);
			}
			break;
		}
		// 重绘View
		invalidate();
		return true;
	}
}
