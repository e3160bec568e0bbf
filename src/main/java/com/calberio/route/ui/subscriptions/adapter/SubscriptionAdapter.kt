/*
 * Builds the RecyclerView adapter for a list of SubscriptionItem rows, with one adapter delegate
 * per row subtype: header, category, value, enable-all and empty. AsyncListDifferDelegationAdapter
 * diffs each new list on a background thread with SubscriptionItemDiffer and hands every row to
 * the delegate registered for its subtype. Click listeners are set once, when a view holder is
 * created, and read `item` only when clicked, so they report whichever row is bound at that
 * moment. fromPayloadsOrElse lets bind code read partial-update values from payload Bundles.
 */
package com.calberio.route.ui.subscriptions.adapter

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.route.databinding.SubscriptionsItemCategoryBinding
import com.calberio.route.databinding.SubscriptionsItemHeaderEnableAllBinding
import com.calberio.route.databinding.SubscriptionsItemValueBinding

/**
 * Takes the five callbacks and wires each one into the delegate whose rows raise it. Header and
 * empty rows take no callbacks.
 */
internal fun subscriptionAdapter(
    onCategoryClicked: (SubscriptionItem.Category) -> Unit,
    onExplanationClicked: (SubscriptionItem.Value) -> Unit,
    onValueClicked: (SubscriptionItem.Value) -> Unit,
    onEnableEverythingClicked: (SubscriptionItem.EnableAll) -> Unit,
    onCategoryExplanationClicked: (SubscriptionItem.Category) -> Unit,
) = AsyncListDifferDelegationAdapter(
    SubscriptionItemDiffer(),
    subscriptionItemHeader(),
    subscriptionItemCategory(onCategoryClicked, onCategoryExplanationClicked),
    subscriptionItemValue(onValueClicked, onExplanationClicked),
    subscriptionItemEnableAll(onEnableEverythingClicked),
    subscriptionItemEmpty(),
)

/**
 * Header rows get a layout and a bind block but no click handling.
 */
fun subscriptionItemHeader() = adapterDelegateViewBinding<SubscriptionItem.Header, SubscriptionItem, _>(
    viewBinding = SubscriptionAdapterSubscriptionItemHeaderClosure,
    block = SubscriptionAdapterSubscriptionItemHeaderClosure2,
)

fun subscriptionItemCategory(
    onCategoryClicked: (SubscriptionItem.Category) -> Unit,
    onCategoryExplanationClicked: (SubscriptionItem.Category) -> Unit,
) = adapterDelegateViewBinding<SubscriptionItem.Category, SubscriptionItem, SubscriptionsItemCategoryBinding>(
    viewBinding = SubscriptionAdapterSubscriptionItemCategoryClosure,
) {
    // The whole category row and its information link each raise their own callback.
    binding.root.setOnClickListener {
        onCategoryClicked(item)
    }

    binding.informationLink.setOnClickListener {
        onCategoryExplanationClicked(item)
    }

    // The bind block gets this view holder, so it can read `binding` and `item` on each bind.
    bind(SubscriptionAdapterSubscriptionItemCategoryClosure2x3(this))
}

fun subscriptionItemValue(
    onValueClicked: (SubscriptionItem.Value) -> Unit,
    onExplanationClicked: (SubscriptionItem.Value) -> Unit,
) = adapterDelegateViewBinding<SubscriptionItem.Value, SubscriptionItem, SubscriptionsItemValueBinding>(
    viewBinding = SubscriptionAdapterSubscriptionItemValueClosure,
) {
    // The container and the switch call the same callback, so both taps go through one path.
    binding.container.setOnClickListener {
        onValueClicked(item)
    }

    binding.valueSwitch.setOnClickListener {
        onValueClicked(item)
    }

    // The explanation link uses a separate callback from the toggle.
    binding.explanationLink.setOnClickListener {
        onExplanationClicked(item)
    }

    bind(SubscriptionAdapterSubscriptionItemValueClosure2x4(this))
}

fun subscriptionItemEnableAll(
    onEnableEverythingClicked: (SubscriptionItem.EnableAll) -> Unit,
) = adapterDelegateViewBinding<SubscriptionItem.EnableAll, SubscriptionItem, SubscriptionsItemHeaderEnableAllBinding>(
    viewBinding = SubscriptionAdapterSubscriptionItemEnableAllClosure,
) {
    // As with value rows, the container and the enable-all control share one callback.
    binding.container.setOnClickListener {
        onEnableEverythingClicked(item)
    }

    binding.enableAll.setOnClickListener {
        onEnableEverythingClicked(item)
    }

    bind(SubscriptionAdapterSubscriptionItemEnableAllClosure2x3(this))
}

/**
 * The empty row, like the header, only inflates and binds, with no click handlers.
 */
fun subscriptionItemEmpty() = adapterDelegateViewBinding<SubscriptionItem.Empty, SubscriptionItem, _>(
    viewBinding = SubscriptionAdapterSubscriptionItemEmptyClosure,
    block = SubscriptionAdapterSubscriptionItemEmptyClosure2,
)

/**
 * Returns the value stored under [key] in the first payload [Bundle] containing it,
 * or [otherwise] when no such payload exists or the value is not of type [X].
 */
internal inline fun <T, V : ViewBinding, reified X : Any> AdapterDelegateViewBindingViewHolder<T, V>.fromPayloadsOrElse(
    payloads: List<Any>,
    key: String,
    otherwise: () -> X,
): X {
    // Only Bundle payloads are checked. The search stops at the first Bundle that has the key, and
    // any later Bundles are ignored.
    val payload = payloads.firstOrNull { it is Bundle && it.containsKey(key) }
    // `X` is reified, so the `as? X` check runs at runtime. A stored null or a value of another
    // type makes the call fall back to `otherwise()`.
    return (payload as? Bundle)?.get(key) as? X ?: otherwise()
}
