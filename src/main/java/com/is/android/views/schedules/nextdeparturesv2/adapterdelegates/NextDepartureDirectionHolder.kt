/*
 * Binds one direction row of the next-departures list: a click on the row passes the departure,
 * direction and line to the interaction callback. The line icon is built only when a line exists
 * and hiding is off. The text shows the direction's display label, falling back to its raw
 * direction.
 */
package com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.databinding.NextDeparturesDirectionSectionItemBinding

class NextDepartureDirectionHolder(
    val binding: NextDeparturesDirectionSectionItemBinding,
    private val hideLineIcon : Boolean,
    private val interaction: NextDepartureDirectionSectionInteraction)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: NextDepartureDirectionSectionAdapterItem) {

        binding.nextDepartureDirectionSection.setOnClickListener{
            interaction.onItemClicked(item.nextDeparture,item.scheduleDirection,item.line)
            }

        // The icon is set to gone both when the item has no line and when hideLineIcon is set, so
        // a recycled holder never keeps a stale icon.
        item.line?.let {
            if (!hideLineIcon) {
                binding.nextDepartureDirectionSectionLineIcon.build(item.line)
                binding.nextDepartureDirectionSectionLineIcon.visibility = View.VISIBLE
                }
            else {
                binding.nextDepartureDirectionSectionLineIcon.visibility = View.GONE
                }
            }?: run {
                binding.nextDepartureDirectionSectionLineIcon.visibility = View.GONE
            }

        val display = item.scheduleDirection.display
        val direction = item.scheduleDirection.direction
        with(binding.nextDepartureDirectionSectionText){
            // Example: an empty display and direction "Centre" show "Centre"; if both are null or
            // empty, the text view is gone.
            text = if(display.isNullOrEmpty())direction else display
            visibility = if(display.isNullOrEmpty() && direction.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }
