package com.`is`.android.infrastructure.config

/** Displays the page that asks the user to update the ticketing; no screen of this repository calls it yet. */
class DisplayTicketingForceUpdatePageUseCase
