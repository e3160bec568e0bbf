/*
 * Gives the vehicle delegate an inflater taken from the parent view group's context, so rows
 * inflate with that context.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import android.view.LayoutInflater
import android.view.ViewGroup

object VehicleDelegateInflater: (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
