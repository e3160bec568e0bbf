/*
 * Holds what one ride-sharing request shows about the other participant and draws it on a map: the
 * pickup and drop-off stops, that user's last known position and the current request.
 * createFromRequest takes the stops from the request when the journey's type is DRIVER and from
 * the journey otherwise, and stores the opposite role in rideSharingType. drawMarkers replaces the
 * stop markers, while updateLocationMarker adds, animates or removes the position marker depending
 * on the request status. Coil loads images asynchronously and writes them into each marker through
 * a CoilMarker target. Most status queries read currentRequest, so a request must be set before
 * they are called.
 */
package com.is.android.views.userjourneys.navigation;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import coil.Coil;
import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;

import com.calberio.instantbase.model.ISPosition;
import com.calberio.instantbase.model.ridesharing.Request;
import com.calberio.instantbase.model.ridesharing.userjourney.UserJourney;
import com.calberio.instantbase.model.stop.Stop;
import com.calberio.instantbase.model.user.User;
import com.calberio.log.Timber;
import com.calberio.maps.MapKit;
import com.calberio.maps.Projection;
import com.calberio.maps.google.ext.LocationExtKt;
import com.calberio.maps.model.BitmapDescriptorFactory;
import com.calberio.maps.model.LatLng;
import com.calberio.maps.model.Marker;
import com.calberio.maps.model.MarkerOptions;
import com.is.android.R;
import com.is.android.components.view.transformations.CoilCircleBorderTransformation;
import com.is.android.components.view.transformations.CoilPOITransformation;
import com.is.android.tools.ImageTools;
import com.is.android.tools.Tools;
import com.is.android.tools.date.DateTools;

public class UserNavigation
{
	private User user;
	private Location location;
	private Stop dropOffLocation;
	private Stop pickupLocation;
	private Marker pickupMarker;
	private Marker dropOffMarker;
	/**
	 * Set by createFromRequest to the opposite of the journey's own ridesharingtype, so it
	 * describes the other user.
	 */
	private String rideSharingType; //agit selon si on est driver ou passager
	private boolean draw;
	private CoilMarker pickupCoil;
	private CoilMarker dropOffCoil;

	private String userJourneyId;
	/**
	 * Text from DateTools.secondsFromNow for the other user's last position update; it stays null
	 * until createLocation accepts a position.
	 */
	private String lastMajPosition;
	private Context context;

	private Request currentRequest;

	private Marker locationMarker;

	public static final float DISTANCE_TO_SHOW_BOTTOM_PANEL_METERS = 500;


	public User getUser()
	{
		return user;
	}

	public String getRequestStatus()
	{
		// Requires currentRequest to be set; rideFinished and inCarOrFinished check for null
		// before calling this, but bothPickedUp does not.
		return currentRequest.getStatus();
	}

	public boolean isDraw()
	{
		return draw;
	}

	public String getUserJourneyId()
	{
		return userJourneyId;
	}

	public void setUserJourneyId(String userJourneyId)
	{
		this.userJourneyId = userJourneyId;
	}

	public String getRideSharingType()
	{
		return rideSharingType;
	}

	public void setRideSharingType(String type)
	{
		this.rideSharingType = type;
	}

	public Location getLocation()
	{
		return location;
	}

	public UserNavigation(Context context)
	{
		this.context = context;
	}

	public static UserNavigation createFromRequest(Context context, UserJourney userJourney, Request request)
	{
		UserNavigation userNavigation = new UserNavigation(context);
		userNavigation.currentRequest = request;

		// For a DRIVER journey, the stops come from the request's from and to and are renamed with
		// the pickup and leave strings.
		if(userJourney.getRidesharingtype().equals("DRIVER"))
		{
			userNavigation.pickupLocation = request.getFrom();
			userNavigation.pickupLocation.setName(context.getString(R.string.user_navigation_support));
			userNavigation.dropOffLocation = request.getTo();
			userNavigation.dropOffLocation.setName(context.getString(R.string.map_leave));
			userNavigation.rideSharingType = "PASSENGER";
		}
		else
		{
			userNavigation.pickupLocation = userJourney.getFrom();
			userNavigation.dropOffLocation = userJourney.getTo();
			userNavigation.rideSharingType = "DRIVER";
		}
		// Both the journey id and the user stored here belong to the other party of the request.
		userNavigation.userJourneyId = request.getOtheruserjourneyid();
		userNavigation.user = request.getOtherUser();
		createLocation(userNavigation, request.getOtheruserposition());
		return userNavigation;
	}

	private static void createLocation(UserNavigation user, ISPosition pos)
	{
		// Only fills a missing location: an existing location is kept, and a null position is
		// ignored.
		if(user.location == null && pos != null)
		{
			double latitude = pos.getLatitude();
			double longitude = pos.getLongitude();

			// Both coordinates must differ from zero by more than 1e-7, so a position with either
			// coordinate at zero counts as missing; for example, latitude 48.85 with longitude 0.0
			// gives epsilonLng 0 and no location is created.
			double epsilonLat = Math.abs(latitude - 0);
			double epsilonLng = Math.abs(longitude - 0);
			if(epsilonLat > 1.0E-7F && epsilonLng > 1.0E-7F)
			{
				user.location = new Location("otherUserLocation");
				user.location.setLatitude(latitude);
				user.location.setLongitude(longitude);
				// Needs a non-null bearing, because floatValue is called on it.
				user.location.setBearing(pos.getBearing().floatValue());
				user.lastMajPosition = DateTools.secondsFromNow(pos.getDateupdate(), pos);
			}
		}
	}

	public void drawMarkers(Context context, MapKit mapView)
	{
		// Existing stop markers are removed before new ones are added, so repeated calls don't
		// stack duplicates on the map.
		if(pickupMarker != null)
		{
			pickupMarker.remove();
			pickupMarker = null;
		}

		if(pickupLocation != null)
		{
			// The marker first shows the static pickup drawable. Coil then circle-crops its image,
			// passes it through CoilPOITransformation with the pickup bitmap, and replaces the
			// icon through pickupCoil. allowHardware(false) asks Coil for a software bitmap.
			pickupMarker = mapView.addMarker(new MarkerOptions().position(pickupLocation.getLatLng()).title(user.getAlias()).snippet(context.getString(R.string.user_navigation_support)).icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_pickup)));
			pickupCoil = new CoilMarker(pickupMarker);
			ImageRequest pickupRequest = new ImageRequest.Builder(this.context)
				.transformations(new CircleCropTransformation(), new CoilPOITransformation(BitmapFactory.decodeResource(context.getResources(), R.drawable.poi_pickup)))
				.size(Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size), Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size))
				.allowHardware(false)
				.target(pickupCoil).build();
			Coil.imageLoader(pickupRequest.getContext()).enqueue(pickupRequest);
		}

		if(dropOffMarker != null)
		{
			dropOffMarker.remove();
			dropOffMarker = null;
		}

		if(dropOffLocation != null)
		{
			dropOffMarker = mapView.addMarker(new MarkerOptions().position(dropOffLocation.getLatLng()).title(user.getAlias()).snippet(context.getString(R.string.map_leave)).icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_dropoff)));
			dropOffCoil = new CoilMarker(dropOffMarker);
			ImageRequest dropoffRequest = new ImageRequest.Builder(this.context)
				.transformations(new CircleCropTransformation(), new CoilPOITransformation(BitmapFactory.decodeResource(context.getResources(), R.drawable.poi_dropoff)))
				.size(Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size), Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size))
				.target(dropOffCoil).build();
			Coil.imageLoader(dropoffRequest.getContext()).enqueue(dropoffRequest);
			// A z-index of 1 draws the drop-off marker above markers left at the default of 0,
			// such as the pickup marker.
			dropOffCoil.getMarker().setZIndex(1);
		}
		// Lets isDraw report that drawMarkers has run at least once.
		draw = true;
	}

	protected void updateLocationMarker(MapKit mapView)
	{
		if(location == null)
			return;

		// Three cases: with no marker and the status not BOTH_PICKED_UP, a marker is added; when
		// BOTH_PICKED_UP, the marker is removed; otherwise the existing marker slides to the new
		// location.
		if(locationMarker == null && !bothPickedUp())
			setLocationMarker(mapView);
		else if(bothPickedUp())
			removeLocationMarker();
		else
		{
			if(locationMarker == null)
				setLocationMarker(mapView);
			else
			{
				// new Handler() binds to the calling thread's Looper, so this must run on a thread
				// that has one, such as the main thread.
				final Handler handler = new Handler();
				final long start = SystemClock.uptimeMillis();
				final Projection proj = mapView.getProjection();
				// The start point is the marker's current position, converted to a screen point
				// and back through the map projection.
				final LatLng startLatLng = proj.fromScreenLocation(proj.toScreenLocation(locationMarker.getPosition()));
				final long duration = 500;

				final Interpolator interpolator = new LinearInterpolator();

				final LatLng toPosition = new LatLng(location.getLatitude(), location.getLongitude());
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						long elapsed = SystemClock.uptimeMillis() - start;
						// Linear progress over 500 ms: at 250 ms elapsed, t is 0.5 and the marker
						// sits halfway between the start and the target.
						float t = interpolator.getInterpolation((float)elapsed / duration);
						double lng = t * toPosition.longitude + (1 - t) * startLatLng.longitude;
						double lat = t * toPosition.latitude + (1 - t) * startLatLng.latitude;
						// The marker may have been removed and cleared while frames are still
						// posted, so each frame checks it first.
						if(locationMarker != null)
							locationMarker.setPosition(new LatLng(lat, lng));

						// Frames are posted again every 16 ms until t reaches 1.
						if(t < 1.0)
						{
							// Post again 16ms later.
							handler.postDelayed(this, 16);
						}
					}
				});
			}
		}
	}

	private void removeLocationMarker()
	{
		if(locationMarker != null)
		{
			locationMarker.remove();
			locationMarker = null;
		}
	}

	private void setLocationMarker(MapKit mapView)
	{
		if(location == null)
			return;
		// The marker starts with a bitmap from ImageTools.bitmapFromDrawable, then Coil swaps in
		// the user's image with a border in the network primary colour.
		locationMarker = mapView.addMarker(new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude())).icon(BitmapDescriptorFactory.fromBitmap(ImageTools.bitmapFromDrawable(context))).title(user.getAlias()).snippet(context.getString(R.string.mypos)));

		ImageRequest userRequest = new ImageRequest.Builder(this.context)
			.data(user.getImageUrl())
			.size(Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size), Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size))
			.transformations(new CoilCircleBorderTransformation(context.getResources().getColor(R.color.networkPrimaryColor)))
			.target(new CoilMarker(locationMarker)).build();
		Coil.imageLoader(userRequest.getContext()).enqueue(userRequest);
	}

	public boolean isDriver()
	{
		return rideSharingType.equals("DRIVER");
	}

	public void setLocation(Location location)
	{
		this.location = location;
	}

	public String getRequestId()
	{
		return currentRequest.getId();
	}

	public void updateRequest(Request request)
	{
		currentRequest = request;
		// Needs user to be set, because the log line reads its alias.
		Timber.i("update request status " + request.getStatus() + " for user " + user.getAlias());
	}

	public boolean rideFinished()
	{
		if(currentRequest != null)
			return currentRequest.getStatus().equals("COMPLETED");
		else
			return false;
	}

	public boolean hasMarker(Marker marker)
	{
		if(marker != null)
		{
			// Markers are matched by id rather than by reference.
			if(pickupMarker != null && marker.getId().equals(pickupMarker.getId()))
				return true;

			if(dropOffMarker != null && marker.getId().equals(dropOffMarker.getId()))
				return true;

			if(locationMarker != null && marker.getId().equals(locationMarker.getId()))
				return true;
		}
		return false;
	}

	public Request getRequest()
	{
		return currentRequest;
	}

	/**
	 * Unlike removePickUpAndLocationMarker, this leaves the fields set, so hasMarker can still
	 * match these ids afterwards.
	 */
	public void removeMarkers()
	{
		if(pickupMarker != null)
			pickupMarker.remove();

		if(dropOffMarker != null)
			dropOffMarker.remove();
		if(locationMarker != null)
			locationMarker.remove();
	}

	public String getLastMajPosition()
	{
		return lastMajPosition;
	}

	public boolean bothPickedUp()
	{
		return getRequestStatus().equals("BOTH_PICKED_UP");
	}

	public boolean inCarOrFinished()
	{
		if(currentRequest == null)
			return false;

		String status = getRequestStatus();
		// Any of these four statuses counts as in the car or finished.
		return status.equals("BOTH_PICKED_UP")
			|| status.equals("PASSENGER_PICKED_UP")
			|| status.equals("COMPLETED")
			|| status.equals("DRIVER_PICKED_UP");
	}

	public LatLng getPickUpPosition()
	{
		return pickupLocation != null ? LocationExtKt.toModel(pickupLocation.getPosition()) : null;
	}

	public LatLng getDropOffPosition()
	{
		return dropOffLocation != null ? LocationExtKt.toModel(dropOffLocation.getPosition()) : null;
	}

	public LatLng getLastPosition()
	{
		return location != null ? new LatLng(location.getLatitude(), location.getLongitude()) : null;
	}

	/**
	 * The fields are nulled after removal, so a later drawMarkers or updateLocationMarker creates
	 * fresh markers.
	 */
	public void removePickUpAndLocationMarker()
	{
		if(pickupMarker != null)
		{
			pickupMarker.remove();
			pickupMarker = null;
		}
		if(locationMarker != null)
		{
			locationMarker.remove();
			locationMarker = null;
		}
	}
}
