/*
 * Lists a step's disruptions in a RecyclerView. Each row is inflated from the disruption item
 * layout and bound from the disruption at its position, with the badge drawn to the left of the
 * title.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.publictransport

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calberio.instantbase.model.disruptions.Disruption
import com.calberio.instantbase.model.disruptions.getDrawable
import com.`is`.android.R
import com.`is`.android.sharedextensions.displayHtmlText

/** The disruptions of a step's line, each with its badge, title and message. */
class DisruptionsRecyclerViewAdapter(
    private val context: Context,
    private val disruptions: List<Disruption>,
) : RecyclerView.Adapter<DisruptionsRecyclerViewAdapter.ViewHolder>() {

    /**
     * Looks up the title and message views once per inflated row, so binding doesn't search the
     * view tree again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.disruption_title)
        val message: TextView = view.findViewById(R.id.disruption_message)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.roadmap_v2_timeline_disruption_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val disruption = disruptions[position]
        // The drawable resource goes in the left slot; the zeros leave the top, right and bottom
        // without a drawable.
        holder.title.setCompoundDrawablesWithIntrinsicBounds(disruption.getDrawable(), 0, 0, 0)
        holder.title.displayHtmlText(disruption.getTitle())
        holder.message.displayHtmlText(disruption.message)
    }

    override fun getItemCount() = disruptions.size
}
