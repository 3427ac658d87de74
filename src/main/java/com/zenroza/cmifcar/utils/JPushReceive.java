/*
 * Reacts to JPush broadcasts by action. When a custom message or a notification arrives, it logs
 * it and sends an ordered broadcast with the action "The.custom.radio" so other receivers in the
 * app can react. An opened notification is only printed, a registration id is ignored, and other
 * actions are logged.
 */
package com.zenroza.cmifcar.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

public class JPushReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("TAG", "onReceive - " + intent.getAction());

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // The bundle is read only here, for the custom message text.
            System.out.println("收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            Intent broad = new Intent("The.custom.radio");
            context.sendOrderedBroadcast(broad, null);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            System.out.println("收到了通知");
            Intent broad = new Intent("The.custom.radio");
            context.sendOrderedBroadcast(broad, null);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            System.out.println("用户点击打开了通知");
        } else {
            Log.d("TAG", "Unhandled intent - " + intent.getAction());
        }
    }

}
