/*
 * Lets DiffUtil compare list items by handing identity, content equality and change payloads to
 * the items' own DiffComparator methods, with the old item as receiver and the new one as
 * argument.
 */
package com.calberio.core.util.adapters

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.calberio.model.core.util.adapters.DiffComparator

/** The diff of list items that compare themselves ([DiffComparator]). */
class DiffCallback<T : DiffComparator<T>> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.isTheSameAs(newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem.hasTheSameContentAs(newItem)

    override fun getChangePayload(oldItem: T, newItem: T): Any? = oldItem.getChangePayloadFor(newItem)
}
