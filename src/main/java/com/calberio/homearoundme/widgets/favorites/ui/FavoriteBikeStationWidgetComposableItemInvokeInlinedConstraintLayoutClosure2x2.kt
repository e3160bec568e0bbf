/*
 * Lays out one favourite bike station card in a ConstraintLayout scope: an icon, a title, a
 * subtitle, a more button, a description and a horizontal info row. Each child is pinned by a
 * constraint block built from its neighbours' references. As an argument-free composable it resets
 * the scope, creates references, emits the children, then compares the scope's helpers hash with
 * the value from before the pass and calls onHelpersChanged when they differ.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calberio.homearoundme.widgets.favorites.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.AsyncImage
import com.calberio.design.compose.util.stringResource
import com.`is`.android.sharedextensions.capitalized
import com.ncapdevi.fragnav.NavigationFragment

class FavoriteBikeStationWidgetComposableItemInvokeInlinedConstraintLayoutClosure2x2(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val widget: FavoriteBikeStationWidget,
    private val informationListDelegate: State<DataInformationList>,
    private val dirty: Int,
    private val fragment: NavigationFragment
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The hash is read before reset so the check at the end compares this pass's helpers with
        // those of the previous pass.
        val helpersHashCode = scope.helpersHashCode
        // Reset clears the previous pass's references and helpers, so createRefs starts numbering
        // again and each child gets the same reference on every recomposition.
        scope.reset()
        with(scope) {
            // References come out in creation order, so moving a name between or within these two
            // groups changes which reference each child is bound to.
            val (
                pIcon,
                pTitle,
                pSubtitle,
                pDescription,
            ) = createRefs()
            val (
                pMoreButton,
                pInfoList,
            ) = createRefs()

            // The barrier follows whichever of subtitle and description reaches lower, so anything
            // placed against it stays clear of both, even when the description wraps to four
            // lines.
            val iconBarrier = createBottomBarrier(pSubtitle, pDescription)

            AsyncImage(
                modifier = Modifier.size(32.dp)
                    .constrainAs(pIcon, constrainBlock = remember(pTitle, pSubtitle) {
                        // Each constraint block is remembered with the references it reads as
                        // keys, so the same block object is reused until one of those references
                        // changes.
                        FavoriteBikeStationWidgetComposableItemClosure2x1x1x1(pTitle, pSubtitle)
                    }),
                contentDescription = null,
                model = widget.iconUrl
            )
            Text(
                text = widget.title,
                modifier = Modifier.constrainAs(pTitle, constrainBlock = remember(pIcon, pMoreButton) {
                    FavoriteBikeStationWidgetComposableItemClosure2x1x2x1(pIcon, pMoreButton)
                }),
                style = MaterialTheme.typography.subtitle1,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Text(
                text = widget.subtitle.stringResource().capitalized(),
                modifier = Modifier.constrainAs(pSubtitle, constrainBlock = remember(pTitle, pMoreButton) {
                    FavoriteBikeStationWidgetComposableItemClosure2x1x3x1(pTitle, pMoreButton)
                }),
                style = MaterialTheme.typography.subtitle2,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines =  1
            )
            // This constraint block is one shared value rather than a remembered one, since it
            // reads no other reference; the click handler is rebuilt from the widget and fragment
            // on every pass.
            IconButton(
                modifier = Modifier.constrainAs(
                    pMoreButton,
                    constrainBlock = FavoriteBikeStationWidgetComposableItemClosure2x1x5
                ),
                content = `ComposableSingletons$FavoriteBikeStationWidgetKt`.`lambda-1`,
                onClick = FavoriteBikeStationWidgetComposableItemClosure2x1x4(widget, fragment),
            )
            Text(
                text = widget.description,
                modifier = Modifier
                    .constrainAs(pDescription, constrainBlock = remember(pSubtitle, pIcon) {
                        FavoriteBikeStationWidgetComposableItemClosure2x1x6x1(pSubtitle, pIcon)
                    }),
                style = MaterialTheme.typography.subtitle1,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4
            )
            // The 24dp vertical padding is part of the row's own measured size, so it adds space
            // around the row inside the constraints built from the barrier and icon.
            LazyRow(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(vertical = 24.dp)
                    .constrainAs(pInfoList, constrainBlock = remember(iconBarrier, pIcon) {
                        FavoriteBikeStationWidgetComposableItemClosure2x1x7x1(iconBarrier, pIcon)
                    }),
                content = remember(informationListDelegate, widget) {
                    // Passing the State itself rather than its value puts the read inside the
                    // row's content, and remember rebuilds the content only when the state holder
                    // or widget changes.
                    FavoriteBikeStationWidgetComposableItemClosure2x1x8x1(informationListDelegate, widget)
                }
            )
        }
        // Helpers such as barriers changed during this pass: let the layout re-measure
        if (scope.helpersHashCode != helpersHashCode) {
            // This runs only after every child above has been emitted, so the comparison covers
            // every helper created during this pass.
            onHelpersChanged()
        }
    }

}
