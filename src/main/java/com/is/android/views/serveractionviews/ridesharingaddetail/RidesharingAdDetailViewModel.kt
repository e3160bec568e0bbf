package com.`is`.android.views.serveractionviews.ridesharingaddetail

import androidx.lifecycle.ViewModel
import com.calberio.core.feature.maas.RidesharingAdDetailInterface

/** The ride-sharing ads that match a search, as the [RidesharingAdDetailInterface] of the app gives them. */
class RidesharingAdDetailViewModel(
    ridesharingAdDetailInterface: RidesharingAdDetailInterface
) : ViewModel(), RidesharingAdDetailInterface by ridesharingAdDetailInterface
