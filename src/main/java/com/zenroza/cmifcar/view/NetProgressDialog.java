/*
 * Manages one lazily built indeterminate MaterialDialog for an Activity. Every method hands its
 * work to runOnUiThread, so callers may be on any thread. Showing reuses the same dialog,
 * refreshes its message and cancel flags, and calls show only when it is hidden. Hiding dismisses
 * it only while it is showing. The cancel listener is attached only if the dialog already exists
 * when its runnable runs.
 */
package com.zenroza.cmifcar.view;

import android.app.Activity;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;

public class NetProgressDialog {
	private MaterialDialog progressDialog;
	private Activity activity;

	public NetProgressDialog(Activity activity) {
		this.activity = activity;
	}

	public void showProgressDialog(String msg) {
		// Defaults to cancellable with the back key but not by touching outside.
		showProgressDialog(msg, true, false);
	}

	public void showProgressDialog(final String msg, final boolean cancelable) {
		showProgressDialog(msg, cancelable, false);
	}

	public void showProgressDialog(final String msg, final boolean cancelable, final boolean cancelOnTouch) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Built on the first show and kept, so later calls only update and re-show it.
				if (progressDialog == null) {
					progressDialog = new MaterialDialog.Builder(activity)
							.progress(true, 0)
							.build();
				}
				progressDialog.setCanceledOnTouchOutside(cancelOnTouch);
				progressDialog.setMessage(msg);
				progressDialog.setCancelable(cancelable);
				// Checking first avoids calling show again on a dialog that is already visible.
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}
			}

		});
	}

	/** 设置网络取消监听 */
	public void setProgressCancelListener(final DialogInterface.OnCancelListener onCancelListener) {
		// Posted after the dialog's own runnable, so a dialog shown just before gets the listener.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.setOnCancelListener(onCancelListener);
				}
			}
		});
	}

	public void hideProgressDialog() {
		dismissProgressDialog();
	}

	private void dismissProgressDialog() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A hide before any show does nothing, because the dialog is still null.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}
}
