// Replacement for the Baidu search SDK: finds the places of a city whose name holds the keyword, in the list places.tsv beside it.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Searches now and hands the result to the listener on the main thread afterwards. */
    public boolean searchInCity(PoiCitySearchOption option) {
        String city = cityName(option.city);
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        final List<PoiInfo> found = new ArrayList<>();
        // each line: city <TAB> name <TAB> address
        try (InputStream in = PoiSearch.class.getResourceAsStream("places.tsv");
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] f = line.split("\t");
                if (f.length == 3 && !keyword.isEmpty() && cityName(f[0]).equals(city) && f[1].contains(keyword)) {
                    PoiInfo poi = new PoiInfo();
                    poi.name = f[1];
                    poi.address = f[2];
                    found.add(poi);
                }
            }
        } catch (IOException e) {
            return false;
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(new PoiResult(found));
            }
        });
        return true;
    }

    /** Stops delivering results. */
    public void destroy() {
        listener = null;
    }

    /** "北京" and "北京市" name the same city. */
    private static String cityName(String city) {
        return city == null ? "" : city.trim().replaceAll("市$", "");
    }
}
