/*
 * Streams around-me map options and turns each map filter into a settings row. The use case starts
 * a network refresh while it forwards every stored value, so stored options appear at once and
 * refreshed ones follow. The mapping first looks for a single hidden operator, then for a category
 * mode, and otherwise builds a tinted category icon. That choice sets the row's icon, logo,
 * placeholder and title. Rows with any filterable type get a category click as well; other rows
 * carry the operator logo.
 */
package com.calberio.homearoundme.domain.aroundme.v2

import android.content.Context
import androidx.core.content.ContextCompat
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.option.none
import com.calberio.core.utilities.option.orNull
import com.calberio.core.utilities.option.some
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.category.getColorResAndIconRes
import com.calberio.homearoundme.data.category.getCorrespondingMode
import com.calberio.homearoundme.data.category.getNameRes
import com.calberio.homearoundme.data.type.getNameRes
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.feature.homearoundme.v2.MapFilter
import com.calberio.model.feature.homearoundme.v2.MapOptions
import com.calberio.repository.aroundme.v2.AroundMeV2Repository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/** The around-me options as they are kept and each time they change, asked again of the network meanwhile. */
class FetchAroundMeOptionsUseCase(private val repository: AroundMeV2Repository) {

    /**
     * channelFlow runs the refresh as a child coroutine next to the collection, so it never delays
     * emission, and cancelling the collector also cancels the refresh.
     */
    operator fun invoke(): Flow<MapOptions> = channelFlow {
        launch { repository.refreshOptions() }
        repository.getMapOptions().collect { send(it) }
    }
}

fun MapFilter.toSettingsItem(
    context: Context,
    onItemClicked: (SettingsItem, MapFilter) -> Unit,
    onItemCategoryClicked: (SettingsItem, MapFilter) -> Unit,
): SettingsItem {
    val operator = findHiddenOperator(filters).orNull()
    // The mode is only looked up when no hidden operator exists, so an operator's logo always wins
    // over a category placeholder.
    val correspondingMode = if (operator == null) filters.category.getCorrespondingMode() else null
    val icon: SettingsItem.Icon?
    val logoUrl: String?
    when {
        operator != null -> {
            logoUrl = operator.logoUrl
            icon = null
        }

        // A corresponding mode is passed below as placeholderIcon in place of an icon.
        correspondingMode != null -> {
            logoUrl = null
            icon = null
        }

        else -> {
            logoUrl = null
            val (color, iconRes) = filters.category.getColorResAndIconRes()
            // ContextCompat.getColor resolves the colour resource to a colour value for the circle
            // drawable shown when selected; the plain icons keep the resource id.
            icon = SettingsItem.Icon(
                iconRes = iconRes,
                iconColorRes = color,
                selectedIconRes = R.drawable.ic_mode_circle,
                selectedIconColorRes = color,
                selectedIconDrawable = context.getDrawableCircle(
                    iconDrawableRes = iconRes,
                    iconColor = ContextCompat.getColor(context, color),
                )
            )
        }
    }

    // Operator names are gathered from filterable types only; flatten keeps a name that appears
    // under more than one type.
    val operatorsNames = filters.types
        .filter { it.filterable }
        .map { it.operators().keys }
        .flatten()
        .map { it.name }
        .takeIf { it.isNotEmpty() }
    // Filterable types without operators are shown by their own localized name.
    val typesNames = filters.types
        .filter { it.filterable }
        .filter { it.operators().isEmpty() }
        .map { context.getString(it.getNameRes()) }
        .takeIf { it.isNotEmpty() }

    val legend = when (operator) {
        // Type names come before operator names: types ["A"] and operators ["X", "Y"] give "A, X,
        // Y". If both are null the result is "", which becomes a null legend.
        null -> ((typesNames ?: emptyList()) + (operatorsNames ?: emptyList())).joinToString()
        else -> ""
    }

    val title = operator?.name ?: context.getString(filters.category.getNameRes())

    // A hidden operator's only type is non-filterable, so that case always ends in the plain
    // Switch, the only branch that passes logoUrl.
    return when (filters.types.any { it.filterable }) {
        true -> SettingsItem.SwitchValue(
            id = filters.category.name,
            title = title,
            legend = legend.takeIf { it.isNotBlank() },
            buttonChecked = state != MapFilter.FilterState.Disabled,
            shouldPlayAnim = true,
            onItemCheckClickListener = { item, _ -> onItemClicked(item, this) },
            onItemClickListener = { item -> onItemCategoryClicked(item, this) },
            icon = icon,
            placeholderIcon = correspondingMode,
        )

        false -> SettingsItem.Switch(
            id = filters.category.name,
            title = title,
            legend = legend.takeIf { it.isNotBlank() },
            buttonChecked = state != MapFilter.FilterState.Disabled,
            shouldPlayAnim = true,
            onItemCheckClickListener = { item, _ -> onItemClicked(item, this) },
            icon = icon,
            placeholderIcon = correspondingMode,
            logoUrl = logoUrl,
        )
    }
}

// Returns the only operator when the filters hold a single non-filterable type with exactly one operator.
private fun findHiddenOperator(filters: ProximityFilters): Option<AppNetwork.Operator> {
    if (filters.types.size != 1)
        return none()
    val firstType = filters.types.first()
    if (firstType.filterable)
        return none()
    val operator = firstType.operators().keys
    // A lone type with zero or several operators falls back to the category display.
    if (operator.size != 1)
        return none()
    return operator.first().some()
}
