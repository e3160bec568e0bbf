/*
 * Base for the schedule list's adapter delegates. Subclasses supply view holder creation, binding
 * and a section number per item, while this class adds diff checks based on equality and bolds a
 * search match inside a name. highlightSearchedText only ever writes the given TextView's text.
 */
package com.`is`.android.views.schedules.base

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.tools.StringTools

import java.util.Locale

abstract class ScheduleAdapterDelegate<T : I, I : IScheduleAdapterItem, VH : RecyclerView.ViewHolder> :
    AbsListItemAdapterDelegate<T, I, VH>() {

    protected abstract override fun onCreateViewHolder(parent: ViewGroup): VH
    
    protected abstract override fun onBindViewHolder(
        item: T,
        viewHolder: VH,
        payloads: List<Any>
    )

    abstract fun getSection(item: IScheduleAdapterItem): Int
    
    /**
     * Both diff checks use the item's equals, so two items count as the same item exactly when
     * their contents match.
     */
    fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem == newItem
    }
    
    fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem == newItem
    }

    /**
     * With no filter, or a filter not found, the plain name is shown. Otherwise the first match is
     * bold and black. For example, if normalizing leaves "Gare Nord" unchanged, the filter "nord"
     * gives start 5 and end 9.
     */
    fun highlightSearchedText(filterText: String?, name: String, nameTextView: TextView?) {
        nameTextView?.text = if (filterText != null) {
            // The search runs on the normalized, lowercased name against the lowercased filter,
            // but the span is placed on the original name.
            val startingPosition = StringTools.normalize(name).toLowerCase(Locale.getDefault())
                .indexOf(filterText.toLowerCase(Locale.getDefault()))
            val endingPosition = startingPosition + filterText.length
            if (startingPosition == -1) {
                name
            } else {
                val spannableString = SpannableString(name)
                // An empty state set matches every state, so the text is black in any view state.
                val colorStateList = ColorStateList(arrayOf(intArrayOf()), intArrayOf(Color.BLACK))
                val textAppearanceSpan = TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateList, null)
                spannableString.setSpan(
                    textAppearanceSpan,
                    startingPosition,
                    endingPosition,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString
            }
        } else name
    }
}
