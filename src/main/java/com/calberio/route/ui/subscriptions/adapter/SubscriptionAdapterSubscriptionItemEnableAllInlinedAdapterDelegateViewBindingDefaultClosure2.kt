/*
 * Returns a layout inflater built from the parent view group's context, so inflated views use that
 * context's theme.
 */
package com.calberio.route.ui.subscriptions.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

object SubscriptionAdapterSubscriptionItemEnableAllInlinedAdapterDelegateViewBindingDefaultClosure2 : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)
}
