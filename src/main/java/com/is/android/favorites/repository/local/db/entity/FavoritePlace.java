/*
 * Wraps an ISPlace as a favorite row in the favorite_place table, adding a persisted icon, a
 * deletion flag and a place type. The type drives the lookups: getCity, getPostCode, getModes,
 * getAddressName and getPosition use it to choose which nested object of the place to read
 * (address, stop area, park, park-and-ride, ride-sharing park or company place). The readers
 * mostly answer a missing place or nested object with null, an empty string, an empty list or an
 * unset point, while setCity expects the nested object to exist already.
 */
package com.is.android.favorites.repository.local.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.is.android.favorites.domain.ISAddress;
import com.is.android.favorites.domain.ISPlace;
import com.is.android.favorites.domain.ISStopArea;
import com.is.android.favorites.repository.local.domain.IFavoritePlace;
import com.is.android.favorites.repository.remote.api.adapter.FavoritePlaceTypeAdapterFactory;
import com.is.android.favorites.repository.remote.api.request.GisPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Entity(tableName = "favorite_place")
@JsonAdapter(FavoritePlaceTypeAdapterFactory.class)
public class FavoritePlace extends FavoriteItem<ISPlace> implements IFavoritePlace<ISPlace> {

    /**
     * Starts as true, so a favorite is deletable until setCanBeDeleted clears it.
     */
    @Expose
    private boolean canBeDeleted = true;
    @Expose
    @ColumnInfo(name = "icon")
    private Icon picto;

    @Expose
    private ISPlace.Type type;

    /**
     * The id is kept on the wrapped place, not on this entity, so getData() must be non-null to
     * read or write it.
     */
    @Override
    public String getId() {
        return getData().getId();
    }

    @Override
    public void setId(String id) {
        getData().setId(id);
    }

    @Override
    public ISPlace.Type getType() {
        return type;
    }

    @Override
    public void setType(ISPlace.Type type) {
        this.type = type;
    }

    /**
     * The type must be set, because a switch on a null enum throws NullPointerException.
     */
    @Override
    public String getCity() {

        if (getData() == null) {
            return null;
        }

        // The case groups return without a break, so when the expected object is null, control
        // falls into the next group. For example, an ADDRESS favorite with no address next tries
        // the stop area, then the park and later sources, and returns null only when all of them
        // are missing.
        switch (getType()) {
            case ADDRESS:
            case STOP_PLACE:
                if (getData().getAddress() != null) {
                    return getData().getAddress().getCity();
                }
            case STOP_POINT:
            case STOP_AREA:
            case STOPAREA:
            case STOPPOINT:
                // Stop types prefer the stop area's city and use the address only when the stop
                // area or its city is absent.
                if (getData().getStopArea() != null && getData().getStopArea().getCity() != null) {
                    return getData().getStopArea().getCity();
                }
                if (getData().getAddress() != null) {
                    return getData().getAddress().getCity();
                }
            case PARK:
                if (getData().getPark() != null) {
                    return getData().getPark().getCity();
                }
            case PARK_AND_RIDE:
                if (getData().getParkAndRide() != null) {
                    return getData().getParkAndRide().getCity();
                }
            case RIDE_SHARING_PARK:
                if (getData().getRideSharingPark() != null) {
                    return getData().getRideSharingPark().getCity();
                }
            case COMPANYPLACE:
            case COMPANY_PLACE:
                if (getData().getCompanyPlace() != null) {
                    return getData().getCompanyPlace().getCity();
                }
                break;
        }

        return null;
    }

    /**
     * Writes into the nested object for the type without null checks, so that object must exist;
     * STOPAREA, STOPPOINT, COMPANYPLACE and types without a case leave the place unchanged.
     */
    @Override
    public void setCity(String city) {
        // todo : finir les autres cas
        switch (getType()) {
            case ADDRESS:
            case STOP_PLACE:
                getData().getAddress().setCity(city);
                break;
            case STOP_AREA:
            case STOP_POINT:
                getData().getStopArea().setCity(city);
                break;
            case PARK:
                getData().getPark().setCity(city);
                break;
            case PARK_AND_RIDE:
                getData().getParkAndRide().setCity(city);
                break;
            case RIDE_SHARING_PARK:
                getData().getRideSharingPark().setCity(city);
                break;
            case COMPANY_PLACE:
                getData().getCompanyPlace().setCity(city);
                break;
        }
    }

    @Override
    public String getPostCode() {

        if (getData() == null) {
            return null;
        }

        // Only address and stop types give a postcode; an ADDRESS with no address falls into the
        // stop branch, and every other type returns null.
        switch (getType()) {
            case ADDRESS:
            case STOP_PLACE:
                if (getData().getAddress() != null) {
                    return getData().getAddress().getPostCode();
                }
            case STOP_POINT:
            case STOP_AREA:
            case STOPAREA:
            case STOPPOINT:
                if (getData().getStopArea() != null && getData().getStopArea().getPostalCode() != null) {
                    return getData().getStopArea().getPostalCode();
                }
                if (getData().getAddress() != null) {
                    return getData().getAddress().getPostCode();
                }
                break;
        }

        return null;
    }

    @Override
    public void setPostCode(String postCode) {
        if (getData() != null) {
            // Only an ADDRESS favorite that already has an address takes the new postcode; any
            // other call changes nothing.
            if (getType() == ISPlace.Type.ADDRESS && getData().getAddress() != null) {
                getData().getAddress().setPostCode(postCode);
            }
        }
    }

    /* STOP AREA */
    @Override
    public List<String> getModes() {

        // Gives the stop area's modes only for the two stop-area type spellings, and an immutable
        // empty list otherwise; getData() is read unguarded, so the place must be set.
        List<String> emptyList = Collections.emptyList();
        boolean isStopAreaType = getType() == ISPlace.Type.STOP_AREA || getType() == ISPlace.Type.STOPAREA;
        boolean hasStopArea = getData().getStopArea() != null;

        if (isStopAreaType && hasStopArea) {
            return getData().getStopArea().getModes();
        }
        return emptyList;
    }

    @Override
    public void setModes(List<String> modes) {
        // do nothing
    }


    /* Suppression d'un favoris */
    @Override
    public boolean isCanBeDeleted() {
        return canBeDeleted;
    }

    @Override
    public void setCanBeDeleted(boolean canBeDeleted) {
        this.canBeDeleted = canBeDeleted;
    }

    /* PICTOS */
    @Override
    public Icon getPicto() {
        return picto;
    }

    @Override
    public void setPicto(Icon picto) {
        this.picto = picto;
    }

    /**
     * getActiveIcons offers only HOME, WORK and STAR, while the deprecated constants remain valid
     * values for the picto field.
     */
    public enum Icon {
        HOME,
        WORK,
        STAR,
        @Deprecated
        SCHOOL,
        @Deprecated
        AIRPORT,
        @Deprecated
        SHOP,
        @Deprecated
        UNIVERSITY,
        @Deprecated
        SPORT,
        @Deprecated
        TRAIN,
        @Deprecated
        PARKANDRIDE,

        @Deprecated
        UNSET;

        // Only the icons that are not deprecated
        public static List<Icon> getActiveIcons() {
            // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
            return Arrays.asList(new Icon[]{HOME, WORK, STAR});
        }
    }

    /* PLACE */
    @Override
    public String getAddressName() {
        // Never returns null: a missing place, address or name gives an empty string.
        if(getData() == null) {
            return "";
        }

        // Only the STOPAREA spelling, not STOP_AREA, uses the stop area's name first; the other
        // types read the address name.
        if (getType() == ISPlace.Type.STOPAREA && getData().getStopArea() != null && getData().getStopArea().getName() != null) {
            return getData().getStopArea().getName();
        }

        if (getData().getAddress() == null) {
            return "";
        }

        final String name = getData().getAddress().getName();

        if (name == null) {
            return "";
        }

        return name;
    }

    @Override
    public GisPoint getPosition() {

        // Created before any check so callers always get a point, whose coordinates stay at their
        // defaults when no source is found.
        final GisPoint point = new GisPoint();
        final ISPlace place = getData();
        if (place == null) {
            // Nothing to do
            return point;
        }

        final ISAddress address = place.getAddress();
        final ISStopArea stopArea = place.getStopArea();

        // Dispatch on the ordinal of the place type
        switch (getType().ordinal()) {
            // Cases match the type's declaration position in ISPlace.Type, so reordering or
            // inserting constants there changes which branch runs; positions without a case return
            // the default point.
            case 0:
            case 11:
            case 14:
            case 15:
                // This group prefers the stop area's coordinates and falls back to the address.
                if (stopArea != null) {
                    point.setLatitude(stopArea.getLat());
                    point.setLongitude(stopArea.getLon());
                } else if(address != null) {
                    point.setLatitude(address.getLat());
                    point.setLongitude(address.getLon());
                }
                break;
            case 1:
            case 17:
            case 18:
                if (address != null) {
                    point.setLatitude(address.getLat());
                    point.setLongitude(address.getLon());
                }
                break;
            case 4:
                if (getData().getPark() != null) {
                    point.setLatitude(getData().getPark().getLat());
                    point.setLongitude(getData().getPark().getLon());
                }
                break;
            case 3:
            case 13:
                if (getData().getParkAndRide() != null) {
                    point.setLatitude(getData().getParkAndRide().getLat());
                    point.setLongitude(getData().getParkAndRide().getLon());
                }
                break;
            case 8:
                if (getData().getRideSharingPark() != null) {
                    point.setLatitude(getData().getRideSharingPark().getLat());
                    point.setLongitude(getData().getRideSharingPark().getLon());
                }
                break;
            case 10:
            case 16:
                if (getData().getCompanyPlace() != null) {
                    point.setLatitude(getData().getCompanyPlace().getLat());
                    point.setLongitude(getData().getCompanyPlace().getLon());
                }
                break;
            case 20:
                // This branch reads the coordinates from the place itself rather than from a
                // nested object.
                point.setLongitude(place.getLon());
                point.setLatitude(place.getLat());
        }

        return point;
    }
}
