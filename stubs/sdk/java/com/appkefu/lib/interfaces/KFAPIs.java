// Stand-in for the appkefu customer-service SDK: accepts the visitor login; no service is reached.
package com.appkefu.lib.interfaces;

import android.content.Context;

public class KFAPIs {
    public static void visitorLogin(Context context) {
    }
}
