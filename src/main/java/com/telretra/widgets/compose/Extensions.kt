/*
 * Adds a 1dp border in the theme's PrimaryFont colour to a modifier chain when enabled, returning
 * the modifier unchanged otherwise.
 */
package com.telretra.widgets.compose

import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telretra.widgets.theme.PrimaryFont

@Composable
internal fun Modifier.withBorder(enable: Boolean): Modifier {
    return if (enable) {
        this.then(Modifier.border(1.dp, PrimaryFont))
    } else {
        this
    }
}
