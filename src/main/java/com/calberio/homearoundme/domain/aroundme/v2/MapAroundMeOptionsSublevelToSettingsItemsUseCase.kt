/*
 * Streams the stored sub-level filters of one proximity category as a list of switch rows for a
 * settings screen, wrapped in store responses. The repository stream is keyed by the category
 * name, and each emitted list is turned into rows: one aggregate "enable all" switch first, then
 * one switch per displayable filter. Each filter row resolves a network brand, a type and a mode,
 * and uses them to pick its title, id, icon and logo. Taps are sent back through the caller's
 * callbacks, with the category for the aggregate switch and with the filter entity for a single
 * row.
 */
package com.calberio.homearoundme.domain.aroundme.v2

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.calberio.core.data.transport.getCapitalizedModeName
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.type.getColorRes
import com.calberio.homearoundme.data.type.getIconRes
import com.calberio.homearoundme.data.type.getNameRes
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.feature.homearoundme.v2.MapFilter
import com.calberio.repository.aroundme.v2.AroundMeV2Repository
import com.calberio.repository.aroundme.v2.database.DbMapFilters
import com.`is`.android.sharedextensions.mapData
import kotlinx.coroutines.flow.Flow
import kotlin.random.Random

class MapAroundMeOptionsSublevelToSettingsItemsUseCase (
    private val applicationContext: Context,
    private val resources: Resources,
    private val repository: AroundMeV2Repository,
    private val appNetworkManager: AppNetworkManager,
) {
    /**
     * The two callbacks are only captured in the rows' click handlers, so they run when a row is
     * tapped, not while the list is built.
     */
    operator fun invoke(
        category: ProximityFilters.Category,
        onToggleWholeCategory: (SettingsItem, ProximityFilters.Category) -> Unit,
        onClick: (SettingsItem, DbMapFilters) -> Unit
    ): Flow<StoreResponse<List<SettingsItem>>> {

        // With refresh set to false, the store request does not force a fetch when cached data
        // exists for the key.
        return repository.getRawSubLevel().stream(StoreRequest.cached(category.name, false)).mapData { rawSubLevel ->
            val state = when {
                // An empty sub-level satisfies all(), so it counts as Enabled rather than
                // Disabled.
                rawSubLevel.all { it.enabled } -> MapFilter.FilterState.Enabled
                rawSubLevel.none { it.enabled } -> MapFilter.FilterState.Disabled
                else -> MapFilter.FilterState.PartiallyDisabled
            }
            // The aggregate switch is checked for both Enabled and PartiallyDisabled; only a fully
            // disabled category shows it unchecked.
            val enableAll = SettingsItem.Switch(
                id = "enable-all",
                title = resources.getString(R.string.proximity_v3_trip_options_enable_all),
                checked = state != MapFilter.FilterState.Disabled,
                onClick = { switch, _ ->
                    onToggleWholeCategory(switch, category)
                }
            )

            // Non-displayable filters get no row, but they still count toward the aggregate state
            // computed above.
            listOf(
                enableAll
            ) + rawSubLevel.filter { it.displayable }.map { it ->
                val mNetwork = appNetworkManager.network.brands[it.operator]
                // A type that cannot be parsed becomes null instead of failing the whole list,
                // just like a missing type.
                val mType = runCatching { it.type?.let { ProximityFilters.Type.from(it, emptyMap(), emptyMap()) } }.getOrNull()
                // The filter's own mode wins; otherwise only the park and bike-park and
                // bike-sharing types map to a mode, and every other type gives null.
                val mMode = Modes.fromEnumNullable(it?.mode) ?: when (mType) {
                    is ProximityFilters.Type.Park -> Modes.PARK
                    is ProximityFilters.Type.ParkAndRide -> Modes.PARKANDRIDE
                    is ProximityFilters.Type.BikePark -> Modes.BIKEPARK
                    is ProximityFilters.Type.SecureBikePark -> Modes.SECUREBIKEPARK
                    is ProximityFilters.Type.BikeSharingStation -> Modes.BIKESHARINGSTATION
                    is ProximityFilters.Type.BikeRentalAgency,
                    is ProximityFilters.Type.CarSharingStation,
                    is ProximityFilters.Type.ChargingStation,
                    is ProximityFilters.Type.ClusteredLineStopPoint,
                    is ProximityFilters.Type.DisruptionPlace,
                    is ProximityFilters.Type.FreeFloatingVehicle,
                    is ProximityFilters.Type.KickScooterStation,
                    is ProximityFilters.Type.PointOfInterest,
                    is ProximityFilters.Type.PointOfSale,
                    is ProximityFilters.Type.RideSharingAd,
                    is ProximityFilters.Type.RideSharingPark,
                    is ProximityFilters.Type.RideSharingStation,
                    is ProximityFilters.Type.StopArea,
                    is ProximityFilters.Type.StopPoint,
                    is ProximityFilters.Type.TodZone,
                    null -> null
                }
                // The title falls back in order: brand name, capitalized mode name, the type's
                // name string, then empty. For example, a row with no brand and mode PARK is
                // titled with the PARK mode name.
                val mTitle = mNetwork?.name ?: mMode?.let {
                    getCapitalizedModeName(it, resources)
                } ?: mType?.let {
                    resources.getString(it.getNameRes())
                } ?: ""
                // The id falls back from mode name to operator to the type's class name; the last
                // resort seeds a new Random with 15 each time, so it yields the same number on
                // every call.
                val mId = mMode?.name ?: it?.operator ?: mType?.let { it::class.simpleName } ?: Random(15).nextInt().toString()
                // The mode argument is also withheld when the brand has a logo, and the row's
                // checked state mirrors the filter's enabled flag.
                SettingsItem.Switch(
                    id = mId,
                    // The mode icon is only shown when the operator has no logo
                    icon = when (mType) {
                        // With no resolved type there is no icon; missing type colors fall back to
                        // black for the background and transparent for the foreground.
                        null -> null
                        else -> SettingsItem.Icon(
                            resourceId = mType.getIconRes(),
                            background = mType.getColorRes() ?: R.color.black,
                            backgroundBorder = R.drawable.ic_mode_circle_border,
                            foreground = mType.getColorRes() ?: android.R.color.transparent,
                            iconOverlay = applicationContext.getDrawableCircle(
                                mType.getIconRes(),
                                ContextCompat.getColor(applicationContext, mType.getColorRes() ?: R.color.black)
                            )
                        )
                    }.takeIf { mNetwork?.logoUrl == null },
                    logoUrl = mNetwork?.logoUrl,
                    mMode.takeIf { mNetwork?.logoUrl == null },
                    title = mTitle,
                    checked = it.enabled,
                    true,
                    onClick = { switch, _ ->
                        onClick(switch, it)
                    }
                )
            }
        }
    }
}
