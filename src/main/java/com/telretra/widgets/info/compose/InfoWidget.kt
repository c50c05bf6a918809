package com.telretra.widgets.info.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration

import com.telretra.widgets.compose.WebViewOverlay
import com.telretra.widgets.compose.withBorder
import com.telretra.widgets.theme.Padding
import com.telretra.widgets.theme.typography

@Composable
fun InfoWidget(viewModel: InfoWidgetViewModel) {
    var infoSheet by remember { mutableStateOf(false) }
    val infoSheetState = rememberModalBottomSheetState()

    if (infoSheet) {
        WebViewOverlay(viewModel.locale, infoSheetState) { infoSheet = it }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .withBorder(viewModel.showBorder)
            .background(viewModel.backgroundColor)
            .padding(Padding.L)
    ) {
        Column {
            viewModel.StyledTitle()
            viewModel.linkText?.let {
                Text(
                    modifier = Modifier
                        .padding(top = Padding.S)
                        .clickable { infoSheet = true },
                    text = it,
                    style = typography.bodyLarge.copy(fontFamily = viewModel.bodyFont, textDecoration = TextDecoration.Underline)
                )
            }
        }
    }
}
