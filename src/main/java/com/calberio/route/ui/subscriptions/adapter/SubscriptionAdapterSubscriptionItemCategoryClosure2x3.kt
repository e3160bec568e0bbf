/*
 * Binds a subscription category row: sets the title from the category name, lists the names of its
 * enabled items, and shows or hides the description and the information link with its separator.
 */
package com.calberio.route.ui.subscriptions.adapter

import androidx.core.view.isVisible

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.route.databinding.SubscriptionsItemCategoryBinding

internal class SubscriptionAdapterSubscriptionItemCategoryClosure2x3(private val holder: AdapterDelegateViewBindingViewHolder<SubscriptionItem.Category, SubscriptionsItemCategoryBinding>) :
    (List<Any>) -> Unit {

    override fun invoke(payloads: List<Any>) {
        with(holder.binding) {

            title.text = holder.item.value.name

            val names = holder.item.value.items.filter {
                it.enabled
            }.mapNotNull {
                it.name
            }

            // joinToString separates with a comma and space, so enabled names A and B give "A, B";
            // items with null names are skipped.
            description.text = names.ifEmpty { emptyList() }.joinToString()

            description.isVisible = names.isNotEmpty()

            informationLink.isVisible = holder.item.value.informationLink != null

            informationLinkSeparator.isVisible = holder.item.value.informationLink != null

        }
    }
}
