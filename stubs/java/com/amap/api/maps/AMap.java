/*
 * Stand-in for AMap 3D map SDK's AMap controller, working with the stand-in TextureMapView: it
 * keeps the markers and polylines it is given and projects their lat/lng linearly into the view,
 * over the bounds of everything added (centred on the camera target once the camera is moved).
 * Markers are drawn as their bitmap (anchored bottom-centre) or as a dot, lines as strokes; a tap
 * on a marker or near a line goes to the click listeners. No my-location layer is drawn.
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private static final float PADDING = 48;
    private static final float DOT_RADIUS = 12;
    private static final float LINE_TOLERANCE = 24;

    private final View view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnMarkerClickListener onMarkerClickListener;
    private OnPolylineClickListener onPolylineClickListener;
    private LatLng cameraTarget;
    private int polylineCount;
    private double minLat;
    private double maxLat;
    private double minLng;
    private double maxLng;

    AMap(View view) {
        this.view = view;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline("Polyline" + polylineCount++, options, polylines, view);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    /**
     * In AMap this moves the camera through an animation and applies the position's zoom. This
     * stub only stores the target, at once, and the change shows on the next draw.
     */
    public void animateCamera(CameraUpdate update) {
        cameraTarget = update.position.target;
        view.invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        onPolylineClickListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    void clear() {
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    void draw(Canvas canvas, int width, int height) {
        updateBounds();
        for (Polyline polyline : polylines) {
            PolylineOptions options = polyline.getOptions();
            Path path = new Path();
            for (LatLng latLng : options.getPoints()) {
                PointF p = project(latLng, width, height);
                if (path.isEmpty()) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(options.getWidth());
            paint.setColor(options.getColor());
            canvas.drawPath(path, paint);
        }
        for (Marker marker : markers) {
            PointF p = project(marker.getOptions().getPosition(), width, height);
            Bitmap bitmap = marker.getOptions().getIcon() == null ? null : marker.getOptions().getIcon().getBitmap();
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, DOT_RADIUS, paint);
            }
        }
    }

    /**
     * Returns true when the tap hit a marker or a line; the topmost (last added) one wins.
     */
    boolean click(float x, float y, int width, int height) {
        updateBounds();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            PointF p = project(marker.getOptions().getPosition(), width, height);
            Bitmap bitmap = marker.getOptions().getIcon() == null ? null : marker.getOptions().getIcon().getBitmap();
            RectF bounds = bitmap != null
                    ? new RectF(p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), p.x + bitmap.getWidth() / 2f, p.y)
                    : new RectF(p.x - DOT_RADIUS, p.y - DOT_RADIUS, p.x + DOT_RADIUS, p.y + DOT_RADIUS);
            if (bounds.contains(x, y)) {
                if (onMarkerClickListener != null) {
                    // The listener's boolean result is ignored here. In AMap a false result lets
                    // the map's default marker handling run as well, so returning false changes
                    // nothing in this stub.
                    onMarkerClickListener.onMarkerClick(marker);
                }
                return true;
            }
        }
        for (int i = polylines.size() - 1; i >= 0; i--) {
            Polyline polyline = polylines.get(i);
            List<LatLng> points = polyline.getOptions().getPoints();
            float tolerance = Math.max(polyline.getOptions().getWidth() / 2, LINE_TOLERANCE);
            for (int j = 1; j < points.size(); j++) {
                PointF a = project(points.get(j - 1), width, height);
                PointF b = project(points.get(j), width, height);
                if (distanceToSegment(x, y, a, b) <= tolerance) {
                    if (onPolylineClickListener != null) {
                        onPolylineClickListener.onPolylineClick(polyline);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private void updateBounds() {
        minLat = Double.MAX_VALUE;
        maxLat = -Double.MAX_VALUE;
        minLng = Double.MAX_VALUE;
        maxLng = -Double.MAX_VALUE;
        for (Marker marker : markers) {
            include(marker.getOptions().getPosition());
        }
        for (Polyline polyline : polylines) {
            for (LatLng latLng : polyline.getOptions().getPoints()) {
                include(latLng);
            }
        }
        if (cameraTarget != null) {
            include(cameraTarget);
            double halfLat = Math.max(cameraTarget.latitude - minLat, maxLat - cameraTarget.latitude);
            double halfLng = Math.max(cameraTarget.longitude - minLng, maxLng - cameraTarget.longitude);
            minLat = cameraTarget.latitude - halfLat;
            maxLat = cameraTarget.latitude + halfLat;
            minLng = cameraTarget.longitude - halfLng;
            maxLng = cameraTarget.longitude + halfLng;
        }
    }

    private void include(LatLng latLng) {
        minLat = Math.min(minLat, latLng.latitude);
        maxLat = Math.max(maxLat, latLng.latitude);
        minLng = Math.min(minLng, latLng.longitude);
        maxLng = Math.max(maxLng, latLng.longitude);
    }

    private PointF project(LatLng latLng, int width, int height) {
        double spanLat = maxLat - minLat;
        double spanLng = maxLng - minLng;
        float x = spanLng > 0 ? (float) (PADDING + (latLng.longitude - minLng) / spanLng * (width - 2 * PADDING)) : width / 2f;
        float y = spanLat > 0 ? (float) (PADDING + (maxLat - latLng.latitude) / spanLat * (height - 2 * PADDING)) : height / 2f;
        return new PointF(x, y);
    }

    private static float distanceToSegment(float x, float y, PointF a, PointF b) {
        float dx = b.x - a.x;
        float dy = b.y - a.y;
        float lengthSquared = dx * dx + dy * dy;
        float t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / lengthSquared));
        return (float) Math.hypot(x - (a.x + t * dx), y - (a.y + t * dy));
    }
}
