/*
 * Shows a non-cancelable update dialog whose buttons report back to a DialogListener.
 */
package com.zenroza.cmifcar.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 更新提示对话框
 */
public class DialogUtil {

    public interface DialogListener {
        void refreshActivity(String info);

        void exit();
    }

    private final DialogListener listener;

    public DialogUtil(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * @param must "no" 时可以稍后更新，否则只能更新
     */
    public void showUpdataDialog(Context context, final String message, String must) {
        // Not cancelable, so back or an outside tap cannot dismiss it; only a button closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog message is handed back to the listener unchanged.
                        listener.refreshActivity(message);
                    }
                });
        // Case-insensitive, so "No" also adds the later button; null or any other value leaves
        // update as the only choice.
        if ("no".equalsIgnoreCase(must)) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.exit();
                }
            });
        }
        builder.show();
    }
}
