/*
 * Fixed dp spacing steps, XS through XL, grouped in one object.
 */
package com.telretra.widgets.theme

import androidx.compose.ui.unit.dp

object Padding {
    val XS = 4.dp
    val S = 8.dp
    val M = 12.dp
    val L = 16.dp
    val XL = 24.dp
}
