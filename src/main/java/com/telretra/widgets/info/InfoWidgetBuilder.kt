/*
 * Renders an info widget from a locale plus optional styling. Each call reads the current Android
 * context, packs font, background color and border flag into a StyleConfiguration, builds an
 * InfoWidgetViewModel from them and passes it to InfoWidget.
 */
package com.telretra.widgets.info

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily

import com.telretra.widgets.info.compose.InfoWidget
import com.telretra.widgets.info.compose.InfoWidgetViewModel
import com.telretra.widgets.models.StyleConfiguration

object InfoWidgetBuilder {

    @Composable
    fun CreateWidget(locale: String, font: FontFamily? = null, backgroundColor: Color? = null, showBorder: Boolean = false) {
        val context = LocalContext.current
        val viewModel = InfoWidgetViewModel(context = context, locale =  locale, styleConfiguration =  StyleConfiguration(bodyFont = font, backgroundColor = backgroundColor, showBorder = showBorder))

        InfoWidget(viewModel = viewModel)
    }
}
