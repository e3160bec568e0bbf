/*
 * Binds one bike-sharing station step of a roadmap timeline into a recycled list row. The holder
 * finds its views once, then each bindItem call looks up the station's operator in the current
 * network and fills the departure header and operator info. It rebuilds a row of info blocks from
 * the station's live counts, pickup or drop-off likelihood and trip price, and wires the action
 * buttons, map button and notes. Operator lookup happens first because the operator's id and
 * primary color feed the blocks, buttons and notes.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.bikesharingstation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.calberio.core.ui.DetailViewInfo.InfoBlock
import com.calberio.core.ui.inflate
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.BikeSharingStationStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment

import org.apmem.tools.layouts.FlowLayout

/**
 * The row layout is passed in as a resource id, so different layouts can share this binding as
 * long as they contain every view id looked up below; appNetworkManager is read on each bind to
 * resolve the station's operator.
 */
class TimelineBikeSharingStationStepViewHolder(parent: ViewGroup, layout: Int, val appNetworkManager: AppNetworkManager) : TimelineBaseStepDecoratableViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {

    private val operatorImg: ImageView = itemView.findViewById(R.id.image_operator)
    private val operatorText: TextView = itemView.findViewById(R.id.text_operator)
    private val textMode: TextView = itemView.findViewById(R.id.text_mode)
    private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)
    private val primaryButton: MaterialButton = itemView.findViewById(R.id.primary_button)
    private val secondaryButton: MaterialButton = itemView.findViewById(R.id.button_secondary_action)
    private val primaryProgress: ProgressBar = itemView.findViewById(R.id.primary_progress)
    private val infoView: ImageView = itemView.findViewById(R.id.moreInfoButton)
    private val seeOnMap: ImageView = itemView.findViewById(R.id.seeMap)
    private val flowLayoutBlocks: FlowLayout = itemView.findViewById(R.id.flowLayoutBlocks)
    private val moreInfoClickZone: View = itemView.findViewById(R.id.moreInfoClickZone)

    /**
     * The header title is the view given as the vertical anchor for the departure point.
     */
    override fun getDeparturePointYAnchorView(): View = stepHeaderTitle

    fun bindItem(
        step: BikeSharingStationStep,
        fragment: NavigationFragment,
        timelineListener: RoadmapV2TimelineListener?
    ) {
        stepHeaderTitle.text = TimelineViewHolderHelper.getDepartureInfos(step)
        // The spoken description wraps the header text in the "start to" string, so screen readers
        // hear the same departure info as a full phrase.
        stepHeaderTitle.contentDescription =
            fragment.resources.getString(R.string.start_to, stepHeaderTitle.text)
        // Picks the first operator in the current network whose id equals the station's
        // operatorid; it is null when none matches, and then the station-name block is left out
        // and the operator id and color passed on below are null.
        val operator =
            appNetworkManager.network.operators.firstOrNull { it.id == step.bikeSharingStation.operatorid }
        bindOperatorInfo(
            operator,
            step,
            textMode,
            operatorText,
            operatorImg
        )
        // Clearing first means a recycled row never keeps blocks from the station it showed
        // before; the whole block list is rebuilt on each bind.
        flowLayoutBlocks.removeAllViews()
        if (flowLayoutBlocks.childCount == 0) {
            val blocks = arrayListOf<InfoBlock>()
            // The station-name block is added only when an operator was found.
            if (operator != null) {
                blocks.add(
                    InfoBlock.Default(
                        header = StringResource(R.string.bikesharingstation_station_name_label),
                        value = StringResource(step.bikeSharingStation.name),
                        color = ColorResource(R.color.black)
                    )
                )
            }
            // An OFFLINE station shows no counts or likelihoods at all, but the price, actions,
            // map button and notes are still bound.
            if (step.bikeSharingStation.status != "OFFLINE") {
                // A single total of free bikes is shown only when the station gives no mechanical
                // or electrical split and the total is not -1; with a split, the per-type blocks
                // below replace it.
                if (step.bikeSharingStation.bikes != -1 && step.bikeSharingStation.mechanicalBikes == null && step.bikeSharingStation.electricalBikes == null) {
                    blocks.add(
                        InfoBlock.Default(
                            header = StringResource(R.string.bike_sharing_free_bikes),
                            value = StringResource(
                                R.plurals.bikes_count,
                                (step.bikeSharingStation.bikes)
                            ),
                            color = ColorResource(getColorResForValue(step.bikeSharingStation.bikes))
                        )
                    )
                }
                // Free stands are shown unless the count is -1, which skips the block.
                if (step.bikeSharingStation.stands != -1) {
                    blocks.add(
                        InfoBlock.Default(
                            header = StringResource(R.string.car_rental_disponibility),
                            value = StringResource(
                                R.plurals.stands_count,
                                step.bikeSharingStation.stands
                            ),
                            color = ColorResource(getColorResForValue(step.bikeSharingStation.stands))
                        )
                    )
                }
                // Each per-type count is shown whenever present, including zero, which is colored
                // red.
                step.bikeSharingStation.mechanicalBikes?.let {
                    blocks.add(
                        InfoBlock.Default(
                            header = StringResource(R.string.proximity_detail_bikesharingstation_title_mechanical_bikes),
                            value = StringResource(
                                R.plurals.bikes_count,
                                it
                            ),
                            color = ColorResource(getColorResForValue(it))
                        )
                    )
                }
                step.bikeSharingStation.electricalBikes?.let {
                    blocks.add(
                        InfoBlock.Default(
                            header = StringResource(R.string.proximity_detail_bikesharingstation_title_ebikes),
                            value = StringResource(
                                R.plurals.bikes_count,
                                it
                            ),
                            color = ColorResource(getColorResForValue(it))
                        )
                    )
                }
                // On a pickup step, the chance of finding a bike is turned into a percentage and
                // shown as a full-width block; nothing is added when the station has no chance
                // data.
                if (isGettingOnSharedBikeStep(step)) {
                    step.bikeSharingStation?.chance?.let { it.bikes.toPercentage() }
                        ?.let { percentage ->
                            val text = fragment.getString(
                                R.string.road_map_step_stand_bike_chance_have_bike,
                                percentage
                            )
                            blocks.add(generateBikesharingLikelihoodBlock(text, percentage))
                        }
                }
                // On a drop-off step, the chance of finding a free stand is used in the same way.
                if (isGettingOffSharedBikeStep(step)) {
                    step.bikeSharingStation?.chance?.let { it.stands.toPercentage() }
                        ?.let { percentage ->
                            val text = fragment.getString(
                                R.string.road_map_step_stand_bike_chance_have_place,
                                percentage
                            )
                            blocks.add(generateBikesharingLikelihoodBlock(text, percentage))
                        }
                }
            }
            // The price block appears only when a formatted price comes back for the step's total
            // cost.
            getPriceValue(
                fragment.resources,
                step.totalcost
            )?.let { formattedPrice ->
                blocks.add(
                    InfoBlock.Default(
                        header = StringResource(R.string.bike_station_item_price),
                        value = StringResource(formattedPrice),
                        color = ColorResource(R.color.roadmap_v2_timeline_price_color)
                    )
                )
            }
            // Converts the step's raw actions into place-aware actions carrying the station id,
            // operator id and a point of interest built from the station's name, id and
            // coordinates; it stays null when the step has no actions.
            val actions = step.actions?.toPlaceTypeAction(
                placeId = step.bikeSharingStation?.id,
                operatorId = operator?.id,
                place = step.bikeSharingStation?.let {
                    Poi(
                        name = it.name,
                        datageopointid = it.id,
                        position = LatLng(
                            it.lat,
                            it.lon
                        )
                    )
                }
            )

            // Both the raw actions and the converted ones are handed over, along with the operator
            // color for styling the buttons.
            setActionsButtons(
                primaryButton = primaryButton,
                primaryProgress = primaryProgress,
                secondaryButton = secondaryButton,
                infoView = infoView,
                actions = step.actions,
                placeTypeAction = actions,
                fragment = fragment,
                operatorColor = operator?.primaryColor,
                timelineListener = timelineListener,
                moreInfoClickZone = moreInfoClickZone
            )
            // Blocks are inflated in the order they were added: station name, total bikes, stands,
            // mechanical bikes, electric bikes, likelihoods, then price.
            blocks.inflate(flowLayoutBlocks, fragment.layoutInflater)
        }
        seeOnMap.setImageResource(R.drawable.ic_roadmap_map)
        // The map click passes the whole step to the listener; with a null listener the click does
        // nothing.
        seeOnMap.setOnClickListener {
            timelineListener?.seeStepOnMap(step)
        }
        // Notes are added with the operator's primary color, which is null when no operator
        // matched.
        addNotes(step.notes, itemView, operator?.primaryColor)
    }

    // Colors the likelihood text by percentage: low is red, medium is orange, high is green.
    private fun generateBikesharingLikelihoodBlock(
        firstText: String,
        firstValueInt: Int
    ) = InfoBlock.FullWidth(
        header = StringResource(
            firstText
        ),
        color = ColorResource(
            when (firstValueInt) {
                in 0..33 -> R.color.real_time_red
                in 34..67 -> R.color.real_time_orange
                else -> R.color.real_time_green
            }
        )
    )

    /**
     * Only an exact zero is red, so 1 free bike or stand already shows green; a count of -1 never
     * reaches here because those blocks are skipped first.
     */
    private fun getColorResForValue(value: Int) =
        if (value == 0) R.color.real_time_red else R.color.real_time_green
}
