package com.calberio.sdk.tools

import android.content.Context
import com.calberio.sdk.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale

/**
 * Formating methods for currency, hours, and credit card.
 */
object Formats {
    private const val CREDIT_CARD_GROUP_DIGITS = 4
    private const val CREDIT_CARD_MASKED_DIGITS = "******"
    private const val CREDIT_CARD_LENGTH = 16

    /** Get the symbol of a currency code (dollar for example) */
    @JvmStatic
    fun formatCurrency(currency: String): String {
        return Currency.getInstance(currency).symbol
    }

    /** Get a currency code to a symbol */
    @JvmStatic
    fun getCurrency(currency: String): String {
        return Currency.getInstance(currency).symbol
    }

    /** Format a date to a day for example 06/08/18 */
    @JvmStatic
    fun formatDateDay(date: Date): String {
        val dateFormat = SimpleDateFormat.getDateInstance()
        return dateFormat.format(date)
    }

    /** Format a date for example 06 August */
    @JvmStatic
    fun formatShortDate(date: Date): String {
        val simpleDateFormat = SimpleDateFormat("dd MMMM", Locale.getDefault())
        return simpleDateFormat.format(date)
    }

    /** Format a date to your local format */
    fun formatDate(date: Date, format: Int): String {
        val simpleDateFormat = SimpleDateFormat.getDateInstance(format, Locale.getDefault())
        return simpleDateFormat.format(date)
    }

    /** Format a date to extract hours and minute, for example 11h46 */
    @JvmStatic
    fun formatHourMinute(date: Date): String {
        val sdfHours = SimpleDateFormat("HH", Locale.getDefault())
        val sdfMinutes = SimpleDateFormat("mm", Locale.getDefault())
        return String.format(Locale.getDefault(), "%sh%s", sdfHours.format(date), sdfMinutes.format(date))
    }

    /** Format minutes and seconds from a duration in minutes and seconds */
    @JvmStatic
    fun formatMinutesSeconds(minutes: Int, seconds: Int): String {
        val faMinute = String.format(Locale.getDefault(), "%02d", minutes)
        val faSeconds = String.format(Locale.getDefault(), "%02d", seconds)
        return "$faMinute:$faSeconds"
    }

    /** Format hours minutes and seconds from a duration in hours minutes and seconds */
    @JvmStatic
    fun formatHoursMinutesSeconds(hours: Int, minutes: Int, seconds: Int): String {
        val faHour = String.format(Locale.getDefault(), "%02d", hours)
        val faMinute = String.format(Locale.getDefault(), "%02d", minutes)
        val faSeconds = String.format(Locale.getDefault(), "%02d", seconds)
        return "$faHour:$faMinute:$faSeconds"
    }

    fun formatPrice(cost: Int): String {
        val bdCost = BigDecimal(cost.toDouble().toString())

        val bdEuros = bdCost.divide(BigDecimal("100"), 3, RoundingMode.UNNECESSARY)
        val bdCents = bdCost.remainder(BigDecimal("100"))

        val df: DecimalFormat = if (bdCents.compareTo(BigDecimal.ZERO) == 0) {
            DecimalFormat("0")
        } else {
            DecimalFormat("0.00")
        }

        df.isDecimalSeparatorAlwaysShown = false
        return df.format(bdEuros)
    }

    /**
     * Format a cost in Cents to something like 4,50€ (with default locale FR) or $1.
     */
    fun formatPrice(costInCents: Int, currencyCode: String = "EUR", alwaysShowDecimals: Boolean = false): String {
        val costAsBigDecimal = BigDecimal(costInCents.toDouble().toString())

        val cost = costAsBigDecimal.divide(BigDecimal("100"), 3, RoundingMode.UNNECESSARY)
        val cents = costAsBigDecimal.remainder(BigDecimal("100"))

        val nf = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            currency = Currency.getInstance(currencyCode)
            maximumFractionDigits = if (alwaysShowDecimals || cents.compareTo(BigDecimal.ZERO) != 0) {
                2
            } else {
                0
            }
        }
        return nf.format(cost.toFloat())
    }

    fun formatPriceWithCurrencyCode(costInCents: Int, currencyCode: String, alwaysShowDecimals: Boolean = false): String {
        val priceAsString = formatPrice(costInCents, currencyCode, alwaysShowDecimals)
        val currencyCodeFromSymbol = Currency.getInstance(currencyCode)
        return priceAsString.replace(currencyCodeFromSymbol.symbol, currencyCodeFromSymbol.currencyCode)
    }

    /** Format the co2 for example 12g or 1,5kg */
    fun formatCo2(co2: Double): String {
        var bdco2 = BigDecimal(co2.toString())

        if (co2 >= 1000) {
            bdco2 = bdco2.divide(BigDecimal("1000"), 3, RoundingMode.HALF_EVEN)
        }

        // Avoid showing .00 if the number is an integer
        val df: DecimalFormat = if (bdco2.toDouble() == Math.ceil(bdco2.toDouble())) {
            DecimalFormat("######")
        } else {
            DecimalFormat("######.00")
        }

        val co2AsString = df.format(bdco2)
        return if (co2 < 1000) {
            "$co2AsString g"
        } else {
            "$co2AsString kg"
        }
    }

    fun String.formatCreditCard(): String {
        val cardNumberWithMaskedNumbers = this.replace(".", CREDIT_CARD_MASKED_DIGITS)

        return if (cardNumberWithMaskedNumbers.length == CREDIT_CARD_LENGTH)
            cardNumberWithMaskedNumbers.chunked(CREDIT_CARD_GROUP_DIGITS).joinToString(separator = " ")
        else
            this
    }

    fun formatDistance(distance: Double, context: Context): String {
        return if (distance >= 1000.0) {
            context.getString(R.string.distance_km, String.format("%.1f", distance / 1000.0))
        } else {
            context.getString(R.string.distance_m, String.format("%.0f", distance))
        }
    }
}
