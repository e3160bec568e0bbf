/*
 * Renders a price as one annotated Text: the cent amount is formatted to a string and split on the
 * default locale's decimal separator. The integer part is drawn in bold at 30sp, while the
 * decimals and the currency suffix are drawn at 60% of that size. PricePreview shows a sample
 * inside InstantTheme.
 */
package com.calberio.design.compose.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.calberio.design.compose.ui.InstantTheme
import com.calberio.sdk.tools.Formats

import java.text.DecimalFormatSymbols

@Composable
fun Price(
    amountInCents: Int,
    currencyCode: String,
    modifier: Modifier = Modifier
) {
    // The double-bang throws a NullPointerException if formatPrice returns null.
    val priceString = Formats.formatPrice(amountInCents)!!
    val priceTextStyle = MaterialTheme.typography.body1.copy(
        fontSize = 30.sp, fontWeight = FontWeight.Bold
    )
    val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
    // For example, with a comma separator "1,99" splits into "1" and "99", while a string without
    // the separator gives a single part.
    val priceDecimals = priceString.split(decimalSeparator)

    // Decimals and currency are drawn smaller than the integer part
    val annotatedString = buildAnnotatedString {
        if (priceDecimals.size == 1) {
            append(priceDecimals[0])
        } else if (priceDecimals.size == 2) {
            append(priceDecimals[0])
            // 30sp times .6 gives 18sp for the separator and the decimals.
            withStyle(
                style = SpanStyle(fontSize = priceTextStyle.fontSize * .6f)
            ) {
                append(decimalSeparator)
                append(priceDecimals[1])
            }
        }
        // The currency span is appended in every case, after a space, at the same 18sp.
        withStyle(
            style = SpanStyle(fontSize = priceTextStyle.fontSize * .6f)
        ) {
            append(" ")
            append(Formats.formatCurrency(currencyCode))
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = annotatedString,
            modifier = Modifier
                .alignByBaseline()
                .layoutId("price-text"),
            style = priceTextStyle
        )
    }
}

@Preview(backgroundColor = 0xFFFFFFFF, showBackground = true)
@Composable
fun PricePreview() {
    InstantTheme {
        // Sample amount of 199 cents in euros.
        Price(199, "EUR")
    }
}
