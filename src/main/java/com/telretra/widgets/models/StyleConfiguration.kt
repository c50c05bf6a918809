/*
 * Bundles optional font and background color overrides with a border flag, all unset by default.
 */
package com.telretra.widgets.models

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

data class StyleConfiguration(
    val bodyFont: FontFamily? = null,
    val backgroundColor: Color? = null,
    val showBorder: Boolean = false,
)
