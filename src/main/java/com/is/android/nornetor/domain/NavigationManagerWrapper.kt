/*
 * Loads a stored itinerary by id and, on success, sends the text of its first instruction to the
 * feedback manager. Instruction texts come from localized string resources. A manoeuvre is chosen
 * by the instruction's type, with a cardinal direction added for heading instructions. The text
 * then ends with the distance to the next instruction. Only start sends feedback; text can also
 * render any later instruction, but nothing here calls it for them.
 */
package com.`is`.android.nornetor.domain

import android.content.Context
import com.calberio.core.utilities.result.Result
import com.`is`.android.R
import com.`is`.android.nornetor.data.itinerary.ItineraryRepository
import com.`is`.android.nornetor.domain.feedback.INavigationFeedbackManager
import fr.nornetor.core.itinerary.Itinerary
import fr.nornetor.core.R as NornetorR

/** Guides the cyclist along a Nornetor itinerary: its instructions are given through [feedbackManager]. */
class NavigationManagerWrapper(
    private val context: Context,
    private val itineraryRepository: ItineraryRepository,
    private val feedbackManager: INavigationFeedbackManager,
) {

    /** Starts the guidance along the itinerary [id] (as Nornetor keeps it): its first instruction is given at once. */
    suspend fun start(id: String): Result<Itinerary> =
        itineraryRepository.itinerary(id).doOnSuccess { itinerary ->
            itinerary.instructions.firstOrNull()?.let { feedbackManager.onInstruction(text(it)) }
        }

    /** What an instruction says: its manoeuvre, then the distance to ride until the next one. */
    fun text(instruction: Itinerary.Instruction): String {
        // Unknown types fall back to "go straight". ARRIVE returns early, so the arrival text gets
        // no distance after it.
        val manoeuvre = when (instruction.type) {
            "HEAD" -> context.getString(NornetorR.string.gv_navigation_take_orientation, direction(instruction.direction))
            "TURN_LEFT" -> context.getString(NornetorR.string.gv_navigation_turn_left)
            "TURN_RIGHT" -> context.getString(NornetorR.string.gv_navigation_turn_right)
            "ARRIVE" -> return context.getString(NornetorR.string.gv_navigation_reached_destination)
            else -> context.getString(NornetorR.string.gv_navigation_go_straight)
        }
        // For example, a TURN_LEFT instruction with distance 200 fills the
        // guiding_instruction_distance format with the turn-left text and 200.
        return context.getString(R.string.guiding_instruction_distance, manoeuvre, instruction.distance)
    }

    /**
     * Maps the direction string to a localized compass point. Null and every unlisted value,
     * "NORTH_WEST" among them, give north-west.
     */
    private fun direction(direction: String?): String = context.getString(
        when (direction) {
            "NORTH" -> NornetorR.string.gv_itinerary_instruction_cardinal_direction_north
            "NORTH_EAST" -> NornetorR.string.gv_itinerary_instruction_cardinal_direction_north_east
            "EAST" -> NornetorR.string.gv_itinerary_instruction_cardinal_direction_east
            "SOUTH_EAST" -> NornetorR.string.gv_itinerary_instruction_cardinal_direction_south_east
            "SOUTH" -> NornetorR.string.gv_itinerary_instruction_cardinal_direction_south
            "SOUTH_WEST" -> NornetorR.string.gv_itinerary_instruction_cardinal_direction_south_west
            "WEST" -> NornetorR.string.gv_itinerary_instruction_cardinal_direction_west
            else -> NornetorR.string.gv_itinerary_instruction_cardinal_direction_north_west
        }
    )
}
