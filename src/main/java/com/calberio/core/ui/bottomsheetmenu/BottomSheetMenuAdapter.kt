/*
 * Shows BottomSheetMenuItem entries as rows of a RecyclerView. update replaces the whole list.
 * Binding a row fills its text, optional colour and optional icon, and sets a click that runs the
 * item's action and then hides the menu through the view model.
 */
package com.calberio.core.ui.bottomsheetmenu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.R

/**
 * The entries of the bottom-sheet menu. Choosing one runs its action and closes the menu.
 */
class BottomSheetMenuAdapter(
    private val viewModel: BottomSheetMenuViewModel
) : RecyclerView.Adapter<BottomSheetMenuAdapter.ViewHolder>() {

    private var items: List<BottomSheetMenuItem> = emptyList()

    fun update(items: List<BottomSheetMenuItem>) {
        this.items = items
        // There is no diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bottom_sheet_menu_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context

        // textRes wins over label; when both are null the row shows no text.
        holder.text.text = item.textRes?.let { context.getString(it) } ?: item.label?.getString(context)
        item.textColorRes?.let { holder.text.setTextColor(ContextCompat.getColor(context, it)) }

        // Holders are reused, so an item without an icon must clear and hide the image, or a
        // previous item's icon would stay.
        if (item.iconRes != null) {
            holder.icon.setImageResource(item.iconRes)
            holder.icon.visibility = View.VISIBLE
        } else {
            holder.icon.setImageDrawable(null)
            holder.icon.visibility = View.GONE
        }

        // The action runs first; the menu then closes whatever the action did.
        holder.itemView.setOnClickListener {
            item.action()
            viewModel.hide()
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val text: TextView = view.findViewById(R.id.text)
    }
}
