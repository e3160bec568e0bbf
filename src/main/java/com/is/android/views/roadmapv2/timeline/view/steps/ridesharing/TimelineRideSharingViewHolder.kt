/*
 * Renders one ride sharing step of the roadmap timeline. It shows a departure header, the operator
 * logo and name, a flow row of info blocks for seats, price and promo, action buttons, a map
 * button and notes. bindItem runs on each bind: it clears and refills the info blocks and rewires
 * the map click for the current step. The operator found in the network data supplies both the
 * logo and the color passed to the buttons and the notes.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.ridesharing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.button.MaterialButton
import com.calberio.core.ui.DetailViewInfo
import com.calberio.core.ui.inflate
import com.calberio.instantbase.model.trip.results.step.Step
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.RideSharingStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment
import org.apmem.tools.layouts.FlowLayout

class TimelineRideSharingViewHolder(parent: ViewGroup, val appNetworkManager: AppNetworkManager) : TimelineBaseStepDecoratableViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.roadmap_v2_timeline_item_ride_sharing, parent, false)) {

    private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)
    private val operatorImg: ImageView = itemView.findViewById(R.id.image_operator)
    private val operatorText: TextView = itemView.findViewById(R.id.text_operator)
    private val primaryButton: MaterialButton = itemView.findViewById(R.id.button_book)
    private val secondaryButton: MaterialButton = itemView.findViewById(R.id.button_secondary_action)
    private val primaryProgress: ProgressBar = itemView.findViewById(R.id.primary_progress)
    private val flowLayoutBlocks: FlowLayout = itemView.findViewById(R.id.flowLayoutBlocks)
    private val infoView: ImageView = itemView.findViewById(R.id.moreInfoButton)
    private val seeOnMap: ImageView = itemView.findViewById(R.id.seeMap)

    /**
     * The header title is returned as the departure point Y anchor view.
     */
    override fun getDeparturePointYAnchorView() = stepHeaderTitle

    fun bindItem(step: RideSharingStep, fragment: NavigationFragment, timelineListener: RoadmapV2TimelineListener) {

        stepHeaderTitle.text = getHeaderTitle(step)

        // Falls back to the step origin when no ride sharing operator is set
        val operator = appNetworkManager.getNetwork().operators.firstOrNull { it.id == (step.ridesharingOperator ?: step.origin) }
        // When no operator matches, the logo and name views are left as they are.
        operator?.let {
            operatorImg.visibility = View.VISIBLE
            val logoUrl = it.logoUrl
            // Coil loads the logo asynchronously into operatorImg.
            Coil.imageLoader(operatorImg.context).enqueue(
                    ImageRequest.Builder(operatorImg.context)
                            .data(logoUrl)
                            .target(operatorImg)
                            .build())

            operatorText.text = it.name
        }

        // The layout is cleared first so that blocks from an earlier bind do not pile up.
        flowLayoutBlocks.removeAllViews()
        val infoBlocks: MutableList<DetailViewInfo.InfoBlock.Default> = ArrayList()
        // The seats block needs both the availability flag and a non-negative count. For example,
        // availableSeats 0 still shows a zero-seats plural, while -1 shows no block.
        step.takeIf { it.isPlacesAvailability && it.availableSeats >= 0 }?.also {
            infoBlocks.add(DetailViewInfo.InfoBlock.Default(StringResource(R.string.roadmap_ride_sharing_disponibilty_label), StringResource(resId = R.plurals.ridesharing_seats, it.availableSeats), ColorResource(resId = R.color.is_green)))
        }
        // getPriceValue turns the cost into display text, and a null result skips the price block.
        getPriceValue(fragment.resources, step.cost)?.also {
            infoBlocks.add(DetailViewInfo.InfoBlock.Default(labelValue = StringResource(R.string.roadmap_ride_sharing_price_label), textColor = ColorResource(R.color.roadmap_v2_timeline_price_color), value = StringResource(it)))
        }
        // Only the first other fare offer is used, and it is skipped when missing or empty.
        step.fareInformation?.ticket?.otherFareOffers?.firstOrNull()?.takeIf { it.isNotEmpty() }?.also {
            infoBlocks.add(DetailViewInfo.InfoBlock.Default(labelValue = StringResource(R.string.roadmap_ride_sharing_promo_label), textColor = ColorResource(R.color.roadmap_v2_timeline_price_color), value = StringResource(it)))
        }
        // Actions are passed both raw and as place-type actions tagged with the ride sharing mode
        // and tracking enabled. The color is null when no operator matched.
        setActionsButtons(primaryButton, primaryProgress, secondaryButton, infoView,
                actions = step.actions,
                placeTypeActions = step.actions?.toPlaceTypeAction(operator = step.ridesharingOperator, taggingInfo = TaggingInfo(Modes.RIDESHARING.mode, tracking = true)),
                fragment = fragment, color = operator?.primaryColor, timelineListener = timelineListener)
        // Blocks are inflated in the order seats, price, promo, following how they were added
        // above.
        infoBlocks.inflate(flowLayoutBlocks, fragment.layoutInflater)

        seeOnMap.setImageResource(R.drawable.ic_roadmap_map)
        // The listener is replaced on each bind so that it refers to the step currently bound.
        seeOnMap.setOnClickListener {
            timelineListener.seeStepOnMap(step)
        }

        // Notes use the operator color, or null when no operator was found.
        addNotes(step.notes, itemView, operator?.primaryColor)

    }

    /**
     * Builds the header from the departure hour and the origin's name and city; a null from passes
     * null for both.
     */
    private fun getHeaderTitle(step: Step): CharSequence {
        return TimelineViewHolderHelper.getDepartureInfos(step.departureHour, step.from?.name, step.from?.city)
    }


}
