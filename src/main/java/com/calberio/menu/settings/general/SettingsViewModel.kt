/*
 * Builds the settings screen as a list of SettingsItem rows held in LiveData, and emits one-shot
 * Event values when a row asks for navigation, such as the language picker, licenses, a web page
 * or a fragment named by class. settingsList puts together the general, accessibility and about
 * sections in that order. For each section, a disable flag picks between the full section and only
 * its specific items. The list is built once on construction and again if the menu turns out to
 * hold a privacy-policy entry. Row callbacks replace single items through updateListItem, while
 * environment resets and network refreshes run on viewModelScope.
 */
package com.calberio.menu.settings.general

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.feature.PrivacyPolicy
import com.calberio.core.util.hasFeature
import com.calberio.core.util.configuration.LocaleHelper
import com.calberio.core.util.coroutines.task
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.menu.R
import com.calberio.menu.menu.domain.FindMenuEntry
import com.calberio.menu.settings.accessibility.GetAccessibleItemsUseCase
import com.calberio.menu.settings.general.usecases.ResetDataOnEnvSwitch
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.menu.MenuIdentifier
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.sharedextensions.replace
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

/**
 * Members that this class calls without defining them may come from the SettingsDelegate it
 * delegates to, so changes to that interface can change how the list is built.
 */
class SettingsViewModel(
    val resources: Resources,
    private val getAccessibleItems: GetAccessibleItemsUseCase,
    private val prefs: SharedPreferences,
    private val application: Application,
    private val networkManager: AppNetworkManager,
    private val settingsDelegate: SettingsDelegate,
    private val resetDataOnEnvSwitch: ResetDataOnEnvSwitch,
    private val tagManager: SDKTagManager,
    internal val networkRepo: NetworkRepository,
    private val findMenuEntry: FindMenuEntry
) : ViewModel(), SettingsDelegate by settingsDelegate, KoinComponent {

    companion object {
        const val PREF_TAG_DEBUGGERS_ENABLED = "tag_debuggers_enabled"
        const val SELECT_ENVIRONMENT_SERVER_ID = "select_environment_server"
        const val PREF_SERVER_IP = "pref_ipserver_spinner_2"
        const val PREF_DEMO_MODE = "is_in_demo_mode"
    }

    /**
     * Mutable backing list. It is written with value, so every write here must happen on the main
     * thread.
     */
    private val _list = MutableLiveData<List<SettingsItem>>()
    val list: LiveData<List<SettingsItem>> get() = _list

    private val _languageClicked = MutableLiveData<Event<SettingsItem.Value<Int>>>()
    val languageClicked: LiveData<Event<SettingsItem.Value<Int>>> get() = _languageClicked

    val licensesClicked: LiveData<Event<SettingsItem.Default>> get() = _licensesClicked

    /**
     * Internal rather than private, so code outside the class body, such as the refresh closures,
     * can set it.
     */
    internal val _getNetworkDone = MutableLiveData<Event<Unit>>()
    val getNetworkDone: LiveData<Event<Unit>> get() = _getNetworkDone

    val openWebView: LiveData<Event<Pair<Int, String>>> get() = _openWebView
    val openCustomFragmentWithName: LiveData<Event<String>> get() = _openCustomFragmentWithName

    // When the menu already has a privacy policy entry, the settings list does not repeat it
    private var menuAlreadyContainsPrivacyPolicy: Boolean = false

    /**
     * The first build runs while menuAlreadyContainsPrivacyPolicy is still false. If the lookup
     * later returns true, the list is rebuilt so the about section drops its privacy-policy row. A
     * false result keeps the first list.
     */
    init {
        _list.value = settingsList()

        viewModelScope.launch {
            menuAlreadyContainsPrivacyPolicy = findMenuEntry.invoke(MenuIdentifier.PRIVACY_POLICY_MANAGE)

            if (menuAlreadyContainsPrivacyPolicy) {
                _list.value = settingsList()
            }
        }
    }

    fun launchWootric() {
        tagManager.track(
            SettingsViewModelLaunchWootricClosure
        )
    }

    fun onViewLoaded() {
        tagManager.track(SettingsViewModelOnViewLoadedClosure)
    }

    /**
     * Each section either adds its full content, headers included, or only its specific items when
     * the matching disable flag is set.
     */
    private fun settingsList(): MutableList<SettingsItem> =
        ArrayList<SettingsItem>().apply {
            if (disableGeneralItems) addSpecificGeneralItems()
            else addGeneralSection(this)
            if (disableAccessibilityItems) addSpecificAccessibilityItems()
            else addAccessibilityItems(this)
            if (disableAboutItems) addSpecificAboutItems()
            else addAboutItems(this)
        }

    private fun addGeneralSection(items: MutableList<SettingsItem>) {
        // The saved or default language index drives both the row's value and its subtitle. It
        // must be a valid index into settings_languages_codes.
        val defaultIndex =
            LocaleHelper.getDefaultLocaleIndex(prefs, resources)
        items.apply {
            add(
                SettingsItem.Header(
                    listId,
                    resource = StringResource(R.string.settings_general)
                )
            )
            addSpecificGeneralItems()
            add(
                SettingsItem.Value(
                    id = listId,
                    title = resources.getString(R.string.langage),
                    value = defaultIndex,
                    subTitle = getLocaleLanguage(defaultIndex)
                ) {
                    // The clicked item is wrapped in an Event, so an observer handles each click
                    // only once.
                    _languageClicked.value = Event(it)
                }
            )
            addScholarGeneralIfNeeded(this)
        }
    }

    private fun addAboutItems(items: MutableList<SettingsItem>) {
        items.run {
            add(
                SettingsItem.Header(
                    listId,
                    resource = StringResource(R.string.about)
                )
            )
            addSpecificAboutItems()
            add(
                SettingsItem.Default(
                    id = listId,
                    title = resources.getString(R.string.pref_legals)
                ) {
                    _openWebView.value = Event(
                        R.string.pref_legals to LocaleHelper.formatLinkWithNetworkIdAndLang(
                            R.string.url_disclamer, networkManager.id, resources, prefs
                        )
                    )
                }
            )
            // Three outcomes are possible. has_privacy is true and the feature is absent, which
            // adds a web link. The feature is present and the menu lacks the entry, which adds a
            // fragment row. In all other cases no privacy row is added.
            val hasPrivacyFeature = application.hasFeature(PrivacyPolicy)
            if (resources.getBoolean(R.bool.has_privacy) && !hasPrivacyFeature) {
                add(
                    SettingsItem.Default(
                        id = listId,
                        title = resources.getString(R.string.menu_item_privacy)
                    ) {
                        _openWebView.value = Event(
                            R.string.menu_item_privacy to LocaleHelper.formatLinkWithNetworkIdAndLang(
                                R.string.privacy_link, networkManager.id, resources, prefs
                            )
                        )
                    }
                )
            } else if (hasPrivacyFeature && !menuAlreadyContainsPrivacyPolicy) {
                add(
                    SettingsItem.Default(
                        id = listId,
                        title = resources.getString(R.string.menu_item_privacy_policy)
                    ) {
                        // Unlike the other rows, this one uses postValue, so the event is
                        // delivered on the main thread even if the callback runs elsewhere.
                        _openCustomFragmentWithName.postValue(
                            Event("com.calberio.feature.privacypolicy.ui.PrivacyHomeFragment")
                        )
                    }
                )
            }
            add(
                SettingsItem.Default(
                    id = listId,
                    title = resources.getString(R.string.settings_open_source_libraries)
                ) {
                    _licensesClicked.value = Event(it)
                }
            )
            // The value shown is the installed versionName, read from the package manager with no
            // flags.
            add(
                SettingsItem.Default(
                    id = listId,
                    title = String.format(
                        resources.getString(R.string.settings_app_version_title),
                        resources.getString(R.string.full_app_name)
                    ),
                    value = application.packageManager.getPackageInfo(
                        application.packageName, 0
                    ).versionName,
                    action = SettingsViewModelAddAboutItemsClosure5
                )
            )
        }
    }

    private fun addScholarGeneralIfNeeded(items: MutableList<SettingsItem>) {
        // The school row appears only when an option with this id is an IntOption equal to 1. An
        // option with the same id but another type counts as 0.
        val scholar = networkManager.network.options.any {
            it.id == "DISPLAY_SCHOLARLINES"
                && ((it as? AppNetwork.Option.IntOption)?.value ?: 0) == 1
        }
        if (scholar) {
            items.add(
                SettingsItem.Switch(
                    id = listId,
                    title = resources.getString(R.string.settings_item_school),
                    checked = prefs.getBoolean(
                        "pref_school_lines_general",
                        resources.getBoolean(R.bool.pref_school_lines_general_value)
                    ),
                    description = resources.getString(R.string.use_scholar),
                    onClick = { switch, _ ->
                        val checked = !switch.checked
                        prefs.edit {
                            putBoolean("pref_school_lines_general", checked)
                        }
                        updateListItem(switch.copy(checked = checked))
                    }
                )
            )
        }
    }

    private fun addAccessibilityItems(items: MutableList<SettingsItem>) {
        items.apply {
            add(
                SettingsItem.Header(
                    listId,
                    resource = StringResource(R.string.settings_section_accessibility)
                )
            )
            addSpecificAccessibilityItems()
            addAll(
                getAccessibleItems {
                    // Accessibility rows report changes by passing an updated item back, which is
                    // swapped into the list.
                    updateListItem(it)
                }
            )
        }
    }

    /**
     * The match and replacement come from the replace extension with a closure built from
     * settingsItem. If the list has not been set yet, it stays null.
     */
    fun updateListItem(settingsItem: SettingsItem) {
        _list.value = list.value?.replace(
            settingsItem,
            SettingsViewModelUpdateListItemClosure(settingsItem)
        )
    }

    /**
     * The code "default" maps to the device-language label. Any other code becomes the display
     * name of its Locale in the current default locale, with the first letter capitalised. For
     * example, "fr" under a French default locale gives "français", which becomes "Français". An
     * index outside the array throws.
     */
    fun getLocaleLanguage(index: Int) = resources.getStringArray(R.array.settings_languages_codes)[index].let { lang ->
        if (lang == "default") resources.getString(R.string.app_lang_device)
        else Locale(lang).displayName.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
    }

    fun switchEnvironment(newAddress: String, activity: Activity) {
        // The reset runs in viewModelScope, so it is cancelled if the view model is cleared before
        // it finishes.
        viewModelScope.launch { resetDataOnEnvSwitch.invoke(newAddress, activity) }
    }

    fun updateGetNetwork() {
        // The task for AppNetwork takes request, success and error blocks. Each block is built
        // with this view model, so it can reach the view model's members.
        viewModelScope.task<AppNetwork> {
            request(block = SettingsViewModelUpdateGetNetworkClosure1x1(this@SettingsViewModel))
            success(block = SettingsViewModelUpdateGetNetworkClosure1x2(this@SettingsViewModel))
            error(block = SettingsViewModelUpdateGetNetworkClosure1x3(this@SettingsViewModel))
        }
    }
}
