package com.calberio.menu.menu.domain

import com.calberio.core.util.Feature
import com.calberio.model.menu.MenuIdentifier
import com.calberio.model.menu.MenuTarget
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.calberio.sdktagmanager.trackbuilder.XitiTrackBuilder

/** The features that the menu entry [identifier] needs: it is offered only when they are on. */
fun linkedFeatures(identifier: MenuIdentifier): List<Feature.FeatureInfo> = when (identifier.baseName) {
    MenuIdentifier.LOGGED_USER.name, MenuIdentifier.NOT_LOGGED_USER.name, MenuIdentifier.USER_INFO.name,
    MenuIdentifier.USER_PHONE.name, MenuIdentifier.USER_PASSWORD.name, MenuIdentifier.USER_DOCUMENTS.name,
    MenuIdentifier.BOOKINGS.name -> listOf(Feature.Authentication)
    MenuIdentifier.ITINERARY.name -> listOf(Feature.Route)
    MenuIdentifier.ON_BOARDING.name -> listOf(Feature.OnBoarding)
    else -> emptyList()
}

/** Xiti tags of the opening of [item]: a page, in the chapters that its tags name. */
fun guessXitiTags(item: MenuTarget, builder: XitiTrackBuilder) {
    builder.type = XitiEvents.TYPE_PAGE.value
    item.tags.forEach { tag ->
        when (tag.name) {
            XitiChapters.CHAPTER_1.value -> builder.chapter1 = tag.value
            XitiChapters.CHAPTER_2.value -> builder.chapter2 = tag.value
            XitiChapters.CHAPTER_3.value -> builder.chapter3 = tag.value
        }
    }
}
