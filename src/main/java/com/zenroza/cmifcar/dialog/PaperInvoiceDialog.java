/*
 * Confirmation dialog for a paper invoice request, showing the company, recipient name, recipient
 * phone and delivery address given to the constructor. Usage order is construct,
 * setOnConfirmSubmit, then setDialogShow. onCreate runs on first show: it inflates the layout,
 * copies the four strings into their TextViews and wires the buttons to onClick. Confirm passes
 * every constructor value plus invoiceIds to the listener, while cancel closes the dialog.
 */
package com.zenroza.cmifcar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenroza.cmifcar.R;

/**
 * 功能：发票的确认框
 *
 */
public class PaperInvoiceDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private TextView companyNameText,recipientNameText,recipientPhoneText,addressText;
	private Button cancel,confirm;
	private View view;
	private String companyName,recipientName,recipientPhone,address,invoiceIds;
	private OnConfirmSubmitListener onConfirmSubmitListener;

	/**
	 * All five strings must be supplied here, because onCreate reads them on first show; the
	 * chained constructor fixes the theme to HaveAnimDialog whatever themeResId is passed.
	 */
	public PaperInvoiceDialog(Context context,String companyName,String recipientName,String recipientPhone,String address,String invoiceIds){
		this(context,R.style.HaveAnimDialog);
		this.context = context;
		this.companyName = companyName;
		this.recipientName = recipientName;
		this.recipientPhone = recipientPhone;
		this.address = address;
		this.invoiceIds = invoiceIds;
	}
	/**
	 * themeResId is not used; the style is always HaveAnimDialog.
	 */
	public PaperInvoiceDialog(Context context, int themeResId) {
		super(context, R.style.HaveAnimDialog);
		this.context = context;
	}
	/**
	 * Via this constructor every display string and invoiceIds stay null, so the texts and the
	 * listener arguments are null.
	 */
	protected PaperInvoiceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = getLayoutInflater().inflate(R.layout.dialog_paper_invoice, null);
		setContentView(view);
		initView();
		actionView();
	}

	/**
	 * The company field reuses the paper_company_name id that the electronic invoice dialog also
	 * looks up, each within its own layout.
	 */
	private void initView() {
		companyNameText = (TextView) view.findViewById(R.id.paper_company_name);
		recipientNameText = (TextView) view.findViewById(R.id.paper_recipient_name);
		recipientPhoneText = (TextView) view.findViewById(R.id.paper_recipient_phone);
		addressText = (TextView) view.findViewById(R.id.paper_address);
		cancel = (Button) view.findViewById(R.id.cancel);
		confirm = (Button) view.findViewById(R.id.confirm);

		companyNameText.setText(companyName);
		recipientNameText.setText(recipientName);
		recipientPhoneText.setText(recipientPhone);
		addressText.setText(address);
	}

	private void actionView() {
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);
	}

	/**
	 * Back presses and outside touches both cancel; the window is centred before show() so the
	 * first layout pass uses that gravity.
	 */
	public void setDialogShow() {
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		getWindow().setGravity(Gravity.CENTER);
		show();
	}

	/**
	 * Uses cancel() rather than dismiss(), so an OnCancelListener, if set, is notified.
	 */
	public void closeDialog(){
		cancel();
	}

	@Override
	public void onClick(View v) {
		// Confirm leaves the dialog open; closing after a submit is up to the listener. If no
		// listener is registered, the confirm tap is ignored.
		switch(v.getId()){
			case R.id.confirm:
				if (onConfirmSubmitListener != null){
					onConfirmSubmitListener.onConfirmSubmit(companyName,recipientName,recipientPhone,address,invoiceIds);
				}
				break;
			case R.id.cancel:
				closeDialog();
				break;
		}
	}

    public void setOnConfirmSubmit(OnConfirmSubmitListener onConfirmSubmitListener) {
        this.onConfirmSubmitListener = onConfirmSubmitListener;
    }
    public interface OnConfirmSubmitListener{
		public void onConfirmSubmit(String companyName, String recipientName, String recipientPhone, String address, String invoiceIds);
	}
}
