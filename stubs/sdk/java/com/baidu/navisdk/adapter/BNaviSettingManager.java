// Stand-in for the Baidu navigation SDK: navigation settings (accepted; the stand-in has no guidance to apply them to).
package com.baidu.navisdk.adapter;

import android.os.Bundle;

public class BNaviSettingManager {
    public static void setShowTotalRoadConditionBar(int mode) {
    }

    public static void setVoiceMode(int mode) {
    }

    public static void setRealRoadCondition(int mode) {
    }

    public static void setNaviSdkParam(Bundle params) {
    }
}
