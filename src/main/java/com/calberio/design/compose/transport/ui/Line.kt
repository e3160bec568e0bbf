/*
 * Draws a transit line badge: a filled shape with the line number when no icon name is given,
 * otherwise a remote icon loaded through Coil with a locally built drawable if loading fails. One
 * size set, picked by the small flag, drives both branches and the optional disruption overlay.
 * The previews show the default, red, disrupted and small disrupted variants.
 */
package com.calberio.design.compose.transport.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.calberio.core.data.view.DisruptionCategory
import com.calberio.core.data.view.DisruptionCriticity
import com.calberio.core.data.view.DisruptionHelper
import com.calberio.core.util.BucketHelper
import com.calberio.core.util.LineIconLoader
import com.calberio.design.compose.transport.R
import com.calberio.design.compose.util.onColor

/**
 * Shows the badge and, if the disruption category and criticity map to a drawable, overlays that
 * drawable towards the badge's lower right.
 */
@Composable
fun Line(
    color: Color,
    number: String,
    iconName: String? = null,
    modifier: Modifier = Modifier,
    textColor: Color = color.onColor(),
    disruptionCategory: DisruptionCategory? = null,
    disruptionCriticity: DisruptionCriticity? = null,
    small: Boolean = false,
    shape: Shape = CircleShape,
) {
    // Badge height, text size and inner padding in one step; the full-size height comes from a
    // dimension resource, the small one is fixed at 14dp.
    val (height, font, padding) = if (small) {
        Triple(14.dp, 10.sp, 1.dp)
    } else {
        Triple(dimensionResource(R.dimen.mode_height), 14.sp, 4.dp)
    }

    // Forces full opacity, so a half-transparent input color still draws a solid badge and solid
    // fallback drawable.
    val lineColor = color.copy(alpha = 1f)
    // Null means no overlay; the check below skips the image in that case.
    val disruptionIcon = DisruptionHelper.getDrawableResNullable(
        disruptionCategory,
        disruptionCriticity,
    )
    // TopStart anchors the overlay's padding offsets to the badge's top-left corner.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        if (iconName == null) {
            GeneratedLineIcon(
                color = lineColor,
                textColor = textColor,
                number = number,
                size = height,
                font = font,
                padding = padding,
                shape = shape,
            )
        } else {
            val context = LocalContext.current

            // The request size is the badge height in pixels, e.g. 14dp at density 2 gives 28.
            val model = ImageRequest
                .Builder(context)
                .data(BucketHelper.getLineIconUrl(iconName))
                .size(LocalDensity.current.run { height.toPx() }.toInt())
                .error(LineIconLoader.instance.getLineCustomDrawable(context, lineColor.toArgb(), lineColor.onColor().toArgb(), number))
                .build()

            // FillHeight scales the icon to the badge height; the minimum width keeps it at least
            // square.
            AsyncImage(
                model = model,
                contentDescription = number,
                contentScale = ContentScale.FillHeight,
                modifier = Modifier
                    .height(height)
                    .defaultMinSize(minWidth = height),
            )
        }
        // Worked example with small height 14dp: start 14dp, top 14 − 14/6 ≈ 11.67dp, size 14/1.8
        // ≈ 7.78dp.
        if (disruptionIcon != null) {
            Image(
                painter = painterResource(id = disruptionIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        start = height,
                        top = height - (height / 6),
                    )
                    .size(height / 1.8f),
            )
        }
    }
}

/**
 * The text's padding, height and minimum width set the box size, so a one-digit number gives a
 * round badge and longer numbers widen it.
 */
@Composable
private fun GeneratedLineIcon(
    color: Color,
    textColor: Color,
    number: String,
    size: Dp,
    font: TextUnit,
    padding: Dp,
    modifier: Modifier = Modifier,
    shape: Shape = CircleShape,
) {
    // The background shape clips only the fill, so text wider than the shape stays visible.
    Box(
        modifier = modifier
            .background(
                color = color,
                shape = shape,
            ),

        contentAlignment = Alignment.Center,
        content = {
            Text(
                text = number,
                modifier = Modifier
                    .padding(padding)
                    .height(size)
                    .defaultMinSize(minWidth = size),
                color = textColor,
                fontSize = font,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        },
    )
}

@Preview
@Composable
fun LineViewPreview() {
    Line(color = Color.Blue, number = "10")
}

@Preview
@Composable
fun LineViewPreviewRed() {
    Line(color = Color.Red, number = "200")
}

/**
 * Work disruption at critical level, to check the overlay's position at full size.
 */
@Preview
@Composable
fun LineViewDisruptedPreview() {
    Line(
        color = Color.Red,
        number = "200",
        disruptionCategory = DisruptionCategory.WORK,
        disruptionCriticity = DisruptionCriticity.CRITICAL,
    )
}

/**
 * The same disruption with small set, to check the overlay's scaling at 14dp.
 */
@Preview
@Composable
fun LineViewSmallDisruptedPreview() {
    Line(
        color = Color.Red,
        number = "200",
        disruptionCategory = DisruptionCategory.WORK,
        disruptionCriticity = DisruptionCriticity.CRITICAL,
        small = true,
    )
}
