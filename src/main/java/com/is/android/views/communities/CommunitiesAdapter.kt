/*
 * Inflates one community card per item and binds it through the view holder. Every row shares the
 * single click listener.
 */
package com.`is`.android.views.communities

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.R

/** The rows of the communities; a tap on one goes to [onClick]. */
class CommunitiesAdapter(private val onClick: View.OnClickListener) : RecyclerView.Adapter<CommunityViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter; the caller must trigger the refresh.
     */
    var items: List<CommunityModel> = emptyList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CommunityViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_community, parent, false)).apply {
            itemView.setOnClickListener(onClick)
        }

    override fun onBindViewHolder(holder: CommunityViewHolder, position: Int) = holder.bind(items[position])
}
