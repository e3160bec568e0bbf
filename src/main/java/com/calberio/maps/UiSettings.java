package com.calberio.maps;

/**
 * The user controls of a {@link MapKit} (the map SDK's UiSettings): each can be read and set as a property
 * ({@code isCompassEnabled = ...}) or with its setter ({@code setCompassEnabled(...)}).
 */
public interface UiSettings {

    boolean isCompassEnabled();

    void setCompassEnabled(boolean enabled);

    boolean isRotateGesturesEnabled();

    void setRotateGesturesEnabled(boolean enabled);

    boolean isTiltGesturesEnabled();

    void setTiltGesturesEnabled(boolean enabled);

    boolean isMyLocationButtonEnabled();

    void setMyLocationButtonEnabled(boolean enabled);

    boolean isZoomGesturesEnabled();

    void setZoomGesturesEnabled(boolean enabled);
}
