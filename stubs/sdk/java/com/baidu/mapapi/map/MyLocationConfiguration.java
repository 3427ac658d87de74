// Stand-in for the Baidu map SDK: only the type of the location layer's display mode.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL }
}
