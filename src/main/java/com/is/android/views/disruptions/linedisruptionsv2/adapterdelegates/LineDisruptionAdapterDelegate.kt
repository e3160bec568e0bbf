/*
 * Builds the RecyclerView adapter for the line-disruption list from three view-binding delegates,
 * one per LineDisruptionItem subtype (disruption card, section header, empty placeholder). The
 * adapter picks a delegate by the runtime subtype of each item. It compares old and new lists off
 * the main thread through LineDisruptionItemDiffer.
 */
package com.`is`.android.views.disruptions.linedisruptionsv2.adapterdelegates

import android.content.Intent
import android.net.Uri
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.`is`.android.databinding.ItemDisruptionCardBinding
import com.`is`.android.databinding.ItemLineDisruptionsEmptyBinding
import com.`is`.android.databinding.ItemLineDisruptionsHeaderBinding

/**
 * Delegate order does not affect dispatch, since each delegate only claims items of its own
 * subtype.
 */
fun lineDisruptionAdapter() = AsyncListDifferDelegationAdapter(
    LineDisruptionItemDiffer(),
    lineDisruptionItemDisruptionAdapterDelegate(),
    lineDisruptionItemHeaderAdapterDelegate(),
    lineDisruptionItemEmptyAdapterDelegate(),
)

fun lineDisruptionItemDisruptionAdapterDelegate() = adapterDelegateViewBinding<LineDisruptionItem.Disruption, LineDisruptionItem, ItemDisruptionCardBinding>(
    viewBinding = { inflater, parent -> ItemDisruptionCardBinding.inflate(inflater, parent, false) }
) {

    bind {
        binding.item = this.item.disruption

        // The listener is set again on every bind, so a recycled card opens the URL of the item it
        // currently shows. When webSiteUrl is null, a tap does nothing.
        binding.magicalLayout.openLink.setOnClickListener { hyperlink ->
            item.disruption.webSiteUrl?.let { url ->
                val newIntent = Intent(Intent.ACTION_VIEW)
                // ACTION_VIEW with a parsed URI lets the system choose an app, usually a browser
                // for http(s) links.
                newIntent.data = Uri.parse(url)
                hyperlink.context.startActivity(newIntent)
            }
        }
    }
}

/**
 * Header rows carry only a label, written straight into the title view.
 */
fun lineDisruptionItemHeaderAdapterDelegate() = adapterDelegateViewBinding<LineDisruptionItem.Header, LineDisruptionItem, ItemLineDisruptionsHeaderBinding>(
    viewBinding = { layoutInflater, root -> ItemLineDisruptionsHeaderBinding.inflate(layoutInflater, root, false) }
) {
    bind {
        binding.title.text = item.label
    }
}

fun lineDisruptionItemEmptyAdapterDelegate() = adapterDelegateViewBinding<LineDisruptionItem.Empty, LineDisruptionItem, ItemLineDisruptionsEmptyBinding>(
    viewBinding = { layoutInflater, root -> ItemLineDisruptionsEmptyBinding.inflate(layoutInflater, root, false) }
) {
    // The empty row is a static layout, so there is nothing to bind.
    bind {
    }
}
