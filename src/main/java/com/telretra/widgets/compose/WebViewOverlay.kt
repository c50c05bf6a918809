/*
 * Shows a web page in a modal bottom sheet that fills the height below an XL top padding.
 * WebViewOverlay hosts the sheet and reports dismissal through onBottomSheetChange(false), while
 * the caller owns sheetState and decides when the sheet appears. WebView builds the address from
 * overlayURL plus a lang query parameter and wraps a platform WebView through AndroidView.
 */
package com.telretra.widgets.compose

import android.annotation.SuppressLint
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import com.telretra.widgets.theme.Padding
import com.telretra.widgets.utils.overlayURL

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun WebViewOverlay(locale: String, sheetState: SheetState, onBottomSheetChange: (Boolean) -> Unit) {
    ModalBottomSheet(
        onDismissRequest = { onBottomSheetChange(false) },
        modifier = Modifier.fillMaxHeight().padding(top = Padding.XL),
        sheetState = sheetState
    ) {
        Box(
            modifier = Modifier
                .background(Color.Transparent)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            WebView(locale)
        }
    }
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebView(locale: String) {
    // Uri.Builder encodes the locale and keeps any query already in overlayURL, so for locale "de"
    // the result is overlayURL with lang=de added.
    val urlBuilder = Uri.parse(overlayURL).buildUpon()
    urlBuilder.appendQueryParameter("lang", locale)
    val urlToLoad = urlBuilder.build().toString()

    // factory creates the view once, and update applies the settings and loads the URL after
    // creation and again on recomposition.
    AndroidView(
        factory = { context ->
            WebView(context)
        },
        update = { webView ->
            webView.webViewClient = WebViewClient()
            webView.settings.mediaPlaybackRequiresUserGesture = false
            webView.settings.useWideViewPort = true
            webView.settings.javaScriptEnabled = true
            webView.settings.loadWithOverviewMode = true
            webView.settings.allowContentAccess = true
            webView.settings.allowFileAccess = false
            webView.settings.allowFileAccessFromFileURLs = false
            webView.settings.allowUniversalAccessFromFileURLs = false
            webView.settings.domStorageEnabled = true
            webView.loadUrl(urlToLoad)
        }
    )
}
