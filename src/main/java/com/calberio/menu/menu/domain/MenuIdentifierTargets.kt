/*
 * Resolves a menu identifier to the target it opens and decides whether this app can offer it.
 * menuTarget maps each identifier through a when, and a numbered network variant without its own
 * arm falls back to the target of its base entry, found through baseName. availableMenuTarget
 * first requires every feature that linkedFeatures names for the entry, then builds the target. It
 * returns null both when a feature is off and when building the target raises
 * ClassNotFoundException.
 */
package com.calberio.menu.menu.domain

import android.content.Context
import com.calberio.core.util.hasFeature
import com.calberio.log.Timber
import com.calberio.model.menu.MenuIdentifier
import com.calberio.model.menu.MenuTarget

/** The target that the menu entry [identifier] opens in the menu of [menuVersion]; null when it opens nothing. */
fun menuTarget(identifier: MenuIdentifier, menuVersion: Int, context: Context): MenuTarget? = when (identifier) {
    // Most arms return a fixed target. Only CONTACT, FAVORITES, FEEDBACK, LINKED_SERVICES, PLAN,
    // SETTINGS and USEFUL_LINKS pass menuVersion, so their target can change with the menu's
    // version.
    MenuIdentifier.ACCESSIBILITY_SETTINGS -> MenuTargets.accessibilitySettings
    MenuIdentifier.ASSISTANCE -> MenuTargets.assistance
    MenuIdentifier.BIKE -> MenuTargets.bike
    MenuIdentifier.BOOKINGS -> MenuTargets.bookings
    MenuIdentifier.CAR_SHARING -> MenuTargets.carSharing
    MenuIdentifier.CGU -> MenuTargets.cgu
    MenuIdentifier.CGVU -> MenuTargets.cgvu
    MenuIdentifier.CONTACT -> MenuTargets.contact(menuVersion)
    MenuIdentifier.CREATE_TRIP -> MenuTargets.createTrip
    MenuIdentifier.DISRUPTIONS -> MenuTargets.disruptions
    MenuIdentifier.EQUIPMENTS_ACCESSIBILITY -> MenuTargets.equipmentsAccessibility
    MenuIdentifier.EVENTS -> MenuTargets.events
    MenuIdentifier.EXTERNAL_STORE -> MenuTargets.externalStore
    MenuIdentifier.FAVORITES -> MenuTargets.favorites(menuVersion)
    MenuIdentifier.FEEDBACK -> MenuTargets.feedback(menuVersion)
    MenuIdentifier.HOME -> MenuTargets.home
    MenuIdentifier.HOTLINE -> MenuTargets.hotline
    MenuIdentifier.INCIVILITY_REPORT -> MenuTargets.incivilityReport
    MenuIdentifier.ITINERARY -> MenuTargets.itinerary
    MenuIdentifier.LANGUAGES -> MenuTargets.languages
    MenuIdentifier.LICENSES -> MenuTargets.licenses
    MenuIdentifier.LINES -> MenuTargets.lines
    MenuIdentifier.LINKED_SERVICES -> MenuTargets.linkedServices(menuVersion)
    MenuIdentifier.LOGGED_USER -> MenuTargets.registeredUser
    MenuIdentifier.MENU -> MenuTargets.menu
    MenuIdentifier.NEWS -> MenuTargets.news
    MenuIdentifier.NEWSLETTERS -> MenuTargets.newsletters
    MenuIdentifier.NOTIFICATIONS -> MenuTargets.notifications
    MenuIdentifier.NOTIFICATIONS_LEGACY -> MenuTargets.notificationsLegacy
    // The only arm that uses context.
    MenuIdentifier.NOT_LOGGED_USER -> MenuTargets.getUnregisteredUser(context)
    MenuIdentifier.ON_BOARDING -> MenuTargets.onBoarding
    MenuIdentifier.OPEN_SOURCE_LIBRARIES -> MenuTargets.openSourceLibraries
    MenuIdentifier.PARTNERS -> MenuTargets.partners
    MenuIdentifier.PLAN -> MenuTargets.plan(menuVersion)
    MenuIdentifier.PRIVACY -> MenuTargets.privacy
    MenuIdentifier.PRIVACY_POLICY -> MenuTargets.privacyPolicy
    MenuIdentifier.PRIVACY_POLICY_MANAGE -> MenuTargets.privacyPolicyManage
    MenuIdentifier.REPORT -> MenuTargets.report
    MenuIdentifier.RIDE_SHARING -> MenuTargets.rideSharing
    // ROCKET opens nothing, so availableMenuTarget returns null for it too, and a caller using
    // mapNotNull, as GetAccountForwardMenuUseCase does, drops it.
    MenuIdentifier.ROCKET -> null
    MenuIdentifier.SCHEDULES -> MenuTargets.schedules
    MenuIdentifier.SCHEDULES_V2 -> MenuTargets.schedules_v2
    MenuIdentifier.SETTINGS -> MenuTargets.settings(menuVersion)
    MenuIdentifier.TRAFFIC_INFO -> MenuTargets.trafficInfo
    MenuIdentifier.TRIPS -> MenuTargets.trips
    MenuIdentifier.TICKETING -> MenuTargets.ticketing
    MenuIdentifier.TICKETING_BUY -> MenuTargets.ticketingBuy
    MenuIdentifier.TICKETING_EVIDENCES -> MenuTargets.ticketingEvidences
    MenuIdentifier.TICKETING_EXTERNAL -> MenuTargets.ticketingExternal
    MenuIdentifier.TICKETING_PROFILES -> MenuTargets.ticketingProfiles
    MenuIdentifier.TICKETING_SMS -> MenuTargets.ticketingSms
    MenuIdentifier.TICKETING_SUB_NETWORK -> MenuTargets.ticketingSubNetwork
    MenuIdentifier.TICKETING_USE -> MenuTargets.ticketingUse
    MenuIdentifier.TIMESHEET -> MenuTargets.timeSheet
    MenuIdentifier.TRANSPORT_ON_DEMAND -> MenuTargets.transportOnDemand
    MenuIdentifier.USEFUL_LINKS -> MenuTargets.usefulLinks(menuVersion)
    MenuIdentifier.MARKETPLACE_HOME -> MenuTargets.marketplaceHome
    MenuIdentifier.MARKETPLACE_BUY -> MenuTargets.marketplaceBuy
    MenuIdentifier.MARKETPLACE_INVOICES -> MenuTargets.marketplaceInvoices
    MenuIdentifier.MAAS_PRO_USER_MOBILITY -> MenuTargets.maasUserSwitchProfile
    MenuIdentifier.USER_INFO -> MenuTargets.userInformations
    MenuIdentifier.USER_PHONE -> MenuTargets.userPhone
    MenuIdentifier.USER_PASSWORD -> MenuTargets.userPassword
    MenuIdentifier.USER_DOCUMENTS -> MenuTargets.userDocuments
    MenuIdentifier.PAYMENT_CREDIT_CARD -> MenuTargets.paymentCreditCard
    MenuIdentifier.MAAS_PRO_EXPENSES -> MenuTargets.expenseList
    MenuIdentifier.EXTERNAL_TICKETING -> MenuTargets.externalTicketing
    // LOGGED_USER_18 has its own arm and so skips the fallback below, which would otherwise send
    // it through LOGGED_USER to registeredUser. By that fallback, CONTACT_18 has baseName CONTACT,
    // valueOf returns CONTACT, which differs from CONTACT_18, and the recursive call gives
    // MenuTargets.contact(menuVersion). A name without a numeric suffix is its own base, so takeIf
    // ends the recursion with null. valueOf throws IllegalArgumentException when the base name is
    // not a constant.
    MenuIdentifier.LOGGED_USER_18 -> MenuTargets.registeredUser_18
    // the variants of one network (CONTACT_18, HOME_11, ...) open the target of their base entry
    else -> MenuIdentifier.valueOf(identifier.baseName).takeIf { it != identifier }?.let { menuTarget(it, menuVersion, context) }
}

/** The name of the entry that [this] is a network's variant of (CONTACT for CONTACT_18), or its own name. */
internal val MenuIdentifier.baseName: String
    get() = if (name.substringAfterLast('_').all(Char::isDigit)) name.substringBeforeLast('_') else name

/** The target of [identifier] when this app can open it: its features are on and its screen is part of the app. */
fun availableMenuTarget(identifier: MenuIdentifier, menuVersion: Int, context: Context): MenuTarget? =
    if (!linkedFeatures(identifier).all { context.hasFeature(it) }) null
    else try {
        // Reached only when all linked features are on. all is true on an empty list, so
        // CONTACT_18 passes because its base CONTACT links none, while BOOKINGS needs
        // Authentication.
        menuTarget(identifier, menuVersion, context)
    } catch (e: ClassNotFoundException) {
        Timber.i("Menu entry %s: its screen is not part of this app", identifier)
        // A missing screen gives the same null as a disabled feature or an entry that opens
        // nothing, so callers cannot tell these cases apart.
        null
    }
