package com.`is`.android.domain.network

import com.`is`.android.ISApp
import com.`is`.android.Parameters

/** The networks that the app treats apart. */
object NetworkIds {

    /** Île-de-France (STIF): the push token is not sent to the app's backend there (traffic monitoring has its own). */
    private const val STIF = 18

    @JvmStatic
    fun isStif(): Boolean = Parameters.getNetwork(ISApp.appContext) == STIF
}
