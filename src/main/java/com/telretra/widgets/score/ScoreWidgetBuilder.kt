/*
 * Composable entry point that turns a client id, locale tag, optional token and optional options
 * into a ScoreWidget. It returns early on an empty client id, or when the token yields no data and
 * no options are given. Otherwise it remembers a ScoreWidgetViewModel whose figures take token
 * data first, then options, then zero or euro. A LocalizationRepository keyed on the locale's
 * language is remembered separately and passed with the view model.
 */
package com.telretra.widgets.score

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily

import com.telretra.widgets.models.StyleConfiguration
import com.telretra.widgets.repositories.LocalizationRepository
import com.telretra.widgets.score.compose.ScoreWidget
import com.telretra.widgets.score.compose.ScoreWidgetViewModel
import com.telretra.widgets.utils.parseTokenData

import java.util.Currency
import java.util.Locale

object ScoreWidgetBuilder {

    @Composable
    fun CreateWidget(
        modifier: Modifier = Modifier,
        clientId: String,
        locale: String,
        token: String? = null,
        options: ScoreWidgetOptions? = null,
        font: FontFamily? = null,
    ) {
        if(clientId.isEmpty()) return
        // A missing token is parsed as an empty string, and the result may be null.
        val data = parseTokenData(token ?: "")
        // Without a token or explicit options there is nothing to show
        if(options == null && data == null) return
        val context = LocalContext.current
        // Shadows the string parameter, so the remember keys below track the parsed Locale.
        val locale = Locale.forLanguageTag(locale)

        // Any changed key rebuilds the view model. If the token gives score 0.4 and the options
        // give 0.2, the token's 0.4 is used.
        val viewModel = remember(clientId, locale, token, options, font) {
            val configuration = StyleConfiguration(font)
            ScoreWidgetViewModel(
                context = context,
                clientId = clientId,
                styleConfiguration = configuration,
                locale = locale,
                score = data?.score ?: options?.itemReturnRate ?: 0.0,
                baseFeeAmount = data?.returnsFee ?: options?.baseFeeAmount ?: 0,
                discountedFeeAmount = data?.discountedReturnsFee ?: options?.discountedFeeAmount ?: 0,
                currency = data?.currency ?: options?.feeCurrency ?: Currency.getInstance("eur"),
                location = options?.location
            )
        }

        val localizationRepository = remember(locale) {
            LocalizationRepository(defaultLocale = locale.language)
        }

        ScoreWidget(
            modifier = modifier,
            viewModel = viewModel,
            localization = localizationRepository
        )
    }

    data class ScoreWidgetOptions(
        val location: String? = null,
        val feeCurrency: Currency,
        val baseFeeAmount: Int,
        val discountedFeeAmount: Int,
        val itemReturnRate: Double?,
    )
}
