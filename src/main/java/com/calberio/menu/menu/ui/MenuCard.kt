/*
 * Draws one menu row as a composable: a full-width clickable area that holds an optional leading
 * icon, a label that takes up the spare width, an optional red count badge and an optional
 * trailing arrow. The caller supplies the text, the icon as a drawable resource id or a remote
 * image URL, the font weight and the click callback. When both icon sources are given, the URL is
 * used. Two previews show the row on a white background, once on its own and once inside an
 * elevated Card.
 */
package com.calberio.menu.menu.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

import com.calberio.menu.R

/**
 * A null icon together with a null iconOverrideUrl leaves out the image, and the label then loses
 * its start padding. The row's height comes from the caller's modifier.
 */
@Composable
fun MenuCard(
    text: String,
    notificationCount: Int,
    icon: Int?,
    modifier: Modifier = Modifier,
    fontWeight: FontWeight = FontWeight.Normal,
    showArrow: Boolean = false,
    iconOverrideUrl: String? = null,
    onClick: () -> Unit = {},
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(color = MaterialTheme.colors.onSurface),
                onClick = onClick
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // fillMaxSize makes the row fill the Box's height. Each child then centers itself
        // vertically with its own align call, which overrides the row's Top alignment.
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .align(Alignment.Center)
                .fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            val cart = when {
                // The remote image is loaded through Coil's async painter using the current
                // Context and is cropped into a circle.
                iconOverrideUrl != null -> rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(iconOverrideUrl)
                        .transformations(CircleCropTransformation())
                        .build(),
                )
                icon != null -> painterResource(icon)
                else -> null
            }
            // Each icon, local or remote, is forced to 24dp, and ContentScale.Fit keeps its aspect
            // ratio inside that box.
            if (cart != null) {
                Image(
                    painter = cart,
                    contentDescription = null,
                    modifier = Modifier
                        .requiredSize(24.dp)
                        .align(Alignment.CenterVertically),
                    contentScale = ContentScale.Fit,
                    // Only local resource icons are tinted; remote images keep their own colors
                    colorFilter = if (iconOverrideUrl == null) ColorFilter.tint(color = MaterialTheme.colors.secondary) else null
                )
            }
            Text(
                text = text,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = if (cart != null) 12.dp else 0.dp)
                    .align(Alignment.CenterVertically),
                fontSize = 16.sp,
                fontWeight = fontWeight,
            )
            // Any nonzero value shows a badge, negatives included, so a count of -1 is shown as
            // "-1".
            if(notificationCount != 0) {
                // The order of the modifiers matters here. The red circle is drawn before the 4dp
                // padding, so it covers both the digits and the padding.
                Text(
                    text = notificationCount.toString(),
                    modifier = Modifier
                        .background(Color.Red, CircleShape)
                        .padding(4.dp)
                        .align(Alignment.CenterVertically),
                    color = Color.White,
                    fontSize = 8.sp,
                    textAlign = TextAlign.Center
                )
            }

            if(showArrow) {
                Image(
                    painter = painterResource(id = R.drawable.ic_menu_item_arrow),
                    contentDescription = null,
                    modifier = Modifier.requiredHeight(12.dp).requiredWidth(12.dp).align(Alignment.CenterVertically),
                )
            }

        }
    }


}

@Preview
@Composable
fun MenuCardPreview() {
    Row(modifier = Modifier.background(Color.White), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // notificationCount is 0 and showArrow keeps its default, so this preview shows only the
        // icon and the label in a 56dp-high row.
        MenuCard(
            text = "Bottom Corners",
            notificationCount = 0,
            icon = R.drawable.ic_add_black_24dp,
            modifier = Modifier.requiredHeight(56.dp)
        )
    }

}

@Preview
@Composable
fun MenuCardInCardPreview() {
    // This preview reuses MenuCardPreview, white background included, and shows it on a card with
    // 2dp elevation.
    Card(elevation = 2.dp) {
        MenuCardPreview()
    }
}
