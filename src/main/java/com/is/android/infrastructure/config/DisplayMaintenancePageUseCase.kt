package com.`is`.android.infrastructure.config

/** Displays the maintenance page while the server is down for maintenance; no screen of this repository calls it yet. */
class DisplayMaintenancePageUseCase
