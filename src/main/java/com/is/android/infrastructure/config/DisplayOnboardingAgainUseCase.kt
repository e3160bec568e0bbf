package com.`is`.android.infrastructure.config

/** Displays the onboarding again when the server asks for it; no screen of this repository calls it yet. */
class DisplayOnboardingAgainUseCase
