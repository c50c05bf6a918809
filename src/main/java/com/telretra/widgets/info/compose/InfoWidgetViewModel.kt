package com.telretra.widgets.info.compose

import android.content.Context

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

import com.telretra.widgets.R
import com.telretra.widgets.models.StyleConfiguration
import com.telretra.widgets.theme.saansRegularFamily
import com.telretra.widgets.theme.typography
import com.telretra.widgets.theme.widgetBackground
import com.telretra.widgets.utils.Localization

data class InfoWidgetViewModel(
    val context: Context,
    val locale: String,
    private val name: String? = null,
    private val styleConfiguration: StyleConfiguration,
) {
    /**
     * Resolved once at construction, so a later locale change needs a new view model.
     */
    val resources = Localization.getResources(context, locale)
    val showBorder = styleConfiguration.showBorder
    val backgroundColor: Color
        get() = styleConfiguration.backgroundColor ?: widgetBackground
    val bodyFont: FontFamily
        get() = styleConfiguration.bodyFont ?: saansRegularFamily

    @Composable
    fun StyledTitle() {
        // Localized resources take precedence; stringResource is only the fallback when no
        // resources exist for the locale.
        val fullText = resources?.getString(R.string.info_widget_title) ?: stringResource(R.string.info_widget_title)
        val highlightedNumber = resources?.getString(R.string.info_widget_title_number) ?: stringResource(R.string.info_widget_title_number)

        // Text around the highlighted number; a single slice means the number leads the title
        val slices = fullText.split(highlightedNumber, ignoreCase = true).filterNot { it.isBlank() }

        val annotated = buildAnnotatedString {
            // A single non-blank slice is taken to mean the number leads the title, so it is
            // emitted first; if it actually ends the title, the order comes out reversed.
            if (slices.size == 1) {
                withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                    append(highlightedNumber)
                }
                append(slices[0])
            } else {
                // Only the first two slices are used; text after a second occurrence of the number
                // is dropped, and an empty slice list would throw here.
                append(slices[0])
                withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                    append(highlightedNumber)
                }
                append(slices[1])
            }
        }

        Text(
            text = annotated,
            style = typography.bodyLarge.copy(fontFamily = bodyFont)
        )
    }
    val linkText: String?
        get() = resources?.getString(R.string.info_widget_read_more)
}
