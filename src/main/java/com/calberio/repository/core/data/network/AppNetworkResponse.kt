package com.calberio.repository.core.data.network

import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.model.core.data.layouts.HomePanels
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.core.data.layouts.LayoutTabModesResponse
import com.calberio.webservice.core.data.layouts.ProximityResponse
import com.calberio.webservice.core.data.layouts.toProximityType
import com.`is`.android.sharedextensions.setNullIfBlank
import java.util.Locale
import java.util.UnknownFormatConversionException

private const val PT_MODE = "PT"

internal fun AppNetworkResponse.Contact.toAppContact() =
    value?.let {
        AppNetwork.Contact(
            label = labelKey,
            value = it,
            title = name!!,
            order = order,
            type = when (type.lowercase(Locale.getDefault())) {
                "phone" -> AppNetwork.ContactType.PHONE
                "messenger" -> AppNetwork.ContactType.MESSENGER
                "email" -> AppNetwork.ContactType.EMAIL
                "url" -> AppNetwork.ContactType.URL
                else -> AppNetwork.ContactType.DEFAULT
            },
            language = lang.orEmpty()
        )
    }


internal fun AppNetworkResponse.toAppNetwork(): AppNetwork {
    return AppNetwork(
        id = id,
        name = name!!,
        contact = contact,
        contacts = contacts?.mapNotNull {
            try {
                it.toAppContact()
            } catch (e: Exception) {
                Timber.parser(AppNetworkResponse.Contact::class.simpleName ?: "Unknown", it, Exception(e))
                null
            }
        } ?: emptyList(),
        timeZone = timezone ?: "Europe/Paris",
        location = LatLng(
            lat,
            lon
        ),
        bounds = LatLngBounds(
            LatLng(
                /* southwest */
                bounds!!.southeastlat,
                bounds.northwestlon
            ),
            LatLng(
                /* northeast */
                bounds.northwestlat,
                bounds.southeastlon
            )
        ),
        layouts = AppNetwork.Layouts(
            disruptionLayouts = layouts.disruption.mapNotNull {
                try {
                    AppNetwork.Layouts.Disruption.valueOf(it)
                } catch (e: Exception) {
                    Timber.parser(String::class.simpleName ?: "Unknown", it, Exception(e))
                    null
                }
            },
            homePanel = layouts.homePanel.mapNotNull {
                try {
                    HomePanels.valueOf(it)
                } catch (e: Exception) {
                    Timber.parser(String::class.simpleName ?: "Unknown", it, Exception(e))
                    null
                }
            },
            itineraryLayouts = layouts.itineraryResultLayout.mapNotNull {
                try {
                    RouteTabs.Itinerary.valueOf(it)
                } catch (e: Exception) {
                    Timber.parser(String::class.simpleName ?: "Unknown", it, Exception(e))
                    null
                }
            },
            itineraryTabModes = layouts.itineraryResultLayoutTabModes.mapNotNull { tabResponse ->
                try {
                    val tabName = RouteTabs.Itinerary.valueOf(tabResponse.tabName!!)
                    val modes = tabResponse.modes.mapNotNull { modeApi ->
                        try {
                            Modes.fromEnumNullable(modeApi)
                        } catch (e: Exception) {
                            Timber.parser(String::class.simpleName ?: "Unknown", modeApi, Exception(e))
                            null
                        }
                    }
                    RouteTabs(tabName, modes)
                } catch (e: Exception) {
                    Timber.parser(LayoutTabModesResponse::class.simpleName ?: "Unknown", tabResponse, Exception(e))
                    null
                }
            },
            itineraryOptions = layouts.itineraryOptions.mapNotNull {
                try {
                    AppNetwork.Layouts.ItineraryOption.valueOf(it)
                } catch (e: Exception) {
                    Timber.parser(String::class.simpleName ?: "Unknown", it, Exception(e))
                    null
                }
            },
            withMovingBlueDot = layouts.moving,
            proximities = layouts.proximities.mapNotNull {
                try {
                    ProximityFilters(
                        category = ProximityFilters.Category.valueOf(it.category!!),
                        filters = it.types.mapNotNull { typeApi ->
                            try {
                                typeApi.toProximityType(it.modes)
                            } catch (e: Exception) {
                                Timber.parser(String::class.simpleName ?: "Unknown", typeApi, Exception(e))
                                null
                            }
                        }
                    )
                } catch (e: Exception) {
                    Timber.parser(ProximityResponse::class.simpleName ?: "Unknown", it, Exception(e))
                    null
                }
            },
            schedule = layouts.schedule,
            displayTab = layouts.displayTab ?: true,
            useSectionsInPlacesSearch = layouts.useSectionsInPlacesSearch ?: true,
            networkMapsTabNames = layouts.networkMapsTabNames,
            displayAds = layouts.homePanel.contains("BANNERS"),
            displayAcquisitionCrowdsourcing = layouts.homePanel.contains("CROWDSOURCING_ATTENDANCE")
        ),
        modes = modes.mapNotNull {
            try {
                Modes.fromEnumNullable(it)
            } catch (e: Exception) {
                Timber.parser(String::class.simpleName ?: "Unknown", it, Exception(e))
                null
            }
        },
        operators = operators.mapNotNull {
            try {
                it.toOperator()
            } catch (e: Exception) {
                Timber.parser(AppNetworkResponse.Operator::class.simpleName ?: "Unknown", it, Exception(e))
                null
            }
        },
        operatorPerId = operators.mapNotNull {
            try {
                it.toOperator()
            } catch (e: Exception) {
                Timber.parser(AppNetworkResponse.Operator::class.simpleName ?: "Unknown", it, Exception(e))
                null
            }
        }.associateBy { it.id },
        options = options.mapNotNull {
            try {
                when (it.datatype) {
                    1 -> AppNetwork.Option.IntOption(
                        key = it.id!!,
                        value = it.valueint1
                    )

                    2 -> AppNetwork.Option.StringOption(
                        key = it.id!!,
                        value = it.valuechar1!!
                    )

                    else -> throw UnknownFormatConversionException("Option must be Int or String")
                }
            } catch (e: Exception) {
                Timber.parser(AppNetworkResponse.Option::class.simpleName ?: "Unknown", it, Exception(e))
                null
            }
        },
        externalGuidanceModes = externalGuidanceModes?.mapNotNull {
            try {
                when (it) {
                    Modes.KICKSCOOTER.mode -> listOf(
                        Modes.KICKSCOOTER,
                        Modes.FREEFLOATINGKICKSCOOTER
                    )

                    Modes.PBIKE.mode -> listOf(
                        Modes.PBIKE,
                        Modes.BIKE
                    )

                    Modes.CAR.mode -> listOf(
                        Modes.CAR,
                        Modes.CARSHARING,
                        Modes.CARRENTAL,
                        Modes.FREEFLOATINGCAR
                    )

                    PT_MODE -> Modes.PUBLIC_TRANSPORT_MODES
                    else -> listOfNotNull(Modes.fromEnumNullable(it))
                }
            } catch (e: Exception) {
                Timber.parser(String::class.simpleName ?: "Unknown", it, Exception(e))
                null
            }
        }?.flatten() ?: emptyList(),
        networkMaps = maps.mapNotNull { mapInfo ->
            try {
                AppNetwork.NetworkMap(
                    id = mapInfo.id!!,
                    name = mapInfo.name!!,
                    url = mapInfo.url!!,
                )
            } catch (e: Exception) {
                Timber.parser(AppNetworkResponse.PlanInfo::class.simpleName ?: "Unknown", mapInfo, Exception(e))
                null
            }
        }
    )
}

internal fun AppNetworkResponse.Operator.toOperator() = AppNetwork.Operator(
    id = id!!,
    name = name!!,
    logo = logoUrl
        .setNullIfBlank()
        ?: whiteLogo.setNullIfBlank()!!,
    primaryColor = primaryColor
        .setNullIfBlank(),
    modes = listOfNotNull(
        Modes.fromEnumNullable(mode)
    ),
    gtuUrl = gtuUrl,
    isZoned = isZoned ?: false
)
