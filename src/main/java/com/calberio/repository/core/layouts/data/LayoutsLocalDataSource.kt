/*
 * Keeps layout and card data in memory as state flows and reads journey options from local
 * storage. setLayout and updateCardSet replace the whole cached value, and collectors of layout or
 * getCard see each replacement. getJourneyOptions reads the JSON saved by saveJourneyPreferences
 * first and falls back to the bundled asset file.
 */
package com.calberio.repository.core.layouts.data

import android.content.SharedPreferences
import android.content.res.AssetManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.webservice.core.data.route.options.JourneyOptionResponse
import java.nio.charset.Charset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class LayoutsLocalDataSource(
    private val gson: Gson,
    private val assetManager: AssetManager,
    private val sharedPreferences: SharedPreferences
) {
    /**
     * Copied from each layout given to setLayout; it stays null until the first call.
     */
    var lastLayoutUpdate: String? = null

    private var _layoutCache: MutableStateFlow<LayoutItems?> = MutableStateFlow(null)
    val layout: Flow<LayoutItems?> get() = _layoutCache

    /**
     * Cards keyed by key and provider together; a card stored with a null provider only matches
     * lookups that pass a null provider.
     */
    private val _cardCache: MutableStateFlow<Map<Pair<String, String?>, RocketItem.BaseCard>> = MutableStateFlow(emptyMap())
    fun setLayout(layout: LayoutItems) {
        lastLayoutUpdate = layout.lastUpdate
        _layoutCache.value = layout
    }

    /**
     * Emits null when the current map has no entry for the pair, and emits again on each new card
     * map.
     */
    fun getCard(key: String, provider: String? = null): Flow<RocketItem.BaseCard?> {
        return _cardCache.map {
            it[key to provider]
        }
    }

    fun updateCardSet(values: Map<Pair<String, String?>, RocketItem.BaseCard>) {
        _cardCache.value = values
    }

    fun getJourneyOptions(): List<JourneyOptionResponse>? {
        // Any null from preferences, whether from a missing, blank or unparsable value, falls back
        // to the asset file.
        return loadJourneyOptionsFromPreferences() ?: loadJourneyOptionsFromAssets()
    }

    private fun loadJourneyOptionsFromAssets(): List<JourneyOptionResponse>? {
        return try {
            Timber.d("Load route options from assets")
            assetManager.open("json/route_options.json").use { `is` ->
                val buffer = ByteArray(`is`.available())
                val size = `is`.read(buffer)
                if (size > 0) {
                    val json = String(buffer, Charset.forName("UTF-8"))
                    getList(json, JourneyOptionResponse::class.java)
                } else null
            }
        } catch (ex: Exception) {
            null
        }
    }

    private fun loadJourneyOptionsFromPreferences(): List<JourneyOptionResponse>? {
        var list: List<JourneyOptionResponse>? = null

        val defaultValue: String? = null

        val json = sharedPreferences.getString(PREF_JOURNEY_MODES, defaultValue)
        if (!json.isNullOrBlank()) {
            try {
                Timber.d("Loading journey options from preferences  ")
                list = getList(json!!, JourneyOptionResponse::class.java)
            } catch (ignored: Exception) {
                Timber.w(ignored)
            }
        }
        return list
    }

    /**
     * Sauvegarde les modes dans les préférences android
     */
    fun saveJourneyPreferences(journeyOptionsList: List<JourneyOptionResponse>) {
        val editor = sharedPreferences.edit()
        editor.putString(PREF_JOURNEY_MODES, gson.toJson(journeyOptionsList))
        // commit() writes synchronously, so the next getJourneyOptions call reads this list.
        editor.commit()
    }

    private fun <T> getList(jsonArray: String, clazz: Class<T>): List<T>? {
        // Builds the runtime type List<T> so Gson knows the element class of the array.
        val typeToken = TypeToken.getParameterized(MutableList::class.java, clazz)
        return gson.fromJson(jsonArray, typeToken.type)
    }

    companion object {
        private const val PREF_JOURNEY_MODES ="LocalTripOptionsDataSource.pref_trip_options"
    }
}
