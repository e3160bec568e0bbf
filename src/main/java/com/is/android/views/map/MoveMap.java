/*
 * Shows a list of places as clustered markers on a map and frames the camera around them. display
 * clears the map, turns the places into a point list kept in allPoints, centers the camera over
 * those points and hands the places to the cluster helper. The center action reuses the stored
 * points. The cluster helper exists only after setClusterManagerHelper has run while the fragment
 * is added, so a display before that call still centers the camera but draws no clusters.
 */
package com.is.android.views.map;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.calberio.instantbase.model.Place;
import com.calberio.maps.google.ext.LocationExtKt;
import com.calberio.maps.model.LatLng;
import com.is.android.R;
import com.is.android.components.cluster.ClusterManagerHelper;
import com.is.android.tools.MapTools;
import com.is.android.views.base.fragments.GenericLegacyMapFragment;

import java.util.ArrayList;
import java.util.List;

public class MoveMap extends GenericLegacyMapFragment implements GenericLegacyMapFragment.OnGenericMapActions {

    /**
     * Positions from the latest display call, read again when the center action fires; null until
     * display has run once.
     */
    private List<LatLng> allPoints;
    private ClusterManagerHelper clusterManagerHelper;

    public static MoveMap newInstance(MapViewCreatedListener callback, boolean liteMode) {
        MoveMap mapFragment = new MoveMap();
        mapFragment.setCallback(callback);
        mapFragment.setLiteMode(liteMode);
        return mapFragment;
    }

    public static MoveMap newInstance(Context ctx, MapViewCreatedListener callback, boolean liteMode) {
        MoveMap mapFragment = new MoveMap();
        mapFragment.setCallback(callback);
        mapFragment.setLiteMode(liteMode);
        return mapFragment;
    }

    /**
     * Does nothing when the fragment is not added, which leaves clusterManagerHelper null so
     * setCluster and clearCluster skip clustering. Registering this as the actions listener routes
     * the center button to onCenterActionClick.
     */
    public void setClusterManagerHelper() {
        if (isAdded()) {
            clusterManagerHelper = new ClusterManagerHelper(getActivity(), getMapView());
            setOnActionsListener(this);
        }
    }

    public <T extends Place> void display(List<T> cluster, Drawable markerIcon) {
        if (getMapView() == null) {
            return;
        }

        // Clearing first removes the markers of an earlier call before the new cluster is drawn.
        getMapView().clear();
        allPoints = getLatLngs(cluster);
        centerMap();
        setCluster(cluster, markerIcon);

    }

    /**
     * Skipped when no point qualifies, for example when every place sits on a zero coordinate, so
     * the camera stays where it was.
     */
    private void centerMap() {
        if (allPoints != null && !allPoints.isEmpty() && getMapView() != null && getActivity() != null) {
            MapTools.centerMap(allPoints, getMapView(), false, getActivity().getResources().getDimensionPixelSize(R.dimen.default_padding_level));
        }
    }

    private void setCluster(List<? extends Place> cluster, Drawable markerIcon) {
        if (clusterManagerHelper != null) {
            clusterManagerHelper.setMarkerIcon(markerIcon);
            clusterManagerHelper.updateCluster(cluster);
        }
    }

    /**
     * A null list gives an empty result. Places left out here are not centered on, but setCluster
     * still receives the full unfiltered list.
     */
    private List<LatLng> getLatLngs(List<? extends Place> clusterDisplayers) {
        List<LatLng> result = new ArrayList<>();
        if (clusterDisplayers == null) return result;

        for (Place place : clusterDisplayers) {
            // places lying on a zero latitude or longitude are treated as having no position
            if (Math.abs(place.getLat() - 0.) > 1.0000000116860974e-07
                    && Math.abs(place.getLon() - 0.) > 1.0000000116860974e-07) {
                result.add(LocationExtKt.toModel(place.getPosition()));
            }
        }
        return result;
    }

    /**
     * Empties both the map and the cluster manager's items, so a later updateCluster starts from
     * nothing.
     */
    public void clearCluster() {
        if (getMapView() != null) {
            getMapView().clear();
        }
        if (clusterManagerHelper != null) {
            clusterManagerHelper.getClusterManager().clearItems();
        }
    }


    @Override
    public void onCenterActionClick() {
        centerMap();
    }
}
