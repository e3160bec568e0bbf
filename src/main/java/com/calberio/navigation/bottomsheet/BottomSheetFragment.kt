package com.calberio.navigation.bottomsheet

import androidx.annotation.StringRes

/** A fragment shown in the bottom sheet of the activity (see [BottomSheetFlowListener]). */
interface BottomSheetFragment {
    /** The title shown above the fragment in the bottom sheet, none when null. */
    @get:StringRes
    var bottomSheetTitle: Int?

    /** Whether the user can drag the bottom sheet while it shows this fragment. */
    fun isBottomSheetDraggable(): Boolean = true
}
