/*
 * AsyncTask that runs a WeChat payment through PayService on a worker thread and then opens the
 * success or failure page with the result.
 */
package com.zenroza.cmifcar.wxpay;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zenroza.cmifcar.activity.CarFailureActivity;
import com.zenroza.cmifcar.activity.SuccessIsTheCarActivity;

import billing.PayService;

/**
 * 微信统一下单并支付，结果以支付成功或支付失败的提示框显示
 */
public class UnifiedorderTask extends AsyncTask<Void, Void, Boolean> {

    private String body;
    private String outTradeNo;
    private String totalFee;
    private Context context;

    /**
     * @param totalFee 金额，单位分
     */
    public UnifiedorderTask(String body, String outTradeNo, String totalFee, Context context) {
        this.body = body;
        this.outTradeNo = outTradeNo;
        this.totalFee = totalFee;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Runs in the background because the payment call blocks; totalFee and body are passed to
        // PayService unchanged.
        return PayService.pay(context, PayService.WEIXIN, outTradeNo, totalFee, body);
    }

    @Override
    protected void onPostExecute(Boolean paid) {
        // state 0：支付的结果（1 为还车）
        Intent intent = new Intent(context, paid ? SuccessIsTheCarActivity.class : CarFailureActivity.class);
        // The target page reads this extra to tell a payment result apart from a car return.
        intent.putExtra("state", 0);
        // Needed because the stored context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
