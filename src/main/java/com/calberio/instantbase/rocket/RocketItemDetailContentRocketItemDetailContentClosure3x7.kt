/*
 * A composable lambda that draws one logo per unique partner gathered from a card's actions. Each
 * logo is loaded asynchronously with Coil and fitted inside a padded 30dp square.
 */
package com.calberio.instantbase.rocket

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.calberio.model.core.data.layouts.RocketItem

internal class RocketItemDetailContentRocketItemDetailContentClosure3x7(private val card: RocketItem.Card) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (!(((changed and 0b1011) xor 0b0010) == 0 && composer.skipping)) {
            // Providers from all actions are merged and deduplicated by id, keeping the first one
            // seen. For example, two actions that both list id 5 yield a single logo.
            for (partner in card.actions.map { it.providers }
                .flatten()
                .distinctBy { it.id }) {
                // The partner name serves as the image's content description, and ContentScale.Fit
                // keeps the whole logo visible within the 30dp box.
                AsyncImage(
                    model = partner.logo,
                    contentDescription = partner.name,
                    modifier = Modifier
                        .padding(8.dp)
                        .size(30.dp),
                    contentScale = ContentScale.Fit
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
