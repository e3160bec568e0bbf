/*
 * Defines a fixed catalogue of analytics strings as enum constants, each holding the exact text it
 * stands for in `value`, which it exposes through the `MixpanelEvents` property it overrides.
 * Callers pick a constant and read its `value` rather than writing string literals by hand. The
 * constants mix screen and action names with short words such as "on", "off", "list" or "type"
 * that sit beside them. The enum treats all of these alike, so any constant is accepted wherever
 * an `Events` is expected. Several strings are shared by more than one constant, so a string does
 * not always lead back to a single constant.
 */
package com.calberio.sdktagmanager.events

/**
 * Each constant's `value` is fixed when it is declared. Its Kotlin `name` and its ordinal are
 * separate from that string: renaming a constant leaves its string unchanged, and reordering
 * entries shifts ordinals but not strings. Looking a constant up by its string, for example with
 * `entries.first { it.value == s }`, returns the first one declared with that string.
 */
enum class Events(override val value: String) : MixpanelEvents {
    /* TRIP PAGE */
    TRIP_GO("go"),
    TRIP_SEARCH("search"),
    TRIP_OPTIONS("options"),
    TRIP_DATE("date"),
    /**
     * "type" is also the value of CONTACT_TYPE, TYPE and MSP_TYPE. Comparing strings cannot tell
     * these apart; only comparing the constants can.
     */
    TRIP_DATE_TYPE("type"),
    TRIP_RESULTS_TC("results-tc"),
    TRIP_RESULTS_BIKE("results-bike"),
    /**
     * Rideshare constants use "covoit" in their strings, so a search for the English constant name
     * will not find the string.
     */
    TRIP_RESULTS_RIDESHARING("results-covoit"),
    TRIP_RESULTS_TAXI("results-taxi"),
    TRIP_RESULTS_VTC("results-vtc"),
    TRIP_RESULTS_CAR("results-car"),
    /**
     * The external variant adds the suffix "-external" to the string of the entry above it. The
     * same pattern appears again in TRIP_NO_RESULTS_RIDESHARING_EXTERNAL.
     */
    TRIP_RESULTS_RIDESHARING_EXTERNAL("results-covoit-external"),

    TRIP_DODGE("dodge"),
    TRIP_NO_RESULTS_TC("noresults-tc"),
    TRIP_NO_RESULTS_BIKE("noresults-bike"),
    TRIP_NO_RESULTS_RIDESHARING("noresults-covoit"),
    TRIP_NO_RESULTS_RIDESHARING_EXTERNAL("noresults-covoit-external"),

    PLACE_ITEM("place-item"),
    RESULT_ITEM("result-item"),

    /* "RI" for "results page" */
    RI_FROM("from"),
    RI_VIA("via"),
    RI_TO("to"),
    /**
     * "category" is shared with LINE_CATEGORIE, STOP_CATEGORY and
     * HOME_SHUTTER_HEADER_LINE_CATEGORY. For example, `RI_CATEGORY.value == STOP_CATEGORY.value`
     * is true, but `RI_CATEGORY == STOP_CATEGORY` is false.
     */
    RI_CATEGORY("category"),
    RI_NB_STEP("nb_step"),
    RI_NB_RESULT("nb_result"),
    /**
     * This has the same string, "result_time", as RESULT_TIME further down.
     */
    RI_TIME("result_time"),
    RI_FASTEST("fastest"),
    RI_NB_CONNECTION("connection"),
    RI_MODE_CONNECTION("mode-connection"),
    RI_MSP_CONNECTION("msp-connection"),
    /**
     * This value is in capitals and contains a space, unlike the lowercase hyphenated values
     * around it. Strings are kept exactly as written, so changing their case produces a different
     * string.
     */
    NO_CONNECTION("NO CONNECTION"),
    RI_PRICE("price"),
    RI_WALK_DISTANCE("walkkm"),
    RI_DISTANCE("km"),
    RI_FILTER("ri-filter"),
    NEXT_RI("next-ri"),
    /* END RI */

    /* "RM" for "Roadmap"*/
    RI_DEPARTURE("departure"),
    /**
     * Although this sits in the roadmap block, the departure, arrival and reload entries keep the
     * RI_ prefix.
     */
    RI_ARRIVAL("arrival"),
    RELOAD_RI("reload-ri"),
    ROAD_MAP_CO2("co2"),
    ROAD_MAP_CAR_COST("car-cost"),
    ROAD_MAP_COST_INFO("roadmap-cost-info"),
    /**
     * Values spell "trafic" with one f, even where the constant name uses TRAFFIC, as in
     * TRAFFIC_BURGER and TRAFFIC_NOW. Searching by the two spellings gives different hits.
     */
    ROADMAP_TRAFIC("roadmap-trafic"),
    ROADMAP_ADD_JOURNEY_FAVORITE("favoris-add-journey"),
    /* END RM */

    /* "AR" for "around me"*/
    AROUND_ME_BURGER("around-burger"),
    AROUND_ME_RESULT("around-result"),
    /* END AR */

    /* "BURGER PAGE" */
    PLAN_BURGER("plan-burger"),
    SETTINGS_BURGER("settings-burger"),
    CONTACT_BURGER("contact-burger"),
    SURVEY_BURGER("avis-burger"),
    PARKING_BURGER("parking-burger"),
    LINKS_BURGER("links-burger"),
    /* END BURGER */

    /* "HEADER MENU" */
    HOUR_BOTTOM("hour-bottom"),
    TRAFIC_BOTTOM("trafic-bottom"),
    TRAFFIC_BURGER("trafic-burger"),
    AROUND_BOTTOM("around-bottom"),
    JOURNEY_BOTTOM("journey-bottom"),
    HOME_BOTTOM("home-bottom"),
    MENU_BOTTOM("menu-bottom"),
    BOOK_BOTTOM("book-bottom"),
    NOTIF_BOTTOM("notif-bottom"),
    /* END MENU */

    /* ADDITIONALS INFO */
    PLUS_BUTTON("plus-button"),
    PLUS_MODE("plus-mode"),
    MODE("mode"),

    /* Parking and Co */
    PARKING_MAP_MARKER("map-parking"),
    PARKING_RESULT("parking"),

    PARKING_MAP_RELAI("map-relai"),
    PARKING_RESULT_RELAI("relai"),

    PARKING_MAP_CARSHARE("map-carshare"),
    PARKING_RESULT_CARSHARE("carshare"),
    /* END PLUS BUTTON*/

    /* TRAFIC PAGE */
    TRAFIC("trafic"),
    /**
     * "line" is also the value of HOME_SHUTTER_SCHEDULES_LINE and HOME_SHUTTER_HEADER_LINE_LINE.
     */
    LINE("line"),
    LINE_CATEGORIE("category"),
    /**
     * STATE is followed by STATE_ON and STATE_OFF, whose strings are just "on" and "off".
     */
    STATE("state"),
    STATE_ON("on"),
    STATE_OFF("off"),

    TRAFFIC_SOON("trafic-soon"),
    TRAFFIC_NOW("trafic-now"),
    /* END TRAFIC */

    /* SCHEDULES */
    SCHEDULES_LINE("schedules-lines"),
    SCHEDULES_STOP("schedules-stop"),
    SCHEDULES_TRAFIC("schedules-trafic"),
    SCHEDULES_FAV_LINE("schedules-favline"),

    /**
     * "stop" is shared with HOME_SHUTTER_SCHEDULES_STOP.
     */
    STOP("stop"),
    STOP_CATEGORY("category"),

    SCHEDULES_FAV_STOP("schedules-favstop"),

    /* END OF SCHEDULES */

    /* FAVORITES */
    FAVORITES_BURGER("favoris-burger"),
    FAVORITES_ADD("favoris-add-spot"),
    FAVORITES_ADDED("favoris-added-spot"),

    FAVORITES_HOME("favoris-home"),
    FAVORITES_WORK("favoris-work"),

    FAVORITES_TRAFFIC_LINES("favoris-trafic-line"),

    /* END FAVORITES */

    /* RIDESHARING */
    RIDESHARING_MY_TRIPS_BURGER("my-journey-burger"),
    RIDESHARING_NEW_TRIP_BURGER("new-journey-burger"),
    RIDESHARING_EVENTS_BURGER("events-burger"),

    RIDESHARING_CREATE_AD("create-ad"),
    RIDESHARING_DYNAMIC("dynamic"),
    RIDESHARING_RESULT("classic"),
    RIDESHARING_RESPOND("ad-response"),

    RIDESHARING_RESPONSE_PICKUP("ad-response-take"),
    RIDESHARING_RESPONSE_DROPOFF("ad-response-drop"),
    RIDESHARING_RESPONSE_TIME("ad-response-time"),
    RIDESHARING_RESPONSE_OK("ad-response-ok"),

    /* END RIDESHARING */

    /* TICKETING */
    TICKETING_BOTTOM("pay-bottom"),
    TICKETING_PAY("pay"),
    TICKETING_BUY_CONFIRM("pay-confirm"),
    TICKETING_REMAINNING_TIME("pay-time"),
    TICKETING_RUN("pay-run"),
    TICKETING_CHECK("pay-check"),
    TICKETING_HISTORY_ORDER("pay-history-order"),
    TICKETING_HISTORY_TRAVEL("pay-history-travel"),
    TICKETING_CONNECTION("pay-connection"),
    TICKETING_OPEN_DOORS("pay-open"),
    /**
     * These short values, "name" and "nb", sit among the "pay-" strings but do not carry that
     * prefix.
     */
    TICKET_NAME("name"),
    TICKET_QUANTITY("nb"),
    TICKETING_AUTHORIZATION("pay-authorization"),
    TICKETING_OPEN_DOORS_ERROR("pay-open-error"),
    TICKETING_PAYMENT_GENERIC_ERROR("payment-generic-error"),
    TICKETING_POPUP_BANK_ERROR("popup-bank-error"),
    TICKETING_POPUP_BANK_ERROR_CLICK("popup-bank-error-clic"),
    /**
     * The capitals in "PSP" and "SIS" are part of the exact string. The "-clic" forms pair each
     * popup entry with a matching click entry.
     */
    TICKETING_POPUP_ERROR_PSP("popup-error-PSP"),
    TICKETING_POPUP_ERROR_PSP_CLICK("popup-error-PSP-clic"),
    TICKETING_POPUP_ERROR_SIS("popup-error-SIS"),
    TICKETING_POPUP_CANCEL_BUY("popup-cancel-buy"),
    TICKETING_CANCEL_BUY_IN_PROGRESS("cancel-buy-in-progress"),
    TICKETING_POPUP_PAYMENT_CANCELLED("popup-payment-canceled"),
    /* END TICKETING */

    /* PROFIL */
    CREATE_ACCOUNT("signup-1-create"),

    /**
     * The sign-up steps carry their order in the string, from "signup-1-create" through
     * "signup-6-pic". CREATE_ACCOUNT_DONE then ends the sequence with a plain "signup" that has no
     * number.
     */
    CREATE_ACCOUNT_PHONE("signup-2-phone"),
    CREATE_ACCOUNT_CONFIRM("signup-3-confirm"),
    CREATE_ACCOUNT_CODE("signup-4-code"),
    CREATE_ACCOUNT_INFOS("signup-5-infos"),
    CREATE_ACCOUNT_PICTURE("signup-6-pic"),
    CREATE_ACCOUNT_DONE("signup"),
    PROFILE_LOGIN("login"),
    PROFILE_LOGOUT("logout"),
    /* END PROFIL */

    /* HOME PAGE */
    HOME_MAP_NEWS("home-une"),

    HOME_SHUTTER_BANNERS("shutter-banners"),
    HOME_SHUTTER_NEWS("shutter-news"),
    HOME_SHUTTER_JOURNEY("shutter-journey"),
    HOME_SHUTTER_RECENT_JOURNEY("shutter-recently-viewed"),
    HOME_SHUTTER_FAV_SHOP("shutter-shop"),
    HOME_SHUTTER_FAV_WORK("shutter-work"),
    HOME_SHUTTER_FAV_HOME("shutter-home"),
    HOME_SHUTTER_HISTORY("shutter-history"),
    HOME_SHUTTER_MENU("shutter-dot"),
    HOME_SHUTTER_SCHEDULES("shutter-schedules"),
        /**
         * The extra indentation here is only visual. These are ordinary top-level constants, not
         * nested under HOME_SHUTTER_SCHEDULES.
         */
        HOME_SHUTTER_SCHEDULES_STOP("stop"),
        HOME_SHUTTER_SCHEDULES_LINE("line"),
    HOME_SHUTTER_HEADER_LINE("shutter-header-line"),
        HOME_SHUTTER_HEADER_LINE_LINE("line"),
        HOME_SHUTTER_HEADER_LINE_CATEGORY("category"),
        /**
         * "from" is also RI_FROM's value.
         */
        HOME_SHUTTER_HEADER_LINE_FROM("from"),
    HOME_SHUTTER_HEADER_LINE_FROM_BOARD("board"),
    HOME_SHUTTER_HEADER_LINE_FROM_LINE("line-view"),
    HOME_SHUTTER_PLANS("shutter-plan"),
    HOME_SHUTTER_LIVE("shutter-live"),
    HOME_SHUTTER_LIVE_GUIDANCE("guidance"),
    HOME_SHUTTER_INCOMING("shutter-incoming"),
    HOME_SHUTTER_LIVE_TRIP("trip"),
    HOME_SHUTTER_TICKET("shutter-ticket"),
    HOME_SHUTTER_WIDGETS("shutter-manage-widgets"),
    HOME_SHUTTER_DISABLE_WIDGETS("shutter-disable-widget"),
    HOME_SHUTTER_ENABLE_WIDGETS("shutter-enable-widget"),
    HOME_SHUTTER_ADD_STOP("shutter-add-stop"),
    HOME_SHUTTER_ADD_LINE("shutter-add-line"),
    /* END HOME PAGE */

    /* AROUND ME PAGE */
    AROUND_ME("around-me"),
    AROUND_ME_TRANSPORT_FILTER("transport-filter"),
    AROUND_ME_BUS_FILTER("bus-filter"),
    AROUND_ME_TRAM_FILTER("tram-filter"),
    AROUND_ME_METRO_FILTER("metro-filter"),
    AROUND_ME_BIKE_FILTER("bike-filter"),
    AROUND_ME_CARSHARE_FILTER("carshare-filter"),
    AROUND_ME_PARKING_FILTER("parking-filter"),
    AROUND_ME_ITEM("around-item"),
    AROUND_ME_INPUT("around-input"),
    AROUND_ME_BACK("around-back"),
    AROUND_ME_CROSS("around-cross"),
    AROUND_ME_MAP("around-map"),
    AROUND_ME_CARPOOL_FILTER("carpool-filter"),
    AROUND_ME_KICKSCOOTER_FILTER("kick-filter"),
    AROUND_ME_SCOOTER_FILTER("scooter-filter"),
    AROUND_ME_CENTER("around-center"),
    /* END AROUND ME PAGE */



    /* MAP ACTIVE ACTIONS */
    UNLOCK_ACTION("unlock-action"),
    BOOK_ACTION("book-action"),
    CONTACT_ACTION("contact-action"),
    OPEN_ACTION("open-action"),
    CANCEL_ACTION("cancel-action"),
    FORM_ACTION("form-action"),
    LIST_ACTION("list-action"),
    GO_ACTION("go-action"),
    SCHEDULES_ACTION("schedules-action"),
    /* END MAP ACTIVE ACTIONS */



    /* BURGER PAGE */
    MENU_LOGIN("burger-login"),
    MENU_SERVICES("burger-services"),
    MENU_SUCCESS("burger-succes"),
    MENU_SERVICES_LOGOUT("burger-services-logout"),
    MENU_SERVICES_LOGIN("burger-services-login"),
    MENU_SERVICES_SUCCESS("burger-services-success"),
    MENU_OPTIONS("burger-options"),
    MENU_ACCOUNT("burger-account"),
    MENU_CONTACT("burger-contact"),
    CONTACT_FACEBOOK("facebook"),
    CONTACT_EMAIL("email"),
    /**
     * "webview" is shared with TYPE_WEBVIEW.
     */
    CONTACT_WEBVIEW("webview"),
    CONTACT_TYPE("type"),
    MENU_SETTINGS("burger-settings"),
    MENU_REPORT("burger-report"),
    /* END BURGER PAGE */


    /*
     ****************
     *** Trip page **
     ****************
     */
    BUS("result_bus"),
    METRO("result_metro"),
    BIKE("result_bike"),
    TRAM("result_tram"),
    RESULT_TIME("result_time"),
    EARLY("result_early"),
    MULTIMODAL("result_multimodal"),
    /* END TRIP PAGE */



    // PARAMETERS
    CONTEXT("context"),
    /**
     * "list" and "map" are listed directly under CONTEXT. Like every other constant here, they are
     * plain strings with no link to it in code.
     */
    CONTEXT_LIST("list"),
    CONTEXT_MAP("map"),

    // "DETAIL" EVENTS
    CONTEXT_AROUND("Around"),
    /**
     * These context strings are in capitalised camel case, such as "BookDetails", unlike the
     * hyphenated style used elsewhere.
     */
    CONTEXT_BOOK_DETAIL("BookDetails"),
    CONTEXT_ROAD_MAP("Roadmap"),
    CONTEXT_AROUND_DETAIL("AroundmeDetails"),
    CONTEXT_FORM_DETAIL("FormDetails"),

    FREE_FLOATING("freefloating"),

    MSP("msp"),
    /**
     * "NO MSP" contains a space and capitals, as NO_CONNECTION does.
     */
    NO_MSP("NO MSP"),

    GEO("geo"),

    URL("url"),
    TIME("time"),

    EXTERNAL("external"),

    TYPE("type"),

    TYPE_PRIMARY("primary"),
    TYPE_SECONDARY("secondary"),
    TYPE_TERTIARY("tertiary"),

    JOURNEY_SELECTED("journey_selected"),
    JOURNEY_CONTAINER("journey_container"),
    ITEM_SELECTED("item_selected"),
    ITEM_LIST_ID("items_id"),



    // MIXPANEL
    BIKE_CARS("bike-cars"),
    CARSHARING_CARS("carshare-cars"),


    /**
     * These two carry the same strings as MENU_SERVICES_LOGIN and MENU_SERVICES_LOGOUT. The pairs
     * are equal as strings but remain distinct constants.
     */
    SERVICES_LOGIN("burger-services-login"),
    SERVICES_LOGOUT("burger-services-logout"),
    MSP_TYPE("type"),
    TYPE_BASIC("basic"),
    TYPE_WEBVIEW("webview"),
    TYPE_SMS("sms"),


    GUIDANCE_USE_TICKET("guidance-use-ticket"),

    GUIDING_JOURNEY("start-journey"),

    TRAFFIC_TWITTER("twitter-trafic"),


    TRANSITPASS_ITEM_SHOW_HELP("subscription-detail"),
    TRANSITPASS_OPEN("options-subscriptions"),
    TRANSITPASS_SHOW_HELP("options-subscriptions-info"),
    TRANSITPASS_ITEM_CLICKED("subscription"),

    THEMATICMAPS_ROAD_ALERTS("thematic-maps-traffic-alert"),

    RESTART_JOURNEY("restart-journey"),
    RESTART_JOURNEY_FROM_MODE("from-mode"),
    RESTART_JOURNEY_FROM_TIME("from-time"),

    ACCUEIL_CONGESTION_REPORT("accueil_congestion_report"),
    CONFIRM_CONGESTION("confirm_congestion"),
    CORRECTION_CONGESTION("congestion_correction"),
    DISPLAY_FLEXTIME("display_flextime"),
    VELIB("velib"),
    BACK_ROADMAP("back_roadmap"),
    PAY_VELIB_NAVIGO("pay_velib_navigo"),
    PAY_VELIB_EMAIL("pay_velib_email"),
    VELIB_FAQ("velib_faq"),
    VELIB_CONTACT("velib_contact"),
    /**
     * The mixed case in "Ok" is part of the stored string.
     */
    WEBVIEW_ACHAT_VELIB_OK("webviewachat_velib_Ok"),



    /**
     * From here on the values mix underscores and hyphens, for example "pay_msp" next to
     * "display-buy". Each string is used exactly as written.
     */
    LAST_PURCHASE_PUBLIC_TRANSPORT("lastpurchase_publictransport"),
    LAST_PURCHASE_MSP("lastpurchase_msp"),
    CONTACT_MSP("contact_msp"),
    MORE_INFORMATION_ACTION("more_information_action"),
    BUY("buy"),
    PAY_MSP("pay_msp"),
    PAY_MSP_VELIB("pay_msp_velib"),
    DISPLAY_READ("display_read"),
    PRODUCT("product"),
    DISPLAY_BUY("display-buy"),
    DISPLAY_PRODUCTS("display-products"),
    DISPLAY_LOGIN_REQUIRED("display-login-required"),
    DISPLAY_LOGIN_INCENTIVE("display-login-incentive"),
    DISPLAY_INCENTIVE("login-incentive"),
    DISPLAY_PACKAGE_CHOICE("display-package-choices"),
    DISPLAY_RECAP("display-recap"),
    DISPLAY_PAYMENT_WEBVIEW("display-payment-webview"),
    LOADING_BEFORE_PAYMENT("loading-before-payment"),
    LOADING_AFTER_PAYMENT("loading-after-payment"),
    POPUP_SUCCESS("popup-success"),
    LOADING_SUPPORT("loading-on-support"),
    POPUP_PAYMENT_SUCCESS("popup-payment-success"),
    POPUP_PAYMENT_SUCCESS_CLIC("popup-payment-success-clic"),
    POPUP_ERROR_LOADING("popup-error-loading"),
    POPUP_PENDING_OPERATION("popup-pending-operation"),
    POPUP_PENDING_OPERATION_CLIC("popup-pending-operation-clic"),
    OPERATION_PROGRESS("operation-in-progress"),
    POPUP_OPERATION_DONE("popup-operation-done"),
    DISPLAY_EXPIRED_PASS("display-expired-pass"),
    DISPLAY_DISABLED_PASS("display-disabled-pass"),
    ONBOARDING_READING_PASS("onboarding-reading-pass"),
    READ_IN_PROGRESS("read-in-progress"),
    PASS_CONTENT("pass-content"),
    CARD_NOT_KNOWN("card-not-known"),
    CARD_NOT_KNOWN_CLICK("card-not-known-clic"),
    CARD_NOT_ADAPTED("card-not-adapted"),
    CARD_NOT_ADAPTED_CLICK("card-not-adapted-clic"),
    GENERIC_READ_ERROR("generic-read-error"),
    GENERIC_READ_ERROR_CLICK("generic-read-error-clic"),
    POPUP_PENDING_PAYMENT("popup-pending-payment"),
    PAYMENT_MSP_SUCCESS("payment-msp-success"),
    PAYMENT_MSP_FAILURE("payment-msp-failure"),
    PUBLIC_TRANSPORT("public_transport"),
    VEHICLE_LIST("vehicle-list"),
    CHOOSE_VEHICLE("choose-vehicle"),
    FIND_VEHICLE("find-vehicle"),
    BOOKING_MSP_SUCCESS("booking-msp-success"),
    BOOKING_MSP_FAILURE("booking-msp-failure"),
    SERVICES("services"),
    MAKE("make"),
    PAY_SERVICE("pay-service"),
    /**
     * Kotlin accepts the trailing comma after the last entry, so new constants can be appended
     * below it without editing this line.
     */
    ACTION_SHEET("action-sheet"),
}
