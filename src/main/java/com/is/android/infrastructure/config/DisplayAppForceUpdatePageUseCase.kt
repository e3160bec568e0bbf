package com.`is`.android.infrastructure.config

/** Displays the page that asks the user to update the app; no screen of this repository calls it yet. */
class DisplayAppForceUpdatePageUseCase
