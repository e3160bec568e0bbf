package com.calberio.design.compose.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.calberio.design.compose.ui.InstantTheme

/**
 * Quantity Selector item
 *
 * @param quantity The current quantity.
 * @param modifier Optional modifier to be applied to the quantity selector item.
 * @param max The maximum quantity (at this value the more button is disabled).
 * @param min The minimum quantity (at this value the less button is disabled).
 * @param enableButtons Whether the buttons can be enabled at all.
 * @param quantityContentDescription The accessible content description for quantity item.
 * @param moreContentDescription The more accessible content description for the add button.
 * @param lessContentDescription The  less accessible content description for the less button.
 * @param onQuantityMore The handler of more button to increase quantity
 * @param onQuantityLess The handler of less button to decrease quantity
 */
@Composable
fun QuantitySelectorItem(
    quantity: Int,
    modifier: Modifier = Modifier,
    max: Int? = null,
    min: Int = 0,
    enableButtons: Boolean = true,
    quantityContentDescription: String? = null,
    moreContentDescription: String? = null,
    lessContentDescription: String? = null,
    onQuantityMore: () -> Unit,
    onQuantityLess: () -> Unit
) {
    val canDecreaseQuantity = quantity > min && enableButtons
    val canIncreaseQuantity = (max == null || quantity < max) && enableButtons

    val primaryColor = MaterialTheme.colors.primary
    val disableColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
    val lessColor = remember(canDecreaseQuantity) {
        when (canDecreaseQuantity) {
            true -> primaryColor
            false -> disableColor
        }
    }
    val moreColor = remember(canIncreaseQuantity) {
        when (canIncreaseQuantity) {
            true -> primaryColor
            false -> disableColor
        }
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        OutlinedButton(
            onClick = onQuantityLess,
            modifier = Modifier.size(30.dp),
            enabled = canDecreaseQuantity,
            shape = CircleShape,
            border = BorderStroke(1.dp, lessColor),
            contentPadding = PaddingValues(0.dp)
        ) {
            Icon(
                imageVector = Icons.Default.Remove,
                contentDescription = lessContentDescription
            )
        }
        Text(
            modifier = Modifier
                .focusable(true)
                .semantics {
                    quantityContentDescription?.let {
                        contentDescription = it
                    }
                },
            text = quantity.toString(),
            style = MaterialTheme.typography.h6
        )

        Button(
            onClick = onQuantityMore,
            modifier = Modifier.size(30.dp),
            enabled = canIncreaseQuantity,
            shape = CircleShape,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = moreColor
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = moreContentDescription
            )
        }
    }
}

@Preview
@Composable
fun QuantitySelectorItemPreview() {
    InstantTheme {
        var quantity by remember {
            mutableStateOf(1)
        }
        QuantitySelectorItem(
            quantity = quantity,
            max = 10,
            onQuantityLess = { quantity -= 1 },
            onQuantityMore = { quantity += 1 }
        )
    }
}
