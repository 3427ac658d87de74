// Stand-in for the Baidu navigation SDK: its log switch (the stand-in logs nothing).
package com.baidu.navisdk.adapter;

public class BNOuterLogUtil {
    public static void setLogSwitcher(boolean on) {
    }
}
