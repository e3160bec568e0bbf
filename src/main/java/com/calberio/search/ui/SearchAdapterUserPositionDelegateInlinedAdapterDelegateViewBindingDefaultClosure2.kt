/*
 * Returns a LayoutInflater built from the parent view group's context, for inflating row bindings.
 */
package com.calberio.search.ui

import android.view.LayoutInflater
import android.view.ViewGroup

object SearchAdapterUserPositionDelegateInlinedAdapterDelegateViewBindingDefaultClosure2 : (ViewGroup) -> LayoutInflater {
    override operator fun invoke(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)
}
