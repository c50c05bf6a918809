/*
 * Supplies the info widget with localized strings and style values, and draws its title with one
 * number set in semi-bold. Null style values fall back to theme defaults. Strings come from
 * `resources` when it is non-null, or else from the composition's own resources. StyledTitle
 * splits the title around the number and rebuilds it with styled spans.
 */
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
import com.telretra.widgets.theme.WidgetBackground
import com.telretra.widgets.utils.Localization

data class InfoWidgetViewModel(
    val context: Context,
    val locale: String,
    private val name: String? = null,
    private val styleConfiguration: StyleConfiguration,
) {
    /**
     * Computed once at construction and may be null.
     */
    val resources = Localization.getResources(context, locale)
    val showBorder = styleConfiguration.showBorder
    val backgroundColor: Color
        get() = styleConfiguration.backgroundColor ?: WidgetBackground
    val bodyFont: FontFamily
        get() = styleConfiguration.bodyFont ?: saansRegularFamily

    @Composable
    fun StyledTitle() {
        val fullText = resources?.getString(R.string.info_widget_title) ?: stringResource(R.string.info_widget_title)
        val highlightedNumber = resources?.getString(R.string.info_widget_title_number) ?: stringResource(R.string.info_widget_title_number)

        // Text around the highlighted number, empty where the number starts or ends the title
        val slices = fullText.split(highlightedNumber, ignoreCase = true)

        val annotated = buildAnnotatedString {
            // The number stands in semi-bold between each two slices, wherever it occurs.
            append(slices[0])
            // For example, the title "Top 5 for 5 days" split on "5" gives ["Top ", " for ", "
            // days"], so both 5s come out semi-bold. If the number is absent, only slices[0]
            // remains and the title stays plain. Matching ignores case, but the appended text uses
            // the number's own casing.
            for (slice in slices.drop(1)) {
                withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                    append(highlightedNumber)
                }
                append(slice)
            }
        }

        Text(
            text = annotated,
            style = typography.bodyLarge.copy(fontFamily = bodyFont)
        )
    }
    /**
     * Null whenever `resources` is null, because this getter has no stringResource fallback.
     */
    val linkText: String?
        get() = resources?.getString(R.string.info_widget_read_more)
}
