/*
 * Defines the app's menu entries as MenuTarget values. Each entry pairs an icon, a label string
 * resource, an action kind, an optional navigation or redirector, and an analytics event name.
 * Fixed entries are properties built lazily by the initializer objects passed to lazy, so each is
 * created on first read and the same instance is returned afterwards. Entries whose icon depends
 * on the menu layout are functions that take a menu version and build a new MenuTarget on every
 * call. Fragment destinations are looked up by fully qualified class name and wrapped as Kotlin
 * classes for FragmentNavigation.
 */
package com.calberio.menu.menu.domain

import android.content.Context
import com.calberio.core.util.Feature
import com.calberio.core.util.getRawFragmentWithName
import com.calberio.menu.R
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.menu.ImageResource
import com.calberio.model.menu.MenuTarget
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.tags.BaseTag

/**
 * The functions read no state of this object, so they can be called in any order, before or after
 * any property is first read.
 */
object MenuTargets {
    /**
     * Kotlin's lazy in its default mode synchronizes the first computation, so concurrent first
     * reads still produce one shared instance. Later reads return the cached value without running
     * the initializer again.
     */
    val accessibilitySettings: MenuTarget by lazy(MenuTargetsAccessibilitySettingsClosure2)
    val assistance: MenuTarget by lazy(MenuTargetsAssistanceClosure2)
    val bike: MenuTarget by lazy(MenuTargetsBikeClosure2)
    val bookings: MenuTarget by lazy(MenuTargetsBookingsClosure2)
    val carSharing: MenuTarget by lazy(MenuTargetsCarSharingClosure2)
    val cgu: MenuTarget by lazy(MenuTargetsCguClosure2)
    val cgvu: MenuTarget by lazy(MenuTargetsCgvuClosure2)
    val externalStore: MenuTarget by lazy(MenuTargetsExternalStoreClosure2)
    val privacy: MenuTarget by lazy(MenuTargetsPrivacyClosure2)
    val privacyPolicy: MenuTarget by lazy(MenuTargetsPrivacyPolicyClosure2)
    val privacyPolicyManage: MenuTarget by lazy(MenuTargetsPrivacyPolicyManageClosure2)
    val createTrip: MenuTarget by lazy(MenuTargetsCreateTripClosure2)
    val disruptions: MenuTarget by lazy(MenuTargetsDisruptionsClosure2)
    val equipmentsAccessibility: MenuTarget by lazy(MenuTargetsEquipmentsAccessibilityClosure2)
    val events: MenuTarget by lazy(MenuTargetsEventsClosure2)
    val externalTicketing: MenuTarget by lazy(MenuTargetsExternalTicketingClosure2)
    val home: MenuTarget by lazy(MenuTargetsHomeClosure2)
    val hotline: MenuTarget by lazy(MenuTargetsHotlineClosure2)
    val incivilityReport: MenuTarget by lazy(MenuTargetsIncivilityReportClosure2)
    val itinerary: MenuTarget by lazy(MenuTargetsItineraryClosure2)
    val languages: MenuTarget by lazy(MenuTargetsLanguagesClosure2)
    val licenses: MenuTarget by lazy(MenuTargetsLicensesClosure2)
    val lines: MenuTarget by lazy(MenuTargetsLinesClosure2)
    val menu: MenuTarget by lazy(MenuTargetsMenuClosure2)
    val news: MenuTarget by lazy(MenuTargetsNewsClosure2)
    val newsletters: MenuTarget by lazy(MenuTargetsNewslettersClosure2)
    val notifications: MenuTarget by lazy(MenuTargetsNotificationsClosure2)
    val notificationsLegacy: MenuTarget by lazy(MenuTargetsNotificationsLegacyClosure2)
    val onBoarding: MenuTarget by lazy(MenuTargetsOnBoardingClosure2)
    val openSourceLibraries: MenuTarget by lazy(MenuTargetsOpenSourceLibrariesClosure2)
    val partners: MenuTarget by lazy(MenuTargetsPartnersClosure2)
    val registeredUser: MenuTarget by lazy(MenuTargetsRegisteredUserClosure2)
    val registeredUser_18: MenuTarget by lazy(MenuTargetsRegisteredUser18Closure2)
    val report: MenuTarget by lazy(MenuTargetsReportClosure2)
    val rideSharing: MenuTarget by lazy(MenuTargetsRideSharingClosure2)
    val schedules: MenuTarget by lazy(MenuTargetsSchedulesClosure2)
    val schedules_v2: MenuTarget by lazy(MenuTargetsSchedulesV2Closure2)
    val trips: MenuTarget by lazy(MenuTargetsTripsClosure2)
    val ticketing: MenuTarget by lazy(MenuTargetsTicketingClosure2)
    val ticketingBuy: MenuTarget by lazy(MenuTargetsTicketingBuyClosure2)
    val ticketingEvidences: MenuTarget by lazy(MenuTargetsTicketingEvidencesClosure2)
    val ticketingExternal: MenuTarget by lazy(MenuTargetsTicketingExternalClosure2)
    val ticketingProfiles: MenuTarget by lazy(MenuTargetsTicketingProfilesClosure2)
    val ticketingSms: MenuTarget by lazy(MenuTargetsTicketingSmsClosure2)
    val ticketingSubNetwork: MenuTarget by lazy(MenuTargetsTicketingSubNetworkClosure2)
    val ticketingUse: MenuTarget by lazy(MenuTargetsTicketingUseClosure2)
    val timeSheet: MenuTarget by lazy(MenuTargetsTimeSheetClosure2)
    val trafficInfo: MenuTarget by lazy(MenuTargetsTrafficInfoClosure2)
    val transportOnDemand: MenuTarget by lazy(MenuTargetsTransportOnDemandClosure2)
    val marketplaceHome: MenuTarget by lazy(MenuTargetsMarketplaceHomeClosure2)
    val marketplaceBuy: MenuTarget by lazy(MenuTargetsMarketplaceBuyClosure2)
    val marketplaceInvoices: MenuTarget by lazy(MenuTargetsMarketplaceInvoicesClosure2)
    val maasUserSwitchProfile: MenuTarget by lazy(MenuTargetsMaasUserSwitchProfileClosure2)
    val paymentCreditCard: MenuTarget by lazy(MenuTargetsPaymentCreditCardClosure2)
    val userInformations: MenuTarget by lazy(MenuTargetsUserInformationsClosure2)
    val userPassword: MenuTarget by lazy(MenuTargetsUserPasswordClosure2)
    val userDocuments: MenuTarget by lazy(MenuTargetsUserDocumentsClosure2)
    val userPhone: MenuTarget by lazy(MenuTargetsUserPhoneClosure2)
    val expenseList: MenuTarget by lazy(MenuTargetsExpenseListClosure2)

    /**
     * Uses the CONTACT action and sets no navigation or redirector, so this entry is identified by
     * its action alone. Its two icons are the same drawables that feedback uses.
     */
    fun contact(menuVersion: Int): MenuTarget = MenuTarget(
        icon = when (menuVersion) {
            // Only versions 1 and 2 have a drawable. Any other value, such as 0 or 3, falls to
            // error(), which throws IllegalStateException("Unknown menu version") while the entry
            // is being built, so callers must pass a known version.
            1 -> ImageResource.Image(resource = R.drawable.ic_menu_contact)
            2 -> ImageResource.Image(resource = R.drawable.ic_menu_contact_v2)
            else -> error("Unknown menu version")
        },
        label = StringResource(R.string.menu_item_contact_us),
        action = MenuTarget.Action.CONTACT,
        event = Events.MENU_CONTACT.value
    )

    /**
     * The favorites fragment class is resolved from its name string through getRawFragmentWithName
     * on each call. The .kotlin extension turns the returned Java class into the KClass that
     * FragmentNavigation takes.
     */
    fun favorites(menuVersion: Int): MenuTarget = MenuTarget(
        icon = when (menuVersion) {
            // Same version rule as contact: a menuVersion of 5 throws instead of falling back to
            // either heart or fav icon.
            1 -> ImageResource.Image(resource = R.drawable.ic_menu_fav)
            2 -> ImageResource.Image(resource = R.drawable.ic_menu_heart_outline)
            else -> error("Unknown menu version")
        },
        label = StringResource(R.string.menu_item_favorites),
        action = MenuTarget.Action.NAVIGATE,
        navigation = MenuTarget.FragmentNavigation(
            getRawFragmentWithName("com.is.android.views.favorites.FavoriteTabFragment").kotlin
        ),
        event = Events.FAVORITES_BURGER.value
    )

    /**
     * Unlike the other NAVIGATE entries, feedback gives no navigation target and passes a fresh
     * MenuTargetsFeedbackClosure instance as redirector instead. Its event and its single tag come
     * from XitiChapters rather than Events: the tag pairs CHAPTER_1 with SURVEY, and SURVEY is
     * also used as the event value.
     */
    fun feedback(menuVersion: Int): MenuTarget = MenuTarget(
        icon = when (menuVersion) {
            // Reuses the contact drawables, so feedback and contact show the same icon for a given
            // version.
            1 -> ImageResource.Image(resource = R.drawable.ic_menu_contact)
            2 -> ImageResource.Image(resource = R.drawable.ic_menu_contact_v2)
            else -> error("Unknown menu version")
        },
        label = StringResource(R.string.menu_item_feedback),
        action = MenuTarget.Action.NAVIGATE,
        redirector = MenuTargetsFeedbackClosure(),
        event = XitiChapters.SURVEY.value,
        tags = listOf(BaseTag(XitiChapters.CHAPTER_1.value, XitiChapters.SURVEY.value))
    )

    /**
     * Takes a Context instead of a menu version and sets icon to null, so this entry never carries
     * an icon. The destination class is requested from Feature.Authentication.getMainClass with
     * the given context on every call rather than named here.
     */
    fun getUnregisteredUser(context: Context): MenuTarget = MenuTarget(
        icon = null,
        label = StringResource(R.string.nav_register),
        action = MenuTarget.Action.NAVIGATE,
        navigation = MenuTarget.FragmentNavigation(Feature.Authentication.getMainClass(context)),
        event = Events.MENU_LOGIN.value
    )

    /**
     * The label uses the providers string while the event is MENU_SERVICES. The destination
     * services fragment is resolved by name again on each call, unlike the properties above, which
     * are built once.
     */
    fun linkedServices(menuVersion: Int): MenuTarget = MenuTarget(
        icon = when (menuVersion) {
            1 -> ImageResource.Image(resource = R.drawable.ic_menu_services)
            2 -> ImageResource.Image(resource = R.drawable.ic_menu_services_v2)
            else -> error("Unknown menu version")
        },
        label = StringResource(R.string.menu_item_providers),
        action = MenuTarget.Action.NAVIGATE,
        navigation = MenuTarget.FragmentNavigation(
            getRawFragmentWithName("com.calberio.maas.ui.services.ServicesFragment").kotlin
        ),
        event = Events.MENU_SERVICES.value
    )

    /**
     * The destination is resolved by name to a plans dispatcher class rather than a specific plan
     * screen. Selecting the entry reports PLAN_BURGER.
     */
    fun plan(menuVersion: Int): MenuTarget = MenuTarget(
        icon = when (menuVersion) {
            1 -> ImageResource.Image(resource = R.drawable.ic_menu_plan)
            2 -> ImageResource.Image(resource = R.drawable.ic_menu_plan_v2)
            else -> error("Unknown menu version")
        },
        label = StringResource(R.string.menu_item_plans),
        action = MenuTarget.Action.NAVIGATE,
        navigation = MenuTarget.FragmentNavigation(
            getRawFragmentWithName("com.is.android.views.plans.NetworkPlansDispatcher").kotlin
        ),
        event = Events.PLAN_BURGER.value
    )

    /**
     * Points to the general settings fragment in this menu module, still resolved by name string
     * rather than referenced directly. Selecting it reports MENU_OPTIONS.
     */
    fun settings(menuVersion: Int): MenuTarget = MenuTarget(
        icon = when (menuVersion) {
            1 -> ImageResource.Image(resource = R.drawable.ic_menu_options)
            2 -> ImageResource.Image(resource = R.drawable.ic_menu_options_v2)
            else -> error("Unknown menu version")
        },
        label = StringResource(R.string.menu_item_settings),
        action = MenuTarget.Action.NAVIGATE,
        navigation = MenuTarget.FragmentNavigation(
            getRawFragmentWithName("com.calberio.menu.settings.general.SettingsFragment").kotlin
        ),
        event = Events.MENU_OPTIONS.value
    )

    /**
     * The icon drawables here use the ic_other_services names rather than the ic_menu_ prefix
     * shared by the other version-taking entries. The label comes from nav_useful_links.
     */
    fun usefulLinks(menuVersion: Int): MenuTarget = MenuTarget(
        icon = when (menuVersion) {
            // Version 1 selects the plain drawable and version 2 the _v2 variant, matching the
            // pairing rule of every other version-taking entry.
            1 -> ImageResource.Image(resource = R.drawable.ic_other_services)
            2 -> ImageResource.Image(resource = R.drawable.ic_other_services_v2)
            else -> error("Unknown menu version")
        },
        label = StringResource(R.string.nav_useful_links),
        action = MenuTarget.Action.NAVIGATE,
        navigation = MenuTarget.FragmentNavigation(
            getRawFragmentWithName("com.is.android.views.usefullinks.UsefulLinkFragment").kotlin
        ),
        event = Events.LINKS_BURGER.value
    )
}
