/*
 * Singleton function object that turns a parent ViewGroup into a LayoutInflater built from that
 * parent's context.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

object HomeAdapterUnsetFavoriteDelegateInlinedAdapterDelegateViewBindingDefaultClosure2 : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        // Inflating through the parent's context applies that context's theme to the inflated
        // views.
        return LayoutInflater.from(parent.context)
    }
}
