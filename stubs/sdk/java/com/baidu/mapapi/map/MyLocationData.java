// Stand-in for the Baidu map SDK: the device position handed to the map (the stand-in map does not draw it).
package com.baidu.mapapi.map;

public class MyLocationData {
    double latitude;
    double longitude;
    float accuracy;
    float direction;

    public static class Builder {
        private final MyLocationData data = new MyLocationData();

        public Builder latitude(double latitude) {
            data.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            data.longitude = longitude;
            return this;
        }

        public Builder accuracy(float accuracy) {
            data.accuracy = accuracy;
            return this;
        }

        public Builder direction(float direction) {
            data.direction = direction;
            return this;
        }

        public MyLocationData build() {
            return data;
        }
    }
}
