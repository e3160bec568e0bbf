/*
 * Shows ridesharing requests as waiting-room cards. getView inflates a new card for each row and
 * fills in the other user, the route, the departure time, the price and payment mode, the status
 * text and up to three buttons. Button taps go to the UserJourneyActionListener passed in; the
 * itinerary view opens a RequestMapDialog for that request. rideSharingType, "DRIVER" or
 * "PASSENGER", picks the empty-list text and the in-progress wording. The request's status string
 * drives both the photo border colour and the button set.
 */
package com.is.android.views.userjourneys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import coil.Coil;
import coil.request.ImageRequest;

import com.calberio.instantbase.model.payment.PaymentModeEnum;
import com.calberio.instantbase.model.ridesharing.Request;
import com.calberio.instantbase.model.user.User;
import com.calberio.sdk.feature.auth.UserRepository;
import com.is.android.Contents;
import com.is.android.R;
import com.is.android.components.view.transformations.CoilCircleBorderTransformation;
import com.is.android.views.base.adapter.UpdatableAdapter;
import com.is.android.views.user.profile.UserPublicProfileActivity;
import com.is.android.views.userjourneys.waitingroom.RequestMapDialog;
import com.is.android.views.userjourneys.waitingroom.UserJourneyProposal;
import com.is.android.views.userjourneys.waitingroom.WaitingRoomActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class RequestAdapter extends UpdatableAdapter<Request> {

	/**
	 * Resolved through Koin only when getValue is first called, in showUser.
	 */
	final Lazy<UserRepository> userRepository = KoinJavaComponent.inject(UserRepository.class);
	private final String userJourneyId;
	private final String rideSharingType;
	private final WaitingRoomActivity.UserJourneyActionListener clickListener;

	public RequestAdapter(Context c, final String userJourneyId, final String rideSharingType, final WaitingRoomActivity.UserJourneyActionListener clickListener) {
		super(c);
		this.userJourneyId = userJourneyId;
		this.rideSharingType = rideSharingType;
		this.clickListener = clickListener;
	}

	@Override
	public String getEmptyListMessage() {
		// Any type other than DRIVER or PASSENGER gets an empty message.
		switch (rideSharingType) {
			case "DRIVER":
				return getContext().getResources().getString(R.string.no_passenger_text);
			case "PASSENGER":
				return getContext().getResources().getString(R.string.no_driver_text);
			default:
				return "";
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final var item = getItem(position);
		// convertView is ignored and a new card is inflated every time. statusAndButtons never
		// makes button1 visible again, so reusing a card could carry hidden buttons or old
		// listeners over to another request.
		convertView = getLayoutInflater().inflate(R.layout.waitingroom_ridesharing_request_card, null);

		final var conversationItem = item;
		final var user = conversationItem.getOtherUser();

		// Données de l'utilisateur
		TextView userName = convertView.findViewById(R.id.user_nom);
		userName.setText(user.getAlias());

		showUser(user, convertView, conversationItem);

		// Itinéraire
		((TextView) convertView.findViewById(R.id.from_text)).setText(conversationItem.getFrom().getAddressString());
		((TextView) convertView.findViewById(R.id.to_text)).setText(conversationItem.getTo().getAddressString());

		// Date
		String dateText = item.getDepartureDateTimeFormatted();
		TextView date = convertView.findViewById(R.id.from_date);
		date.setText(getContext().getString(R.string.time_at, dateText));

		// Payment
		payment(convertView, conversationItem);

		// Status / Button
		statusAndButtons(convertView, user, conversationItem);

		// Ouvrir la fenêtre pour dessiner l'itinéraire
		convertView.findViewById(R.id.user_itinerary).setOnClickListener(v -> showDialog(conversationItem));

		return convertView;
	}

	/**
	 * Adds the map dialog into dialog_container of the host activity on the back stack, so
	 * pressing back removes it.
	 */
	public void showDialog(final Request conversationItem) {
		FragmentManager fm = getAppCompatActivity().getSupportFragmentManager();
		RequestMapDialog dialog = new RequestMapDialog(conversationItem.getUserJourney());
		final var fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		fragmentTransaction.add(R.id.dialog_container, dialog).addToBackStack(null).commit();
	}

	/**
	 * The price text is set even when the RIDESHARING_IS_FREE option hides it. A stored price of
	 * 1250 is divided by 100 to 12.5 and formatted as currency in the default locale.
	 */
	private void payment(View convertView, final Request conversationItem) {
		if (conversationItem != null) {
			final TextView price = convertView.findViewById(R.id.info_price);
			price.setVisibility(Contents.get().getNetwork().hasOption("RIDESHARING_IS_FREE") ? View.GONE : View.VISIBLE);
			if (conversationItem.isFree())
				price.setText(R.string.free_journey);
			else if (conversationItem.isRefunded())
				price.setText(getContext().getString(R.string.journey_refunded));
			else
				price.setText(NumberFormat.getCurrencyInstance().format(conversationItem.getPayment().getPrice() / 100f));
			// The payment-mode row is hidden first and shown again only when payment modes exist.
			// Both icons are then reset, and the mode id picks one: CASH or ONLINE_MANGOPAY; any
			// other mode shows neither.
			convertView.findViewById(R.id.paymentMode).setVisibility(View.GONE);
			if (conversationItem.hasPaymentModes()) {
				convertView.findViewById(R.id.paymentMode).setVisibility(View.VISIBLE);

				convertView.findViewById(R.id.cb).setVisibility(View.GONE);
				convertView.findViewById(R.id.cashOnly).setVisibility(View.GONE);
				switch (PaymentModeEnum.valueOf(conversationItem.getPayment().getPaymentmode().getId())) {
					case CASH:
						convertView.findViewById(R.id.cashOnly).setVisibility(View.VISIBLE);
						break;
					case ONLINE_MANGOPAY:
						convertView.findViewById(R.id.cb).setVisibility(View.VISIBLE);
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Checks in this order: a request that still needs an answer, then a ride in progress, then
	 * the plain status. button2 starts visible and the accept button hidden; any status not listed
	 * keeps these defaults.
	 */
	private void statusAndButtons(View convertView, final User user, final Request conversationItem) {
		final TextView status = convertView.findViewById(R.id.status);
		final Button button1 = convertView.findViewById(R.id.button1);
		final Button button2 = convertView.findViewById(R.id.button2);
		final Button button3 = convertView.findViewById(R.id.acceptButton);

		button2.setVisibility(View.VISIBLE);
		button3.setVisibility(View.GONE);

		if (conversationItem.requestMustBeAnswered()) {
			status.setVisibility(View.VISIBLE);

			status.setText(R.string.new_request);
			button1.setText(R.string.decline);
			button1.setOnClickListener(v -> clickListener.onRefuseRequest(conversationItem));
			button2.setVisibility(View.GONE);
			button3.setVisibility(View.VISIBLE);
			// For a DYNAMIC request the positive action sends a new proposal built from the
			// request's journey instead of accepting it.
			if (conversationItem.getStatus().equals("DYNAMIC")) {
				button3.setText(R.string.send_request);
				button3.setOnClickListener(v ->
						clickListener.onSendRequest(new UserJourneyProposal(null, conversationItem.getUserJourney())));
			} else {
				button3.setText(R.string.accept);
				button3.setOnClickListener(v -> clickListener.onReplyRequest(conversationItem));
			}
			// button2 is hidden in this branch, so its listener is cleared.
			button2.setOnClickListener(null);
		} else if (conversationItem.rideIsInProgress()) {
			if (rideSharingType.equals("DRIVER"))
				status.setText(R.string.passenger_started);
			else
				status.setText(R.string.driver_started_journey);

			button1.setText(R.string.KEY_CANCEL);

			button1.setOnClickListener(v -> clickListener.onCancelRequest(conversationItem));
			button2.setText(R.string.contact);
			button2.setOnClickListener(v -> {
				// ACTION_DIAL opens the dialer with the number already filled in; the call is not
				// placed.
				final var callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.getPhone()));
				getContext().startActivity(callIntent);
			});

		} else {
			switch (conversationItem.getStatus()) {
				case "PENDING":
					status.setText(R.string.pending_request);

					button1.setVisibility(View.GONE);
					button2.setText(R.string.KEY_CANCEL);
					button2.setOnClickListener(v -> clickListener.onCancelRequest(conversationItem));

					break;
				case "ACCEPTED":
					status.setText(R.string.accepted_request);

					button1.setText(R.string.KEY_CANCEL);
					button1.setOnClickListener(v -> clickListener.onCancelRequest(conversationItem));

					button2.setText(R.string.contact);
					button2.setOnClickListener(v -> {
						final var callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.getPhone()));
						getContext().startActivity(callIntent);
					});

					break;
				case "REFUSED":
					status.setText(R.string.refused_request);

					button1.setVisibility(View.GONE);
					button2.setVisibility(View.GONE);
					button2.setOnClickListener(v -> clickListener.onHideRequest(conversationItem));

					break;
				case "CANCELED":
					status.setText(R.string.cancelled);

					button1.setVisibility(View.GONE);
					button2.setVisibility(View.GONE);
					button2.setOnClickListener(v -> clickListener.onHideRequest(conversationItem));

					break;
				case "DRIVER_PICKED_UP":
				case "PASSENGER_PICKED_UP":
				case "BOTH_PICKED_UP":
					status.setText(getContext().getString(R.string.journey_pending));

					//Bouton cacher et contacter
					button1.setVisibility(View.GONE);
					button2.setVisibility(View.GONE);

					break;
				case "COMPLETED":
					status.setText(R.string.finished_journey);

					button1.setVisibility(View.GONE);
					// The rate button appears only for a completed journey that has not been rated
					// yet.
					if (!conversationItem.hasBeenRated()) {
						button2.setText(getContext().getString(R.string.journey_rate));
						button2.setVisibility(View.VISIBLE);
						button2.setOnClickListener(v -> clickListener.onRateRequest(conversationItem));
					} else
						button2.setVisibility(View.GONE);
					break;
			}
		}
	}

	/**
	 * Border colour and status icon are set only when the user has a photo URL; otherwise the
	 * photo and the layout's default icon are left alone. PENDING gives an orange border and an
	 * orange error icon. ACCEPTED, COMPLETED and the picked-up states give light green with a
	 * check icon, CANCELED and REFUSED give red with a cancel icon, and DYNAMIC or any other
	 * status gives white with no icon.
	 */
	private void showUser(final User user, final View convertView, final Request conversationItem) {
		final ImageView statusImage = convertView.findViewById(R.id.status_icon);
		final ImageView userImage = convertView.findViewById(R.id.user_photo);
		if (user.getImageUrl() != null && !user.getImageUrl().isEmpty()) {
			statusImage.setVisibility(View.VISIBLE);

			int imgId = -1;
			// Color de l'image et couleur du picto
			int color = userImage.getResources().getColor(android.R.color.white);
			switch (conversationItem.getStatus()) {
				case "PENDING":
					color = userImage.getResources().getColor(R.color.is_orange);
					imgId = R.drawable.ic_error_black_24dp;
					break;
				case "ACCEPTED":
				case "COMPLETED":
				case "DRIVER_PICKED_UP":
				case "BOTH_PICKED_UP":
				case "PASSENGER_PICKED_UP":
					color = userImage.getResources().getColor(R.color.light_green);
					imgId = R.drawable.ic_check_circle_black_24dp;
					break;
				case "DYNAMIC":
					color = userImage.getResources().getColor(android.R.color.white);
					break;
				case "CANCELED":
				case "REFUSED":
					color = userImage.getResources().getColor(R.color.is_red);
					imgId = R.drawable.ic_cancel_black_24dp;
					break;
			}

			ImageRequest userPhotoRequest = new ImageRequest.Builder(convertView.getContext())
					.transformations(new CoilCircleBorderTransformation(color, 8))
					.data(user.getImageUrl())
					.target(userImage)
					.build();

			Coil.imageLoader(userPhotoRequest.getContext()).enqueue(userPhotoRequest);

			// imgId stays -1 for statuses without an icon, and the icon is then hidden.
			if (imgId != -1) {
				statusImage.setVisibility(View.VISIBLE);
				statusImage.setImageResource(imgId);
				statusImage.setColorFilter(color);
			} else {
				statusImage.setVisibility(View.GONE);
			}
		}

		// The photo opens the user's public profile only while a legacy user is signed in.
		if (userRepository.getValue().getLegacyUser() != null) {
			userImage.setOnClickListener((v) -> getActivity().startActivity(UserPublicProfileActivity.createIntent(getActivity(), user)));
		}

		userRating(convertView, user);
	}

	/**
	 * Shows the rate with one decimal, so 3.46 becomes "3.5". The block is hidden when there is no
	 * rating object or noRate() is true.
	 */
	private void userRating(final View convertView, final User user) {
		DecimalFormat df = new DecimalFormat("0.0");

		final LinearLayout userRating = convertView.findViewById(R.id.user_rating);

		if (user.getRatingUser() == null || user.getRatingUser().noRate()) {
			userRating.setVisibility(View.GONE);
		} else {
			userRating.setVisibility(View.VISIBLE);
			String rateText = df.format(user.getRatingUser().getRate());
			final TextView rateTextView = userRating.findViewById(R.id.rateText);
			rateTextView.setText(rateText);
		}
	}
}
