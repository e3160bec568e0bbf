/*
 * Renders one parking step of the roadmap timeline: a header with departure time and origin,
 * operator branding, a flow of info blocks, action buttons, notes and a map shortcut. The
 * constructor inflates the row layout and caches its child views. bindItem then fills those views
 * from a ParkStep. It looks up the operator brand by the park's operator id and passes that
 * brand's primary colour on to the action setup and the notes. Because holders are recycled,
 * bindItem empties the block container before refilling it.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.parking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.calberio.core.data.transport.getModeName
import com.calberio.core.ui.DetailViewInfo
import com.calberio.core.ui.inflate
import com.calberio.instantbase.model.locations.BikePark
import com.calberio.instantbase.model.trip.results.step.Step
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.ParkStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment
import org.apmem.tools.layouts.FlowLayout

class TimelineParkingViewHolder(
    parent: ViewGroup,
    val appNetworkManager: AppNetworkManager,
) :
    TimelineBaseStepDecoratableViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(
                R.layout.roadmap_v2_timeline_item_parking,
                parent,
                false,
            ),
    ) {
    override fun getDeparturePointYAnchorView(): View = stepHeaderTitle
    private var stepHeaderTitle = itemView.findViewById<TextView>(R.id.step_header_title)
    private var operatorImg = itemView.findViewById<ImageView>(R.id.image_operator)
    private var operatorText = itemView.findViewById<TextView>(R.id.text_operator)
    private var descriptionText = itemView.findViewById<TextView>(R.id.text_mode_description)
    private var primaryButton = itemView.findViewById<MaterialButton>(R.id.primary_button)
    private var primaryProgress = itemView.findViewById<ProgressBar>(R.id.primary_progress)
    private var secondaryButton = itemView.findViewById<MaterialButton>(R.id.button_secondary_action)
    private var infoView = itemView.findViewById<ImageView>(R.id.moreInfoButton)
    private var searchView = itemView.findViewById<ImageView>(R.id.searchView)
    private var flowLayoutBlocks = itemView.findViewById<FlowLayout>(R.id.flowLayoutBlocks)
    private var moreInfoClickZone = itemView.findViewById<View>(R.id.moreInfoClickZone)
    private var seeMap = itemView.findViewById<ImageView>(R.id.seeMap)

    fun bindItem(
        step: ParkStep,
        fragment: NavigationFragment,
        timelineListener: RoadmapV2TimelineListener,
    ) {
        stepHeaderTitle.text = getHeaderTitle(step)

        with(itemView) {
            // The brand may be missing, in which case operator is null and every colour passed
            // below is null as well.
            val operator = appNetworkManager.network.brands[step.park.park.operatorId]
            // The mode name is written only when the transport has one. bindOperatorInfo then
            // receives the same description view.
            step.transport.getModeName()?.let { descriptionText.setText(it) }
            bindOperatorInfo(
                operator = operator,
                timelineBaseStep = step,
                operatorDescription = descriptionText,
                operatorTitle = operatorText,
                operatorImage = operatorImg,
            )

            // A recycled holder still shows the previous step's blocks, so the container is
            // emptied before the new list is inflated into it further down.
            flowLayoutBlocks.removeAllViews()

            // Blocks are collected in display order: live stands, capacity, price, then
            // description. Each one is optional, so the list can end up empty and leave the flow
            // layout blank.
            val blocks = mutableListOf<DetailViewInfo.InfoBlock>()

            // The live stands block appears only when availability equals 1. Its colour comes from
            // step.availableParks (0 gives red, any other value such as 3 gives green), while the
            // count shown comes from step.park.availableparks.
            if (step.park.availability == 1) {
                blocks.add(
                    DetailViewInfo.InfoBlock.Default(
                        StringResource(R.string.proximity_detail_bikesharingstation_title_stands),
                        StringResource(
                            R.plurals.roadmap_v2_parks_capacity_stand,
                            step.park.availableparks,
                        ),
                        colorResource =
                        ColorResource(
                            if (step.availableParks == 0) {
                                R.color.real_time_red
                            } else {
                                R.color.real_time_green
                            },
                        ),
                    ),
                )
            }

            val capacity = step.park.capacity
            // A park reporting the BikePark.NO_CAPACITY sentinel gets no capacity block. Otherwise
            // the plural is chosen by the capacity, e.g. 12 selects the many-stands form.
            if (capacity != BikePark.NO_CAPACITY) {
                blocks.add(
                    DetailViewInfo.InfoBlock.Default(
                        StringResource(R.string.capacity),
                        StringResource(
                            R.plurals.roadmap_v2_parks_capacity_stand,
                            capacity,
                        ),
                    ),
                )
            }

            // The price block is added only when price info is present and is always tinted green.
            // The description block below follows the same null rule.
            step.park.priceinfo?.let {
                blocks.add(
                    DetailViewInfo.InfoBlock.Default(
                        StringResource(R.string.priceinfo),
                        StringResource(it),
                        colorResource = ColorResource(R.color.real_time_green),
                    ),
                )
            }

            step.park.description?.let {
                blocks.add(
                    DetailViewInfo.InfoBlock.Default(
                        StringResource(R.string.description),
                        StringResource(it),
                    ),
                )
            }

            // This is null when the park has no actions. Both the raw actions and this converted
            // list go to the action setup.
            val stepActionsList = step.park.park.actions?.toPlaceTypeAction()

            // The shared action setup receives the primary and secondary buttons, the progress
            // bar, the info and search icons and the more-info zone. It also gets the operator
            // colour, which is null when no brand was found.
            setActionsButtons(
                primaryButton,
                primaryProgress,
                secondaryButton,
                infoView,
                searchView,
                actions = step.park.park.actions,
                stepActionsList,
                fragment,
                operator?.primaryColor,
                timelineListener,
                moreInfoClickZone,
            )

            // The blocks are inflated with the fragment's layout inflater rather than one taken
            // from the row's context.
            inflate(blocks, flowLayoutBlocks, fragment.layoutInflater)

            // The search icon is hidden after the action setup has run. A click listener asking
            // for stand alternatives is attached only when the step has a stand.
            searchView.isVisible = false
            step.stand?.let { stand ->
                searchView.setOnClickListener {
                    timelineListener.pickStandAlternatives(stand)
                }
            }

            // Inside with, this is itemView, so the notes are added to the row's root view and
            // tinted with the operator colour if one exists.
            addNotes(step.notes, this, operator?.primaryColor)

            // The accessibility label is refreshed on every bind. A tap hands the whole step to
            // the listener to show it on the map.
            seeMap.contentDescription = seeMap.context.resources.getString(R.string.show_step)
            seeMap.setOnClickListener {
                timelineListener.seeStepOnMap(step)
            }
        }
    }

    /**
     * Combines the departure hour with the origin's name and city. A null origin passes null for
     * both name and city to the helper.
     */
    private fun getHeaderTitle(step: Step): CharSequence {
        val positionSpannable = step.from
        return TimelineViewHolderHelper.getDepartureInfos(step.departureHour, positionSpannable?.name, positionSpannable?.city)
    }
}
