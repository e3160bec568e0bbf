/*
 * Builds a RecyclerView adapter for trip notes: a single view-binding delegate renders each row,
 * and AsyncListDiffer with NotesDiffCallback works out list changes in the background.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.note

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.instantbase.model.trip.results.Notes
import com.`is`.android.databinding.RoadmapItemNoteBinding

fun notesAdapter(noteColor: Int): AsyncListDifferDelegationAdapter<Notes> {
    val delegate = notesDelegate(noteColor)
    return AsyncListDifferDelegationAdapter(NotesDiffCallback(), delegate)
}

fun notesDelegate(noteColor: Int): AdapterDelegate<List<Notes>> =
    adapterDelegateViewBinding<Notes, Notes, RoadmapItemNoteBinding>(
        { layoutInflater, parent -> RoadmapItemNoteBinding.inflate(layoutInflater, parent, false) },
    ) {
        bind {
            // A fresh NotesBindAction is created on every bind, so the colour stays fixed for the
            // adapter while the row's item is read anew each time.
            NotesBindAction(this, noteColor).bind()
        }
    }
