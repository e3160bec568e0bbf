/*
 * Shows a flat list of text rows in which section titles are bold and items pass their value to a
 * click callback. Callers replace the whole list through rows, which redraws every row.
 */
package com.`is`.android.views.schedules

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.R

/**
 * The rows of the schedules' lists: a section title (not clickable) or an item that [onClick] receives.
 */
class ScheduleRowsAdapter<T>(private val onClick: (T) -> Unit) : RecyclerView.Adapter<ScheduleRowsAdapter.Holder>() {

    /**
     * Row is covariant, so a Section, which is a Row<Nothing>, fits in any List<Row<T>>.
     */
    sealed class Row<out T>(val text: String) {
        class Section(text: String) : Row<Nothing>(text)
        class Item<T>(text: String, val item: T) : Row<T>(text)
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    var rows: List<Row<T>> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = rows.size

    /**
     * View type 1 marks a section and 0 an item; onCreateViewHolder bolds type 1.
     */
    override fun getItemViewType(position: Int): Int = if (rows[position] is Row.Section) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val padding = parent.resources.getDimensionPixelSize(R.dimen.schedules_row_padding)
        return Holder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
            if (viewType == 1) setTypeface(typeface, android.graphics.Typeface.BOLD)
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = rows[position]
        holder.text.text = row.text
        // Only an Item gets a listener, which calls onClick with that row's own value; a section
        // gets null.
        holder.text.setOnClickListener(if (row is Row.Item) { _ -> onClick(row.item) } else null)
    }
}
