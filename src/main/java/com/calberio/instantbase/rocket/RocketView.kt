package com.calberio.instantbase.rocket

import android.content.Context
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ncapdevi.fragnav.NavController

/**
 * The rocket: the bottom bar's centre button, which opens the rocket hub (the primary action view) over the screens.
 */
interface RocketView {

    /** Whether the hub is open. */
    val isPrimaryActionViewShown: Boolean

    /** Puts the rocket button in the middle of [bottomBar] (over the ROCKET item's space); a tap runs [onClick]. */
    fun attach(bottomBar: BottomNavigationView, onClick: () -> Unit)

    /** Opens the hub with [navController]. */
    fun showPrimaryActionView(navController: NavController)

    /** The hub is closed: the button turns back, with an animation when [animate]. */
    fun removePrimaryActionView(context: Context, animate: Boolean = true)
}
