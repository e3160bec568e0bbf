package com.`is`.android.views.guiding.data

/** The guidance of a journey. Its journey model (the legacy trip model of model/Steps.kt) is absent from this app. */
class GuidingRepository
