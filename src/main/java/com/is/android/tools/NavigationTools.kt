package com.`is`.android.tools

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ncapdevi.fragnav.tryFindNavController

object NavigationTools {

    /** Shows [fragment] through the activity's navigation: pushed on its stack, or as its new root. */
    @JvmStatic
    fun displayNewView(activity: FragmentActivity, fragment: Fragment, addToBackStack: Boolean) {
        val navController = activity.tryFindNavController() ?: return
        if (addToBackStack) navController.navigate(fragment) else navController.setRoot(fragment)
    }
}
