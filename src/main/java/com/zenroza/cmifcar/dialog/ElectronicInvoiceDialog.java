/*
 * Confirmation dialog for an electronic invoice request, showing the company name and e-mail
 * passed to the constructor. Callers construct it, register a listener through setOnConfirmSubmit
 * and then call setDialogShow. On first show, onCreate inflates the layout, fills the two texts
 * and wires both buttons. Confirm hands the constructor's values back to the listener, and cancel
 * closes the dialog.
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
 * 功能：电子发票的确认框
 *
 */
public class ElectronicInvoiceDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private TextView companyNameText,EMailText;
	private Button cancel,confirm;
	private View view;
	private String companyName,eMail,invoiceIds;
	private OnConfirmSubmitListener onConfirmSubmitListener;

	/**
	 * Delegates to the two-argument constructor, which ignores themeResId and always applies
	 * HaveAnimDialog; the strings are stored here so that onCreate can display them later.
	 */
	public ElectronicInvoiceDialog(Context context,String companyName,String eMail,String invoiceIds){
		this(context,R.style.HaveAnimDialog);
		this.context = context;
		this.companyName = companyName;
		this.eMail = eMail;
		this.invoiceIds = invoiceIds;
	}
	public ElectronicInvoiceDialog(Context context, int themeResId) {
		super(context, R.style.HaveAnimDialog);
		this.context = context;
	}
	/**
	 * This constructor leaves companyName, eMail and invoiceIds null, so the texts and the
	 * listener arguments are null too.
	 */
	protected ElectronicInvoiceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating with a null parent means the layout root's own layout parameters are not
		// resolved against a parent.
		view = getLayoutInflater().inflate(R.layout.dialog_electronic_invoice, null);
		setContentView(view);
		initView();
		actionView();
	}

	private void initView() {
		companyNameText = (TextView) view.findViewById(R.id.paper_company_name);
		EMailText = (TextView) view.findViewById(R.id.e_mail);
		cancel = (Button) view.findViewById(R.id.cancel);
		confirm = (Button) view.findViewById(R.id.confirm);

		companyNameText.setText(companyName);
		EMailText.setText(eMail);

	}

	private void actionView() {
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);
	}

	/**
	 * Lets Back and outside touches cancel the dialog, centres the window, then shows it; show()
	 * triggers onCreate the first time.
	 */
	public void setDialogShow() {
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		getWindow().setGravity(Gravity.CENTER);
		show();
	}

	/**
	 * cancel() also fires any registered OnCancelListener before dismissing, unlike dismiss().
	 */
	public void closeDialog(){
		cancel();
	}

	@Override
	public void onClick(View v) {
		// Confirm does not close the dialog; the listener must call closeDialog if it should go
		// away. With no listener set, confirm does nothing.
		switch(v.getId()){
			case R.id.confirm:
				if (onConfirmSubmitListener != null){
					onConfirmSubmitListener.onConfirmSubmit(companyName,eMail,invoiceIds);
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
		public void onConfirmSubmit(String companyName, String eMail, String invoiceIds);
	}
}
