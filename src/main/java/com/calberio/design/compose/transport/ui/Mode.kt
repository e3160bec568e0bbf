/*
 * Draws a transport mode badge as a composable. The public overloads take either the schedules
 * Mode, converted with toLegacy, or the legacy Modes, optionally with a commercial mode icon name
 * or an operator brand. Each of them ends in the private Mode overload. That overload draws a
 * local circle drawable when there is neither an icon name nor a brand, and otherwise loads a
 * remote icon with Coil.
 */
package com.calberio.design.compose.transport.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.calberio.core.data.transport.getCapitalizedModeName
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.core.util.BucketHelper
import com.calberio.design.compose.transport.R
import com.calberio.ktulu.schedules.model.CommercialMode
import com.calberio.ktulu.schedules.model.Mode
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.toLegacy

@Composable
fun Mode(
    mode: Mode,
    modifier: Modifier = Modifier,
    small: Boolean = false
) {
    // Both iconName and brand are passed as null, so the private renderer takes its local
    // circle-drawable branch.
    Mode(
        mode = mode.toLegacy(),
        modifier = modifier,
        iconName = null,
        brand = null,
        small = small
    )
}

@Composable
fun Mode(
    mode: Mode,
    commercialMode: CommercialMode?,
    modifier: Modifier = Modifier,
    small: Boolean = false
) {
    // A null commercialMode gives a null iconName, which also leads to the local circle drawable.
    Mode(
        mode = mode.toLegacy(),
        modifier = modifier,
        iconName = commercialMode?.iconName(),
        small = small
    )
}

@Composable
fun Mode(
    mode: Mode,
    brand: AppNetwork.Operator,
    modifier: Modifier = Modifier,
    small: Boolean = false
) {
    // Naming brand selects the Modes overload that takes a brand, which then forwards to the
    // private renderer.
    Mode(
        mode = mode.toLegacy(),
        brand = brand,
        modifier = modifier,
        small = small
    )
}

@Composable
fun Mode(
    mode: Modes,
    modifier: Modifier = Modifier,
    small: Boolean = false
) {
    // Passing modifier positionally and naming iconName and brand matches only the private
    // overload, not the public ones.
    Mode(mode, modifier, iconName = null, brand = null, small = small)
}

@Composable
fun Mode(
    mode: Modes,
    iconName: String, // CommercialMode iconName
    modifier: Modifier = Modifier,
    small: Boolean = false
) {
    Mode(mode, modifier, iconName = iconName, small = small)
}

@Composable
fun Mode(
    mode: Modes,
    brand: AppNetwork.Operator,
    modifier: Modifier = Modifier,
    small: Boolean = false
) {
    Mode(mode, modifier, brand = brand, small = small)
}

@Composable
private fun Mode(
    mode: Modes,
    modifier: Modifier = Modifier,
    iconName: String? = null, // CommercialMode iconName
    brand: AppNetwork.Operator? = null,
    small: Boolean = false
) {
    // Small badges use a fixed 20dp height, and other badges take their height from a dimension
    // resource.
    val modeSize = if (small) {
        20.dp
    } else {
        dimensionResource(id = R.dimen.mode_height)
    }
    val context = LocalContext.current
    if (iconName == null && brand == null) {
        Image(
            painter = rememberDrawablePainter(getDrawableCircle(mode, LocalContext.current)),
            contentDescription = getCapitalizedModeName(
                mode,
                resources = LocalContext.current.resources
            ),
            modifier = modifier
                .height(modeSize)
                .defaultMinSize(minWidth = modeSize),
            contentScale = ContentScale.FillHeight
        )
    } else {
        // When iconName is null, brand must be non-null to reach this branch, so the brand logo
        // URL is used. The pixel size comes from the current density, so 20dp at density 2.0
        // requests 40 pixels. If loading fails, the circle drawable is shown.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(BucketHelper.getModeIconUrl(iconName ?: brand!!.logoUrl))
                .size(with(LocalDensity.current) { modeSize.toPx() }.toInt())
                .error(getDrawableCircle(mode, context))
                .build(),
            contentDescription = getCapitalizedModeName(
                mode,
                resources = LocalContext.current.resources
            ),
            modifier = modifier
                .height(modeSize)
                .defaultMinSize(minWidth = modeSize),
            contentScale = ContentScale.FillHeight
        )
    }
}

@Composable
@Preview
fun ModePreview() {
    // Previews the default-size bus badge, which uses the local drawable branch.
    Mode(
        mode = Modes.BUS
    )
}

@Composable
@Preview
fun SmallModePreview() {
    // Previews the bus badge at the fixed small height.
    Mode(
        mode = Modes.BUS,
        small = true
    )
}
