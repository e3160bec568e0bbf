package com.calberio.sdktagmanager.events

/**
 * Xiti (AT Internet) event names and hit types.
 */
enum class XitiEvents(val value: String) {
    /* hit types */
    TYPE_PAGE("page"),
    TYPE_EVENT("action"),

    /* prefixes completed by a brand, a mode... */
    BOOK_PREFIX("reserver_"),
    WELCOME_PREFIX("accueil_"),

    /* events */
    ASSOCIATE("associer"),
    BOOKING("reservation"),
    CANCEL("annuler"),
    CLICK_FAVORITES("clic_favoris"),
    DISSOCIATE("dissocier"),
    MANAGE_SERVICE("gerer_service"),
    PUBLICTRANSPORT("transport_en_commun"),
    PURCHASE("achat"),
    SETTINGS("parametres"),
    VEHICLELIST("liste_vehicules"),
    VELIB("velib"),
    WIDGET("widget"),
}
