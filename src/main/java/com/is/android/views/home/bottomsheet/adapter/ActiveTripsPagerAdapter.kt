/*
 * Builds one swipeable page for each ridesharing journey and binds the journey to the inflated
 * layout. The page also gets a row of rider avatars, a status line, a status icon and a click
 * handler that passes the journey to the listener. instantiateItem returns the page's root view as
 * the key object, so isViewFromObject can compare views directly and destroyItem can remove that
 * same view.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.PagerAdapter

import coil.load
import coil.transform.CircleCropTransformation

import com.`is`.android.R
import com.`is`.android.databinding.HomeBottomSheetItemActiveTripBinding
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.sharedextensions.getCompatColorList

import kotlin.math.min

class ActiveTripsPagerAdapter(
    private val context: Context,
    private val journeys: List<UserJourneyRidesharing>,
    private val listener: HomeItemInteraction,
) : PagerAdapter() {

    /**
     * Works because instantiateItem returns binding.root as the key, so the page view and its key
     * are the same object.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    override fun getCount() = journeys.size

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val binding: HomeBottomSheetItemActiveTripBinding =
            HomeBottomSheetItemActiveTripBinding.inflate(LayoutInflater.from(context), collection, false)
        val journey = journeys[position]

        binding.data = journey

        val requests = journey.requests

        if (!requests.isNullOrEmpty()) {
            // One LayoutParams instance (a 24dp square with a 4dp left margin) is shared by every
            // avatar and by the overflow badge.
            val imageParams = LinearLayout.LayoutParams(context.dp2px(24), context.dp2px(24))
            imageParams.setMargins(context.dp2px(4), 0, 0, 0)

            // Only the first four requests are looked at. Refused or canceled ones among them are
            // skipped, so fewer than four avatars can appear even when there are four or more
            // requests.
            for (i in 0 until min(requests.size, 4)) {
                if (requests[i].status != "REFUSED" && requests[i].status != "CANCELED") {
                    binding.iconsArea.addView(
                        ImageView(context).apply {
                            this.layoutParams = imageParams
                            // A null other user gives a null image URL, which still adds an
                            // ImageView to the row.
                            this.load(requests[i].otheruser?.imageUrl) {
                                transformations(CircleCropTransformation())
                            }
                        }
                    )
                }
            }

            // Counts every request past the fourth, whatever its status. For example, 6 requests
            // gives a "+2" badge and 4 requests gives no badge.
            val remainingRidersNumber = requests.size - 4

            if (remainingRidersNumber > 0) {
                binding.iconsArea.addView(
                    TextView(context).apply {
                        this.layoutParams = imageParams
                        this.gravity = Gravity.CENTER
                        this.setTextColor(ContextCompat.getColor(binding.root.context, R.color.white))

                        this.setBackgroundResource(R.drawable.circle)
                        ViewCompat.setBackgroundTintList(
                            this,
                            binding.root.context.getCompatColorList(R.color.active_trip_more_more_users_color)
                        )

                        this.text = "+$remainingRidersNumber"
                    }
                )
            }
        }

        // Readiness is checked first. After that, the driver and passenger wordings each depend on
        // whether the requests involve other users.
        binding.textTrip.text = when {
            journey.isReady() -> context.getString(R.string.active_trips_ridesharing_accepted)
            journey.isDriver() -> {
                if (journey.requestsHaveOtherUsers()) {
                    // TODO - One should get the number of actual requests and check if there is any REFUSED request
                    context.resources.getQuantityString(
                        R.plurals.active_trips_passengers_want_ridesharing_quantity,
                        journey.requests.size,
                    )
                } else {
                    context.getString(R.string.active_trips_waiting_for_passenger)
                }
            }
            else -> {
                if (journey.requestsHaveOtherUsers()) {
                    context.getString(R.string.active_trips_waiting_for_driver_confirmation)
                } else {
                    context.getString(R.string.active_trips_waiting_for_driver)
                }
            }
        }

        when {
            // The icon follows the same order as the text. A passenger with other users still gets
            // the hourglass, because the ridesharing icon needs the driver role.
            journey.isReady() -> binding.guidingIcon.setImageResource(R.drawable.ic_trip_ready)
            journey.requestsHaveOtherUsers() && journey.isDriver() -> binding.guidingIcon.setImageResource(R.drawable.ic_mode_ridesharing)
            else -> binding.guidingIcon.setImageResource(R.drawable.ic_hourglass_half_empty_white)
        }

        binding.root.setOnClickListener {
            listener.onActiveTripItemClick(journey)
        }

        // The root must be attached to the container and returned, so that isViewFromObject and
        // destroyItem can work with the same view.
        collection.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }
}
