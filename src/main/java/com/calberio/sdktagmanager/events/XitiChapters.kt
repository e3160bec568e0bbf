package com.calberio.sdktagmanager.events

/**
 * Xiti (AT Internet) chapters. [CHAPTER_1], [CHAPTER_2] and [CHAPTER_3] are the keys under which a chapter
 * travels in a tag list; the other entries are chapter values.
 */
enum class XitiChapters(val value: String) {
    CHAPTER_1("chapter1"),
    CHAPTER_2("chapter2"),
    CHAPTER_3("chapter3"),

    CARSHARING("autopartage"),
    DETAIL("detail"),
    HOME_AROUND_ME("autour_de_moi"),
    LEGALS("mentions_legales"),
    LINE("ligne"),
    MSP("msp"),
    MY_FAVOURITES("mes_favoris"),
    PURCHASE("achat"),
    ROUTE("itineraire"),
    SCHEDULES("horaires"),
    SCHEDULES_PREFIX("horaires_"),
    SETTINGS("parametres"),
    SURVEY("avis"),
}
