/*
 * Stacks a square animation drawn by ISLottieAnimation from a raw resource, an optional bold
 * title, an optional subtitle and caller content in a centered column. Each text appears only when
 * its string is non-null.
 */
package com.calberio.design.compose.common

import androidx.annotation.RawRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.calberio.design.compose.ui.InstantTheme

@Composable
fun AnimationMessageView(
    @RawRes compositionRes: Int,
    modifier: Modifier = Modifier,
    animationModifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    bottomContent: @Composable () -> Unit = {}
) {
    // The 16.dp padding comes after the caller's modifier, so it sits inside whatever size or
    // background the caller applied.
    Column(
        modifier = modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // aspectRatio is chained after animationModifier, so a caller's fillMaxWidth gives a
        // square as tall as it is wide.
        ISLottieAnimation(
            compositionRes,
            animationModifier.aspectRatio(1f)
        )
        if (title != null) {
            // Spacers sit inside the null checks, so a missing title leaves no gap; a lone
            // subtitle sits 8.dp below the animation.
            Spacer(Modifier.height(16.dp))
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.h6,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
        if (subtitle != null) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = subtitle,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center
            )
        }
        // No spacer precedes it, so callers supply their own gap.
        bottomContent()
    }
}

@Preview
@Composable
fun AnimationMessageViewPreview() {
    InstantTheme {
    }
}
