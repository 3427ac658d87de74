/*
 * Confirmation dialog for refunding the user's deposit, opened from UserDepositActivity. Confirm
 * sends a RefundDepositApi request for the current user with the token attached, while the
 * activity's progress dialog is shown. On success the dialog closes, the deposit TextView is set
 * to "0.0" and a toast appears. On error the server message is toasted unless the state is 1, and
 * the progress dialog is hidden on finish.
 */
package com.zenroza.cmifcar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.activity.UserDepositActivity;
import com.zenroza.cmifcar.api.RefundDepositApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.CmifLog;
import com.zenroza.cmifcar.utils.ToastUtil;

/***
 *你点击了退款之后的dialog
 */
public class RefundDepositDialog extends Dialog implements View.OnClickListener {
	private UserDepositActivity context;
	private TextView cancelBtn, confirmBtn;
	private View view;
	private LinearLayout  phoneService;
	private LinearLayout onLineService;

	private TextView mTextUserDeposit;

	/**
	 * Precondition: context must be a UserDepositActivity, or the cast throws ClassCastException;
	 * mTextUserDeposit is the view rewritten after a successful refund.
	 */
	public RefundDepositDialog(Context context,
							   TextView mTextUserDeposit) {
		super(context, R.style.HaveAnimDialog);
		this.context = (UserDepositActivity) context;
		this.mTextUserDeposit = mTextUserDeposit;
	}

	/**
	 * Leaves mTextUserDeposit unset; only the public constructor supplies the TextView that the
	 * success callback writes to.
	 */
	protected RefundDepositDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = (UserDepositActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = getLayoutInflater().inflate(R.layout.refund_deposit_dialog, null);
		setContentView(view);
		initView();
		actionView();
	}

	private void initView() {
		cancelBtn = (TextView) view.findViewById(R.id.cancel);
		confirmBtn = (TextView) view.findViewById(R.id.confirm);

	}

	private void actionView() {
		cancelBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
	}

	/**
	 * Only outside touches are configured here; cancelling with Back is left at the Dialog
	 * default.
	 */
	public void setDialogShow() {
		setCanceledOnTouchOutside(true);
		getWindow().setGravity(Gravity.CENTER);
		show();
	}

	private void closeDialog() {
		cancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm:
			CmifLog.d("点击了confirm");
			refundDeposit();
			break;

		case R.id.cancel:
			CmifLog.d("点击了cancel");
			closeDialog();
			break;
		}

	}

	/**
	 * 退款操作
	 */
	private void refundDeposit() {
		// The progress dialog shown here is hidden in onFinish, or directly below when request()
		// returns null.
		context.showProgressDialog("请稍候...");
		String userId = UserManager.getPresonalId(context);
		RefundDepositApi api = new RefundDepositApi(userId);
		api.setAttachToken(true);
		api.setListener(new ResponseListener<Meta>() {
			@Override
			protected void onSuccess(Meta data) {
				// The dialog closes before the balance text changes, and the text is reset to the
				// literal "0.0" rather than a value read from the server.
				closeDialog();
				mTextUserDeposit.setText("0.0");
				ToastUtil.showShort(context, "退款成功");
			}

			@Override
			protected void onError(Meta meta) {
				super.onError(meta);
				// A failure whose state is 1 gets no toast; any other state shows meta.getMsg().
				if (meta.getState() != 1) {
					ToastUtil.showShort(context, meta.getMsg());
				}
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				context.hideProgressDialog();
			}
		});
		if (api.request() == null) {
			context.hideProgressDialog();
		}
	}
}
