/*
 * Stand-in for the payment services the app pays through (WeChat Pay and Alipay). Billing is not rebuilt
 * here: no payment service is reached and no money moves, so every payment answers unpaid and the recharge
 * it was for stays pending on the server.
 */
package billing;

import android.content.Context;

public final class PayService {

    /** 微信支付 */
    public static final String WEIXIN = "weixin";
    /** 支付宝 */
    public static final String ALIPAY = "alipay";

    private PayService() {
    }

    /**
     * Pays amountFen (in fen) for tradeNo through the channel; true when the payment was made.
     */
    public static boolean pay(Context context, String channel, String tradeNo, String amountFen, String subject) {
        return false;
    }
}
