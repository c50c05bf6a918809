package com.telretra.widgets.activities

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.telretra.widgets.R

/**
 * Singleton composable function lambdas for WebViewActivity
 */
object WebViewActivityComposables {
    // Close icon shown inside the TextButton
    internal val closeIcon: @Composable RowScope.() -> Unit = {
        Image(
            painterResource(R.drawable.close),
            "logo",
            Modifier
                .height(16.dp)
                .width(16.dp),
            contentScale = ContentScale.Fit
        )
    }
}
