/*
 * Holds preview composables for the rocket item detail screen as stored lambdas. The first renders
 * only the detail header for a bike card with no actions. The second renders the full detail
 * content with one add-expense action over a single partner bus network, in preview mode with the
 * title and image hidden. The third wraps the second in a Material Surface so it draws on the
 * theme's surface background.
 */
package com.calberio.instantbase.rocket

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.model.core.data.layouts.RocketService
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes

internal object ComposableSingletons {

    // Preview contents of the rocket item detail screen
    object RocketItemDetailContentKt {

        internal val lambda_1: @Composable () -> Unit = {
            RocketDetailHeader(
                card = RocketItem.Card(
                    id = null,
                    descriptionKey = null,
                    actions = emptyList(),
                    service = RocketService.BIKE,
                    alertIcon = "ic_mode_bus",
                    null
                ),
                tintColor = Color.Blue,
                modifier = Modifier.padding(24.dp)
            )
        }

        /**
         * The networks list is built inside the lambda, so a fresh list is created each time this
         * preview composes.
         */
        internal val lambda_2: @Composable () -> Unit = {
            val networks = listOf(
                AppNetwork.Partner(
                    id = "test",
                    displayName = "Test",
                    mode = Modes.BUS,
                    icon = "https://assets.example/providers/icon-partner.png"
                )
            )
            RocketItemDetailContent(
                card = RocketItem.Card(
                    id = null,
                    descriptionKey = "rockethub_mobility_description_use_or_expense",
                    actions = listOf(
                        RocketItem.Card.Action.AddExpense(
                            networks,
                            true
                        )
                    ),
                    service = RocketService.BIKE,
                    alertIcon = "ic_mode_bus",
                    null
                ),
                tintColor = Color.Blue,
                preview = true,
                showTitle = false,
                showImage = false
            )

        }

        /**
         * lambda_2 is read when this lambda runs, not when the object initializes, so property
         * order here does not matter.
         */
        internal val lambda_3: @Composable () -> Unit = {
            Surface(content = lambda_2)
        }
    }
}
