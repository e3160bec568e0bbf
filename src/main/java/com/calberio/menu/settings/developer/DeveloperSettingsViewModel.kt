/*
 * Builds the developer settings screen as a list of SettingsItem rows and exposes each row's click
 * as a one-shot Event through LiveData, which the hosting screen observes and acts on. The
 * constructor first writes the demo-mode flag, then builds the whole list once from preferences,
 * resources and the optional SDK wrappers, then starts an asynchronous token fetch that patches
 * one row in place. Rows are found and replaced by their id through updateListItem. Environment
 * names map to server addresses in serverAddressesHashMap, and the order of that map gives the
 * spinner's selected index.
 */
package com.calberio.menu.settings.developer

import android.app.Activity
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.feature.interop.airship.Airship
import com.calberio.feature.interop.batch.BatchSDK
import com.calberio.feature.interop.instantbase.alerting.AlertingCompatInterop
import com.calberio.feature.interop.instantbase.settings.SettingsEndpointProvider
import com.calberio.log.Timber
import com.calberio.menu.R
import com.calberio.menu.settings.general.usecases.ResetDataOnEnvSwitch
import com.calberio.messaging.Messaging
import com.calberio.model.core.data.type.StringResource
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.sharedextensions.replace
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Airship and Batch are nullable, and their rows are added only when they are present.
 */
@Suppress("MemberVisibilityCanBePrivate")
class DeveloperSettingsViewModel(
    val resources: Resources,
    private val prefs: SharedPreferences,
    val tagManager: SDKTagManager,
    private val resetDataOnEnvSwitch: ResetDataOnEnvSwitch,
    private val messaging: Messaging,
    private val airship: Airship?,
    private val batch: BatchSDK?,
    private val alerting: AlertingCompatInterop,
    private val additionalAddresses: List<SettingsEndpointProvider>
) : ViewModel() {

    /**
     * These rows get fixed ids instead of counter values from getListId; retrieveFirebaseToken
     * finds its row by FIREBASE_SETTINGS_ID.
     */
    companion object {
        private const val SELECT_ENVIRONMENT_SERVER_ID = "select_environment_server"
        private const val FIREBASE_SETTINGS_ID = "firebase-settings-id"
    }

    private val _list = MutableLiveData<List<SettingsItem>>()
    private val _serverSpinnerClicked = MutableLiveData<Event<SettingsItem.Value<Int>>>()
    private val _serverUrlClicked = MutableLiveData<Event<Unit>>()
    private val _featuresClicked = MutableLiveData<Event<Unit>>()
    private val _animDemoClicked = MutableLiveData<Event<Unit>>()
    private val _composeThemePickerClicked = MutableLiveData<Event<Unit>>()
    private val _composeShowkaseClicked = MutableLiveData<Event<Unit>>()
    private val _copyToClipboard = MutableLiveData<Event<String>>()
    private val _requestTurnOnTagAdaptersDebug = MutableLiveData<Event<Pair<Boolean, SDKTagManager>>>()
    val requestTurnOnTagAdaptersDebug: LiveData<Event<Pair<Boolean, SDKTagManager>>> = _requestTurnOnTagAdaptersDebug
    private val _requestShowAppOnboarding = MutableLiveData<Event<Unit>>()
    val requestShowAppOnboarding: LiveData<Event<Unit>> = _requestShowAppOnboarding
    private val _batchDebug = MutableLiveData<Event<BatchSDK>>()
    /**
     * Counter behind getListId, so generated ids are "1", "2" and so on, in the order the rows are
     * built.
     */
    private var _listId = 0

    // Environment name -> server address, completed by the additional endpoint providers
    val serverAddressesHashMap: LinkedHashMap<String, String> by lazy {
        // LinkedHashMap keeps insertion order, so the index of an address in values follows the
        // order of the resource array, followed by the providers' entries.
        val m = LinkedHashMap<String, String>()
        val environments = resources.getStringArray(R.array.settings_environment)
        environments
            .forEach {
                // Every name in the array must be one of these four, or the first read of this
                // lazy property throws IllegalStateException.
                val url = when (it) {
                    "prod" -> resources.getString(R.string.server_address_default)
                    "preprod" -> resources.getString(R.string.server_address_default_preprod)
                    "dev" -> resources.getString(R.string.server_address_default_dev)
                    "qa" -> resources.getString(R.string.server_address_default_qa)
                    else -> throw IllegalStateException()
                }
                m[it] = url
            }

        // Provider entries are merged after the defaults; a key that already exists gets its value
        // overwritten but keeps its original position.
        additionalAddresses.forEach {
            m += it.provide()
        }
        m
    }

    /**
     * The list must be set before retrieveFirebaseToken runs, because that coroutine reads
     * list.value to find the Firebase row.
     */
    init {
        prefs.edit {
            putBoolean("is_in_demo_mode", true)
        }
        _list.value = accessibleItems()
        retrieveFirebaseToken()
    }

    val batchDebug: LiveData<Event<BatchSDK>> get() = _batchDebug

    val list: LiveData<List<SettingsItem>> get() = _list

    /**
     * Pre-increment, so the first call returns "1".
     */
    fun getListId() = "${++_listId}"
    val serverSpinnerClicked: LiveData<Event<SettingsItem.Value<Int>>> get() = _serverSpinnerClicked
    val serverUrlClicked: LiveData<Event<Unit>> get() = _serverUrlClicked
    val featuresClicked: LiveData<Event<Unit>> get() = _featuresClicked
    val animDemoClicked: LiveData<Event<Unit>> get() = _animDemoClicked
    val composeThemePickerClicked: LiveData<Event<Unit>> get() = _composeThemePickerClicked
    val composeShowkaseClicked: LiveData<Event<Unit>> get() = _composeShowkaseClicked
    val copyToClipboard: LiveData<Event<String>> get() = _copyToClipboard

    fun updateListItem(settingsItem: SettingsItem) {
        // Swaps in the row whose id matches; if list.value is still null, the list stays null.
        _list.value = list.value?.replace(settingsItem) {
            it.id == settingsItem.id
        }
    }

    private fun accessibleItems(): List<SettingsItem> {
        val list = mutableListOf<SettingsItem>()
        // Falls back to the initial server address resource when nothing is stored; the !! asserts
        // the result is non-null.
        val selectedAddress = prefs.getString(
                "pref_ipserver_spinner_2",
                resources.getString(R.string.server_address_initial)
        )!!
        val destinationList = listOf(
                SettingsItem.Header(getListId(), StringResource(R.string.demo_mode)),
                SettingsItem.Default(getListId(), resources.getString(R.string.pref_server)) {
                    _serverUrlClicked.value = Event(Unit)
                },
                SettingsItem.Value(SELECT_ENVIRONMENT_SERVER_ID, resources.getString(R.string.pref_server_spinner), serverAddressesHashMap.values.indexOfFirst { it == selectedAddress }, selectedAddress) { value ->
                    _serverSpinnerClicked.value = Event(value)
                },
                SettingsItem.Default(getListId(), "Features") {
                    _featuresClicked.value = Event(Unit)
                },
                SettingsItem.Default(getListId(), "Animations Demo") {
                    _animDemoClicked.value = Event(Unit)
                },
                SettingsItem.Default(getListId(), "Compose Theme picker") {
                    _composeThemePickerClicked.value = Event(Unit)
                },
                SettingsItem.Default(getListId(), "Compose Showkase") {
                    _composeShowkaseClicked.value = Event(Unit)
                },
                SettingsItem.Default(FIREBASE_SETTINGS_ID, resources.getString(R.string.pref_fcm_token), null) {
                    // Copies the row's current value, or an empty string when it has none.
                    _copyToClipboard.value = Event(it.valueDescription.orEmpty())
                },
                SettingsItem.Default(getListId(), "Favorite sync state :", getFavoriteSyncState()) {},
                SettingsItem.Default(getListId(), resources.getString(R.string.pref_stif_subscriber_id_name), alerting.getSubscriberId()) {
                    _copyToClipboard.value = Event(it.valueDescription.orEmpty())
                }
        )

        list.addAll(destinationList)

        // Added only when Airship exists and reports a non-null channel id.
        airship?.channelId?.let { id ->
            list.add(
                    SettingsItem.Default(getListId(), resources.getString(R.string.pref_airship), id) {
                        _copyToClipboard.value = Event(it.valueDescription.orEmpty())
                    }
            )
        }

        // Inside run, this is the BatchSDK, so getChannelId and Event(this) both refer to batch.
        batch?.run {
            list.add(
                    SettingsItem.Default(getListId(), "Batch identifier", getChannelId()) {
                        _copyToClipboard.value = Event(it.valueDescription.orEmpty())
                    })

            list.add(
                    SettingsItem.Default(getListId(), "Batch debug view") {
                        _batchDebug.value = Event(this)
                    }
            )
        }
        list.add(
                SettingsItem.Switch(
                        getListId(),
                        title = resources.getString(R.string.pref_debug_tag),
                        checked = prefs.getBoolean("tag_debuggers_enabled", false),
                        enabled = true,
                        onClick = { item, switch ->
                            val isChecked = !switch.isChecked
                            prefs.edit {
                                putBoolean("tag_debuggers_enabled", isChecked)
                            }
                            Timber.i("Turning on debug mode for adapters")
                            _requestTurnOnTagAdaptersDebug.postValue(Event(isChecked to tagManager))
                            updateListItem(item.copy(checked = isChecked))
                        }
                )
        )

        list.add(
                SettingsItem.Default(getListId(), "Show generic force update fragment") {
                    _requestShowAppOnboarding.postValue(Event(Unit))
                }
        )
        // Added only when the Mixpanel delegate and its device id are both non-null; the click
        // copies the captured id, not the row's value.
        tagManager.mixpanelDelegate?.deviceId?.let { deviceId ->
            list.add(
                    SettingsItem.Default(getListId(), "Mixpanel device id", deviceId) {
                        _copyToClipboard.value = Event(deviceId)
                    }
            )
        }
        return list
    }

    fun switchEnvironment(newAddress: String, activity: Activity) {
        // Runs the reset use case in viewModelScope, so the work is cancelled if the ViewModel is
        // cleared.
        viewModelScope.launch {
            resetDataOnEnvSwitch(newAddress, activity)
        }
    }


    /**
     * A missing preference counts as not synced.
     */
    private fun getFavoriteSyncState(): String =
            if (prefs.getBoolean("FavoritesShouldSyncAfterUpdatePref", false)) "SYNC OK"
            else "SYNC NOT OK"

    private fun retrieveFirebaseToken() {
        viewModelScope.launch {
            val firebaseToken = messaging.getToken()
            // If the list is null or no row has the Firebase id, the cast of null to
            // SettingsItem.Default throws.
            val item = list.value?.toMutableList()?.firstOrNull { it.id == FIREBASE_SETTINGS_ID } as SettingsItem.Default

            // LiveData.value must be set on the main thread, so the update of the row with the
            // token is switched onto Dispatchers.Main.
            withContext(Dispatchers.Main) {
                updateListItem(item.copy(value = firebaseToken))
            }
        }
    }
}
