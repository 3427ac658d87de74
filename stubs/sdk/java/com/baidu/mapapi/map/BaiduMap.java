// Stand-in for the Baidu map SDK: the map's state and listeners; markers are clickable image views on the map surface.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    private final ViewGroup surface;
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;
    private OnMapTouchListener touchListener;
    private OnMapClickListener clickListener;

    BaiduMap(ViewGroup surface) {
        this.surface = surface;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * These four switches do nothing in this stub, whereas the Baidu map draws the location layer,
     * heat map and traffic layer when they are on.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setBaiduHeatMapEnabled(boolean enabled) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /** Moves at once: the status-change listener hears start, change and finish before this returns. */
    public void animateMapStatus(MapStatusUpdate update) {
        move(update.applyTo(status), true, true);
    }

    public void clear() {
        surface.removeAllViews();
    }

    public Marker addOverlay(OverlayOptions options) {
        // Only marker options are accepted here, and any other overlay options throw
        // ClassCastException, whereas the Baidu map also draws other overlays such as lines.
        MarkerOptions o = (MarkerOptions) options;
        final Marker marker = new Marker(o.position, o.extraInfo);
        ImageView view = new ImageView(surface.getContext());
        if (o.icon != null) {
            view.setImageBitmap(o.icon.bitmap);
        }
        view.setTag(marker);
        view.setOnClickListener(v -> {
            if (markerListener != null) {
                markerListener.onMarkerClick(marker);
            }
        });
        surface.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        place(view);
        return marker;
    }

    void move(MapStatus next, boolean start, boolean finish) {
        if (start && statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
        }
        if (next != status) {
            status = next;
            placeAll();
            if (statusListener != null) {
                statusListener.onMapStatusChange(next);
            }
        }
        if (finish && statusListener != null) {
            statusListener.onMapStatusChangeFinish(next);
        }
    }

    /** Drags the map by the given pixels (the content follows the finger, so the centre moves against it). */
    void drag(float dx, float dy, boolean start) {
        move(new MapStatus(at(surface.getWidth() / 2f - dx, surface.getHeight() / 2f - dy), status.zoom), start, false);
    }

    void touch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    void tap(float x, float y) {
        if (clickListener != null) {
            clickListener.onMapClick(at(x, y));
        }
    }

    /** Degrees of longitude per pixel; a pixel spans that times cos(latitude) degrees of latitude. */
    private double degreesPerPixel() {
        return 360 / (256 * Math.pow(2, status.zoom));
    }

    private LatLng at(float x, float y) {
        double d = degreesPerPixel();
        return new LatLng(status.target.latitude - (y - surface.getHeight() / 2f) * d * Math.cos(Math.toRadians(status.target.latitude)),
                status.target.longitude + (x - surface.getWidth() / 2f) * d);
    }

    void placeAll() {
        for (int i = 0; i < surface.getChildCount(); i++) {
            place((ImageView) surface.getChildAt(i));
        }
    }

    /** Puts a marker view with its bottom centre on the marker's position. */
    private void place(ImageView view) {
        Marker marker = (Marker) view.getTag();
        Drawable icon = view.getDrawable();
        double d = degreesPerPixel();
        double x = surface.getWidth() / 2f + (marker.position.longitude - status.target.longitude) / d;
        double y = surface.getHeight() / 2f - (marker.position.latitude - status.target.latitude) / (d * Math.cos(Math.toRadians(status.target.latitude)));
        view.setTranslationX((float) x - (icon == null ? 0 : icon.getIntrinsicWidth() / 2f));
        view.setTranslationY((float) y - (icon == null ? 0 : icon.getIntrinsicHeight()));
    }
}
