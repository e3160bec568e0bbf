/*
 * Compose button that swaps its label for a loader while a load runs, together with the default
 * loader and two previews. LoadableButton passes its slot content to a material Button and chooses
 * the loader or the label from the loading flag. LoaderWithPill draws in the content color that
 * the Button provides.
 */
package com.calberio.design.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.calberio.design.compose.ui.InstantTheme

/**
 * A button that shows [loaderContent] instead of its [label] while [loading]; clicks are ignored then.
 */
@Composable
fun LoadableButton(
    loading: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.small,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    loaderContent: @Composable () -> Unit = { LoaderWithPill(loading) },
    label: @Composable RowScope.() -> Unit,
) {
    // The Button stays enabled while loading, so it keeps its normal colors, and the click is
    // dropped in the lambda instead.
    Button(
        onClick = { if (!loading) onClick() },
        modifier = modifier,
        shape = shape,
        colors = colors,
    ) {
        if (loading) {
            loaderContent()
        } else {
            label()
        }
    }
}

/**
 * A small progress wheel on a pill, in the color of the content it is drawn in; nothing when not [loading].
 */
@Composable
fun LoaderWithPill(loading: Boolean, modifier: Modifier = Modifier) {
    if (!loading) return
    // Inside a Button this is the content color of its colors, so the wheel matches the label it
    // replaces.
    val color = LocalContentColor.current
    // The pill uses the same color at 20% alpha, and 50 percent corners give it round ends. The
    // 16dp wheel plus 4dp padding on each side makes a 24dp box.
    Box(
        modifier = modifier
            .background(color.copy(alpha = 0.2f), RoundedCornerShape(percent = 50))
            .padding(4.dp),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            color = color,
            strokeWidth = 2.dp,
            modifier = Modifier.size(16.dp),
        )
    }
}

@Preview
@Composable
fun LoadableButtonPreview() {
    InstantTheme {
        LoadableButton(loading = false, onClick = {}) { Text("Button!") }
    }
}

@Preview
@Composable
fun LoadableButtonLoadingPreview() {
    InstantTheme {
        LoadableButton(loading = true, onClick = {}) { Text("Loading!") }
    }
}
