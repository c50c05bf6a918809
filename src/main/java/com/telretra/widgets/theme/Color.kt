/*
 * Shared color constants for widget backgrounds and the primary text style.
 */
package com.telretra.widgets.theme

import androidx.compose.ui.graphics.Color

val WidgetBackground = Color(0xFFFFFFFF)
val PrimaryFont = Color(0xFF222222)
