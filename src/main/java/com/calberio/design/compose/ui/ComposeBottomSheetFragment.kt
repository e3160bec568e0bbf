/*
 * Base for fragments that show Compose content in a bottom sheet, passing isFullscreenFragment =
 * true to ComposeFragment. The surface's modifier depends on isBottomSheetDraggable and
 * isChildScrollable.
 */
package com.calberio.design.compose.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import com.calberio.navigation.bottomsheet.BottomSheetFragment

abstract class ComposeBottomSheetFragment : ComposeFragment(isFullscreenFragment = true), BottomSheetFragment {
    override var bottomSheetTitle: Int? = null
    /**
     * When true, no scroll modifier is added here, so the subclass's own scrolling child must
     * carry the nested scroll connection.
     */
    open var isChildScrollable: Boolean = false

    @Composable
    override fun BaseBackgroundSurface(content: @Composable () -> Unit) {
        // A sheet that cannot be dragged needs no scroll coordination.
        val modifier: Modifier = if (!isBottomSheetDraggable()) {
            Modifier
        } else if(!isChildScrollable){
            // nestedScroll sits outside verticalScroll, so the scroll container passes its deltas
            // through the connection as a parent.
            Modifier
                .nestedScroll(rememberViewInteropNestedScrollConnection())
                .verticalScroll(rememberScrollState())
        }else{
            //please apply the below modifiers to your child LazyColumn, or any other child scrolling content
            Modifier
                .nestedScroll(rememberViewInteropNestedScrollConnection())
        }
        // Added in every branch, so the surface animates size changes.
        Surface(modifier = modifier.animateContentSize()) {
            content()
        }
    }
}
