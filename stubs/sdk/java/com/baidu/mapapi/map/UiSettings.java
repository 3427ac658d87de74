// Stand-in for the Baidu map SDK: gesture settings (the stand-in map neither rotates nor tilts).
package com.baidu.mapapi.map;

public class UiSettings {
    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
