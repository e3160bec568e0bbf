/*
 * Lets the user pick a point by panning a map and shows the reverse-geocoded address of the camera
 * target. onCreateView builds the layout, embeds a map fragment with zoom controls and bottom bar
 * switched off, and then either frames a preselected POI or moves to the user's position. When the
 * map reports creation, setListener installs a MapStateListener whose touch, release and settle
 * events disable the stepper's next button and geocode the target on a background task. That task
 * then stores poiSelected, updates the address text and notifies mapSelectPointInterface.
 * Subclasses supply only the marker drawable.
 */
package com.is.android.views.mapselectpoints;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.calberio.instantbase.model.Place;
import com.calberio.instantbase.model.poi.POI;
import com.calberio.log.Timber;
import com.calberio.maps.google.ext.LocationExtKt;
import com.calberio.maps.model.LatLng;
import com.calberio.maps.model.LatLngBounds;
import com.is.android.Contents;
import com.is.android.R;
import com.is.android.components.view.mapevents.MapStateListener;
import com.is.android.components.view.stepper.StepperActivity;
import com.is.android.components.view.stepper.StepperFragment;
import com.is.android.tools.ISGeocoder;
import com.is.android.tools.Tools;
import com.is.android.views.base.fragments.GenericLegacyMapFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class MapSelectPointFragment extends StepperFragment implements GenericLegacyMapFragment.MapViewCreatedListener {

    public ImageView bigMarker;
    public TextView adresseText;
    /**
     * The current choice. It is written by select and by the background geocoding tasks, and
     * onCreateView reads it to pick the initial view.
     */
    public POI poiSelected;
    protected View spinner;
    protected GenericLegacyMapFragment map;
    /**
     * May be set before the view is created. onCreateView makes one if it is null and always turns
     * zoom controls and the bottom bar off, whatever the caller set.
     */
    protected GenericLegacyMapFragment.MapOptions mapOptions;
    protected GoogleMap.OnMapLoadedCallback mapLoadedCallback;
    protected GoogleMap.OnCameraMoveStartedListener mapStartedMovingCallback;
    protected EventBus bus = EventBus.getDefault();
    protected ISGeocoder geocoder;
    /**
     * Created in onMapCreated through setListener and cancelled in onDestroy.
     */
    protected MapStateListener mapStateListener;
    protected MapSelectPointInterface mapSelectPointInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mapselectpoint_fragment, container, false);
        geocoder = new ISGeocoder(getActivity());
        adresseText = v.findViewById(R.id.addressText);
        spinner = v.findViewById(R.id.progressBar);

        if (mapOptions == null) {
            mapOptions = new GenericLegacyMapFragment.MapOptions();
        }
        mapOptions.setZoomControlsActive(false);
        mapOptions.setBottomBarActive(false);

        // This fragment is passed as the MapViewCreatedListener, so onMapCreated runs once the
        // embedded map is ready.
        map = GenericLegacyMapFragment.newInstance(this, mapOptions);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.map, map)
                .commit();

        bigMarker = v.findViewById(R.id.bigMarker);
        bigMarker.setImageDrawable(getMarkerDrawable());

        // A POI set before the view exists is framed with bounds built from its single position,
        // and its name is shown at once. Otherwise the map moves to the user's position.
        if (poiSelected != null) {
            map.setInitBounds(new LatLngBounds.Builder().include(LocationExtKt.toModel(poiSelected.getData().getPosition())).build());
            adresseText.setText(poiSelected.getData().getName());
        } else {
            goToMyPosition();
        }

        return v;
    }

    protected abstract Drawable getMarkerDrawable();

    /**
     * Wraps the current place from Contents as a user-position POI and selects it; does nothing
     * while no current place is known.
     */
    protected void setMyPositionPOI() {
        Place currentPlace = Contents.get().getCurrentPlace();
        if (currentPlace == null) {
            return;
        }
        POI poi = new POI(POI.USER_POSITION, currentPlace);
        select(poi);
    }

    /**
     * poiSelected is assigned even when poi or its data is null. That clears the choice without
     * moving the map or changing the text.
     */
    public void select(POI poi, int zoom) {
        poiSelected = poi;
        if (poi == null || poi.getData() == null) {
            return;
        }
        adresseText.setText(poiSelected.getData().getName());
        map.goToLatLngPosition(LocationExtKt.toModel(poiSelected.getData().getPosition()), zoom);
    }

    public void select(POI poi) {
        // Zoom 13 matches the level goToMyPosition uses.
        select(poi, 13);
    }

    /**
     * Must be set before the map is created, because onMapCreated reads both callbacks only once.
     */
    public void setMapLoadedCallback(GoogleMap.OnMapLoadedCallback mapLoadedCallback) {
        this.mapLoadedCallback = mapLoadedCallback;
    }

    public void setMapStartedMovingCallback(GoogleMap.OnCameraMoveStartedListener mapStartedMovingCallback) {
        this.mapStartedMovingCallback = mapStartedMovingCallback;
    }

    public void setMapSelectPointInterface(MapSelectPointInterface mapSelectPointInterface) {
        this.mapSelectPointInterface = mapSelectPointInterface;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapStateListener != null) {
            mapStateListener.cancel();
        }

    }

    @Override
    public void onMapCreated(GoogleMap googleMap) {
        // The state listener is installed before the optional callbacks are attached. The
        // my-location layer is enabled only when fine or coarse location permission is granted.
        setListener();
        if (mapLoadedCallback != null) {
            googleMap.setOnMapLoadedCallback(mapLoadedCallback);
        }
        if (mapStartedMovingCallback != null) {
            googleMap.setOnCameraMoveStartedListener(mapStartedMovingCallback);
        }
        if (googleMap != null && checkPermission()) {
            googleMap.setMyLocationEnabled(true);
        }
    }

    /**
     * Returns false without a context; either permission is enough.
     */
    private boolean checkPermission() {
        return getContext() != null && (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    protected void selectLatLng(final LatLng latLng) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    List<Address> l = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                    Address address = l.isEmpty() ? null : l.get(0);
                    if (address != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(address.getAddressLine(0));
                        if (address.getAddressLine(1) != null) {
                            sb.append(" ");
                            sb.append(address.getAddressLine(1));
                        }

                        String fullAddress = sb.toString();
                        Place mapPlace = new Place();
                        if (address.getExtras() != null) {
                            // The id comes from the address extras when they exist; the cast
                            // expects that entry to be a String or null.
                            mapPlace.setId((String) address.getExtras().get("id"));
                        }

                        mapPlace.setName(fullAddress);
                        mapPlace.setLon(latLng.longitude);
                        mapPlace.setLat(latLng.latitude);

                        // poiSelected is written on the background thread, before onPostExecute
                        // updates the text on the main thread.
                        poiSelected = new POI(POI.ADDRESS, mapPlace);
                        return fullAddress;
                    }
                } catch (Exception e) {
                    Timber.w(e, "Failed to geocode " + latLng.latitude + "," + latLng.longitude);
                }
                return null;


            }

            @Override
            protected void onPostExecute(String s) {
                // The spinner is hidden whatever the outcome.
                spinner.setVisibility(View.INVISIBLE);
                if (s != null) {
                    adresseText.setText(s);
                    if (mapSelectPointInterface != null) {
                        mapSelectPointInterface.onSelectPoint();
                    }
                }
            }
        }.execute();
    }

    protected void setListener() {
        // The cast requires the host activity to be an AppCompatActivity.
        mapStateListener = new MapStateListener(map.getMapView(), map, (AppCompatActivity) getActivity()) {

            // Set by a release and consumed by the next settle, so only a settle that follows a
            // release starts a lookup.
            private boolean touched;

            @Override
            public void onMapTouched() {
                // The next button stays disabled while the user drags, so a stale point can't be
                // confirmed before the new address arrives.
                if (MapSelectPointFragment.this.getActivity() instanceof StepperActivity) {
                    ((StepperActivity) MapSelectPointFragment.this.getActivity()).setNextButtonEnabled(false);
                }
            }

            @Override
            public void onMapReleased() {
                this.touched = true;
            }

            @Override
            public void onMapSettled() {
                if (touched) {
                    touched = false;
                    // The camera target is read on the main thread and captured as final values
                    // for the background task.
                    final double latitude = MapSelectPointFragment.this.map.getMapView().getCameraPosition().target.latitude;
                    final double longitude = MapSelectPointFragment.this.map.getMapView().getCameraPosition().target.longitude;

                    // Clearing both text and hint and showing the spinner marks the lookup as in
                    // progress.
                    adresseText.setText("");
                    adresseText.setHint("");
                    spinner.setVisibility(View.VISIBLE);
                    new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... voids) {
                            try {
                                // only points inside the network bounds are geocoded
                                if (Contents.get().getNetwork().getBounds().contains(new LatLng(latitude, longitude))) {
                                    List<Address> l = geocoder.getFromLocation(latitude, longitude, 1);
                                    Address address = l.isEmpty() ? null : l.get(0);
                                    if (address != null) {
                                        StringBuilder sb = new StringBuilder();
                                        sb.append(address.getAddressLine(0));
                                        if (address.getAddressLine(1) != null) {
                                            sb.append(" ");
                                            sb.append(address.getAddressLine(1));
                                        }

                                        String fullAddress = sb.toString();
                                        Place mapPlace = new Place();
                                        if (address.getExtras() != null) {
                                            mapPlace.setId((String) address.getExtras().get("id"));
                                        }

                                        mapPlace.setName(fullAddress);
                                        mapPlace.setLon(longitude);
                                        mapPlace.setLat(latitude);

                                        poiSelected = new POI(POI.ADDRESS, mapPlace);
                                        return fullAddress;
                                    }
                                }
                            } catch (Exception e) {
                                Timber.w(e, "Failed to geocode " + latitude + "," + longitude);
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            spinner.setVisibility(View.INVISIBLE);
                            // Success re-enables the next button. A null result can mean the point
                            // is outside the network bounds, no address was found, or an exception
                            // was thrown. It shows the out-of-bounds toast and returns to the
                            // user's position, which geocodes again through selectLatLng and
                            // leaves the next button disabled. The isAdded check keeps a detached
                            // fragment from reaching for its context or resources.
                            if (s != null) {
                                adresseText.setText(s);
                                if (mapSelectPointInterface != null) {
                                    mapSelectPointInterface.onSelectPoint();
                                }
                                if (MapSelectPointFragment.this.getActivity() instanceof StepperActivity) {
                                    ((StepperActivity) MapSelectPointFragment.this.getActivity()).setNextButtonEnabled(true);
                                }
                            } else if (MapSelectPointFragment.this.isAdded()) {
                                Tools.toast(MapSelectPointFragment.this.getContext(), MapSelectPointFragment.this.getResources().getString(R.string.favorite_not_in_bounds));
                                MapSelectPointFragment.this.goToMyPosition();
                            }
                        }
                    }.execute();
                }
            }

            @Override
            public void onMapUnsettled() {
            }
        };
    }

    /**
     * Replaces the map options with a new set whose bottom bar is off. Every other option takes
     * the MapOptions defaults, not the values held in mapOptions.
     */
    public void removeMapActionsBar() {
        GenericLegacyMapFragment.MapOptions options = new GenericLegacyMapFragment.MapOptions();
        options.setBottomBarActive(false);
        map.setMapOptions(options);
    }

    /**
     * Does nothing without location permission. When Contents reports the user inside the bounds,
     * the current place is used; otherwise the network's own position is used. That point is
     * geocoded and the camera moves to it at zoom 13.
     */
    protected void goToMyPosition() {
        if (checkPermission()) {
            LatLng latlng;
            if (Contents.get().inBounds()) {
                latlng = LocationExtKt.toModel(Contents.get().getCurrentPlace().getPosition());
            } else {
                latlng = Contents.get().getNetwork().getPosition();
            }

            selectLatLng(latlng);
            map.goToLatLngPosition(latlng, 13);
        }
    }

    /**
     * Called after each successful geocode, from both selectLatLng and the settle handler, once
     * poiSelected and the address text are already updated.
     */
    public interface MapSelectPointInterface {
        void onSelectPoint();
    }
}
