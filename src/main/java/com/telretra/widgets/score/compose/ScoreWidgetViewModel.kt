/*
 * Turns a score and fee amounts given in hundredths into display strings and flags, exposed as
 * read-only state flows for the widget's UI. Every flow starts empty or false and is only filled
 * once init runs from a coroutine. Fees are formatted with the given locale's conventions but the
 * given currency.
 */
package com.telretra.widgets.score.compose

import android.content.Context

import androidx.compose.ui.text.font.FontFamily

import com.telretra.widgets.models.StyleConfiguration
import com.telretra.widgets.theme.saansRegularFamily
import com.telretra.widgets.utils.Localization

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import kotlin.math.roundToInt

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ScoreWidgetViewModel(
    val context: Context,
    val locale: Locale,
    val clientId: String,
    val score: Double,
    val baseFeeAmount: Int,
    val discountedFeeAmount: Int,
    val currency: Currency,
    val styleConfiguration: StyleConfiguration?,
    val location: String?
) {
    val resources = Localization.getResources(context, locale)

    private val _returnRate = MutableStateFlow("")
    val returnRate: StateFlow<String> = _returnRate

    private val _baseReturnFee = MutableStateFlow("")
    val baseReturnFee: StateFlow<String> = _baseReturnFee

    private val _reducedReturnFee = MutableStateFlow("")
    val reducedReturnFee: StateFlow<String> = _reducedReturnFee

    private val _isFree = MutableStateFlow(false)
    val isFree: StateFlow<Boolean> = _isFree

    private val _hasDiscount = MutableStateFlow(false)
    val hasDiscount: StateFlow<Boolean> = _hasDiscount

    val fontFamily: FontFamily
        get() = styleConfiguration?.bodyFont ?: saansRegularFamily

    suspend fun init() {
        // Reads score as a fraction, so a score of 0.87 gives (0.13 * 100) rounded to 13, emitted
        // as "13%".
        val returnRateValue = ((1 - score) * 100).roundToInt()
        _returnRate.emit("$returnRateValue%")
        _isFree.emit(baseFeeAmount == 0)
        // A discount only counts when it is lower and nonzero: base 500 with discounted 300 is
        // true, but discounted 0 is false.
        _hasDiscount.emit(discountedFeeAmount < baseFeeAmount && discountedFeeAmount != 0)

        // Amounts are in hundredths, so 1250 is formatted as 12.5.
        _baseReturnFee.emit(formatAmount(baseFeeAmount / 100.0))
        _reducedReturnFee.emit(formatAmount(discountedFeeAmount / 100.0))
    }

    /**
     * The currency set here overrides the locale's default currency, while separators and symbol
     * placement still follow the locale.
     */
    private fun formatAmount(amount: Double): String {
        val formatter = NumberFormat.getCurrencyInstance(locale)
        formatter.currency = currency
        return formatter.format(amount)
    }
}
