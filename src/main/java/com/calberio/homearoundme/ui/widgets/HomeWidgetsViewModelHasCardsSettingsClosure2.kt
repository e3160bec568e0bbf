package com.calberio.homearoundme.ui.widgets

import android.content.Context
import com.calberio.core.util.Feature
import com.calberio.core.util.hasFeature

/** Whether the home ends with the card that opens the cards settings. */
internal class HomeWidgetsViewModelHasCardsSettingsClosure2(private val context: Context) : () -> Boolean {
    override fun invoke(): Boolean = context.hasFeature(Feature.HomeAroundMe.CardsSettings)
}
