package com.calberio.homearoundme.ui.accessibility

import androidx.lifecycle.ViewModel

/**
 * The view model of the accessible around-me screen. The screen is absent from this repository and nothing asks
 * anything of it: it holds nothing.
 */
class AroundMeAccessibleViewModel : ViewModel()
