// Stand-in for the Baidu navigation SDK: init reports success; launchNavigator plans between the given nodes and calls the route listener.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;

import java.util.List;

public class BaiduNaviManager {
    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    public interface TTSPlayStateListener {
        void playStart();

        void playEnd();
    }

    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
    private static boolean inited;

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public static boolean isNaviInited() {
        return inited;
    }

    public void init(Activity activity, String sdcardPath, String appFolderName, NaviInitListener listener,
                     BNOuterTTSPlayerCallback ttsCallback, Handler ttsHandler, TTSPlayStateListener ttsStateListener) {
        listener.initStart();
        listener.onAuthResult(0, "");
        inited = true;
        listener.initSuccess();
    }

    /** A route needs a start and an end node; the listener hears at once whether it was planned. */
    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean realGps,
                                   RoutePlanListener listener) {
        boolean planned = inited && nodes != null && nodes.size() >= 2 && !nodes.contains(null);
        if (planned) {
            listener.onJumpToNavigator();
        } else {
            listener.onRoutePlanFailed();
        }
        return planned;
    }
}
