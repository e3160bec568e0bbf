/*
 * Builds the RecyclerView adapter for the journey result list, which mixes section headers, error
 * rows and route cards, and diffs updates with AroundMeDiffCallback. Each route card shows its
 * duration, price, one small layout per step in a FlowLayout, the first non-zero distance and a
 * spoken content description. Views are recycled, so every bind first resets the visibility of the
 * card's price, start/end, walk-duration and real-time views, and the steps can then change them.
 * getCardDescription and firstDisplayableDistance are public and turn the same route data into
 * text.
 */
package com.calberio.route.ui.result

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import coil.load
import coil.transform.CircleCropTransformation

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.core.data.transport.drawable
import com.calberio.core.data.transport.modeName
import com.calberio.core.util.DataBindingAdapters
import com.calberio.core.util.getModeIconUrl
import com.calberio.model.core.data.place.RealTimeStatus
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.Transport
import com.calberio.route.R
import com.calberio.route.data.journey.model.JourneyItem
import com.calberio.route.databinding.ResultErrorItemBinding
import com.calberio.route.databinding.ResultItemBinding
import com.calberio.route.databinding.ResultItemDefaultLayoutBinding
import com.calberio.route.databinding.ResultItemLineLayoutBinding
import com.calberio.route.databinding.ResultItemOperatorLayoutBinding
import com.calberio.route.databinding.ResultItemRidesharingAdBinding
import com.calberio.route.databinding.ResultItemRidesharingAdDynamicBinding
import com.calberio.route.databinding.ResultItemTaxiLayoutBinding
import com.calberio.route.databinding.ResultItemVtcOperatorLayoutBinding
import com.calberio.route.databinding.ResultSectionItemBinding
import com.calberio.sdk.tools.Formats
import com.`is`.android.sharedextensions.toString

import org.apmem.tools.layouts.FlowLayout

import java.util.Locale

/**
 * Each delegate handles one concrete JourneyItem subtype, so one list can hold headers, errors and
 * route cards. onItemClicked receives the route bound to the card that was tapped.
 */
fun resultAdapter(onItemClicked: (JourneyItem.Result.Route) -> Unit): AsyncListDifferDelegationAdapter<JourneyItem> {

    val sectionDelegate = sectionDelegate()

    val errorDelegate = errorDelegate()

    val journeyDelegate = journeyDelegate(onItemClicked)


    return AsyncListDifferDelegationAdapter(
            AroundMeDiffCallback,
            sectionDelegate,
            errorDelegate,
            journeyDelegate
    )
}

/**
 * Section header row: only the item's label is shown.
 */
private fun sectionDelegate(): AdapterDelegate<List<JourneyItem>> {
    return adapterDelegateViewBinding<JourneyItem.Section, JourneyItem, ResultSectionItemBinding>(
            { layoutInflater, root -> ResultSectionItemBinding.inflate(layoutInflater, root, false) }
    ) {
        bind {
            with(binding) {
                available.text = item.label
            }
        }
    }
}


/**
 * Error row: the whole error item is handed to the data-binding layout, which reads what it needs
 * from it.
 */
private fun errorDelegate(): AdapterDelegate<List<JourneyItem>> {
    return adapterDelegateViewBinding<JourneyItem.Result.JourneyError, JourneyItem, ResultErrorItemBinding>(
            { layoutInflater, root -> ResultErrorItemBinding.inflate(layoutInflater, root, false) }
    ) {
        bind {
            with(binding) {
                data = item
            }
        }
    }
}

/**
 * The block outside bind runs once per created view holder; bind runs on every rebind. So the
 * click listener, the inflater and the CO2 flag are set up once and reused.
 */
private fun journeyDelegate(onClickListener: (JourneyItem.Result.Route) -> Unit): AdapterDelegate<List<JourneyItem>> {
    return adapterDelegateViewBinding<JourneyItem.Result.Route, JourneyItem, ResultItemBinding>(
            { layoutInflater, root -> ResultItemBinding.inflate(layoutInflater, root, false) }
    ) {
        // item is read when the click happens, not when the listener is attached, so a recycled
        // holder reports the route it shows at that moment.
        binding.resultRoot.setOnClickListener { onClickListener(item) }
        val inflater = LayoutInflater.from(context)
        // This flag only decides whether the CO2 figure goes into the content description. The
        // visible card never shows it.
        val isDisplayCo2 = context.resources.getBoolean(R.bool.display_co2_emissions)
        bind {
            with(binding) {
                // updateDuration fills the hour and minute views and also returns the text that
                // the content description reuses.
                val durationText = updateDuration(item.duration)
                // The price text is set here, but inflateSteps decides afterwards whether it is
                // visible.
                val price = getPriceWithCurrency(context.resources, item.currency, item.totalCost)
                priceValue.text = price
                inflateSteps(inflater, item)
                showDistance(item)
                // The description is built last, so it uses the same duration and price strings
                // the card shows.
                resultRoot.contentDescription = getCardDescription(context, item, durationText, price, isDisplayCo2)
            }
        }
    }
}

/**
 * Builds a comma-separated spoken summary: the duration, the step labels joined with ", ", the
 * departure and arrival times as HH:mm, the first non-zero distance, the walking time if it is
 * positive, the price if it is not null, and the CO2 value when showCo2 is true.
 */
fun getCardDescription(context: Context, item: JourneyItem.Result.Route, duration: String, price: String?, showCo2: Boolean): CharSequence {

    // A null string resource id becomes an empty string instead of being looked up, so a mode with
    // no name adds nothing rather than failing.
    fun toStr(integer: Int?, context: Context): String {
        return integer?.let { context.getString(it) } ?: ""
    }

    return StringBuilder().apply {
        append(duration, ",")
        // There is no else branch, so any new Step subtype needs its own label here before this
        // will compile.
        append(item.steps.map { step ->
            when (step) {
                is JourneyItem.Result.Route.Step.Default -> toStr(step.transport.modeName, context)
                is JourneyItem.Result.Route.Step.Taxi -> toStr(Modes.PRIVATETAXI.modeName, context)
                is JourneyItem.Result.Route.Step.DynamicAd -> step.driverName
                is JourneyItem.Result.Route.Step.Line -> "${toStr(step.mode.modeName, context)} ${step.number}"
                is JourneyItem.Result.Route.Step.Operator.Base -> "${toStr(step.mode.modeName, context)} ${step.name}"
                is JourneyItem.Result.Route.Step.Operator.Vtc -> "${toStr(step.mode.modeName, context)} ${step.name}"
                is JourneyItem.Result.Route.Step.RidesharingAd -> step.driverName
            }
        }.joinToString(), ",")
        // The departure label is appended directly before the time. arrival_to is a format string
        // that receives the time.
        append(context.getString(R.string.departure_at), item.departureDatetime.toString("HH':'mm"), ",")
        append(String.format(context.getString(R.string.arrival_to), item.arrivalDatetime.toString("HH':'mm")), ",")
        // This uses the same step that showDistance shows. firstDisplayableDistance returns only a
        // Default step, an Operator step or null, so the other branches only keep the when
        // exhaustive.
        item.firstDisplayableDistance().let { firstUserDistance ->
            when (firstUserDistance) {
                is JourneyItem.Result.Route.Step.Default -> append(ResultDatabindingAdapters.formatDistance(context.resources, firstUserDistance.distance), ",")
                is JourneyItem.Result.Route.Step.Operator -> append(ResultDatabindingAdapters.formatDistance(context.resources, firstUserDistance.distance), ",")
                is JourneyItem.Result.Route.Step.DynamicAd -> { // Nothing to append here - all needed information are in [Step.DynamicAd.driverName]
                }
                is JourneyItem.Result.Route.Step.Line -> { // Nothing to append here  - all needed information are in [Step.Line.number]
                }
                is JourneyItem.Result.Route.Step.RidesharingAd -> { // Nothing to append here - all needed information are in [Step.RidesharingAd.driverName]
                }
                is JourneyItem.Result.Route.Step.Taxi -> { // Nothing to append here
                }
                null -> { // Nothing to append here
                }
            }
        }
        // A walking time of zero or less is left out.
        if (item.totalTimeWalker > 0) append(
            context.getString(R.string.proximity_details_ridesharingad_indicator_walk_duration),
            ResultDatabindingAdapters.formatDurationToDisplay(context.resources, item.totalTimeWalker),
            ","
        )

        // The adapter always passes a price. Other callers can pass null to leave it out.
        if (price != null) {
            append(price, ",")
        }
        // CO2 comes last and has no trailing comma.
        if (showCo2) {
            append(
                context.getString(R.string.roadmap_co2_emission_pt),
                ": ",
                String.format(context.getString(R.string.roadmap_co2_value_in_g), item.co2Emission)
            )
        }
    }
}

/**
 * Only the exact string "EGP" selects the egp_price_text template. Any other value, null included,
 * uses euro_price_text. Both templates get Formats.formatPrice(totalCost).
 */
private fun getPriceWithCurrency(resources: Resources, currency: String?, totalCost: Int): String =
    if (currency == "EGP") resources.getString(R.string.egp_price_text, Formats.formatPrice(totalCost)) else
        resources.getString(R.string.euro_price_text, Formats.formatPrice(totalCost))

/**
 * duration is in seconds. For example, 1500 gives min 25 and hour 0: the hour views are hidden,
 * the minute view shows "25" and the returned text is "25 " plus the minute suffix. 540 shows "09"
 * but returns "9 " plus the suffix. Anything under 60 hides both parts and returns an empty
 * string.
 */
private fun ResultItemBinding.updateDuration(duration: Int): String {
    var durationText = ""
    // Seconds that don't make a whole minute are dropped.
    val min = duration / 60 % 60
    val hour = duration / 3600 % 60

    if (hour > 0) {
        hourDurationValue.text = hour.toString()
        hourDurationValue.isVisible = true
        hourDurationDescription.isVisible = true
        // The hour label comes from the text already in the layout's description view. The minute
        // suffix, below, is read from resources.
        durationText = hourDurationValue.text.toString() + " " + hourDurationDescription.text.toString()

    } else {
        hourDurationValue.isVisible = false
        hourDurationDescription.isVisible = false
    }
    if (min > 0) {
        minuteDurationValue.isVisible = true
        minuteDurationDescription.text =
                root.context.getString(R.string.suffix_unit_minutes)
        // The value is padded to two digits for display only. The returned text uses the plain
        // number.
        minuteDurationValue.text = if (min < 10) "0$min" else "$min"
        durationText += "$min ${minuteDurationDescription.text}"
    } else {
        minuteDurationValue.isVisible = false
        // The suffix is cleared so a recycled card does not keep stale text.
        minuteDurationDescription.text = ""
    }
    return durationText
}

/**
 * Clears the step views left by the previous binding and resets the card defaults, which the steps
 * may then override. The price is hidden only when exactly one step is Default, but any Operator
 * step shows it again. For example, walk plus Vtc: the count is 1, so the price is hidden, and
 * then the Vtc step makes it visible.
 */
private fun ResultItemBinding.inflateSteps(inflater: LayoutInflater, item: JourneyItem.Result.Route) {
    steps.removeAllViews()
    steps.setLocaleDirection()
    startEnd.isVisible = true
    walkDurationGroup.isVisible = true
    realtime.isVisible = false
    // Only Default steps are counted. Any other step type does not affect this count.
    val countDefaultMode = item.steps.count {
        it is JourneyItem.Result.Route.Step.Default
    }
    if (countDefaultMode == 1) {
        hidePrice()
    } else {
        updatePrice()
    }

    item.steps.forEachIndexed { index, step ->
        if (index != 0) inflater.inflate(R.layout.result_item_separator_image, steps, true)

        when (step) {
            is JourneyItem.Result.Route.Step.Line -> createLineLayout(inflater, step)
            is JourneyItem.Result.Route.Step.Operator.Base -> {
                updatePrice()
                // Each operator step with a waiting time rewrites the same realtime view, so the
                // last such step wins.
                step.waitingTime?.let { realTimeValue(it) }
                createOperatorLayout(inflater, step)
            }
            is JourneyItem.Result.Route.Step.Operator.Vtc -> {
                updatePrice()
                step.waitingTime?.let { realTimeValue(it) }
                createVtcLayout(inflater, step)
            }
            is JourneyItem.Result.Route.Step.Taxi -> {
                createTaxiLayout(inflater, step)
                // A single Taxi step anywhere in the route hides startEnd for the whole card.
                startEnd.isVisible = false
            }
            is JourneyItem.Result.Route.Step.Default -> {
                createDefaultLayout(inflater, step, index)
                // Any walking Default step hides the walk-duration group.
                if (step.transport.innerEquals(Modes.WALK)) {
                    walkDurationGroup.isVisible = false
                }
            }
            is JourneyItem.Result.Route.Step.RidesharingAd -> createRidesharingLayout(inflater, step)
            is JourneyItem.Result.Route.Step.DynamicAd -> createDynamicRidesharingLayout(inflater, step)
        }
    }
}

/**
 * Copies the direction of the device's default locale onto the FlowLayout. Anything that is not
 * RTL becomes LTR.
 */
private fun FlowLayout.setLocaleDirection() {
    val locale = Locale.getDefault()
    this.layoutDirection = if (TextUtils.getLayoutDirectionFromLocale(locale) != View.LAYOUT_DIRECTION_RTL)
        View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_RTL
}

/**
 * The description is GONE and collapses, while the value is INVISIBLE and keeps its space in the
 * layout.
 */
private fun ResultItemBinding.hidePrice() {
    priceDescription.visibility = View.GONE
    priceValue.visibility = View.INVISIBLE
}

private fun ResultItemBinding.updatePrice() {
    priceDescription.visibility = View.VISIBLE
    priceValue.visibility = View.VISIBLE
}

/**
 * waitingTime is in seconds and is divided by 60 using whole-number division, so 150 shows as 2.
 * The prefix and the formatted value are joined with a space.
 */
private fun ResultItemBinding.realTimeValue(waitingTime: Int) {
    val realtimeText = String.format(
        "%s %s",
        root.context.getString(R.string.ri_waiting_time_prefix),
        String.format(root.context.getString(R.string.ri_waiting_time), waitingTime.toLong() / 60)
    )
    realtime.setSchedule(
        RealTimeStatus.DISPLAYINFO,
        realtimeText,
        null,
        null,
        true
    )
    // The realtime view is shown only after its schedule text is set. inflateSteps hides it again
    // on every bind.
    realtime.isVisible = true
}


/**
 * Inflates the line step and attaches it to the card's steps container. The data binding fills the
 * rest from step.
 */
private fun ResultItemBinding.createLineLayout(inflater: LayoutInflater, step: JourneyItem.Result.Route.Step.Line): ResultItemLineLayoutBinding {
    val bind = ResultItemLineLayoutBinding.inflate(inflater, steps, true)
    bind.data = step

    // Line specific mode picture, the mode icon is shown when it can't be loaded
    step.modeImageName?.let {

        // A Coil request is made only when the step has a mode image name. Without one, the circle
        // drawable is set directly and no request is made.
        bind.modeIcon.load(getModeIconUrl(it)) {
            error(
                step.mode.getDrawableCircle(bind.root.context)
            )
        }
    } ?: run {
        //set default icon
        bind.modeIcon.setImageDrawable(step.mode.getDrawableCircle(bind.root.context))
    }
    return bind
}

private fun ResultItemBinding.createTaxiLayout(inflater: LayoutInflater, step: JourneyItem.Result.Route.Step.Taxi): ResultItemTaxiLayoutBinding {
    val taxiBind = ResultItemTaxiLayoutBinding.inflate(inflater, steps, true)
    taxiBind.data = step
    return taxiBind
}

/**
 * Ride-sharing steps show their icon from iconUri, cropped to a circle.
 */
private fun ResultItemBinding.createRidesharingLayout(inflater: LayoutInflater, step: JourneyItem.Result.Route.Step.RidesharingAd): ResultItemRidesharingAdBinding {
    val ridesharingBind = ResultItemRidesharingAdBinding.inflate(inflater, steps, true)
    ridesharingBind.data = step
    ridesharingBind.icon.load(step.iconUri) {
        transformations(CircleCropTransformation())
    }
    return ridesharingBind
}

private fun ResultItemBinding.createDynamicRidesharingLayout(inflater: LayoutInflater, step: JourneyItem.Result.Route.Step.DynamicAd): ResultItemRidesharingAdDynamicBinding {
    val ridesharingBind = ResultItemRidesharingAdDynamicBinding.inflate(inflater, steps, true)
    ridesharingBind.data = step
    ridesharingBind.icon.load(step.iconUri) {
        transformations(CircleCropTransformation())
    }
    // Starts the frame animation of the real-time indicator each time this step is bound, as long
    // as the image has a drawable.
    if (ridesharingBind.realtime.drawable != null) {
        (ridesharingBind.realtime.drawable as AnimationDrawable).start()
    }
    return ridesharingBind
}

private fun ResultItemBinding.createOperatorLayout(inflater: LayoutInflater, step: JourneyItem.Result.Route.Step.Operator.Base): ResultItemOperatorLayoutBinding {
    val operatorBind = ResultItemOperatorLayoutBinding.inflate(inflater, steps, true)
    operatorBind.data = step
    // The label is typeName if there is one, otherwise the mode's name resource, otherwise 0.
    DataBindingAdapters.bindTextCapitalized(operatorBind.mode, step.typeName ?: step.mode.modeName ?: 0)
    operatorBind.icon.load(step.iconUri)
    return operatorBind
}

private fun ResultItemBinding.createVtcLayout(inflater: LayoutInflater, step: JourneyItem.Result.Route.Step.Operator.Vtc): ResultItemVtcOperatorLayoutBinding {
    val vtcOperator = ResultItemVtcOperatorLayoutBinding.inflate(inflater, steps, true)
    vtcOperator.data = step
    vtcOperator.icon.load(step.iconUri)
    return vtcOperator
}

/**
 * The criterion is set only when this is the first step of the route. A later Default step leaves
 * its criterion view as inflated.
 */
private fun ResultItemBinding.createDefaultLayout(inflater: LayoutInflater, step: JourneyItem.Result.Route.Step.Default, stepIndex: Number): ResultItemDefaultLayoutBinding {
    return ResultItemDefaultLayoutBinding.inflate(inflater, steps, true).apply {
        // The first letter of the mode name is capitalised for the default locale. If the mode has
        // no name resource, the text is null.
        modeName.text = step.transport.modeName?.let { res -> root.context.getString(res) }
                ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        modeIcon.setImageDrawable(step.transport.getDrawableCircle(root.context))
        if (stepIndex == 0) criterion.setCriterion(step.criterion)
    }
}

/**
 * Only the three bike criteria have text. Any other value, null included, hides the view and
 * clears its text.
 */
private fun TextView.setCriterion(criterion: JourneyItem.Result.Route.Criterion?) {
    val resId = when (criterion) {
        JourneyItem.Result.Route.Criterion.BIKE_RECOMMENDED -> R.string.recommended_route
        JourneyItem.Result.Route.Criterion.BIKE_SAFER -> R.string.safest_route
        JourneyItem.Result.Route.Criterion.BIKE_FASTER -> R.string.faster_route
        else -> null
    }
    val criterionText = resId?.let { context.getString(it) }
    visibility = if (criterionText == null) View.GONE else View.VISIBLE
    text = criterionText
}

/**
 * Returns the first Default or Operator step whose distance is above 0, or null if there is none.
 * && binds tighter than ||, so each distance check applies to its own type test.
 */
fun JourneyItem.Result.Route.firstDisplayableDistance(): JourneyItem.Result.Route.Step? = steps.firstOrNull { step ->
    step is JourneyItem.Result.Route.Step.Default && step.distance > 0 || step is JourneyItem.Result.Route.Step.Operator && step.distance > 0
}

/**
 * Bike, the sharing stations and walk are mapped to specific icons. Every other mode falls back to
 * its own drawable.
 */
private fun Modes.pickProperDrawableForMode() = when (this) {
    Modes.BIKE,
    Modes.BIKESHARINGSTATION -> R.drawable.ic_mode_bike

    Modes.RIDESHARINGSTATION,
    Modes.CARSHARINGSTATION -> R.drawable.ic_mode_car

    Modes.WALK -> R.drawable.ic_mode_walk

    else -> drawable
}

/**
 * Only a Transport.Mode goes through the remapping. Any other transport uses its own drawable.
 */
private fun Transport.pickProperDrawable() =
    if (this is Transport.Mode)
        mode.pickProperDrawableForMode()
    else drawable

/**
 * Shows the distance of firstDisplayableDistance with an icon for its mode, or hides both views
 * when no step has a positive distance.
 */
private fun ResultItemBinding.showDistance(item: JourneyItem.Result.Route) {
    item.firstDisplayableDistance().let { firstUserDistance ->
        when (firstUserDistance) {
            is JourneyItem.Result.Route.Step.Default -> {
                distance.text = ResultDatabindingAdapters.formatDistance(distance.context.resources, firstUserDistance.distance)
                distance.isVisible = true
                firstUserDistance.transport.pickProperDrawable()?.let { drawableRes ->
                    distanceIcon.setImageDrawable(ContextCompat.getDrawable(distance.context, drawableRes))
                    // The icon is always tinted black, whatever colours the drawable has.
                    distanceIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(distance.context, R.color.black))
                    distanceIcon.isVisible = true
                }
            }
            is JourneyItem.Result.Route.Step.Operator -> {
                distance.text = ResultDatabindingAdapters.formatDistance(distance.context.resources, firstUserDistance.distance)
                distance.isVisible = true
                firstUserDistance.mode.pickProperDrawableForMode()?.let { drawableRes ->
                    distanceIcon.setImageDrawable(ContextCompat.getDrawable(distance.context, drawableRes))
                    distanceIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(distance.context, R.color.black))
                    distanceIcon.isVisible = true
                }
            }
            else -> {
                distance.isVisible = false
                distanceIcon.isVisible = false
            }
        }
    }
}
