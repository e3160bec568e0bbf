/*
 * Renders the detail view of a rocket card in Compose. The view has a coloured header card with
 * the service icon, up to two action buttons joined into one bar, an optional description and an
 * optional block of provider logos. RocketItemDetailContent places these pieces in one
 * ConstraintLayout, constraining each one relative to the header or the block above it, and turns
 * the card's actions into models through toActionModel. HeaderButton draws each action button and
 * RocketDetailHeader draws the icon card, while the caller owns the loading flags and the click
 * handling.
 */
package com.calberio.instantbase.rocket

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import com.google.accompanist.flowlayout.FlowRow
import com.calberio.core.feature.rocket.RocketHubItem
import com.calberio.design.compose.common.LoadableButton
import com.calberio.design.compose.common.LoaderWithPill
import com.calberio.design.compose.ui.InstantTheme
import com.calberio.design.compose.util.instantColors
import com.calberio.design.compose.util.lighten
import com.calberio.design.compose.util.resolveResource
import com.calberio.instantbase.rocket.data.toActionModel
import com.calberio.instantbase.rocket.domain.getDrawable
import com.calberio.instantbase.rocket.domain.getDrawableUri
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.model.core.data.layouts.RocketService
import com.calberio.model.core.data.network.AppNetwork
import com.`is`.android.sharedextensions.getIdentifier
import java.util.Locale

/**
 * Lays out the whole detail screen for one card. Only the first two action models become buttons,
 * and each loading flag and callback pairs with the button at the same index. When
 * showProvidersBlock is false, the operators title and the logos are left out entirely.
 */
@Composable
fun RocketItemDetailContent(
    card: RocketItem.Card,
    color: Color,
    showProvidersBlock: Boolean,
    primaryActionIsLoading: Boolean,
    secondaryActionIsLoading: Boolean,
    modifier: Modifier = Modifier,
    onPrimaryActionClicked: (RocketHubItem.Action) -> Unit = {},
    onSecondaryActionClicked: (RocketHubItem.Action) -> Unit = {},
) {
    ConstraintLayout(
        modifier = modifier,
    ) {
        // All five references are created up front, even though the description, the operators
        // title and the operators row are only composed conditionally.
        val (
            header,
            actions,
            description,
            operators,
            operatorsTitle,
        ) = createRefs()

        RocketDetailHeader(
            card = card,
            backgroundColor = color,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 24.dp, end = 24.dp)
                .constrainAs(header, RocketItemDetailContentRocketItemDetailContentClosure3x1),
        )
        Row(
            horizontalArrangement = Arrangement.Center,
            modifier =
            Modifier
                .fillMaxWidth()
                .constrainAs(actions, RocketItemDetailContentRocketItemDetailContentClosure3x2x1(header))
                .height(48.dp)
                .offset(y = (-4).dp)
        ) {
            // Actions are converted with the current Context on every recomposition. Actions after
            // the second are converted but never shown.
            val actionModels = card.actions.map { it.toActionModel(card, LocalContext.current) }
            val primaryAction = actionModels.getOrNull(0)
            val secondaryAction = actionModels.getOrNull(1)

            // Two buttons share the bar at a 160dp minimum each, and a single button gets 272dp.
            // getOrNull(1) can only be non-null when index 0 exists, so the middle branch in
            // practice means a primary action alone.
            val minButtonWidth =
                when {
                    primaryAction != null && secondaryAction != null -> 160.dp
                    primaryAction != null || secondaryAction != null -> 272.dp
                    else -> 0.dp
                }

            Row(
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 32.dp),
            ) {
                // A button is drawn only when its action has a label resource, which is the
                // precondition HeaderButton relies on for its non-null assertion. When a secondary
                // action exists, the primary loses its end corners so it meets the divider flush.
                primaryAction?.actionResName?.let { _ ->
                    HeaderButton(
                        loading = primaryActionIsLoading,
                        action = primaryAction,
                        onActionClicked = onPrimaryActionClicked,
                        flatStart = false,
                        flatEnd = secondaryAction != null,
                        minButtonSize = minButtonWidth,
                    )
                }
                // The 1dp divider fills the height of the outer 48dp row and separates the two
                // halves of the joined bar.
                if (primaryAction != null && secondaryAction != null) {
                    Divider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(1.dp),
                        color = MaterialTheme.instantColors.onPrimary
                    )
                }
                // The secondary button mirrors the primary. Its start corners are squared when a
                // primary exists, so the bar reads as one piece, like [Primary|Secondary].
                secondaryAction?.actionResName?.let { _ ->
                    HeaderButton(
                        loading = secondaryActionIsLoading,
                        action = secondaryAction,
                        onActionClicked = onSecondaryActionClicked,
                        flatStart = primaryAction != null,
                        flatEnd = false,
                        minButtonSize = minButtonWidth,
                    )
                }
            }
        }
        // The description resource is looked up by name at runtime. When the lookup yields null,
        // no description Text is composed and the operators title adds its own top padding
        // instead.
        val descriptionText = LocalContext.current.getIdentifier(card.descriptionResName)?.let { stringResource(it) }
        descriptionText?.let {
            Text(
                text = it,
                style = MaterialTheme.typography.caption,
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .padding(top = 48.dp, bottom = 24.dp)
                    .constrainAs(description, RocketItemDetailContentRocketItemDetailContentClosure3x4x1(header)),
            )
        }
        // The logos come only from the providers of the card's actions, so this block can show a
        // title with no images when no action lists a provider.
        if (showProvidersBlock) {
            // The title gets 36dp of top padding only when there is no description, because
            // otherwise the description's 24dp bottom padding already spaces it. Its constraint
            // object also receives descriptionText and the description reference.
            Text(
                text = stringResource(id = R.string.rockethub_details_operators_title)
                    .uppercase(Locale.ROOT),
                fontWeight = FontWeight.Bold,
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .padding(top = if (descriptionText == null) 36.dp else 0.dp)
                    .constrainAs(operatorsTitle, RocketItemDetailContentRocketItemDetailContentClosure3x5x1(descriptionText, description, header)),
            )
            FlowRow(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .constrainAs(operators, RocketItemDetailContentRocketItemDetailContentClosure3x6x1(operatorsTitle))
                    .padding(horizontal = 24.dp, vertical = 8.dp),
            ) {
                // Providers are merged across all actions and de-duplicated by id, keeping the
                // first occurrence. For example, actions listing A,B and B,C yield the logos A, B,
                // C in that order. Each logo is loaded asynchronously, with the partner name as
                // its content description.
                for (partner in card.actions.flatMap { it.providers }.distinctBy { it.id }) {
                    AsyncImage(
                        model = partner.logo,
                        contentDescription = partner.name,
                        modifier = Modifier
                            .padding(8.dp)
                            .size(30.dp),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}

/**
 * Draws one action button whose corners can be squared on either side, so adjacent buttons merge
 * visually. action.actionResName must be non-null, and both call sites check this before calling.
 */
@Composable
internal fun HeaderButton(
    loading: Boolean,
    action: RocketHubItem.Action,
    onActionClicked: (RocketHubItem.Action) -> Unit,
    flatStart: Boolean,
    flatEnd: Boolean,
    minButtonSize: Dp,
    modifier: Modifier = Modifier,
) {
    // Starts from the theme's small shape and replaces only the flagged sides with zero corners.
    // For flatStart = true and flatEnd = false, the left corners are square and the right ones
    // keep the theme radius.
    val shape =
        MaterialTheme.shapes.small.let {
            RoundedCornerShape(
                topStart = if (flatStart) CornerSize(0) else it.topStart,
                bottomStart = if (flatStart) CornerSize(0) else it.bottomStart,
                topEnd = if (flatEnd) CornerSize(0) else it.topEnd,
                bottomEnd = if (flatEnd) CornerSize(0) else it.bottomEnd
            )
        }
    // The width is only a minimum, so a long label can make the button wider than minButtonSize.
    // The height is fixed at 48dp to match the bar.
    val buttonModifier =
        modifier
            .sizeIn(minWidth = minButtonSize)
            .height(48.dp)
    // A disabled action is drawn in the primary colour lightened by 0.6f. The click is still
    // forwarded to onActionClicked, so the enabled flag only affects the colour and the soon
    // label.
    val backgroundColor =
        if (action.enabled) {
            MaterialTheme.colors.primary
        } else {
            lighten(MaterialTheme.colors.primary, 0.6f)
        }
    // The loading flag is passed both to LoadableButton and to LoaderWithPill, which sits in a
    // 24dp wide slot.
    LoadableButton(
        loading = loading,
        onClick = { onActionClicked(action) },
        modifier = buttonModifier,
        shape = shape,
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
        loaderContent = { LoaderWithPill(loading, Modifier.width(24.dp)) },
        label = {
            ConstraintLayout {
                val (textRef, soonRef) = createRefs()
                Text(
                    text = stringResource(id = action.actionResName!!),
                    modifier = Modifier.constrainAs(textRef, RocketItemDetailContentHeaderButtonClosure3x1x1)
                )
                // For a disabled action, a small 10sp soon label is constrained relative to the
                // action text and shifted 10dp toward the start.
                if (!action.enabled) {
                    // The constraint object is remembered per textRef, so recomposition reuses it
                    // instead of building a new one each time.
                    val soonConstraints = remember(textRef) { HeaderButtonActionConstraints(textRef) }
                    Text(
                        stringResource(id = R.string.rockethub_details_action_soon),
                        fontSize = 10.sp,
                        modifier = Modifier
                            .constrainAs(soonRef, soonConstraints)
                            .offset((-10).dp)
                    )
                }
            }
        },
    )
}

/**
 * Draws the fixed 180dp header card. Two faint, tinted copies of the service icon form a backdrop,
 * and a sharp 82dp icon sits in the centre.
 */
@Composable
fun RocketDetailHeader(
    card: RocketItem.Card,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
) {
    // An explicit icon name on the card wins and is resolved as a drawable. Otherwise the service
    // supplies a drawable for this card. The result is an Int id, because painterResource needs
    // one for the backdrop images.
    val imageResIntId =
        card.iconResName?.resolveResource("drawable") ?: card.service.getDrawable(card)
    // When imageUri is present, it replaces only the centre icon; the backdrop always uses the
    // local drawable.
    val imageUri = card.service.getDrawableUri(card)
    val shape = RoundedCornerShape(20.dp)

    Card(
        modifier = modifier.height(180.dp),
        shape = shape,
        backgroundColor = backgroundColor,
        elevation = 0.dp
    ) {
        Box {
            // The first backdrop copy is drawn at 10% opacity, tinted black, scaled by 1.6 and
            // shifted 30dp up and left, so part of it falls outside the card's top-left corner.
            Image(
                painter = painterResource(id = imageResIntId),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .alpha(0.1f)
                    .size(130.dp)
                    .scale(1.6f)
                    .offset((-30).dp, (-30).dp)
                    .layoutId("top-left-icon"),
                colorFilter = ColorFilter.tint(color = Color.Black)
            )
            // The second backdrop copy is tinted white, scaled to twice its 180dp size and
            // anchored to the centre-end, so it spills past the card's right edge.
            Image(
                painter = painterResource(id = imageResIntId),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .alpha(0.1f)
                    .size(180.dp)
                    .scale(2f)
                    .layoutId("middle-right-icon"),
                colorFilter = ColorFilter.tint(color = Color.White)
            )
            // The centre icon prefers the remote URI. Only the local-drawable fallback is tinted
            // white, so a fetched image keeps its own colours.
            AsyncImage(
                model = imageUri ?: imageResIntId,
                contentDescription = null,
                modifier =
                Modifier
                    .align(Alignment.Center)
                    .size(82.dp)
                    .layoutId("center-icon"),
                colorFilter = if (imageUri != null) {
                    null
                } else {
                    ColorFilter.tint(color = Color.White)
                }
            )
        }
    }
}

/**
 * Previews the header alone, using the BIKE service, a red background and no actions.
 */
@Composable
@Preview(name = "myNewProvider", showBackground = true)
fun RocketDetailHeaderPreview() {
    InstantTheme {
        RocketDetailHeader(
            card = RocketItem.Card(
                titleResName = "untouched-title",
                descriptionResName = "untouched-description",
                actions = emptyList(),
                service = RocketService.BIKE,
                iconResName = "cub_icon_untouched",
                provider = null,
            ),
            backgroundColor = Color.Red
        )
    }
}

/**
 * Previews the full screen on a 411x891dp canvas with two actions, so both buttons, the divider
 * and the operators block are drawn.
 */
@Preview(
    device = "spec:width=411dp,height=891dp",
    showBackground = true,
)
@Composable
fun RocketItemDetailPreview() {
    InstantTheme {
        val context = LocalContext.current
        val operator = AppNetwork.Partner(
            id = "sample",
            name = "SAMPLE OPERATOR",
            mode = null,
            logo = "https://img.icons8.com/color/452/delivery-scooter.png",
        )
        // The ride-hailing action lists the sample partner as its provider, which feeds that
        // partner's logo into the operators block.
        val rocketItem = RocketItem.Card(
            titleResName = "untouched-title",
            descriptionResName = "untouched-description",
            actions = listOf(
                RocketItem.Card.Action.RideHailingForm(providers = listOf(operator), available = true),
                RocketItem.Card.Action.WebView(url = "https://example.com/deeplink", available = true),
            ),
            service = RocketService.KICKSCOOTER,
            iconResName = "untouched-icon",
            provider = operator,
        )
        RocketItemDetailContent(
            card = rocketItem,
            color = Color(context.getColor(R.color.mode_kickscooter)),
            showProvidersBlock = true,
            primaryActionIsLoading = false,
            secondaryActionIsLoading = false,
        )
    }
}
