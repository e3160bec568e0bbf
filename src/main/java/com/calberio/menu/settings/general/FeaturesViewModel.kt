/*
 * Builds a screen of section headers and switches that turn app features on and off, storing each
 * choice in SharedPreferences. Every item is created once in init and takes a sequential string id
 * from getListId. A switch click writes the negated checked state to that item's preference key,
 * then swaps a flipped copy into the LiveData list, matching the old item by id. Each switch's
 * checked and enabled flags come from a 0–3 state code returned by the two hasFeature overloads.
 */
package com.calberio.menu.settings.general

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calberio.core.feature.RoadMapFeature
import com.calberio.core.util.Feature
import com.calberio.core.util.Feature.HomeAroundMe
import com.calberio.core.util.Feature.Maas
import com.calberio.core.util.Feature.Route
import com.calberio.core.util.getAppBuildConfigInt
import com.calberio.core.util.features.Search
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.menu.R
import com.calberio.model.core.data.type.StringResource
import com.`is`.android.sharedextensions.getIdentifier
import com.`is`.android.sharedextensions.replace

class FeaturesViewModel(context: Context, private val prefs: SharedPreferences) : ViewModel() {

    /**
     * Only the view model writes to this, through the private MutableLiveData; the fragment reads
     * it as plain LiveData.
     */
    private val _list = MutableLiveData<List<SettingsItem>>()
    val list: LiveData<List<SettingsItem>> = _list
    private var _listId = 0
    /**
     * Pre-increment makes the ids "1", "2", "3"… in creation order. The click handlers depend on
     * each id being unique within this instance, because replace finds the item to swap by id.
     */
    private fun getListId() = (++_listId).toString()

    /**
     * The list is built in a local variable and published once at the end, so observers never see
     * a half-built list.
     */
    init {
        val list = mutableListOf<SettingsItem>().apply {

            add(SettingsItem.Header(getListId(), StringResource("Home -")))
            add(
                createFeatureItem(
                    name = "HomeAroundMe",
                    description = "Vue comportant des cards dans un volet et des POI \"autour de moi\"",
                    featureIntValue = hasFeature(context, HomeAroundMe),
                    prefName = HomeAroundMe.preferenceName
                )
            )
            // Items backed by a bool resource use the full resource name as their preference key,
            // which is the same key the resource overload of hasFeature reads.
            add(
                createFeatureItem(
                    name = "Long click on map",
                    description = "Permet de partir ou d'aller à un point et de le mettre en favori",
                    featureIntValue = hasFeature(context, R.bool.pref_proximity_map_long_click),
                    prefName = context.resources.getResourceName(R.bool.pref_proximity_map_long_click)
                )
            )
            add(
                createFeatureItem(
                    name = "HomeClusterAroundMe",
                    description = "Clustering du \"autour de moi\" avec un affichage des POI en fonction du niveau de zoom de l'utilisateur",
                    featureIntValue = hasFeature(context, HomeAroundMe.MapCluster),
                    prefName = HomeAroundMe.MapCluster.preferenceName
                )
            )
            add(
                createFeatureItem(
                    name = "Proximity v2",
                    description = "Nouveau \"autour de moi\" qui ne comprend pas de liste, seulement des POI sur la carte",
                    featureIntValue = hasFeature(context, HomeAroundMe.ProximityV2),
                    prefName = HomeAroundMe.ProximityV2.preferenceName
                )
            )
            add(
                createFeatureItem(
                    name = "HomeWidgets",
                    description = "Nouvelle version de la home avec des widgets dopés au redbull !",
                    featureIntValue = hasFeature(context, R.bool.pref_home_widgets),
                    prefName = context.resources.getResourceName(R.bool.pref_home_widgets)
                )
            )
            add(
                createFeatureItem(
                    name = "HomeCardsSettings",
                    description = "Ajout de l'action \"Gérer mes widgets\" sur la liste de la bottom sheet de la home",
                    featureIntValue = hasFeature(context, HomeAroundMe.CardsSettings),
                    prefName = HomeAroundMe.CardsSettings.preferenceName
                )
            )
            add(
                createFeatureItem(
                    name = "FavoritePlaces",
                    description = "Lors de l'ajout d'un favoris de place, utilise la nouvelle vue d'ajout",
                    featureIntValue = hasFeature(context, HomeAroundMe.FavoritePlaces),
                    prefName = HomeAroundMe.FavoritePlaces.preferenceName
                )
            )
            // getIdentifier can return null, and this item is then left out entirely rather than
            // shown in a disabled state.
            context.getIdentifier("pref_enable_crowdsourcing", "bool")?.let { id ->
                add(
                    createFeatureItem(
                        name = "Activation du Crowdsourcing",
                        description = "Affichage du bouton \"Signaler l'affluence\" sur l'écran home",
                        featureIntValue = hasFeature(context, id),
                        prefName = context.resources.getResourceName(id)
                    )
                )
            }

            add(SettingsItem.Header(getListId(), StringResource("Recherche d'itinéraire -")))

            add(
                createFeatureItem(
                    name = "Search",
                    description = "Recherche de lieux",
                    featureIntValue = hasFeature(context, Search),
                    prefName = Search.preferenceName
                )
            )
            add(
                createFeatureItem(
                    name = "Search with map",
                    description = "Recherche sur une map depuis la recherche de lieux",
                    featureIntValue = hasFeature(context, R.bool.pref_search_map_search),
                    prefName = context.resources.getResourceName(R.bool.pref_search_map_search)
                )
            )
            add(
                createFeatureItem(
                    name = "Route",
                    description = "Vue de résultat d'une recherche départ-arrivé",
                    featureIntValue = hasFeature(context, Route),
                    prefName = Route.preferenceName
                )
            )
            add(
                createFeatureItem(
                    name = "RoadMap",
                    description = "Nouvelle version de la feuille de route (incubation)",
                    featureIntValue = hasFeature(context, RoadMapFeature),
                    prefName = RoadMapFeature.preferenceName
                )
            )
            add(SettingsItem.Header(getListId(), StringResource("Maas -")))
            hasFeature(context, Maas)
            // This switch is built by hand instead of through createFeatureItem. Its key is fixed,
            // it defaults to false, and it is always enabled whatever the stored value.
            add(
                SettingsItem.Switch(
                    id = getListId(),
                    title = "Car form result with map",
                    checked = prefs.getBoolean("pref_maas_car_result_fragment", false),
                    enabled = true,
                    description = "Affichage d'une carte au lieu d'une liste lors de la recherche de véhicule sur le formulaire de voiture dans la fusée",
                    onClick = { switchItem, _ ->
                        prefs.edit {
                            // Writing the negated value flips the stored setting. For example, a
                            // switch showing checked = true stores false.
                            putBoolean(
                                "pref_maas_car_result_fragment",
                                !switchItem.checked
                            )
                        }
                        _list.value = _list.value?.replace(
                            switchItem.copy(checked = !switchItem.checked),
                            predicate = { it.id == switchItem.id }
                        )
                    }
                )
            )
            // Like every other resource-backed switch, it starts with the bool resource's value
            // until a preference has been saved.
            add(
                createFeatureItem(
                    name = "Pastilles vehicules maas",
                    description = "Affichage d'une pastille avec le nombre de vehicules disponibles dans l'écran de recherches des vehicules du maas ainsi que d'un filtre gris sur les stations vides",
                    featureIntValue = hasFeature(context, R.bool.pref_map_count_badge),
                    prefName = context.resources.getResourceName(R.bool.pref_map_count_badge)
                )
            )

            // The ticketing section is appended last, so its ids continue the same counter after
            // the Maas items.
            addTicketingFeatures(context, this)
        }

        // This is the only full assignment; later changes go through replace on the current value.
        _list.value = list
    }

    /**
     * This appends a "Ticketing" header even when neither resource exists, which leaves the header
     * with no items under it.
     */
    private fun addTicketingFeatures(
        context: Context,
        list: MutableList<SettingsItem>,
    ) {
        list.add(SettingsItem.Header(getListId(), StringResource("Ticketing")))
        context.getIdentifier("pref_enable_nl", "bool")?.let { id ->
            list.add(
                createFeatureItem(
                    name = "Activation de NL+",
                    description = "Affichage du bloc Navigo Liberté + sur l'écran achat pour accéder au parcours",
                    featureIntValue = hasFeature(context, id),
                    prefName = context.resources.getResourceName(id)
                )
            )
        }
        context.getIdentifier("pref_enable_maas_services", "bool")?.let { id ->
            list.add(
                createFeatureItem(
                    name = "Activation du Maas IDFM",
                    description = "Affichage du bloc \"Autres Services\" sur l'écran d'achat",
                    featureIntValue = hasFeature(context, id),
                    prefName = context.resources.getResourceName(id)
                )
            )
        }
    }

    /**
     * The state code maps to the flags like this: 0 is unchecked and disabled, 1 is unchecked and
     * enabled, 2 is checked and disabled, and 3 is checked and enabled. Any other value gives
     * unchecked and disabled.
     */
    private fun createFeatureItem(
        name: String,
        description: String? = null,
        featureIntValue: Int,
        prefName: String?,
    ): SettingsItem.Switch = SettingsItem.Switch(
        id = getListId(),
        title = name,
        description = description,
        checked = featureIntValue == 2 || featureIntValue == 3,
        enabled = featureIntValue == 1 || featureIntValue == 3,
        onClick = { switchItem, _ ->
            prefs.edit {
                // The key is the prefName captured when the item was created, not anything stored
                // on switchItem.
                putBoolean(prefName, !switchItem.checked)
            }
            _list.value = _list.value?.replace(
                switchItem.copy(checked = !switchItem.checked),
                predicate = { it.id == switchItem.id }
            )
        }
    )

    /**
     * This overload only ever returns 3 or 1, so these switches are always enabled. The stored
     * preference wins if present; otherwise the bool resource's value decides whether the switch
     * starts checked.
     */
    private fun hasFeature(context: Context, id: Int): Int =
        if (prefs.getBoolean(context.resources.getResourceName(id), context.resources.getBoolean(id))) {
            3
        } else {
            1
        }

    // Feature state: 0 off and locked, 1 off and switchable, 2 on and locked, 3 on and switchable
    private fun hasFeature(context: Context, feature: Feature.FeatureInfo, defaultValue: Boolean = false): Int {
        // The build-config int is looked up by the feature's name. When it is missing, the
        // fallback is 2 if defaultValue is true and 0 otherwise, so an absent entry means locked,
        // either on or off.
        return when (context.getAppBuildConfigInt(feature.name, if (defaultValue) 2 else 0)) {
            0 -> 0
            // Only config value 1 lets the user choose. The saved preference, defaulting to false,
            // then picks 3 (on) or 1 (off).
            1 -> if (prefs.getBoolean(feature.preferenceName, false)) {
                3
            } else {
                1
            }
            // Config 2 stays locked on whatever the preference says. Any other value, including 3,
            // falls to 0 and is locked off.
            2 -> 2
            else -> 0
        }
    }
}
