// Stand-in for the Qiyu customer-service SDK: accepts the call; no service is reached and no chat opens.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }
}
