/*
 * Builds a LayoutInflater from the parent's context, so default row views inflate with that
 * context's theme.
 */
package com.calberio.instantbase.rocket.ui

import android.view.LayoutInflater
import android.view.ViewGroup

object RocketHubAdapterDefaultDelegateInlinedAdapterDelegateViewBindingDefaultClosure2 : ((ViewGroup) -> LayoutInflater) {
    override fun invoke(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)
}
