/*
 * A deprecated compound view, inflated from user_rating_view, that shows a user's circular photo,
 * name, rating, community and loyalty points. Each constructor inflates the layout through init,
 * and every setter then looks up children by id. setUser fills every part and starts an
 * asynchronous community lookup that writes the community name into the view when the response
 * arrives. setLightUser and setOnlyUserAlias fill only smaller parts of the same layout.
 */
package com.is.android.views.user.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coil.Coil;
import coil.request.CachePolicy;
import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;

import com.calberio.instantbase.model.communities.Community;
import com.calberio.instantbase.model.user.User;
import com.calberio.instantbase.model.user.UserRating;
import com.calberio.log.Timber;
import com.is.android.Contents;
import com.is.android.R;
import com.is.android.components.layouts.RatingBarLayout;
import com.is.android.tools.StringTools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Deprecated
public class UserRatingView extends RelativeLayout {
	public UserRatingView(Context context) {
		super(context);
		init(context);
	}

	public UserRatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UserRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.user_rating_view, this);
	}

	/**
	 * Loads the photo with both disk and memory cache disabled, so each call downloads it again. A
	 * failed load shows ic_user_image. Without a URL the photo is made INVISIBLE, which keeps its
	 * space in the layout.
	 */
	public void setUser(User user) {
		ImageView photoImageView = (ImageView) findViewById(R.id.user_photo);
		if (StringTools.isNotEmpty(user.getImageUrl())) {
			ImageRequest request = new ImageRequest.Builder(getContext())
					.data(user.getImageUrl())
					.error(R.drawable.ic_user_image)
					.target(photoImageView)
					.transformations(new CircleCropTransformation())
					.diskCachePolicy(CachePolicy.DISABLED)
					.memoryCachePolicy(CachePolicy.DISABLED)
					.build();
			Coil.imageLoader(request.getContext()).enqueue(request);
		} else
			findViewById(R.id.user_photo).setVisibility(INVISIBLE);

		// Prefers the full name, which needs both first and last name, and falls back to the
		// alias. When neither is set, the name text is left as it was.
		if (StringTools.isNotEmpty(user.getFirstname()) && StringTools.isNotEmpty(user.getLastname())) {
			TextView tv = ((TextView) findViewById(R.id.user_nom));
			tv.setText(user.getName());
			setVisibility(View.VISIBLE);
		} else if (StringTools.isNotEmpty(user.getAlias())) {
			TextView tv = ((TextView) findViewById(R.id.user_nom));
			tv.setText(user.getAlias());
			setVisibility(View.VISIBLE);
		}

		RatingBarLayout ratingBarLayout = ((RatingBarLayout) findViewById(R.id.user_ratingbar));
		// A rating with count 0 shows the bar and then hides it again together with the count. A
		// count of 3 fills user_profile_rates with 3.
		if (user.getRatingUser() != null) {
			UserRating rate = user.getRatingUser();
			ratingBarLayout.setScore(rate.getRate());
			ratingBarLayout.setVisibility(View.VISIBLE);

			TextView nbRateTv = ((TextView) findViewById(R.id.user_nb_rating));
			nbRateTv.setVisibility(View.VISIBLE);
			// The parent view is made visible whenever a rating object exists, even when both
			// rating parts end up hidden.
			if (user.getRatingUser().getCount() > 0)
				nbRateTv.setText(getResources().getString(R.string.user_profile_rates, rate.getCount()));
			else {
				nbRateTv.setVisibility(View.GONE);
				ratingBarLayout.setVisibility(View.GONE);
			}
			setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.user_ratingbar).setVisibility(View.GONE);
		}

		// The community name arrives asynchronously. It is shown only for a successful response
		// with a body; a null body changes nothing.
		if (user.hasCommunity()) {
			Contents
					.get()
					.getUserService()
					.getCommunity(user.getCommunityId())
					.enqueue(new Callback<Community>() {
						@Override
						public void onResponse(Call<Community> call, Response<Community> response) {
							if (response.isSuccessful()) {
								if (response.body() != null) {
									UserRatingView.this.findViewById(R.id.user_communities).setVisibility(View.VISIBLE);
									((TextView) UserRatingView.this.findViewById(R.id.user_communities)).setText(response.body().getName());
								}
							} else {
								// An HTTP error is passed to onFailure with the response message,
								// so both kinds of failure end in a warning log only.
								onFailure(call, new Throwable(response.message()));
							}
						}

						@Override
						public void onFailure(Call<Community> call, Throwable t) {
							Timber.w(t);
						}
					});
		} else {
			findViewById(R.id.user_communities).setVisibility(View.GONE);
		}
		View view = findViewById(R.id.pointsContainer);
		// Points come from the current user manager, not from the user passed in, and are shown
		// only when the network has the ENABLE_LOYALTY_POINTS option.
		if (Contents.get().getNetwork().hasOption("ENABLE_LOYALTY_POINTS")) {
			((TextView) findViewById(R.id.points)).setText(Integer.toString(Contents.get().getUserManager().getLoyaltyPoints()));
			view.setVisibility(View.VISIBLE);
		} else
			view.setVisibility(View.INVISIBLE);
	}

	/**
	 * INVISIBLE rather than GONE, so hiding the points keeps the layout the same.
	 */
	public void enableDisplayPoint(boolean enable) {
		int visibility = enable ? View.VISIBLE : View.INVISIBLE;
		findViewById(R.id.pointsContainer).setVisibility(visibility);
	}

	public void setUserTextColor(int color) {
		((TextView) findViewById(R.id.user_nom)).setTextColor(color);
	}

	/**
	 * Always sets a circular image: the user's photo, with ic_user_image on error, or
	 * ic_user_image itself when there is no URL. It shows the alias only and hides both rating
	 * parts.
	 */
	public void setLightUser(User user) {
		ImageView iv = (ImageView) findViewById(R.id.user_photo);
		if (StringTools.isNotEmpty(user.getImageUrl())) {
			ImageRequest request = new ImageRequest.Builder(getContext())
					.target(iv)
					.data(user.getImageUrl())
					.error(R.drawable.ic_user_image)
					.transformations(new CircleCropTransformation())
					.diskCachePolicy(CachePolicy.DISABLED)
					.memoryCachePolicy(CachePolicy.DISABLED)
					.build();
			Coil.imageLoader(request.getContext()).enqueue(request);
		} else {
			ImageRequest request = new ImageRequest.Builder(getContext())
					.target(iv)
					.data(R.drawable.ic_user_image)
					.transformations(new CircleCropTransformation())
					.diskCachePolicy(CachePolicy.DISABLED)
					.memoryCachePolicy(CachePolicy.DISABLED)
					.build();
			Coil.imageLoader(request.getContext()).enqueue(request);
		}

		((TextView) findViewById(R.id.user_nom)).setText(user.getAlias());

		TextView nbRateTv = ((TextView) findViewById(R.id.user_nb_rating));
		RatingBarLayout ratingBarLayout = ((RatingBarLayout) findViewById(R.id.user_ratingbar));

		nbRateTv.setVisibility(View.GONE);
		ratingBarLayout.setVisibility(View.GONE);
	}

	/**
	 * Uses the reverse priority of setUser: the alias first, then first name plus last-name
	 * initial. For example "Anne" and "Smith" give "Anne S.". If neither is available, the text is
	 * unchanged.
	 */
	public void setOnlyUserAlias(User user) {
		if (StringTools.isNotEmpty(user.getAlias())) {
			TextView tv = ((TextView) findViewById(R.id.user_nom));
			tv.setText(user.getAlias());
		} else if (StringTools.isNotEmpty(user.getFirstname()) && StringTools.isNotEmpty(user.getLastname())) {
			String userName = user.getFirstname() + " " + user.getLastname().charAt(0) + ".";
			TextView tv = ((TextView) findViewById(R.id.user_nom));
			tv.setText(userName);
		}
	}

}
