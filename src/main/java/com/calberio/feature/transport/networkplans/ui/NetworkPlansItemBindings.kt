/*
 * Builds pieces of the plans list rows: the no-result row, made in code, and the binding step of a
 * group row, which sets the group's name.
 */
package com.calberio.feature.transport.networkplans.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.calberio.feature.transport.R
import com.calberio.feature.transport.databinding.PlanGroupItemBinding
import com.calberio.feature.transport.networkplans.domain.NetworkPlan
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/** The row that says that there is no plan to show. */
internal fun LayoutInflater.noResultBinding(parent: ViewGroup): ViewBinding {
    // Full width, with 16dp of padding on every side converted to pixels. At density 2.0 that is
    // 32 px, at 1.5 it is 24 px, and toInt drops any fraction.
    val text = TextView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setText(R.string.network_plans_no_result)
    }
    // The ViewBinding lambda returns the TextView as the row's root.
    return ViewBinding { text }
}

/** Shows the name of a group of plans. */
internal fun AdapterDelegateViewBindingViewHolder<NetworkPlan.GroupItem, PlanGroupItemBinding>.groupBindAction(): (List<Any>) -> Unit = {
    binding.planGroupItemName.text = item.name
}
